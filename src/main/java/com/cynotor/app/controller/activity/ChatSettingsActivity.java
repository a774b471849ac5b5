/*
 * Shows the chat settings screen for one conversation partner and handles its three rows:
 * searching chat records, clearing the conversation and sending a complaint. onCreate reads the
 * partner id and conversation type from the launch intent, and the click handler uses the id when
 * clearing.
 */
package com.cynotor.app.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.VersionUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ChatSettingsActivity extends BaseTitleActivity {
    @BindView(R.id.rl_char_setting_delete_chat_info)
    RelativeLayout rlCharSettingDeleteChatInfo;
    @BindView(R.id.rl_char_setting_seek_chat_info)
    RelativeLayout rlCharSettingSeekChatInfo;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    private String identifyId;
    private TIMConversationType type;

    @Override
    public int layoutId() {
        return R.layout.activity_chat__settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Null when the launcher did not pass "identifyid"; the delete row passes the value on
        // unchanged.
        identifyId = getIntent().getStringExtra("identifyid");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        loadData();
    }

    private void loadData() {
        txtTabTitle.setText("聊天设置");
    }

    @OnClick({R.id.rl_char_setting_seek_chat_info, R.id.rl_char_setting_delete_chat_info, R.id.rl_char_setting_complaint_chat_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_char_setting_seek_chat_info:
                // Opens search with no extras, so the search screen gets no conversation id from
                // here.
                Intent intent = new Intent(this, SearchChatRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_char_setting_delete_chat_info:

                // Looks up the one-to-one (C2C) conversation for the partner id.
                TIMConversation c  = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifyId);
                TIMConversationExt ext = new TIMConversationExt(c);
                // Deletion runs asynchronously, and both callbacks show a toast.
                ext.deleteLocalMessage(new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        UIUtils.showToast("清除失败");

                    }

                    @Override
                    public void onSuccess() {
                        UIUtils.showToast("清除成功");
                    }
                });


                // Also removes the conversation itself along with its local messages. This call
                // runs right after the delete above is started, without waiting for its callback.
                TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,identifyId);
                break;
            case R.id.rl_char_setting_complaint_chat_info:
                ComplaintChat();

                break;
        }
    }

    private void ComplaintChat() {
        String versionName = VersionUtils.getVersion(UIUtils.getContext());
        // Sends a GET with the platform name and the current version name as query parameters.
        OkHttpUtils.get()
                .url("https://api.service.example/api/v1/app-audit")
                .addParams("type", "android")
                .addParams("v", versionName)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returning null means onResponse always receives null; the response body
                        // is never read.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "投诉失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The toast shows for any response that reaches onResponse, whatever the
                        // server returned.
                        Toast.makeText(UIUtils.getContext(), "投诉成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
