/*
 * Binds company-membership rows from the user's side in item_type_user: company logo, company
 * name, a status label, and three text lines (content, refusal/block reason, and who acted).
 * Because rows are recycled, each status branch sets the visibility of the lines it uses. A
 * pending invite or an approved row also shows an "操作" button whose taps go to the adapter's
 * child-click listener.
 */
package com.cynotor.app.workbench.establish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.workbench.establish.model.UserCnmpanyModel;

import java.util.ArrayList;

public class UserCnmpanyAdapter extends BaseQuickAdapter<UserCnmpanyModel, BaseViewHolder> {

    public UserCnmpanyAdapter(ArrayList<UserCnmpanyModel> data) {
        super(R.layout.item_type_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCnmpanyModel item) {
        // Direct references allow View.GONE, so hidden lines take no space;
        // BaseViewHolder.setVisible(false) only makes a view INVISIBLE.
        TextView tv_team_Refuse = helper.getView(R.id.tv_team_Refuse);
        TextView tv_team_contents = helper.getView(R.id.tv_team_contents);
        TextView tv_team_content = helper.getView(R.id.tv_team_content);
        GlideLoader.loadCustomImage(mContext, item.getLogo(), R.drawable.work_head, (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_team_name, item.getCompany_name());
        // Registered on every bind, whatever the button's visibility, so taps on bt_state reach
        // the adapter's OnItemChildClickListener with this position.
        helper.addOnClickListener(R.id.bt_state);
        String Status = item.getStatus();
        switch (Status) {
            //-1已拒绝 0审核中 1同意 -2已被屏蔽
            case "0":
                tv_team_Refuse.setVisibility(View.GONE);
                tv_team_contents.setVisibility(View.GONE);
                helper.setVisible(R.id.bt_state, false);
                helper.setVisible(R.id.tv_team_content, true);
                helper.setText(R.id.tv_state, "审核中");
                // Any is_invite value other than 0 falls to the invite branch below, so 0 means
                // the user applied on their own.
                if (item.getIs_invite() == 0) {
                    if (item.getBak() != null && CheckUtils.isNotNull(item.getBak().trim())) {
                        helper.setText(R.id.tv_team_content, "申请理由：" + item.getBak());
                    } else helper.setText(R.id.tv_team_content, "申请理由：" + "无");
                } else {
                    helper.setVisible(R.id.tv_team_content, true);
                    helper.setVisible(R.id.bt_state, true);
                    helper.setText(R.id.tv_team_content, "对方邀请你成为此团队成员是否同意");
                    helper.setText(R.id.bt_state, "操作");
                }
                break;
            // An approved row shows the same prompt and "操作" button as a pending invite.
            case "1":
                tv_team_Refuse.setVisibility(View.GONE);
                tv_team_contents.setVisibility(View.GONE);
                helper.setText(R.id.tv_state, "已同意");
                helper.setVisible(R.id.tv_team_content, true);
                helper.setVisible(R.id.bt_state, true);
                helper.setText(R.id.tv_team_content, "对方邀请你成为此团队成员是否同意");
                helper.setText(R.id.bt_state, "操作");
                break;
            case "-1":
                helper.setText(R.id.tv_state, "已拒绝");
                helper.setVisible(R.id.bt_state, false);
                // is_invite 1 here means the user turned down the invite themselves, so only
                // "你已拒绝加入" plus the company name is shown; otherwise the company's refusal reason
                // and the refuser are shown.
                if (item.getIs_invite() == 1) {
                    tv_team_Refuse.setVisibility(View.GONE);
                    tv_team_contents.setVisibility(View.GONE);
                    tv_team_content.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_team_content, "你已拒绝加入" + item.getCompany_name());
                } else {
                    helper.setVisible(R.id.tv_team_Refuse, true);
                    helper.setVisible(R.id.tv_team_contents, true);
                    tv_team_content.setVisibility(View.GONE);
                    if (item.getRefuse_reason() != null && CheckUtils.isNotNull(item.getRefuse_reason().trim()))
                        helper.setText(R.id.tv_team_Refuse, "拒绝理由：" + item.getRefuse_reason());
                    else helper.setText(R.id.tv_team_Refuse, "拒绝理由:" + "无");
                    // The "由…拒绝" line gets new text only when nick_name is non-blank after
                    // trimming.
                    if (CheckUtils.isNotNull(item.getNick_name().trim())) {
                        helper.setVisible(R.id.tv_team_contents, true);
                        helper.setText(R.id.tv_team_contents, "由" + item.getNick_name() + "拒绝");
                    }
                }
                break;
            // A blocked row reuses the refusal line for the block reason and the contents line for
            // who blocked.
            case "-2":
                helper.setVisible(R.id.tv_team_Refuse, true);
                helper.setVisible(R.id.tv_team_contents, true);
                helper.setVisible(R.id.bt_state, false);
                tv_team_content.setVisibility(View.GONE);
                helper.setText(R.id.tv_state, "已屏蔽");
                if (CheckUtils.isNotNull(item.getBlock_reason().trim()))
                    helper.setText(R.id.tv_team_Refuse, "屏蔽理由：" + item.getBlock_reason());
                else helper.setText(R.id.tv_team_Refuse, "屏蔽理由:" + "无");
                if (CheckUtils.isNotNull(item.getNick_name().trim())) {
                    helper.setVisible(R.id.tv_team_contents, true);
                    helper.setText(R.id.tv_team_contents, "由" + item.getNick_name() + "屏蔽");
                }
                break;
        }
    }
}
