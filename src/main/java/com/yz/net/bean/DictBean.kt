/*
 * Key-value pair; isSelect starts false, so nothing is picked until code sets it.
 */
package com.yz.net.bean

/**
 * A dictionary entry (a type or category); isSelect marks the picked one in a list.
 */
class DictBean {
    var key: String? = null
    var value: String? = null
    var isSelect: Boolean = false
}
