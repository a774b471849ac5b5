/*
 * Shows the selected staff as avatar-and-name tiles, one for each entry in paths. The host sets
 * the list through setData and registers an OnItemClickListener. Tapping a tile's rl_view area
 * reports that tile's index through onDeleteClickListener.
 */
package com.cynotor.app.controller.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.controller.model.SelectorNewStaffModel;
import com.cynotor.app.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {
    /**
     * The list starts empty, so getItemCount works before setData is called.
     */
    List<SelectorNewStaffModel> paths = new ArrayList<>();
    Activity context;
    OnItemClickListener mOnItemClickListener;

    private boolean showAdding;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ReleaseAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null list is ignored entirely: neither the list nor showAdding changes, and no refresh
     * happens.
     */
    public void setData(List<SelectorNewStaffModel> paths, boolean showAdding) {
        if (paths != null) {
            this.showAdding = showAdding;
            this.paths = paths;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = context.getLayoutInflater().inflate(R.layout.item_new_staff_avatar, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,btnDelete;
        TextView tvName;

        RelativeLayout rlView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            tvName = itemView.findViewById(R.id.tv_item_name);
            rlView=itemView.findViewById(R.id.rl_view);
        }

        void setData(final int i) {
            GlideLoader.loadAvatarImage(context,paths.get(i).getAvatar(),imageView);
            // Clears any click listener on the avatar, so taps there do not reach a listener set
            // earlier on this recycled view.
            imageView.setOnClickListener(null);
            // The reported index is the one captured at bind time, so it matches paths only until
            // the list changes; setData refreshes every row, which rebinds the index.
            rlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDeleteClickListener(i);
                    }
                }
            });
            tvName.setText(paths.get(i).getName());
        }
    }

    public static abstract class OnItemClickListener {
        public abstract void onDeleteClickListener(int position);

        public abstract void onAddClickListener();

    }
}
