/*
 * type defaults to 0, outside the section range 1 to 4.
 */
package com.yz.net.bean.recruiment

/**
 * A company video; type 1..4 picks its section.
 */
class CompanyVideoBean {
    var videoId: Int = 0
    var type: Int = 0
    var videoTitle: String? = null
    var videoAddress: String? = null
    var videoCover: String? = null
}
