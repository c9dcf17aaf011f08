/*
 * Binds each InnovativeThinkBean to an item_share_child row with a cover image, a title, a
 * yyyy-MM-dd creation date and a praise counter whose icon and colour follow isIfPraises. Tapping
 * the counter does something only when SpUtil.isSign() is true: it sends a GET to Urls.ZAN_CX
 * followed by the courseId. On success both the row and the bean switch to the praised state, so
 * later rebinds keep it.
 */
package com.example.totomohiro.qtstudy.adapter.share

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.example.totomohiro.qtstudy.glide.ShowImageUtils
import com.yz.base.util.DateTimeUtils
import com.yz.base.util.SpUtil
import com.yz.net.NetWorkRequest
import com.yz.net.bean.NetWorkBody
import com.yz.net.bean.innovate.InnovativeThinkBean
import com.yz.net.callback.NetWorkCallBack
import com.yz.net.config.Urls

class InnovativeThinkChildAdapter(data: MutableList<InnovativeThinkBean>?) :
    BaseQuickAdapter<InnovativeThinkBean, BaseViewHolder>(R.layout.item_share_child, data) {

    override fun convert(holder: BaseViewHolder, item: InnovativeThinkBean) {
        ShowImageUtils.showImageView(context, item.courseCoverUrl, holder.getView(R.id.iv_image))
        holder.setText(R.id.tv_title, item.courseTitle)
        holder.setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime))

        // Rows are recycled, so both branches set the drawable and the colour on every bind, and
        // no styling carries over from a previously bound item.
        val view = holder.getView<TextView>(R.id.tv_zan)
        view.text = item.praises.toString()
        if (item.isIfPraises) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_select_icon, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.orange))
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_icon, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.ff666666))
        }

        // Each bind replaces the previous listener, so a tap acts on the item bound most recently.
        // When isSign() is false, the tap does nothing.
        view.setOnClickListener{
            if (SpUtil.isSign()) {
                NetWorkRequest.getInstance()
                    .get(
                        Urls.ZAN_CX + item.courseId,
                        null,
                        object : NetWorkCallBack<String> {
                            override fun onSuccess(netWorkBody: NetWorkBody<String>) {
                                // The response data becomes the displayed count, and null or empty
                                // data falls back to "1". For example, data "" gives the text "1"
                                // and praises 1.
                                view.text = if (!TextUtils.isEmpty(netWorkBody.data)) netWorkBody.data else "1"
                                // The item keeps the new state, so a rebound row shows it too.
                                item.isIfPraises = true
                                // Reading the number back from the view keeps the bean's count
                                // equal to what the row displays.
                                item.praises = view.text.toString().toInt()
                                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_select_icon, 0)
                                view.setTextColor(ContextCompat.getColor(context, R.color.orange))
                            }

                            override fun onError(netWorkBody: NetWorkBody<String>) {

                            }
                        }
                    )
            }
        }
    }
}
