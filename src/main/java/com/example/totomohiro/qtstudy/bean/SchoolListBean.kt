/*
 * A school record whose letter field decides which index header it falls under.
 */
package com.example.totomohiro.qtstudy.bean

import cn.ittiger.indexlist.entity.BaseEntity

/** A school; [letter] (the initial of its name's pinyin) picks its index group. */
class SchoolListBean : BaseEntity {
    var schoolId: Long = 0
    var schoolName: String? = null
    var letter: String? = null

    override fun getIndexField(): String? = letter
}
