/*
 * Holds one task's fields; the id and status default to 0 and the texts to null.
 */
package com.yz.net.bean.apprentice

/**
 * An apprentice task as the task lists and the task details show it. taskStatus: 1 bidding,
 * 2 bids opened, 3 completed.
 */
class TaskStudentListBean {
    var taskId: Long = 0
    var taskTitle: String? = null
    var taskType1Name: String? = null
    var taskType2Name: String? = null
    var price: String? = null
    var deadline: String? = null
    var publisher: String? = null
    var taskDesc: String? = null
    /**
     * The default 0 matches none of the statuses 1 to 3.
     */
    var taskStatus: Int = 0
}
