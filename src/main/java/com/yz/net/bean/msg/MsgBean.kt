/*
 * Utils.dealModuleWorkMsg copies jobId, level, approveInfo and iframe from this type into its
 * intent.
 */
package com.yz.net.bean.msg

/**
 * A message to the student. Type 2 is about a module work, whose jobId, level, approveInfo and
 * iframe it carries; files is the attachment's URL.
 */
class MsgBean {
    var msgId: Long = 0
    var msgType: Int = 0
    var title: String? = null
    var createTime: String? = null
    var content: String? = null
    var files: String? = null
    var isRead: Boolean = false
    var jobId: Long = 0
    /**
     * Defaults to 1, so a message without a level counts as level 1.
     */
    var level: Int = 1
    var approveInfo: String? = null
    var iframe: String? = null
}
