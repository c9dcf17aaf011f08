/*
 * companyId defaults to 0; the name, logo, size and HR fields stay null unless set.
 */
package com.yz.net.bean.recruiment

/**
 * A company with its HR contact; recruitIndex is the address of its recruitment page.
 */
class CompanyDetailsBean {
    var companyId: Int = 0
    var fullName: String? = null
    var logo: String? = null
    var staffSize: String? = null
    var hrName: String? = null
    var hrPost: String? = null
    var recruitIndex: String? = null
}
