/*
 * Shows the same two-page question tab pager as the famous-teacher screen, without the title bar,
 * label grid, network request or submit flow. onCreate sets layout_new_famousteacher_online, binds
 * the tab and pager views, builds the enterprise and teacher fragments, and links the TabLayout to
 * the ViewPager. After layout, setIndicator uses reflection to give each tab equal width with 20dp
 * side margins.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.teacheronline.adapter.TabAdapter;
import com.cynotor.app.teacheronline.fragment.EnterpriseProblemFragment;
import com.cynotor.app.teacheronline.fragment.TeacherAnsweringQuestionFragment;
import com.cynotor.app.utils.DisplayUtils;
import com.cynotor.app.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {


    @BindView(R.id.common_tab)
    TabLayout mTabLayout;
    @BindView(R.id.common_mvp)
    MyViewPager mViewPager;


    private ArrayList<Fragment> mFragments;

    private EnterpriseProblemFragment enterpriseProblemFragment;
    private Context mContext;
    private TeacherAnsweringQuestionFragment teacherAnsweringQuestionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(R.layout.layout_new_famousteacher_online);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        // Set before setFragmentData, because initListener passes it to dp2px for the divider
        // padding.
        mContext = this;
        setFragmentData();

    }

    private void setFragmentData() {
        String[] list = new String[]{"名师答疑", "企业问题"};

        // The fragments and list are created only on the first call, with enterprise at page 0 and
        // teacher at page 1.
        if (mFragments == null) {
            enterpriseProblemFragment = EnterpriseProblemFragment.newInstance(0);

            teacherAnsweringQuestionFragment = TeacherAnsweringQuestionFragment.newInstance(1);

            mFragments = new ArrayList<>();
            mFragments.add(enterpriseProblemFragment);
            mFragments.add(teacherAnsweringQuestionFragment);


        }
        initListener(list);
    }

    private void initListener(String[] list) {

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
     * Does nothing if the private mTabStrip field is missing. Otherwise every tab is given zero
     * width, weight 1 and the converted margins, so 20dp becomes 40px on each side at density 2.0.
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
}
