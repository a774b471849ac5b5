/*
 * Shows study records as groups under sticky month headers. Each outer row is one
 * RecentlyLearnedGroup, whose open list is shown in a nested RecyclerView driven by a NewsAdapter.
 * setDataList appends groups and setDataListRefresh replaces them, and both then redraw the whole
 * list. getHeaderId and onBindHeaderViewHolder read each group's header month, so rows with the
 * same month value share one header. Tapping an inner entry opens CoursePlayActivity for that
 * course.
 */
package com.cynotor.app.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.study.model.RecentlyLearnedGroup;
import com.cynotor.app.utils.CheckUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 外层适配器
 * 分组显示
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.VH> implements StickyRecyclerHeadersAdapter {
    private Context mcontext;
    private List<RecentlyLearnedGroup> dataList = new ArrayList<>();
    private OrderItemClick orderItemClick;

    public interface OrderItemClick {
        void onItemClick(int position);

    }

    public interface OrderItemVIewClick {
        void onItemViewClick(int position, View view);
    }

    private OrderItemVIewClick orderItemVIewClick;

    public OrderListAdapter(Context context, OrderItemClick orderItemClick, OrderItemVIewClick orderItemVIewClick) {
        this.mcontext = context;
        this.orderItemClick = orderItemClick;
        this.orderItemVIewClick = orderItemVIewClick;
    }

    /**
     * Returns the live backing list, not a copy, so edits made outside need a notify call before
     * they show.
     */
    public List<RecentlyLearnedGroup> getData() {//获取最新的数据集
        return this.dataList;
    }

    /**
     * Appends to the current groups. The raw List lets any element in, but every reader casts each
     * element to RecentlyLearnedGroup, so a wrong type fails only when it is read.
     */
    public void setDataList(List list) {
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setDataListRefresh(List list) {
        // Replaces all groups. The debug loop calls getOpen().toString(), so every group must
        // carry a non-null open list or this throws.
        this.dataList.clear();
        this.dataList.addAll(list);
        for (int i = 0; i < dataList.size(); i++) {
            Log.d("clear",""+dataList.get(i).getOpen().toString());
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.rv_orderlist, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListAdapter.VH holder, int position) {
        // Declared final so the click listener below reads the list bound at this position.
        final List<RecentlyLearnedGroup.OpenBean> open = dataList.get(position).getOpen();

        // A fresh layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous group's items.
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);
        holder.recyclerviewT.setLayoutManager(manager);
        NewsAdapter myRvThreeAdapter = new NewsAdapter(R.layout.orderlist_item, open);
        holder.recyclerviewT.setAdapter(myRvThreeAdapter);


        // setNewData hands the inner adapter the same list that was passed to its constructor.
        myRvThreeAdapter.setNewData(open);
        myRvThreeAdapter.notifyDataSetChanged();
        for (int i = 0; i < open.size(); i++) {
            Log.d("open",""+open.get(i).getTitle());
        }

        //内层的点击事件
        myRvThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//内层的点击事件
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int positions) {
                Log.d("positions", "" + positions);
              // positions indexes this group's open list. Its course list id decides whether
              // playback opens, and its course id is passed along with it.
              String courseid= open.get(positions).getCourse_list_id();
              String id= open.get(positions).getCourse_id();
                // Entries with an empty course list id are ignored.
                if (CheckUtils.isNotEmpty(courseid)) {
                    CoursePlayActivity.start(mcontext,  courseid,   id);
                }

            }
        });


    }


    @Override
    public long getHeaderId(int position) {

        // Rows with the same month value share one sticky header, and positions past the data fall
        // back to header id 0.
        return position >= dataList.size() ? 0 : dataList.get(position).getHeadermonth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new OrderListHeaderHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout ly_header = ((OrderListHeaderHolder) holder).ly_header;
        TextView tv_month = ((OrderListHeaderHolder) holder).tv_month;
        TextView tv_money = ((OrderListHeaderHolder) holder).tv_money;

        // For out-of-range positions the header text is left as it was.
        if (position < dataList.size()) {
            long month = dataList.get(position).getHeadermonth();

            // month needs at least six digits, because StringBuffer.insert throws when the offset
            // exceeds the length. The later slash is inserted first so that index 4 does not
            // shift: 12345678 becomes 123456/78 and then 1234/56/78.
            StringBuffer buffer = new StringBuffer(String.valueOf(month));
            buffer.insert(6, "/");
            buffer.insert(4, "/");
            tv_month.setText(String.valueOf(buffer));

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class OrderListHeaderHolder extends RecyclerView.ViewHolder {

        public LinearLayout ly_header;
        public TextView tv_month;
        public TextView tv_money;

        public OrderListHeaderHolder(View itemView) {
            super(itemView);
            ly_header = itemView.findViewById(R.id.ly_header);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_money = itemView.findViewById(R.id.tv_money);

        }
    }


    public class VH extends RecyclerView.ViewHolder {
        /**
         * This inner list shows one group's open entries.
         */
        RecyclerView recyclerviewT;

        public VH(View itemView) {
            super(itemView);
            recyclerviewT = itemView.findViewById(R.id.recyclerviewT);
        }
    }
}
