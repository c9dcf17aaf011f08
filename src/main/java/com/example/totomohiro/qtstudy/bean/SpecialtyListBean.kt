/*
 * A specialty record whose letter field decides which index header it falls under in the list.
 */
package com.example.totomohiro.qtstudy.bean

import cn.ittiger.indexlist.entity.BaseEntity

/** A specialty; [letter] (the initial of its name's pinyin) picks its index group. */
class SpecialtyListBean : BaseEntity {
    var specialtyId: Long = 0
    var specialtyName: String? = null
    var letter: String? = null

    override fun getIndexField(): String? = letter
}
