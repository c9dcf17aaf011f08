/*
 * Holds the student info answer: id, user name, picture and signature.
 */
package com.yz.net.bean.user

class GetUserInfoBean {
    var studentId: Int = 0
    var username: String? = null
    var headPic: String? = null
    var userSign: String? = null
}
