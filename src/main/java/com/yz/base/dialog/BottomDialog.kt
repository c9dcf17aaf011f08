/*
 * Builds and at once shows a dialog that lists strings from the bottom, where a tap closes it and
 * reports the tapped index. The main constructor connects a vertical RecyclerView to
 * BottomDialogAdapter and turns that adapter's callback into
 * OnBottomDialogItemClickListener.onItemClick(position). The array constructor only converts its
 * input and delegates.
 */
package com.yz.base.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yz.base.R
import com.yz.base.adapter.BottomDialogAdapter
import com.yz.base.adapter.OnItemClickListener

/**
 * 底部弹出的dialog
 */
class BottomDialog : BaseDialog {

    constructor(activity: AppCompatActivity, list: MutableList<String>, listener: OnBottomDialogItemClickListener) : super(activity, R.layout.dialog_bottom) {
        setWidth(0.8)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = BottomDialogAdapter(activity, list, object : OnItemClickListener {
            override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                // The dialog is dismissed before the caller's listener runs, so the listener sees
                // it already closed.
                dismiss()
                listener.onItemClick(position)
            }
        })
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        // This runs at the end of the constructor, so creating a BottomDialog is enough to display
        // it.
        showBottom()
    }

    constructor(activity: AppCompatActivity, strings: Array<String>, listener: OnBottomDialogItemClickListener) : this(activity, mutableListOf(*strings), listener)

    /**
     * 弹出框选择回调
     */
    interface OnBottomDialogItemClickListener {
        /**
         * 点击
         */
        fun onItemClick(position: Int)
    }
}
