/*
 * Loads one question and its lecturer's details by problem id and shows them. onCreate binds the
 * views, sets the title bar text, reads problem_id from the intent and then calls requestData.
 * requestData sends a GET request tagged with request id 0. MyCallBack reports the result back
 * through this class's onSuccess or onFailure. On success, request id 0 is routed to setData,
 * which fills the views. Any failure shows the server message and closes the screen.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.cynotor.app.teacheronline.bean.QuestionInfoBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class QuestionDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_title)
    TextView mTvtitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.img_teacher_head)
    ImageView mTmgTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView mTvTeacherDesc;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private Context mContext;
    /**
     * Holds "" until onCreate copies the intent extra into it; a missing extra makes it null, and
     * that value is sent as the query parameter.
     */
    private String mProblemId = "";

    public static void start(Context context, String problem_id) {
        Intent intent = new Intent(context, QuestionDetailsActivity.class);
        intent.putExtra("problem_id", problem_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run before requestData, because requestData hands mContext to MyCallBack;
        // swapping the two would pass a null context.
        initData();
        Intent intent = getIntent();
        if (intent != null) {
            mProblemId = intent.getStringExtra("problem_id");
        }
        // This runs after problem_id is read, so the request carries the id from the intent.
        requestData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("企业问题回答");
    }


    /**
     * Reads getLecturer() and its cover list without null checks, so the response must include a
     * lecturer with a non-null cover list.
     */
    private void setData(QuestionInfoBean.DataBean bean) {
        mTvtitle.setText(bean.getTitle());
        mTvContent.setText(bean.getContent());
        mTvTeacherName.setText(bean.getLecturer().getName());
        mTvTeacherDesc.setText(bean.getLecturer().getPosition());
        mTvTime.setText(bean.getCreated_at());
        // Only the first cover URL is loaded; an empty list leaves the head image untouched.
        if (!bean.getLecturer().getCover().isEmpty()) {
            GlideLoader.loadUrlFixImage(mContext, bean.getLecturer().getCover().get(0), mTmgTeacherHead);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_question_details;
    }


    /**
     * tv_sbumit_question only closes this screen; tv_my_question first opens the question list and
     * then closes this one.
     */
    @OnClick({R.id.tv_sbumit_question, R.id.tv_my_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sbumit_question:
                this.finish();
                break;
            case R.id.tv_my_question:
                MyQuestionListActivity.start(mContext);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msgCode, String msg, BaseBean baseBean) {
        UIUtils.showToast(msg);
        finish();
    }

    @Override
    public void onSuccess(int requestCode, String msg, BaseBean baseBean) {
        // Request code 0 matches the .id(0) set in requestData; any other code is ignored.
        switch (requestCode) {
            case 0:
                // The cast relies on the QuestionInfoBean that requestData gave MyCallBack as the
                // response model.
                QuestionInfoBean bean = ((QuestionInfoBean) baseBean);
                // If the bean or its data is empty, the views keep their layout defaults.
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
                    setData(bean.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The token comes from the static BaseApplication.token and is sent with every detail request.
     */
    private void requestData() {
        OkHttpUtils.get()
                .url("https://api.app-host.example/api/v1/problem-info")
                .addParams("token", BaseApplication.token)
                .addParams("problem_id", mProblemId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new QuestionInfoBean()));
    }
}
