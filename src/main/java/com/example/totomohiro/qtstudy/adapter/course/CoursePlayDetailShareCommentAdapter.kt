/*
 * Renders share comments in the same row layout as course comments: avatar with logo fallback,
 * name, content and a year-month-day date.
 */
package com.example.totomohiro.qtstudy.adapter.course

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.share.ShareComment

/**
 * studentId is the viewer's id; a row's delete button shows only when the comment's studentId
 * equals it.
 */
class CoursePlayDetailShareCommentAdapter(data: MutableList<ShareComment>?, val studentId: Int) : BaseQuickAdapter<ShareComment, BaseViewHolder>(R.layout.item_course_play_detail_comment, data) {

    override fun convert(holder: BaseViewHolder, item: ShareComment) {
        ShowImageUtils.showImageView(context, item.headPic, holder.getView(R.id.iv_head), R.drawable.logo)
        val deleteTv = holder.getView<TextView>(R.id.tv_delete)
        if (studentId == item.studentId) {
            deleteTv.visibility = View.VISIBLE
            // The position is read at tap time, not at bind time, so a row that moved after
            // binding still reports its current index to the item-child-click listener.
            deleteTv.setOnClickListener { setOnItemChildClick(deleteTv, holder.absoluteAdapterPosition) }
        } else {
            deleteTv.visibility = View.GONE
        }
        holder.setText(R.id.tv_name, item.userName)
            .setText(R.id.tv_content, item.commentContent)
            .setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy年MM月dd日", item.commentTime))
    }
}
