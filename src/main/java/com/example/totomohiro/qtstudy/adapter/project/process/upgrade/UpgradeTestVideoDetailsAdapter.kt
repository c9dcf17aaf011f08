/*
 * Lists module videos under the player and marks the one that is playing.
 */
package com.example.totomohiro.qtstudy.adapter.project.process.upgrade

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.project.process.ModuleVideo

/**
 * The playlist under the player; the playing video's title is orange.
 */
class UpgradeTestVideoDetailsAdapter(data: MutableList<ModuleVideo>?) : BaseQuickAdapter<ModuleVideo, BaseViewHolder>(R.layout.item_upgrade_test_video_details, data) {

    override fun convert(holder: BaseViewHolder, item: ModuleVideo) {
        holder.setText(R.id.tv_title, item.title)
        // The caller sets isPlaying and must notify the adapter before the colours change; an item
        // not playing is shown in black.
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(context, if (item.isPlaying) R.color.orange else R.color.text_black))
    }
}
