/*
 * Adapts a list of location beans to list rows, binding the title, address snippet and distance
 * into a reused row layout.
 */
package com.cynotor.app.clockIn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.clockIn.model.newLocationBean;

import java.util.ArrayList;

/**
 * 外勤打卡页的附近地点列表：名称、地址、距离
 */
public class PoiSearchAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<newLocationBean> data;

    public PoiSearchAdapter(Context context, ArrayList<newLocationBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so the list widget never asks getItem or getView for a
        // position.
        return data == null ? 0 : data.size();
    }

    @Override
    public newLocationBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; parent supplies the layout
            // params without the row being attached.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi_search, parent, false);
        }
        // Distance is shown as the bean's value followed by the meters unit, so 120 becomes
        // "120米".
        newLocationBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_snippet)).setText(item.getSnippet());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getDistance() + "米");
        return convertView;
    }
}
