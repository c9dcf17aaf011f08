/*
 * Binds one course comment per row. It loads the author's avatar with the logo as fallback, fills
 * the name, text and a year-month-day date, and shows a delete button only on the viewer's own
 * comments. Delete taps are not handled here; they go to the adapter's item-child-click listener
 * with the row's position.
 */
package com.example.totomohiro.qtstudy.adapter.course

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.curriculum.CurriculumComment

/**
 * 描述：课程播放详情-评论
 */
class CoursePlayDetailCurriculumCommentAdapter(data: MutableList<CurriculumComment>?, val studentId: Int) : BaseQuickAdapter<CurriculumComment, BaseViewHolder>(R.layout.item_course_play_detail_comment, data) {

    override fun convert(holder: BaseViewHolder, item: CurriculumComment) {
        ShowImageUtils.showImageView(context, item.headPic, holder.getView(R.id.iv_head), R.drawable.logo)
        val deleteTv = holder.getView<TextView>(R.id.tv_delete)
        // studentId comes from the constructor, so only rows whose comment author has that id get
        // the delete button.
        if (studentId == item.studentId) {
            deleteTv.visibility = View.VISIBLE
            deleteTv.setOnClickListener { setOnItemChildClick(deleteTv, holder.absoluteAdapterPosition) }
        } else {
            deleteTv.visibility = View.GONE
        }
        holder.setText(R.id.tv_name, item.userName)
            .setText(R.id.tv_content, item.commentContent)
            .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy年MM月dd日", item.commentTime))
    }
}
