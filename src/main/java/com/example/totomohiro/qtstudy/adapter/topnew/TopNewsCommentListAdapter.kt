/*
 * Binds a headline's comments to rows showing the avatar, name, text and date, with a delete
 * action only on the signed-in student's comments. The delete tap goes to the optional
 * onSelectListener together with the row's current position. The context passed in is the one used
 * for image loading.
 */
package com.example.totomohiro.qtstudy.adapter.topnew

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.base.util.SpUtil
import com.yz.net.bean.share.ShareComment

/**
 * A headline's comments; the signed-in student's own rows offer a delete.
 */
class TopNewsCommentListAdapter(data: MutableList<ShareComment>, private val activity: Context) :
    BaseQuickAdapter<ShareComment, BaseViewHolder>(R.layout.item_topnew_comment, data) {

    interface OnSelectListener {
        fun deleteItem(view: View, position: Int)
    }

    var onSelectListener: OnSelectListener? = null

    override fun convert(holder: BaseViewHolder, item: ShareComment) {
        // The logo is shown while the avatar loads, and also when its URL is missing or fails.
        ShowImageUtils.showImageView(activity, item.headPic, holder.getView(R.id.iv_head), R.drawable.logo)
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_content, item.commentContent)
        holder.setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.commentTime))
        // The delete button is hidden whenever the comment's studentId differs from the stored
        // student id.
        holder.setGone(R.id.tv_delete, item.studentId != SpUtil.getStudentId())
        // The position is read at tap time, so a deletion uses the row's current index; it is -1
        // while the row is being removed.
        holder.getView<View>(R.id.tv_delete).setOnClickListener {
            onSelectListener?.deleteItem(it, holder.bindingAdapterPosition)
        }
    }
}
