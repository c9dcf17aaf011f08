/*
 * Holds one video of a share: its id, title, m3u8 and mp4 URLs, cover, description and viewing
 * time.
 */
package com.yz.net.bean.share

class ShareVideo {
    var shareVideoId: Long = 0
    var videoTitle: String? = null
    var m3u8Url: String? = null
    var mp4Url: String? = null
    var videoCoverUrl: String? = null
    var videoDesc: String? = null
    var viewTime: Long = 0
}
