/*
 * Displays innovative-thinking courses as grid cells, each with a cover image and a title.
 */
package com.example.totomohiro.qtstudy.adapter.evaluation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.net.bean.innovate.InnovativeThinkBean

/**
 * A grid cell of the evaluation list: the course's cover and title.
 */
class EvaluationInnovativeThinkAdapter :
    BaseQuickAdapter<InnovativeThinkBean, BaseViewHolder>(R.layout.item_evaluation_innovative_think) {

    override fun convert(holder: BaseViewHolder, item: InnovativeThinkBean) {
        // The cover goes through ShowImageUtils, which does nothing if the view is gone or its
        // activity is destroyed.
        ShowImageUtils.showImageView(context, item.courseCoverUrl, holder.getView(R.id.iv_image))
        holder.setText(R.id.tv_title, item.courseTitle)
    }
}
