/*
 * Shows one team-join application and lets the viewer act on it. The application arrives in the
 * launching Intent as a serialized UserCnmpanyModel under "dataBean". initData reads the record
 * once and picks which buttons, labels and reason rows are visible from its status string and
 * is_invite flag, then fills the name, phone, avatar and note. The agree button opens
 * AddMembersActivity; refuse, block and unblock each open a dialog whose confirm button posts a
 * new status through getOnRefresh. The server's reply comes back through the HttpReqCallBack
 * methods, which toast its message and close the screen only on code "1000".
 */
package com.cynotor.app.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.EditDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.workbench.establish.AddMembersActivity;
import com.cynotor.app.workbench.establish.model.UserCnmpanyBean;
import com.cynotor.app.workbench.establish.model.UserCnmpanyModel;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 审核详情
 */

public class AuditDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {
    /**
     * Set to the activity itself in initData; the avatar loader and the callback toasts use it, so
     * they depend on initData having run.
     */
    private Context context;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_phone)
    TextView tvphone;
    @BindView(R.id.iv_head_portrait)
    ImageView ivheadportrait;
    @BindView(R.id.ly_team)
    LinearLayout lyteam;
    @BindView(R.id.tv_reason)
    TextView tvreason;
    @BindView(R.id.ly_screen_people)
    LinearLayout lyscreenpeople;
    @BindView(R.id.tv_screen_people)
    TextView tvscreenpeople;
    @BindView(R.id.bt_agree)
    Button btagree;
    @BindView(R.id.bt_agrees)
    Button btagrees;
    @BindView(R.id.bt_refuse)
    Button btrefuse;
    @BindView(R.id.bt_refuses)
    Button btrefuses;
    @BindView(R.id.tv_shield)
    TextView tvshield;
    @BindView(R.id.bt_unblock)
    Button btunblock;
    @BindView(R.id.ly_refuse)
    LinearLayout lyrefuse;
    @BindView(R.id.tv_refuse)
    TextView tvrefuse;
    @BindView(R.id.tv_refuse_block)
    TextView tvrefuseblock;
    EditText dialogMessage;
    /**
     * The record shown on this screen, read once in initData; every click handler and getOnRefresh
     * read its id, name and phone afterwards.
     */
    UserCnmpanyModel dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which writes to the bound view fields; before binding
        // those fields are still null.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_audit_details;
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("详细信息");
        // The launching screen must supply a UserCnmpanyModel under "dataBean", because its status
        // is read on the next line.
        dataBean = (UserCnmpanyModel) getIntent().getSerializableExtra("dataBean");
        String status = dataBean.getStatus();
        int invite = dataBean.getIs_invite();

        // A status other than "0", "1", "-1" or "-2" matches no case, so only the name, phone,
        // avatar and note below are set and every action view keeps its layout default visibility.
        switch (status) {
            case "0":
                //0 待处理
                if (invite == 1) {
                    // An invited person who hasn't answered yet sees only the marker button; agree
                    // and refuse are left at their layout default, and the team and reason rows
                    // are hidden.
                    tvscreenpeople.setText("由" + dataBean.getNick_name() + "邀请");
                    btagrees.setVisibility(View.VISIBLE);
                    lyrefuse.setVisibility(View.GONE);
                    lyteam.setVisibility(View.GONE);
                    btagrees.setText("已邀请");

                    //0 可通过/拒绝
                } else {
                    // An application the viewer must decide on: agree and refuse are shown, the
                    // block link and the reason row are hidden.
                    tvscreenpeople.setVisibility(View.GONE);
                    btagree.setVisibility(View.VISIBLE);
                    btrefuse.setVisibility(View.VISIBLE);
                    tvshield.setVisibility(View.GONE);
                    lyrefuse.setVisibility(View.GONE);
                }
                break;
            case "1":
                //1 已同意
                if (invite == 1) {
                    // For an accepted invitation, the team row is hidden as well as the reason
                    // row; an accepted application keeps the team row.
                    tvscreenpeople.setText("对方已同意加入团队");
                    btagrees.setVisibility(View.VISIBLE);
                    lyteam.setVisibility(View.GONE);
                    lyrefuse.setVisibility(View.GONE);
                } else {
                    tvscreenpeople.setText("由" + dataBean.getNick_name() + "同意");
                    btagrees.setVisibility(View.VISIBLE);
                    lyrefuse.setVisibility(View.GONE);
                }
                break;
            case "-1":
                //-1 拒绝
                if (invite == 1) {
                    // The reason row is reused for the refusal reason. A stored reason " busy " is
                    // shown as "busy" when CheckUtils.isNotNull accepts the trimmed text;
                    // otherwise the placeholder is shown.
                    tvscreenpeople.setText("被对方拒绝");
                    tvrefuse.setText("拒绝理由");
                    if (CheckUtils.isNotNull(dataBean.getRefuse_reason().trim())) {
                        tvrefuseblock.setText(dataBean.getRefuse_reason().trim());
                    }else{
                        tvrefuseblock.setText("无");
                    }
                    lyteam.setVisibility(View.GONE);
                    btrefuses.setVisibility(View.VISIBLE);
                    tvshield.setVisibility(View.GONE);
                    btrefuses.setText("被拒绝");
                } else {
                    tvscreenpeople.setText("由" + dataBean.getNick_name() + "拒绝");
                    tvrefuse.setText("拒绝理由");
                    if (CheckUtils.isNotNull(dataBean.getRefuse_reason().trim())) {
                        tvrefuseblock.setText(dataBean.getRefuse_reason().trim());
                    }else{
                        tvrefuseblock.setText("无");
                    }
                    btrefuses.setVisibility(View.VISIBLE);
                    // A refused applicant, unlike a refused invitation, keeps the block link
                    // visible, so the viewer can still block them from here.
                    tvshield.setVisibility(View.VISIBLE);
                }
                break;
            case "-2":
                //-2 屏蔽
                tvscreenpeople.setText("由" + dataBean.getNick_name() + "屏蔽");
                tvrefuse.setText("屏蔽理由");
                if (CheckUtils.isNotNull(dataBean.getBlock_reason().trim())) {
                    tvrefuseblock.setText(dataBean.getBlock_reason().trim());
                }else{
                    tvrefuseblock.setText("无");
                }
                btunblock.setVisibility(View.VISIBLE);
                break;
        }
        tvname.setText(dataBean.getUser_name());
        tvphone.setText(dataBean.getPhone());
        // The avatar is loaded only when present; otherwise the layout's default image stays.
        if (CheckUtils.isNotNull(dataBean.getAvatar())) {
            GlideLoader.loadUrlImage(context, dataBean.getAvatar(), ivheadportrait);
        }
        // The applicant's note is trimmed the same way as the reasons, with the placeholder used
        // when it is rejected.
        if (CheckUtils.isNotNull(dataBean.getBak().trim())) {
            tvreason.setText(dataBean.getBak().trim());
        }else{
            tvreason.setText("无");
        }
    }


    /**
     * Only these four views reach this handler; the bt_agrees and bt_refuses status buttons have
     * no click action.
     */
    @OnClick({R.id.bt_agree, R.id.bt_refuse, R.id.tv_shield, R.id.bt_unblock})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //通过
            case R.id.bt_agree:
                // Agreeing posts no status here. It hands the record's id, name and phone to
                // AddMembersActivity, and this screen stays open beneath it.
                Intent intent = new Intent();
                intent.setClass(mContext, AddMembersActivity.class);
                intent.putExtra("id",dataBean.getId());
                intent.putExtra("name",dataBean.getUser_name());
                intent.putExtra("phone",dataBean.getPhone());
                startActivity(intent);
                break;
            //拒绝
            case R.id.bt_refuse:
                // Refusing passes -1 and blocking passes -2, matching the status strings "-1" and
                // "-2" that initData switches on.
                refuse(-1, "拒绝对方加入团队");
                break;
            //屏蔽
            case R.id.tv_shield:
                refuse(-2, "屏蔽对方将不再收到对方的申请");
                break;
            //解除屏蔽
            case R.id.bt_unblock:
                // Unblocking reuses status -1 with both reasons empty. It uses a plain confirm
                // dialog instead of a text entry.
                refuses(-1);
                break;
        }
    }

    //弹出 解除屏蔽
    private void refuses(final int status) {
        final MyDialog myDialog = new MyDialog(this, "解除屏蔽", true, true, "解除屏蔽后你将会继续收到对方的申请消息");
        myDialog.setTitleVisiable(View.VISIBLE);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        // Confirm dismisses the dialog and then posts; cancel only dismisses, so nothing is sent.
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                getOnRefresh(status, "", "");
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    //弹出 拒绝、屏蔽
    private void refuse(final int status, String title) {
        // Text-entry dialog shared by refuse and block; the status captured here decides which
        // reason field the typed text fills.
        final EditDialog dialog = new EditDialog(this, title, true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String editmsg = dialog.getedit();
                //发起网络请求改变申请状态
                Toast.makeText(mContext.getApplicationContext(), editmsg + "，" + status, Toast.LENGTH_SHORT).show();
                // The typed text fills exactly one reason field. For status -1 it goes to
                // refuse_reason with block_reason empty; for -2 it goes to block_reason with
                // refuse_reason empty.
                if (status == -1) {
                    getOnRefresh(status, editmsg, "");
                } else {
                    getOnRefresh(status, "", editmsg);
                }

            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //拒绝、屏蔽、解除屏蔽 网络请求
    private void getOnRefresh(int status, String refuse, String block) {
        // Posts the stored token, the record id, the status and both reasons as form fields;
        // appending "" turns each value into a String, so status -2 is sent as "-2". MyCallBack
        // parses the reply into a UserCnmpanyBean and hands it to onSuccess or onFailure below;
        // the request id 1 is not checked there.
        OkHttpUtils
                .post()
                .url("https://api.service.example/api/v1/user-company-apply-deal")
                .addParams("token", BaseApplication.token)
                .addParams("id", dataBean.getId())
                .addParams("status", status + "")
                .addParams("refuse_reason", refuse + "")
                .addParams("block_reason", block + "")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new UserCnmpanyBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed request only shows the message; the screen stays open, so the user can try
        // again.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast holds because getOnRefresh is the only request made here and it supplies a
        // UserCnmpanyBean. Only code "1000" closes the screen; any other code leaves it open with
        // the server's message shown.
        UserCnmpanyBean data = (UserCnmpanyBean) result;
        if (data.getCode().equals("1000")) {
            Toast.makeText(context, data.getInfo(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, data.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }
}
