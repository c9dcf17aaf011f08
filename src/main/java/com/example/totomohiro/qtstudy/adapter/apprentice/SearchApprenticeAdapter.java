/*
 * A BaseAdapter for the grid in the type popups. It renders each DictBean as a coloured TextView,
 * and the entry's select flag picks the colour. The selection state lives in the beans themselves,
 * so the caller changes the flags and then notifies the adapter.
 */
package com.example.totomohiro.qtstudy.adapter.apprentice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.totomohiro.qtstudy.R;
import com.yz.net.bean.DictBean;

import java.util.List;

/**
 * Grid cells of the type popups: each entry's value, the selected one in orange.
 */
public class SearchApprenticeAdapter extends BaseAdapter {

    private final Context context;
    private final List<DictBean> list;

    public SearchApprenticeAdapter(Context context, List<DictBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when given one. The layout's root must be a TextView.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_apprentice, parent, false));
        text.setText(list.get(position).getValue());
        // The colour is set on every call because a recycled view keeps the colour of the item it
        // showed before.
        text.setTextColor(ContextCompat.getColor(context, list.get(position).isSelect() ? R.color.orange : R.color.ff666666));
        return text;
    }
}
