/*
 * Lists course files with a title, a type icon and a download button whose role depends on whether
 * DownloadUtil finds the file by fileName. A found file opens from either the title or the button.
 * Otherwise the button passes the tap to the adapter's item-child-click listener so the caller can
 * start the download.
 */
package com.example.totomohiro.qtstudy.adapter.curriculum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.qtstudy.R
import com.yz.net.bean.curriculum.CurriculumVideoFile
import com.yz.net.util.DownloadUtil

class CurriculumDataDownloadAdapter(data: MutableList<CurriculumVideoFile>?) : BaseQuickAdapter<CurriculumVideoFile, BaseViewHolder>(R.layout.item_curriculum_file_list, data) {

    override fun convert(holder: BaseViewHolder, item: CurriculumVideoFile) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.fileTitle
        val ivDownload = holder.getView<ImageView>(R.id.iv_download)
        if (DownloadUtil.getInstance().isDownload(item.fileName)) {
            ivDownload.setImageResource(R.mipmap.ic_right)
            val click = View.OnClickListener { DownloadUtil.getInstance().openFile(context, item.fileName) }
            tvTitle.setOnClickListener(click)
            ivDownload.setOnClickListener(click)
        } else {
            ivDownload.setImageResource(R.mipmap.ic_download)
            ivDownload.setOnClickListener { v -> setOnItemChildClick(v, holder.absoluteAdapterPosition) }
            tvTitle.setOnClickListener {

            }
        }
        // fileType 1 selects the PDF icon and 2 the Word icon; any other value sets no image here.
        when (item.fileType) {
            1 -> {
                holder.setImageResource(R.id.iv_image, R.mipmap.ic_pdf)
            }
            2 -> {
                holder.setImageResource(R.id.iv_image, R.mipmap.ic_word)
            }
        }
        // The divider is hidden only on the last row, e.g. with 3 files at position 2.
        holder.setGone(R.id.view_line, holder.bindingAdapterPosition == data.size - 1)
    }
}
