/*
 * One comment with its author's id, name and headPic, and its time.
 */
package com.yz.net.bean.curriculum

class CurriculumComment {
    var id: Long = 0
    var headPic: String? = null
    var studentId: Int = 0
    var userName: String? = null
    var commentContent: String? = null
    var commentTime: String? = null
}
