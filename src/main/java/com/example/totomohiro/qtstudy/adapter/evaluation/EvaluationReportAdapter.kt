/*
 * Shows evaluation report entries as rows with the check name and the creation time.
 */
package com.example.totomohiro.qtstudy.adapter.evaluation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.evaluation.EvaluationReportListBean

/**
 * A row of the report list: the test's name and when it was taken. Keeps the caller's list.
 */
class EvaluationReportAdapter(data: MutableList<EvaluationReportListBean>?) :
    BaseQuickAdapter<EvaluationReportListBean, BaseViewHolder>(R.layout.item_evaluation_report, data) {

    override fun convert(holder: BaseViewHolder, item: EvaluationReportListBean) {
        // Both fields are shown as they are, with no reformatting; a null leaves the text empty.
        holder.setText(R.id.tv_name, item.checkName)
        holder.setText(R.id.tv_time, item.createTime)
    }
}
