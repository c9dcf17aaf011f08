/*
 * All three fields are nullable, so a work may come without a jobId or an evaluation.
 */
package com.yz.net.bean.project.process

/**
 * A student's work on a job, with the tutor's evaluation (approveInfo HTML, iframe content).
 */
class ModuleWork {
    var jobId: Long? = null
    var approveInfo: String? = null
    var iframe: String? = null
}
