/*
 * checkReportId defaults to 0; the name and time stay null unless set.
 */
package com.yz.net.bean.evaluation

/**
 * One of the student's evaluation reports: the test's name and when it was taken.
 */
class EvaluationReportListBean {
    var checkReportId: Long = 0
    var checkName: String? = null
    var createTime: String? = null
}
