/*
 * downSalary and upSalary are whole numbers, both 0 by default; the texts stay null unless set.
 */
package com.yz.net.bean.recruiment

/**
 * One application: the post and its company.
 */
class MyRecruitmentListBean {
    var companyPostId: Int = 0
    var postName: String? = null
    var downSalary: Int = 0
    var upSalary: Int = 0
    var companyName: String? = null
    var createTime: String? = null
}
