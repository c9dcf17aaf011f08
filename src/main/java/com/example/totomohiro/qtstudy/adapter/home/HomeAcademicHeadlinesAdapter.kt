package com.example.totomohiro.qtstudy.adapter.home

import android.graphics.drawable.AnimationDrawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.topnew.TopNewsBean
import com.yz.widget.NoDoubleClickImageView

/**
 * 首页-最Hot的创新创业学术头条
 */
class HomeAcademicHeadlinesAdapter : BaseQuickAdapter<TopNewsBean, BaseViewHolder>(R.layout.item_home_academic_headlines, null) {
    /**
     * The playing row's drawable; it serves a single playing row at a time.
     */
    private var animationDrawable: AnimationDrawable? = null

    override fun convert(holder: BaseViewHolder, item: TopNewsBean) {
        holder.setText(R.id.tv_title, item.orderNum.toString() + " | " + item.topNewsTitle)
        val ivHomePlayStatus = holder.getView<NoDoubleClickImageView>(R.id.iv_home_play_status)
        if (item.isPlaying) {
            if (animationDrawable == null || ivHomePlayStatus.drawable !== animationDrawable) {
                // It is reused while this icon shows it. Another icon gets a new one, because a
                // drawable shown by two icons is stopped when the other one changes its image.
                animationDrawable = ContextCompat.getDrawable(context, R.drawable.animation_list_playing) as AnimationDrawable?
            }
            ivHomePlayStatus.setImageDrawable(animationDrawable)
            // It starts only when stopped, so rebinding does not restart the animation.
            if (animationDrawable?.isRunning != true) {
                animationDrawable?.start()
            }
        } else {
            // Replacing the image stops an animation this icon showed.
            ivHomePlayStatus.setImageResource(R.mipmap.ic_play_headline)
        }
        ivHomePlayStatus.setOnClickListener {
            val itemPosition = holder.absoluteAdapterPosition
            // This clears isPlaying on every other row. This row's own flag is left to the
            // child-click listener.
            for (i in data.indices) {
                val bean = data[i]
                if (i != itemPosition) {
                    bean.isPlaying = false
                }
            }
            // The full refresh runs first so all icons match the flags before the listener runs.
            notifyDataSetChanged()
            setOnItemChildClick(ivHomePlayStatus, itemPosition)
        }

        holder.setGone(R.id.view_line, holder.bindingAdapterPosition == data.size - 1)
    }
}
