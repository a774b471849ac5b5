/*
 * Lets the user write and post a notice with a title and content. The header's right button runs
 * validation, then sends a POST with the session token, title and content. A progress dialog stays
 * up until this activity, acting as the HTTP callback, hears back. On success it returns RESULT_OK
 * to the caller and closes. On failure it stays open so the user can retry.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.SoftHideKeyBoardUtil;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class PublicNoticeActivity extends BaseTitleActivity implements HttpReqCallBack {

    private MyLoadProgressDialog mDialog;
    @BindView(R.id.et_notice_title)
    EditText etNoticeTitle;
    @BindView(R.id.et_notice_content)
    EditText etNoticeContent;
    private Context mContext;

    /**
     * Only warns and does not cut the text: once the length is 140 or more, every further change
     * shows the toast again.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.et_notice_content)
    void onNoticeContentChange(Editable editable) {
        if (editable.length() >= 140) {
            UIUtils.showToast("字数超过限制");
        }
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.et_notice_title)
    void onNoticeTitleChange(Editable editable) {
        if (editable.length() >= 16) {
            UIUtils.showToast("字数超过限制");
        }
    }

    @OnClick(R.id.header_rightbtn)
    void onViewClick() {
        publicNotice();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_public_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // mContext is set first because the dialog below is created with it.
        mContext = this;
        txtTabTitle.setText(R.string.public_notice);
        mDialog = new MyLoadProgressDialog(mContext);
    }

    private void uploadgetImageId(String picId) {

    }


    private void publicNotice() {
        String title = etNoticeTitle.getText().toString();
        String content = etNoticeContent.getText().toString();
        // The title is not trimmed, but the content length check below is.
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("标题不能为空");
            return;
        }
        if (CheckUtils.isNull(content)) {
            UIUtils.showToast("内容不能为空");
            return;
        }
        // Checks the trimmed length: "  ab  " is six characters but counts as two, so it is
        // rejected.
        if (content.trim().length() < 5) {
            UIUtils.showToast("内容字数不得少于五个字");
            return;
        }

        // Shown before the request, and dismissed by both onFailure and onSuccess.
        mDialog.show();
        OkHttpUtils.post().url("https://api.learnapp.example/api/v1/notices-add").addParams("token", BaseApplication.token).addParams("title", title).addParams("content", content).build().execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        mDialog.dismiss();
        UIUtils.showToast("发布失败,请重试");
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        mDialog.dismiss();
        UIUtils.showToast("发布成功");
        Intent intent = new Intent();
        // An empty intent with RESULT_OK only tells the launching screen that a notice was posted.
        setResult(RESULT_OK, intent);
        finish();
    }

}
