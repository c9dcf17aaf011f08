/*
 * Shows a list of strings as RecyclerView rows, one row per entry, and reports taps through the
 * supplied listener. onCreateViewHolder inflates item_dialog_bottom, ViewHolder looks up its two
 * views once, and onBindViewHolder fills them from the shared list by position.
 */
package com.yz.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yz.base.R

class BottomDialogAdapter(
        private val activity: AppCompatActivity,
        private val list: MutableList<String>,
        private val mOnItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<BottomDialogAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dialog_bottom, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.mTvContent.text = list[position]
        // Only the row at position 0 hides view_top. With three entries it appears on rows 1 and 2
        // but not on row 0.
        viewHolder.mViewTop.visibility = if (position == 0) View.GONE else View.VISIBLE
        // The lambda captures the position given at bind time and passes this adapter and the
        // row's root view to the listener.
        viewHolder.itemView.setOnClickListener { mOnItemClickListener.onItemClick(this@BottomDialogAdapter, viewHolder.itemView, position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvContent: TextView = itemView.findViewById(R.id.tv_content)
        var mViewTop: View = itemView.findViewById(R.id.view_top)
    }
}
