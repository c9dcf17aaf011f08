/*
 * Keeps only the access token from the sign-in answer.
 */
package com.yz.net.bean.user

/**
 * The OAuth2 token answer of the sign-in.
 */
class TokenBean {
    var access_token: String? = null
}
