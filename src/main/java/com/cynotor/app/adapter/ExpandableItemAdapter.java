/*
 * Shows an organisation tree as one flat, expandable list with two row kinds: group rows that show
 * a name and count and toggle open or closed, and staff rows that show position, nickname and
 * avatar. Both kinds are indented by their level. The constructor binds each view type to its own
 * layout, and convert picks the branch from the holder's view type. Group clicks expand or
 * collapse that group's children in place. Staff clicks open the employee detail screen with the
 * clicked StaffBean.
 */
package com.cynotor.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.R;
import com.cynotor.app.controller.activity.EmployeeInfoActivity;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.GroupDataBean;
import com.cynotor.app.model.StaffBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@Deprecated
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
	/**
	 * View-type values that each list item reports; they must match the numbers used in the switch
	 * in convert, which tests 0 and 1 directly.
	 */
	public static final int TYPE_LEVEL_0 = 0;
	public static final int TYPE_PERSON = 1;

	/**
	 * Registers one layout per view type, so every item in data must report TYPE_LEVEL_0 or
	 * TYPE_PERSON.
	 */
	public ExpandableItemAdapter(List<MultiItemEntity> data) {
		super(data);
		addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
		addItemType(TYPE_PERSON, R.layout.item_expandable_lv1);
	}

	@Override
	protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
		// Indent steps are design sizes that AutoUtils scales to the screen width, so both row
		// kinds indent by the same on-screen amount.
		AutoUtils.autoSize(holder.itemView);
		int width30 = AutoUtils.getPercentWidthSize(30);
		int width60 = AutoUtils.getPercentWidthSize(60);
		switch (holder.getItemViewType()) {
			case 0:
				final GroupDataBean lv0 = (GroupDataBean) item;
				holder.setText(R.id.tv_organize_name, lv0.getName() + "(" + lv0.getNum() + ")")
						.setImageResource(R.id.iv_is_open, lv0.isExpanded() ? R.drawable.work_btn_list_down : R.drawable.work_btn_list);
				// Level 1 gets no indent, level 2 gets width30 and level 3 gets width60, so each
				// tree level shifts one step further right.
				switch (lv0.getLevel()) {
					case 1:
						holder.itemView.setPadding(0, 0, 0, 0);
						break;
					case 2:
						holder.itemView.setPadding(width30, 0, 0, 0);
						break;
					case 3:
						holder.itemView.setPadding(width60, 0, 0, 0);
						break;
				}
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the click happens rather than at bind time,
						// because expanding or collapsing groups above this one moves its
						// position.
						int pos = holder.getAdapterPosition();
						if (lv0.isExpanded()) {
							collapse(pos);
						} else {
							expand(pos);
						}
					}
				});
				break;
			case 1:
				final StaffBean lv = (StaffBean) item;
				switch (lv.getLevel()) {
					case 1:
						holder.itemView.setPadding(0, 0, 0, 0);
						break;
					case 2:
						holder.itemView.setPadding(width30, 0, 0, 0);
						break;
					case 3:
						holder.itemView.setPadding(width60, 0, 0, 0);
						break;
				}
				holder.setText(R.id.tv_person_name,lv.getPosition()+"  "+ lv.getNickname());
				GlideLoader.loadIMAvatar(mContext,lv.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, EmployeeInfoActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets the start work even when mContext is not an
						// Activity context.
						intent.putExtra("StaffBean", lv);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});

				break;
		}
	}
}
