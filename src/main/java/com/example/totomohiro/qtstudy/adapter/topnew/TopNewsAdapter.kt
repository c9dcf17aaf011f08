/*
 * Lists TopNewsBean entries, each with an order number, a title, a date, a view count and a
 * listened record. The playing entry gets a highlight colour and a running frame animation on its
 * start button. Clicking a start button clears isPlaying on every other entry, redraws the whole
 * list and then forwards the click, with the row position, to the adapter's child-click handling.
 * The animationDrawable field persists across binds, so rebinding the playing row does not restart
 * its animation.
 */
package com.example.totomohiro.qtstudy.adapter.topnew

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.base.util.DateTimeUtils
import com.yz.net.bean.topnew.TopNewsBean
import com.yz.widget.NoDoubleClickImageView

class TopNewsAdapter(data: MutableList<TopNewsBean>) :
    BaseQuickAdapter<TopNewsBean, BaseViewHolder>(R.layout.item_topnew_list, data) {


    /**
     * The playing row's drawable, reused while that row's icon still shows it. An icon that does
     * not show it gets a new one: a drawable shown by two icons is stopped when the other one
     * changes its image.
     */
    private var animationDrawable: AnimationDrawable? = null

    override fun convert(holder: BaseViewHolder, item: TopNewsBean) {
        val lineView = holder.getView<View>(R.id.line)

        val titleView = holder.getView<TextView>(R.id.titleText)
        titleView.text = item.topNewsTitle
        val noView = holder.getView<TextView>(R.id.topNewsTitleNo)
        noView.text = item.orderNum.toString()
        holder.getView<TextView>(R.id.timeText).text =
            DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime)
        // Shows the view count followed by a fixed suffix. The status line below is a fixed prefix
        // followed by viewsRecord.
        holder.getView<TextView>(R.id.numberText).text = item.views.toString() + "人听过"
        holder.getView<TextView>(R.id.statusText).text = "已听" + item.viewsRecord
        val startAudioBtn = holder.getView<NoDoubleClickImageView>(R.id.startBtn)
        if (item.isPlaying) {
            // While playing, the number, title and line share one highlight colour. In the idle
            // branch the line gets a different colour from the text.
            val color = ContextCompat.getColor(context, R.color.ff128af4)
            noView.setTextColor(color)
            titleView.setTextColor(color)
            lineView.setBackgroundColor(color)
            if (animationDrawable == null || startAudioBtn.drawable !== animationDrawable) {
                animationDrawable =
                    ContextCompat.getDrawable(context, R.drawable.animation_list_playing) as AnimationDrawable?
            }
            startAudioBtn.setImageDrawable(animationDrawable)
            // Calling start only when the animation is not running avoids jumping back to the
            // first frame each time the row is rebound.
            if (animationDrawable?.isRunning != true) {
                animationDrawable?.start()
            }
        } else {
            val color = ContextCompat.getColor(context, R.color.ff323232)
            noView.setTextColor(color)
            titleView.setTextColor(color)
            lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.ff333333))
            // Replacing the image stops an animation this icon showed.
            startAudioBtn.setImageResource(R.mipmap.ic_play_headline)
        }
        startAudioBtn.setOnClickListener {
            // Only the clicked item may stay in the playing state
            val itemPosition = holder.absoluteAdapterPosition
            for (index in data.indices) {
                if (index != itemPosition)
                    data[index].isPlaying = false
            }
            // Rebinding every row removes the highlight and the animation from the entries that
            // were just cleared.
            notifyDataSetChanged()
            setOnItemChildClick(startAudioBtn, itemPosition)
        }
        // Only the last row hides its divider. For example, with 5 items, position 4 has none.
        holder.setGone(R.id.view_line, holder.bindingAdapterPosition == data.size - 1)
    }

}
