/*
 * Lists the comments on a notice on top of the header-and-empty base adapter. The base decides
 * which rows are header, empty or content; this class supplies the comment list, a single content
 * view type and the binding. A long press on a row hands the comment and its content index to the
 * registered listener.
 */
package com.cynotor.app.controller.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.controller.model.NoticeCommentListBean;
import com.cynotor.app.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeCommentAdapter extends BaseHeaderAndFootViewRecyclerAdapter<NoticeCommentAdapter.MyViewHolder> {
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * This list is never null: setData swaps a null list for an empty one, so getContentCount can
     * call size directly, and an empty list makes the base show its empty view.
     */
    List<NoticeCommentListBean.DataBeanX.DataBean> data = new ArrayList<>();

    public NoticeCommentAdapter(Activity context) {
        super(context);
    }
    /**
     * The listener only takes effect for rows bound afterwards, since the holder's setData
     * attaches it.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setData(List<NoticeCommentListBean.DataBeanX.DataBean> data) {
        this.data = data == null ? new ArrayList<NoticeCommentListBean.DataBeanX.DataBean>() : data;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice_comment, parent, false));
    }

    @Override
    public MyViewHolder onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and empty holders wrap views without the comment widgets, so their fields may be
        // null; the base never binds those rows, so setData never reads those fields.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(final MyViewHolder holder, final int position) {
        // position is already a content index here, because the base subtracts the header row
        // before calling this.
        holder.setData(holder, position);
    }

    @Override
    public int getContentCount() {
        return data.size();
    }

    //item的类型
    @Override
    public int getContentViewType(int position) {
        // Every comment row shares type -1, which stays clear of the base's header type (0) and
        // empty type (-3).
        return VIEW_TYPE_CONTENT;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_avatar;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }

        public void setData(MyViewHolder holder, final int position) {
            final NoticeCommentListBean.DataBeanX.DataBean item = data.get(position);
            holder.tv_user_name.setText(item.getNickname());
            holder.tv_time.setText(item.getCreated_at());
            holder.tv_content.setText(item.getContent());
            GlideLoader.loadAvatarImage(context,item.getAvatar(),holder.iv_avatar);
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's return value becomes the long-press result, so returning
                        // true consumes the event.
                        return onItemLongClickListener.onItemLongClickListener(item,position);
                    }
                });
            }
        }
    }
    public static abstract class OnItemLongClickListener {
        public abstract boolean onItemLongClickListener(NoticeCommentListBean.DataBeanX.DataBean bean, int position);
    }

}
