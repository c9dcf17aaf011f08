/*
 * companyId links the post to its company; the salary bounds are whole numbers defaulting to 0,
 * and text fields are null.
 */
package com.yz.net.bean.recruiment

/**
 * One job post.
 */
class PostInfoBean {
    var companyPostId: Int = 0
    var companyId: Int = 0
    var postName: String? = null
    var downSalary: Int = 0
    var upSalary: Int = 0
    var experience: String? = null
    var education: String? = null
    var postDesc: String? = null
    var simpleAddress: String? = null
    var fullAddress: String? = null
}
