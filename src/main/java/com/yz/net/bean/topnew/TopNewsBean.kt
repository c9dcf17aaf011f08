/*
 * Holds one headline as parsed from the backend: its id, ordering number, title, text, mp3 URL,
 * creation time, view count and totalSize, alongside its listening record and play flag.
 */
package com.yz.net.bean.topnew

/**
 * An audio headline; viewTime (seconds) and viewsRecord are the signed-in student's listening
 * record, isPlaying marks the row playing in a list.
 */
class TopNewsBean {
    var topNewsId: Long = 0
    var orderNum: Int = 0
    var topNewsTitle: String? = null
    var topNewsContent: String? = null
    var mp3Url: String? = null
    var createTime: String? = null
    var views: Int = 0
    var viewsRecord: String? = null
    var totalSize: Double = 0.0
    var viewTime: Long = 0
    var isPlaying: Boolean = false
}
