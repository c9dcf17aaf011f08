/*
 * Reports a tapped list item with its adapter, view and position.
 */
package com.yz.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
  void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
}
