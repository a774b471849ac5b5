/*
 * Builds the app's main tabbed screen. onCreate requests the current user; on success the user is
 * cached, signed into IM and used to build six pages, and on failure cached user info is used if
 * there is any. The pager and the RadioGroup follow each other: checking a radio moves the pager,
 * and a page change checks the radio and posts that page's Event. A static instance field exposes
 * the live activity.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.home.fragment.HomeFragment;
import com.cynotor.app.mine.fragment.MyFragment;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.news.NewsFragment;
import com.cynotor.app.play.fragment.CompanyCourseFragment;
import com.cynotor.app.study.studyFragment;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.XGPushUtils;
import com.cynotor.app.view.MyViewPager;
import com.cynotor.app.work.fragment.WorkFragment;
import com.cynotor.app.workbench.WorkBenchFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 主页：底部标签切换各个页面，切换时发送对应的 Event（1 首页、2 工作/学习/消息、3 课程、4 我的），由各页面设置状态栏。
 * 没有团队的用户第一个标签是工作台。
 */
public class MainActivity extends BaseActivity implements HttpReqCallBack {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity.
     */
    public static MainActivity instance;
    /**
     * Parallel arrays indexed by pager position; they must match the fragment order in initTabs.
     * For example, position 3 (study) maps to tab_study and event 2, and work, study and news all
     * share event 2.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_work, R.id.tab_course, R.id.tab_study, R.id.tab_news, R.id.tab_mine};
    private static final int[] TAB_EVENTS = {1, 2, 3, 2, 2, 4};

    @BindView(R.id.main_viewpager)
    MyViewPager viewPager;
    @BindView(R.id.main_tabs)
    RadioGroup tabs;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Assigned before the user request is sent, so other code can reach this activity while
        // tabs are still empty.
        instance = this;
        // 每次都取最新的用户信息：加入或创建团队后会重建本页，缓存里的 company_id 可能已过期
        OkHttpUtils.get().url("https://api.app.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new ResUserInfo()));
    }

    /**
     * Runs once per creation, from either onSuccess or onFailure. Until it runs, the pager has no
     * adapter.
     */
    private void initTabs(ResUserInfo.UserInfo userInfo) {
        XGPushUtils.register(this, userInfo.getPhone());
        // company_id null or "0" means no team, so the first page becomes the workbench instead of
        // home.
        boolean hasCompany = CheckUtils.isNotNull(userInfo.getCompany_id()) && !"0".equals(userInfo.getCompany_id());
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(hasCompany ? HomeFragment.newInstance() : WorkBenchFragment.newInstance());
        fragments.add(WorkFragment.newInstance());
        fragments.add(CompanyCourseFragment.newInstance());
        fragments.add(studyFragment.newInstance());
        fragments.add(NewsFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps all six pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio triggers onCheckedChanged, which skips setCurrentItem because
                // the pager is already on that page, so the two listeners do not loop.
                tabs.check(TAB_IDS[position]);
                EventBusUtil.sendEvent(new Event(TAB_EVENTS[position]));
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Without the current-item guard, each page change would call setCurrentItem
                    // again through the radio listener.
                    if (TAB_IDS[i] == checkedId && viewPager.getCurrentItem() != i) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        tabs.check(TAB_IDS[0]);
        // Sent by hand because the pager already starts on page 0, so onPageSelected does not fire
        // for the first tab.
        EventBusUtil.sendEvent(new Event(TAB_EVENTS[0]));
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast relies on MyCallBack having been given a ResUserInfo to parse into.
        ResUserInfo userInfo = (ResUserInfo) result;
        // The fresh data is cached before IM sign-in and tab building, which both read from it.
        ResUserInfo.UserInfo.putAcaChe(userInfo.getData(), this);
        signInIm(userInfo.getData());
        initTabs(userInfo.getData());
    }

    /**
     * 服务器随用户信息下发即时通讯的登录凭证：保存（下次启动页用它登录），并登录即时通讯
     */
    private void signInIm(ResUserInfo.UserInfo userInfo) {
        // Only a non-empty signature replaces the stored one; otherwise the previously saved value
        // is kept.
        if (CheckUtils.isNotNull(userInfo.getUsersig())) {
            BaseApplication.user_sig = userInfo.getUsersig();
            ConstantTools.putAcaCheConfigString(this, ConstantTools.USER_SIG, BaseApplication.user_sig);
            LoginBusiness.loginIm(userInfo.getId(), BaseApplication.user_sig, null);
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        ResUserInfo.UserInfo cached = ResUserInfo.UserInfo.getUserInfo(this);
        // With no cached user, the tabs are never built and the screen stays empty.
        if (CheckUtils.isNotEmpty(cached)) {
            initTabs(cached);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance being destroyed after a newer one from clearing the
        // newer reference.
        if (instance == this) {
            instance = null;
        }
    }
}
