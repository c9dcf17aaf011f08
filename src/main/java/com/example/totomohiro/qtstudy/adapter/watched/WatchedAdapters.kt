/*
 * Two adapters share one row layout, so watched course videos and watched innovative-thinking
 * courses both show only a title.
 */
package com.example.totomohiro.qtstudy.adapter.watched

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.curriculum.CurriculumVideo
import com.yz.net.bean.innovate.InnovativeThinkBean

/**
 * Watched course videos and innovative-thinking courses: one title row each.
 */
class WatchedCurriculumAdapter(list: MutableList<CurriculumVideo>) :
    BaseQuickAdapter<CurriculumVideo, BaseViewHolder>(R.layout.item_course_video, list) {

    override fun convert(holder: BaseViewHolder, item: CurriculumVideo) {
        holder.setText(R.id.tv_title, item.videoTitle)
    }
}

/**
 * Uses the same layout and view id as the course video adapter, so both lists look the same.
 */
class WatchedInnovativeThinkAdapter(list: MutableList<InnovativeThinkBean>) :
    BaseQuickAdapter<InnovativeThinkBean, BaseViewHolder>(R.layout.item_course_video, list) {

    override fun convert(holder: BaseViewHolder, item: InnovativeThinkBean) {
        holder.setText(R.id.tv_title, item.courseTitle)
    }
}
