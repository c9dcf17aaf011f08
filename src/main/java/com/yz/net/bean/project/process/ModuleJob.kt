/*
 * The unsuffixed title and URL are level 1 and the suffixes 2 to 5 are the rest; works is nullable
 * and may hold null entries.
 */
package com.yz.net.bean.project.process

/**
 * A module's job: its requirement documents by level (1 to 5) and the student's works.
 */
class ModuleJob {
    var jobId: Long? = null
    var works: List<ModuleWork?>? = null
    var docTitle: String? = null
    var docUrl: String? = null
    var docTitle2: String? = null
    var docUrl2: String? = null
    var docTitle3: String? = null
    var docUrl3: String? = null
    var docTitle4: String? = null
    var docUrl4: String? = null
    var docTitle5: String? = null
    var docUrl5: String? = null
}
