/*
 * content starts as an empty list; both totals stay null until set.
 */
package com.yz.net.bean

/**
 * One page of a list answer.
 */
class PageInfo<T> {
    var content: MutableList<T> = ArrayList()
    var totalPages: Int? = null
    var totalElements: Int? = null
}
