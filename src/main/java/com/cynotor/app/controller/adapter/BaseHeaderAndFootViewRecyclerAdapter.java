/*
 * Wraps a RecyclerView adapter so that subclasses supply only content rows, while this class adds
 * one optional header view in front and one empty-state view when there is no content.
 * getItemCount and getItemViewType map each adapter position to a header, empty or content row.
 * onCreateViewHolder sends each type to the matching subclass hook. onBindViewHolder subtracts the
 * header row, so subclasses only ever see content indexes.
 */
package com.cynotor.app.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cynotor.app.R;

public abstract class BaseHeaderAndFootViewRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {


    public Context context;
    //条目的viewType
    public final int VIEW_TYPE_HEALER = 0;
    public final int VIEW_TYPE_CONTENT = -1;
    public final int VIEW_TYPE_EMPTY = -3;
    //头部view
    public View headerView;
    //无数据时显示的view
    public RelativeLayout emptyView;
    public int top;


    public BaseHeaderAndFootViewRecyclerAdapter(Context context) {
        this.context = context;
        // The empty view is inflated once here, and that same instance is handed to every
        // empty-type holder.
        emptyView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.nodata_noimage_adapter, null);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        T holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder = onHeaderAndFootViewHolder(emptyView, VIEW_TYPE_EMPTY);
                break;
            case VIEW_TYPE_HEALER:
                holder = onHeaderAndFootViewHolder(headerView, VIEW_TYPE_HEALER);
                break;
            default:
                holder = onCreateContentViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_EMPTY:
                break;
            case VIEW_TYPE_HEALER:
                break;
            default:
                //注意计算当中的headerView是否为null
                onBindContentViewHolder(holder, position - (headerView != null ? 1 : 0));
                break;
        }
    }

    /**
     * This does not notify the adapter, so rows already on screen keep the old layout until the
     * next data change is notified.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * With a header and no content the count is 2 (the header plus the empty view); with a header
     * and 3 items it is 4.
     */
    @Override
    public int getItemCount() {
        //如果没有数据，要+1，填充emptyView
        return getContentCount() == 0 ? (headerView != null ? 1 : 0) + 1 : getContentCount() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header and 3 items: position 0 is the header and positions 1 to 3 become
        // content indexes 0 to 2; with no items, position 1 is the last and returns the empty
        // type.
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEALER;
        } else if (position == getItemCount() - 1) {
            return getContentCount() == 0 ? VIEW_TYPE_EMPTY : getContentViewType(position - (headerView == null ? 0 : 1));
        }
        return getContentViewType(position - (headerView == null ? 0 : 1));
    }

    //item对应type
    public abstract int getContentViewType(int position);

    public abstract T onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract T onHeaderAndFootViewHolder(View view, int viewType);

    //itemData数量
    public abstract int getContentCount();

    public abstract void onBindContentViewHolder(T holder, int position);

}
