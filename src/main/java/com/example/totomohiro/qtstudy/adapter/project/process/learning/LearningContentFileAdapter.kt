/*
 * Lists downloadable attachments of a learning module, building each local file name from the
 * title plus the extension DownloadUtil derives from the url. A file DownloadUtil reports as
 * downloaded opens from its name or its icon. Otherwise the icon passes taps to the adapter's
 * item-child-click listener.
 */
package com.example.totomohiro.qtstudy.adapter.project.process.learning

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.base.util.KLog
import com.yz.net.bean.project.process.ModuleAppendix
import com.yz.net.util.DownloadUtil

/**
 * 描述：创业-项目流程-学习内容 - 文件类下载
 */
class LearningContentFileAdapter : BaseQuickAdapter<ModuleAppendix, BaseViewHolder>(R.layout.item_file_download, null) {

    override fun convert(holder: BaseViewHolder, item: ModuleAppendix) {
        val tvFileName = holder.getView<TextView>(R.id.tv_file_name)
        tvFileName.text = item.title
        val ivDownload = holder.getView<ImageView>(R.id.iv_download)
        // For example, a title "Plan" with a url that DownloadUtil types as pdf gives "Plan.pdf",
        // the name that both the download check and openFile use.
        val fileName = item.title + "." + DownloadUtil.getInstance().getFileType(item.url)
        val isDownloaded = DownloadUtil.getInstance().isDownload(fileName)
        KLog.d("isDownload=$isDownloaded")

        if (isDownloaded) {
            ivDownload.setImageResource(R.mipmap.ic_right)
            val click = View.OnClickListener { DownloadUtil.getInstance().openFile(context, fileName) }
            tvFileName.setOnClickListener(click)
            ivDownload.setOnClickListener(click)
        } else {
            ivDownload.setImageResource(R.mipmap.ic_download_blue)
            ivDownload.setOnClickListener { v -> setOnItemChildClick(v, holder.absoluteAdapterPosition - 1) }
            tvFileName.setOnClickListener {

            }
        }
    }
}
