/*
 * Binds each ShareBean to an item_share_child row with a cover image, a title, a yyyy-MM-dd
 * creation date and a praise counter styled by isIfPraises. A tap, honoured only while
 * SpUtil.isSign() is true, sends a GET whose endpoint depends on isInnovate. A successful response
 * updates both the view and the bean to the praised state, so a recycled row redraws it correctly.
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
import com.yz.net.bean.share.ShareBean
import com.yz.net.callback.NetWorkCallBack
import com.yz.net.config.Urls

class ShareChildAdapter(data: MutableList<ShareBean>?) :
    BaseQuickAdapter<ShareBean, BaseViewHolder>(R.layout.item_share_child, data) {

    override fun convert(holder: BaseViewHolder, item: ShareBean) {
        ShowImageUtils.showImageView(context, item.shareCoverUrl, holder.getView(R.id.iv_image))
        holder.setText(R.id.tv_title, item.shareTitle)
        holder.setText(R.id.tv_time, DateTimeUtils.timeFormat("yyyy-MM-dd", item.createTime))

        // Both branches below restyle the counter completely, because recycled rows would
        // otherwise keep the previous item's icon and colour.
        val view = holder.getView<TextView>(R.id.tv_zan)
        view.text = item.praises.toString()
        if (item.isIfPraises) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_select_icon, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.orange))
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_icon, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.ff666666))
        }

        view.setOnClickListener{
            if (SpUtil.isSign()) {
                NetWorkRequest.getInstance()
                    .get(
                        if (item.isInnovate) Urls.ZAN_CX + item.shareId else Urls.ZAN + item.shareId,
                        null,
                        object : NetWorkCallBack<String> {
                            override fun onSuccess(netWorkBody: NetWorkBody<String>) {
                                // A null or empty response body shows "1". Otherwise the returned
                                // text becomes the count, so data "7" displays 7 and sets praises
                                // to 7.
                                view.text = if (!TextUtils.isEmpty(netWorkBody.data)) netWorkBody.data else "1"
                                // The item keeps the new state, so a rebound row shows it too.
                                item.isIfPraises = true
                                // Parsing the shown text keeps the bean's praises identical to the
                                // label.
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
