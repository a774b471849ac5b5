/*
 * Shows one notice's details and its comments, and lets the user post and delete comments. The id
 * from the "notices_id" intent extra drives four requests, each tagged with a number that
 * onSuccess switches on: 0 posts a comment, 1 loads the comments, 2 deletes one and 3 loads the
 * notice itself. The notice fields and comment count sit in a header view attached to
 * NoticeCommentAdapter, with comments as rows beneath it. A comment is typed in the rlView
 * overlay, which the header's send button opens; posting or deleting reloads the list, and every
 * request shows mDialog, which any response dismisses.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.NoticeCommentAdapter;
import com.cynotor.app.controller.model.NoticeCommentListBean;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.NoticeDetailsBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class CompanyNewsDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private Context mContext;
    private String notices_id = ""; //公告id
    private MyLoadProgressDialog mDialog;
    private NoticeCommentAdapter mAdapter;
    private NoticeDetailsBean noticeDetailsBean;
    private TextView tvCommentNum;

    private TextView mTv_Title;
    private TextView mTv_Author;
    private TextView mTv_Time;
    private TextView mTv_Intro;

    @SuppressLint("SetTextI18n")
    @OnTextChanged(value = R.id.et_comment,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, and shows the current length against 140, e.g. "12/140".
        String content = etComment.getText().toString();
        tvNum.setText("" + content.length() + "/140");
    }

    @OnEditorAction(R.id.et_comment)
    boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
        // Only the send action is consumed; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            hideKeyBoard(v);
            // Blank input is ignored but the keyboard is still hidden; the trimmed text is what
            // gets posted.
            if (etComment.getText().toString().trim().length() > 0) {
                submitComment(etComment.getText().toString().trim());
            }
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.rl_view)
        void onViewClicked(View view) {
        // Tapping the overlay discards the draft: keyboard hidden, overlay hidden, text cleared.
        hideKeyBoard(view);
        rlView.setVisibility(View.GONE);
        etComment.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, until the user opens the comment
        // overlay.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_company_news;
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        notices_id = getIntent().getStringExtra("notices_id");
        // Only an empty string matches; finish() does not return from initData, so the code below
        // still runs.
        if ("".equals(notices_id)) {
            finish();
        }
        txtTabTitle.setText("公告详情");
        mDialog = new MyLoadProgressDialog(mContext);
        // Both startup requests share mDialog, so whichever reply arrives first dismisses it.
        getNotices(notices_id);
        getCommentList(notices_id);
        // The response handlers use mAdapter and the header TextViews, which this call creates.
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        mAdapter = new NoticeCommentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Inflated without a parent; setHeaderView below puts it above the comment rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_company_news, null);
        tvCommentNum = (TextView) headerView.findViewById(R.id.tv_comment_num);
        headerView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlView.setVisibility(View.VISIBLE);
            }
        });

        mTv_Title = (TextView) headerView.findViewById(R.id.tv_title);
        mTv_Author = (TextView) headerView.findViewById(R.id.tv_author);
        mTv_Time = (TextView) headerView.findViewById(R.id.tv_time);
        mTv_Intro = (TextView) headerView.findViewById(R.id.tv_intro);


        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemLongClickListener(new NoticeCommentAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(NoticeCommentListBean.DataBeanX.DataBean dataBean, int position) {
                // Only comments the server marks with "1" can be deleted; returning false leaves
                // the long press unconsumed.
                if ("1".equals(dataBean.getIs_power_delete())) {
                    deleteCommentDialog(dataBean.getComment_id());
                }
                return false;
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Every failed request, whatever its id, just closes the dialog and shows the server
        // message; the overlay and list are left as they were.
        if (mDialog != null) mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) mDialog.dismiss();
        switch (id) {
            case 0:
                UIUtils.showToast("发布成功");
                // A posted comment closes the overlay and reloads the list rather than inserting
                // the row locally.
                etComment.setText("");
                rlView.setVisibility(View.GONE);
                getCommentList(notices_id);
                break;
            case 1:
                // Any missing nested object throws from getData(), and the catch turns that into a
                // load-failure toast.
                try {
                    NoticeCommentListBean data = (NoticeCommentListBean) result;
                    if (!CheckUtils.isEmpty(data)) {
                        mAdapter.setData(data.getData().getData());
                        // Counts only the rows in this response, which asks for page 1 with 100
                        // per page.
                        tvCommentNum.setText("评论列表(" + data.getData().getData().size() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast("评论列表加载失败");
                }
                break;
            case 2:
                UIUtils.showToast("删除成功");
                getCommentList(notices_id);
                break;
            case 3:
                NoticeDetailsBean noticeDetailsBean = (NoticeDetailsBean) result;
                // The header is filled only when both the response and its data object are
                // present; otherwise it keeps its layout text.
                if (!CheckUtils.isEmpty(noticeDetailsBean) && !CheckUtils.isEmpty(noticeDetailsBean.getData())) {
                    setNoticeInfo(noticeDetailsBean);
                }
                break;
        }
    }

    /**
     * 发布评论
     */
    private void submitComment(String content) {
        mDialog.show();
        // The "source" header is sent on every request in this class.
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/comment-create-notice")
                .addHeader("source", "sampleorg")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", notices_id)
                .addParams("content", content)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 获取评论列表
     * 1
     */
    private void getCommentList(String id) {
        mDialog.show();
        // Always fetches a single page of up to 100 comments; this file has no paging beyond that.
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/comment-lists-notice")
                .addHeader("source", "sampleorg")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "100")
                .addParams("object_id", id)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new NoticeCommentListBean()));
    }

    /**
     * 删除评论
     * 2
     */
    private void deleteCommentList(String id) {
        mDialog.show();
        // The list is reloaded in onSuccess for id 2 after the server confirms the delete.
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/comment-delete")
                .addHeader("source", "sampleorg")
                .addParams("token", BaseApplication.token)
                .addParams("comment_id", id)
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 获取信息详情
     * 3
     */
    private void getNotices(String id) {
        mDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.app.example/api/v1/notices-info")
                .addHeader("source", "sampleorg")
                .addParams("token", BaseApplication.token)
                .addParams("id", id)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new NoticeDetailsBean()));
    }

    private void setNoticeInfo(NoticeDetailsBean noticeDetailsBean) {
        mTv_Title.setText(noticeDetailsBean.getData().getTitle());
        // The author label prefixes the username with the literal text, for example "发布者:"
        // followed by the name.
        mTv_Author.setText("发布者:" + noticeDetailsBean.getData().getUsername());
        mTv_Time.setText(noticeDetailsBean.getData().getStart_time());
        mTv_Intro.setText(noticeDetailsBean.getData().getContent());
    }

    /**
     * 删除评论Dialog
     */
    private void deleteCommentDialog(final String id) {
        // Only the confirm button is wired here; it sends the delete and closes the dialog.
        final MyDialog myDialog = new MyDialog(mContext, "确定删除该条评论吗？", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCommentList(id);
                myDialog.dismiss();
            }
        });
    }

    private void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // isActive() is checked first, so nothing is hidden when the input method is not active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void hideSoftKeyBoard() {
        super.hideSoftKeyBoard();
        // Hiding the keyboard through the base class also closes the overlay and drops the draft,
        // matching a tap on rlView.
        rlView.setVisibility(View.GONE);
        etComment.setText("");
    }

}
