/*
 * Drives the question-posting screen. On create it binds views, sets the title bar, fills a
 * four-column label grid from an asynchronous request, and builds a two-page tab pager of question
 * fragments. Tapping a label stores it in lableinfo, moves the highlight and tells both fragments
 * to reload with its id. The submit button checks the title, the content and that stored label
 * before passing them to SelectTeacherActivity. setIndicator reaches into TabLayout by reflection
 * to give each tab equal width with fixed side margins.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.teacheronline.adapter.LableListAdapter;
import com.cynotor.app.teacheronline.adapter.TabAdapter;
import com.cynotor.app.teacheronline.bean.LableInfo;
import com.cynotor.app.teacheronline.fragment.EnterpriseProblemFragment;
import com.cynotor.app.teacheronline.fragment.TeacherAnsweringQuestionFragment;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DisplayUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

//名老师在线界面
public class FamousTeacherOnlineActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_my_question)
    TextView tv_my_question;
    @BindView(R.id.tv_next)
    TextView mTvnext;//提交
    @BindView(R.id.et_title)
    EditText mEtTitle;//标题
    @BindView(R.id.et_content)
    EditText mEtcontent;//内容
    @BindView(R.id.common_tab)
    TabLayout mTabLayout;
    @BindView(R.id.common_mvp)
    MyViewPager mViewPager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The list order fixes the pager pages: index 0 is the enterprise fragment and index 1 is the
     * teacher fragment.
     */
    private ArrayList<Fragment> mFragments;
    private TeacherAnsweringQuestionFragment teacherAnsweringQuestionFragment;
    private EnterpriseProblemFragment enterpriseProblemFragment;
    /**
     * Stays null until a grid cell is tapped, and submit refuses to continue while it is null.
     */
    private LableInfo.DataBean lableinfo = null;
    private LableListAdapter lableListAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initData, because initData reads the @BindView fields.
        ButterKnife.bind(this);
        initData();


    }

    @Override
    public int layoutId() {
        return R.layout.famousteacheronline;
    }

    private void initTitle() {
        txtTabTitle.setText("名老师在线");
        tvNotice.setText("我的问题");
        tvNotice.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Must be set first, because initAdapter passes it to GridLayoutManager and requestData
        // passes it to MyCallBack.
        mContext = this;
        initTitle();
        initAdapter();
        // The request returns later through onSuccess, so the fragments below are built before any
        // labels exist.
        requestData();
        setFragmentData();
    }

    private void setFragmentData() {
        String[] list = new String[]{"名师答疑", "企业问题"};
        // The guard builds the fragments only once, so a repeat call reuses them, while
        // initListener still runs every time.
        if (mFragments == null) {
            enterpriseProblemFragment = EnterpriseProblemFragment.newInstance(0);

            teacherAnsweringQuestionFragment = TeacherAnsweringQuestionFragment.newInstance(1);

            mFragments = new ArrayList<>();
            mFragments.add(enterpriseProblemFragment);
            mFragments.add(teacherAnsweringQuestionFragment);


        }
        initListener(list);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter starts with no data, and the grid stays empty until onSuccess supplies
        // labels.
        lableListAdapter = new LableListAdapter(null);
        mRecyclerView.setAdapter(lableListAdapter);
        lableListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lableinfo = lableListAdapter.getItem(position);
                // Records the tapped position in the adapter, then redraws every cell so the
                // highlight can move off the old cell.
                lableListAdapter.setMposition(position);
                lableListAdapter.notifyDataSetChanged();

                //名师答疑刷新标签
                teacherAnsweringQuestionFragment.refData(lableinfo.getId());
                //企业问题刷新标签
                enterpriseProblemFragment.refData(lableinfo.getId());

            }
        });
    }

    @OnClick({R.id.tv_notice, R.id.tv_next, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A click on ll_back reaches the default branch and does nothing in this method.
            case R.id.tv_notice://我的问题
                Intent intent = new Intent(mContext, MyQuestionListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_next://提交
                submit();

                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops. For
     * example, a 31-character title with empty content reports the missing content, because
     * emptiness is tested before length.
     */
    private void submit() {
        //选择老师
        String title = mEtTitle.getText().toString().trim();
        String content = mEtcontent.getText().toString().trim();


        if (title.isEmpty()) {
            UIUtils.showToast("请填写主题");
        } else if (content.isEmpty()) {
            UIUtils.showToast("请填写内容");
        } else if (title.length() > 30) {
            UIUtils.showToast("主题最多不可超过30个字");
        } else if (content.length() > 60) {
            UIUtils.showToast("填写内容最多不可超过60个字");
        } else if (lableinfo == null) {

            UIUtils.showToast("请选择标签");
        }
        else {
            // Passes the label id, the trimmed content and the trimmed title, with empty strings
            // in the other three argument slots.
            SelectTeacherActivity.start(mContext, lableinfo.getId(), "", "", mEtcontent.getText().toString().trim().toString(), mEtTitle.getText().toString().trim(), "");


        }
    }


    private void requestData() {
        // id(0) is what routes the response to case 0 in onSuccess, and the request carries the
        // token held in BaseApplication.
        OkHttpUtils.get().url("https://api.courses.example/api/v1/tes-type")
                .addParams("token", BaseApplication.token)
                .id(0).build()
                .execute(new MyCallBack(mContext, FamousTeacherOnlineActivity.this, new LableInfo()));
    }


    private void initListener(String[] list) {
        // The first child of the TabLayout is the LinearLayout that holds the tab views, so the
        // dividers and their 6dp padding appear only between tabs.
        LinearLayout linearLayout = ((LinearLayout) mTabLayout.getChildAt(0));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DisplayUtils.dp2px(mContext, 6.0f));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_divider_vertical));

        //修改 TabLayout 指示器的长度：
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 20, 20);//20是左右间距
            }
        });

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);


    }

    /**
     * Returns without changes if the private mTabStrip field is absent. Otherwise each tab gets
     * zero width with weight 1, so all tabs share the row equally, and the pixel margins narrow
     * each tab.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) return; // support 28 的 TabLayout 已没有 mTabStrip
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The dip values are converted with the system display metrics and truncated by the cast.
        // For example, 20dp is 30px at density 1.5, and 52.5 becomes 52px at density 2.625.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onFailure(int reqId, String errorCode, String errorMsg, BaseBean baseBean) {

    }

    @Override
    public void onSuccess(int reqId, String code, BaseBean baseBean) {
        switch (reqId) {
            case 0://标签
                try {
                    LableInfo lableInfo = (LableInfo) baseBean;
                    // Only a non-empty list replaces the grid data. An empty result, or an
                    // exception such as a failed cast, leaves the grid as it was.
                    if (!CheckUtils.isEmpty(lableInfo) && !CheckUtils.isEmpty(lableInfo.getData())) {
                        lableListAdapter.setNewData(lableInfo.getData());

                    }

                } catch (Exception e) {

                }
                break;

            default:
                break;
        }

    }

}
