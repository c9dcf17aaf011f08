/*
 * Holds a course with its counters, which default to 0, and an optional list of CurriculumVideo
 * entries; text fields default to null.
 */
package com.yz.net.bean.curriculum

class CurriculumBean {
    var curriculumId: Long = 0
    var curriculumTitle: String? = null
    var mp4Url: String? = null
    var curriculumCoverUrl: String? = null
    var speakerDesc: String? = null
    var speakerName: String? = null
    var views: Int = 0
    var praises: Int = 0
    var curriculumDetail: String? = null
    var curriculumVideos: MutableList<CurriculumVideo>? = null
}
