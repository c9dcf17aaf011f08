/*
 * A video's id, title, URLs and isPlaying, which starts false for every item.
 */
package com.yz.net.bean.project.process

/**
 * A video of a project module; isPlaying marks the one the player shows.
 */
class ModuleVideo {
    var videoId: Int = 0
    var title: String? = null
    var videoUrl: String? = null
    var imgUrl: String? = null
    var isPlaying: Boolean = false
}
