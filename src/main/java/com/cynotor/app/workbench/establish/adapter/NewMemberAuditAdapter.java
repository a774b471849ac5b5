/*
 * Binds each UserCnmpanyModel to an item_type_examination row, for a team reviewing people who
 * applied to join or were invited. Each row shows the avatar, the user name and the application
 * reason. A status string then picks which of two views, the bt_state button or the tv_state
 * label, is visible and what it says. When is_invite is 1, the reason text is replaced with
 * invitation or refusal wording.
 */
package com.cynotor.app.workbench.establish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.workbench.establish.model.UserCnmpanyModel;

import java.util.ArrayList;

public class NewMemberAuditAdapter extends BaseQuickAdapter<UserCnmpanyModel,BaseViewHolder> {

    public NewMemberAuditAdapter(ArrayList<UserCnmpanyModel> data) {
        super(R.layout.item_type_examination, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCnmpanyModel item) {
        // R.drawable.work_head is passed as the default image for a missing or failed avatar.
        GlideLoader.loadCustomImage(mContext, item.getAvatar(), R.drawable.work_head, (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_team_name,item.getUser_name());
        // The null check comes before trim(), so a null bak never reaches trim(); a null or blank
        // reason shows "无".
        if (item.getBak() != null && CheckUtils.isNotNull(item.getBak().trim()))
            helper.setText(R.id.tv_team_content,"申请理由："+item.getBak());
        else helper.setText(R.id.tv_team_content,"申请理由："+"无");
        // A Java switch on a String compares with equals(), so only the exact strings "0", "1",
        // "-2" and "-1" match.
        String Status=item.getStatus();
        switch (Status){
            //-1已拒绝 0审核中 1同意 -2已被屏蔽
            case "0":
                helper.setVisible(R.id.tv_state,false);
                helper.setVisible(R.id.bt_state,true);
                // This overwrites the reason text set above, which is why the reason has to be
                // written first.
                if (item.getIs_invite() ==1){
                    helper.setText(R.id.bt_state,"已邀请");
                    helper.setText(R.id.tv_team_content,"你已邀请对方加入本团队");
                }else helper.setText(R.id.bt_state,"同意");
                break;
            case "1":
                helper.setVisible(R.id.tv_state,true);
                helper.setVisible(R.id.bt_state,false);
                // The label reads "已通过" either way; only the content line differs for invited
                // users.
                if (item.getIs_invite() ==1){
                    helper.setText(R.id.tv_state,"已通过");
                    helper.setText(R.id.tv_team_content,"你已邀请对方加入本团队");
                }else helper.setText(R.id.tv_state,"已通过");
                break;
            case "-2":
                helper.setVisible(R.id.tv_state,true);
                helper.setVisible(R.id.bt_state,false);
                helper.setText(R.id.tv_state,"已屏蔽");
                break;
            case "-1":
                helper.setVisible(R.id.tv_state,true);
                helper.setVisible(R.id.bt_state,false);
                // The refusal reason replaces the application reason only for invited users;
                // others keep the application reason and get the label "已拒绝".
                if (item.getIs_invite() ==1){
                    if (CheckUtils.isNotNull(item.getRefuse_reason()))
                        helper.setText(R.id.tv_team_content,"被拒绝理由："+item.getRefuse_reason());
                    else helper.setText(R.id.tv_team_content,"被拒绝理由："+"无");
                    helper.setText(R.id.tv_state,"被拒绝");
                }else
                helper.setText(R.id.tv_state,"已拒绝");
                break;
        }
    }
}
