/*
 * One video of a course, linked back by curriculumId, with two stream URLs, its counters, and
 * isIfPraises, which is false until set.
 */
package com.yz.net.bean.curriculum

class CurriculumVideo {
    var curriculumVideoId: Long = 0
    var curriculumId: Long = 0
    var videoTitle: String? = null
    var m3u8Url: String? = null
    var mp4Url: String? = null
    var videoCoverUrl: String? = null
    var videoDesc: String? = null
    var viewTime: Long = 0
    var totalTime: Long = 0
    var praises: Int = 0
    var isIfPraises: Boolean = false
}
