/*
 * A file's title, name, URL and fileType code, 0 by default.
 */
package com.yz.net.bean.curriculum

class CurriculumVideoFile {
    var fileTitle: String? = null
    var fileName: String? = null
    var fileType: Int = 0
    var fileUrl: String? = null
}
