/*
 * Binds message beans to rows that show a title, a time and an unread marker.
 */
package com.example.totomohiro.qtstudy.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.msg.MsgBean

/**
 * Message rows: title and time, with a red dot while unread.
 */
class MessageAdapter(list: MutableList<MsgBean>) : BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.item_message, list) {

    override fun convert(holder: BaseViewHolder, item: MsgBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.createTime)
        // setGone hides the view when its flag is true: a read message hides the dot, and an
        // unread one shows it.
        holder.setGone(R.id.view_unread, item.isRead)
    }
}
