/*
 * Shows a detail screen with a cover image and two swipeable pages, a detail fragment and a
 * teacher-info fragment, switched either by swiping or by tapping two tab labels. The "position"
 * extra picks the cover drawable and is passed to both fragments. Tab clicks and PagerListener
 * both write currentItem and then call setTabTextColor, which moves the pager and recolors the
 * labels, so the pager and the tabs stay in step whichever way the user switches.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.controller.fragment.LiveDetailFragment;
import com.cynotor.app.controller.fragment.LiveTeacherInfoFragment;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

@Deprecated
public class LiveDetailActivity extends BaseActivity {


    @BindView(R.id.live_iv_cover)
    ImageView liveIvCover;
    @BindView(R.id.live_iv_back)
    ImageView liveIvBack;
    @BindView(R.id.live_iv_start)
    ImageView liveIvStart;
    @BindView(R.id.live_mRootView)
    RelativeLayout liveMRootView;
    @BindView(R.id.live_tv_course_detail)
    TextView liveTvCourseDetail;
    @BindView(R.id.live_tv_teacher_info)
    TextView liveTvTeacherInfo;
    @BindView(R.id.live_mvp_course)
    MyViewPager liveMvpCourse;
    private int currentItem;
    private ArrayList<Fragment> mFragments;
    @BindView(R.id.live_ll_bottom)
    LinearLayout liveLlBottom;

    /**
     * position defaults to 0 when missing. 0 picks the live_tang cover and any other value picks
     * live_kang.
     */
    public static void start(Context context,int position) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("position",position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.live_streaming;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar icons, so they stay readable over the cover image at the top of this
        // screen.
        mImmersionBar.statusBarDarkFont(false).init();
    }

    private void initData() {
        int position = getIntent().getIntExtra("position", 0);
        if (position == 0){
            liveIvCover.setImageResource(R.drawable.live_tang);
        }else {
            liveIvCover.setImageResource(R.drawable.live_kang);
        }
        addFragment(position);
    }

    /**
     * The fragment list is filled only when it is still null. A second call would reuse the first
     * pair and ignore the new instances built just above. setOffscreenPageLimit(2) keeps both
     * pages alive. The final call shows page currentItem, which is 0 on first entry.
     */
    private void addFragment(int position) {
        LiveDetailFragment newsFragment = LiveDetailFragment.newInstance(position);
        LiveTeacherInfoFragment companyOrganizeFragment = LiveTeacherInfoFragment.newInstance(position);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(newsFragment);
            mFragments.add(companyOrganizeFragment);
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        liveMvpCourse.setAdapter(fragmentPagerAdapter);
        liveMvpCourse.setOffscreenPageLimit(2);
        liveMvpCourse.setCanScroll(true);
        liveMvpCourse.setOnPageChangeListener(new PagerListener());
        setTabTextColor(currentItem);
    }

    /**
     * 切换到指定页面并设置各个TextView的颜色
     */
    private void setTabTextColor(int currentItem) {
        liveMvpCourse.setCurrentItem(currentItem, false);
        initTabTextColor();
        switch (currentItem) {
            case 0:
                liveTvCourseDetail.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 1:
                liveTvTeacherInfo.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            default:
                break;
        }
    }

    private void initTabTextColor() {
        liveTvCourseDetail.setTextColor(getResources().getColor(R.color.text_gray));
        liveTvTeacherInfo.setTextColor(getResources().getColor(R.color.text_gray));
    }



    /**
     * The back button closes the screen and the start button only shows a fixed notice dialog. The
     * two labels set currentItem to their page, 0 or 1, before syncing the pager.
     */
    @OnClick({R.id.live_iv_back, R.id.live_iv_start, R.id.live_tv_course_detail, R.id.live_tv_teacher_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_iv_back:
                finish();
                break;
            case R.id.live_iv_start:
                MyDialog myDialog = new MyDialog(this, "该课程还未开放,敬请期待!", false, true);
                myDialog.show();
                break;
            case R.id.live_tv_course_detail:
                currentItem = 0;
                setTabTextColor(currentItem);
                break;
            case R.id.live_tv_teacher_info:
                currentItem = 1;
                setTabTextColor(currentItem);
                break;
        }
    }

    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Keeps currentItem equal to the page reached by swiping, so a later tab click or
         * setTabTextColor call starts from the real page.
         */
        @Override
        public void onPageSelected(int arg0) {
            currentItem = arg0;
            setTabTextColor(currentItem);
        }
    }
}
