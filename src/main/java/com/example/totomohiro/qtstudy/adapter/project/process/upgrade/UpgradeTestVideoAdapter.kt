/*
 * Binds a module's videos into grid cells, each with a title and a cover image.
 */
package com.example.totomohiro.qtstudy.adapter.project.process.upgrade

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.net.bean.project.process.ModuleVideo

/**
 * A module's videos in a grid: cover and title.
 */
class UpgradeTestVideoAdapter : BaseQuickAdapter<ModuleVideo, BaseViewHolder>(R.layout.item_upgrade_test_video, null) {

    override fun convert(holder: BaseViewHolder, item: ModuleVideo) {
        holder.setText(R.id.tv_title, item.title)
        ShowImageUtils.showImageView(context, item.imgUrl, holder.getView(R.id.iv_image))
    }
}
