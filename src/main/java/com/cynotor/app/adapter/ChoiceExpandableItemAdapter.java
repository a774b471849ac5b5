/*
 * Renders a two-type expandable tree of organisation groups and staff members, each row carrying a
 * check box. The host list mixes GroupDataBean and StaffBean entries that implement
 * MultiItemEntity. BaseMultiItemQuickAdapter picks the layout from each item's type, and convert
 * casts to the matching bean. Tapping a group row expands or collapses its children in place.
 * Check box taps, and for staff also taps on the staff area, go to the adapter's child-click
 * listener, which the host sets.
 */
package com.cynotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.GroupDataBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.view.choexbox.SmoothCheckBox;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@Deprecated
public class ChoiceExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for group rows; items reporting it must be GroupDataBean, or the cast in convert
     * throws ClassCastException.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type for staff rows; items reporting it must be StaffBean.
     */
    public static final int TYPE_PERSON = 1;

    public ChoiceExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_choice_expandable_lv0);
        addItemType(TYPE_PERSON, R.layout.item_choice_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        AutoUtils.autoSize(holder.itemView);
        // Indent steps scale with screen width. Depth 2 is shifted by width30 and depth 3 by
        // width60, which is twice as far.
        int width30 = AutoUtils.getPercentWidthSize(30);
        int width60 = AutoUtils.getPercentWidthSize(60);
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final GroupDataBean lv0 = (GroupDataBean) item;
                // indent by tree depth
                switch (lv0.getLevel()) {
                    case 1:
                        holder.itemView.setPadding(0,0,0,0);
                        break;
                    case 2:
                        holder.itemView.setPadding(width30,0,0,0);
                        break;
                    case 3:
                        holder.itemView.setPadding(width60,0,0,0);
                        break;
                }
                // Shows the group name with its count in brackets; a group with name N and count 5
                // reads "N(5)".
                holder.setText(R.id.tv_organize_name, lv0.getName()+"("+lv0.getNum()+")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier groups inserts or removes rows and shifts this row's
                        // index.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                // The check box tap goes to the host's child-click listener; the adapter itself
                // does not change the checked state on tap.
                holder.addOnClickListener(R.id.cb_connect);
                SmoothCheckBox taskListCb0 = (SmoothCheckBox) holder.getView(R.id.cb_connect);
                // The check state is re-applied from the bean on every bind, so a recycled row
                // shows this item's value rather than the previous item's.
                taskListCb0.setChecked(lv0.isClickable());
                break;
            case TYPE_PERSON:
                final StaffBean lv1 = (StaffBean) item;
                // Staff rows use the same depth-to-padding rule as group rows. Only depths 1 to 3
                // set padding.
                switch (lv1.getLevel()) {
                    case 1:
                        holder.itemView.setPadding(0,0,0,0);
                        break;
                    case 2:
                        holder.itemView.setPadding(width30,0,0,0);
                        break;
                    case 3:
                        holder.itemView.setPadding(width60,0,0,0);
                        break;
                }
                // Position and nickname are joined with two spaces.
                holder.setText(R.id.tv_person_name, lv1.getPosition() + "  " + lv1.getNickname());
                ImageView ivHead = holder.getView(R.id.iv_head);
                GlideLoader.loadIMAvatar(mContext, lv1.getAvatar(), ivHead);
                holder.addOnClickListener(R.id.cb_connect);
                // Taps on the staff area are forwarded separately from check box taps, so the host
                // can tell the two apart by view id.
                holder.addOnClickListener(R.id.ll_staff);
                SmoothCheckBox taskListCb1 = (SmoothCheckBox) holder.getView(R.id.cb_connect);
                taskListCb1.setChecked(lv1.isClickable());
                break;
            default:
                break;
        }

    }
}
