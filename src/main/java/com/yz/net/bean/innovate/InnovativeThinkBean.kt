/*
 * Holds one course with its video URL, cover, speaker, texts and counters; numbers default to 0,
 * strings to null and isIfPraises to false.
 */
package com.yz.net.bean.innovate

class InnovativeThinkBean {
    var courseId: Long = 0
    var courseTitle: String? = null
    var mp4Url: String? = null
    var praises: Int = 0
    var clicks: Int = 0
    var courseCoverUrl: String? = null
    var speakerName: String? = null
    var courseDesc: String? = null
    var courseDetail: String? = null
    var viewTime: Long = 0
    var createTime: String? = null
    var isIfPraises: Boolean = false
    var viewsRecord: String? = null
}
