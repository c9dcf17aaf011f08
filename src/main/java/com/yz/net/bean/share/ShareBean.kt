/*
 * Holds one share as parsed from the backend: its title, speaker, media and cover URLs, view and
 * like counts, its list of videos, and its like and viewing fields.
 */
package com.yz.net.bean.share

class ShareBean {
    var shareId: Long = 0
    var shareTitle: String? = null
    var mp4Url: String? = null
    var shareCoverUrl: String? = null
    var speakerDesc: String? = null
    var speakerName: String? = null
    var views: Int = 0
    var praises: Int = 0
    var shareDetail: String? = null
    var shareType: Int = 0
    var shareVideos: MutableList<ShareVideo>? = null
    var createTime: String? = null
    var isIfPraises: Boolean = false
    var viewsRecord: String? = null
    var viewTime: Long = 0
    var isInnovate: Boolean = false
}
