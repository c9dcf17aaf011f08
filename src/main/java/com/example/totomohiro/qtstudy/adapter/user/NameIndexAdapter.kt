/*
 * Drives a sticky alphabetical index list. Letter headers and content rows get separate layouts.
 * The subclass supplies a function that turns each entity into the text shown in its row. The
 * indexing library groups the items by each entity's index field.
 */
package com.example.totomohiro.qtstudy.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter
import cn.ittiger.indexlist.entity.BaseEntity
import com.example.totomohiro.qtstudy.R

/**
 * An index list of names under their letters; name reads an item's shown name.
 */
open class NameIndexAdapter<T : BaseEntity>(private val context: Context, list: List<T>, private val name: (T) -> String?) :
    IndexStickyViewAdapter<T>(list) {

    /**
     * Header rows show only a letter, so an empty anonymous ViewHolder is enough; the view is
     * looked up again at bind time.
     */
    override fun onCreateIndexViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_letter, parent, false)) {}

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_name, parent, false)) {}

    override fun onBindIndexViewHolder(holder: RecyclerView.ViewHolder, position: Int, indexName: String) {
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = indexName
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T) {
        // A null from name leaves the row blank rather than showing "null".
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = name(item)
    }
}
