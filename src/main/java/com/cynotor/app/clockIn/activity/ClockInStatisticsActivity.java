/*
 * Hosts the attendance screen, with two pages in a MyViewPager: ClockInFragment at index 0 and
 * AttendanceFragment at index 1. The pager stays in step with a RadioGroup tab bar in both
 * directions. initTitle hides the title's notice button and, only for users with clock write
 * permission, labels it "查询" and makes it open UpdateSelectorActivity. The tab listener then shows
 * the button on the statistics tab and hides it on the clock tab.
 */
package com.cynotor.app.clockIn.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.clockIn.fragment.AttendanceFragment;
import com.cynotor.app.clockIn.fragment.ClockInFragment;
import com.cynotor.app.usermanagement.activity.UpdateSelectorActivity;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤打卡
 * 统计
 */
public class ClockInStatisticsActivity extends BaseTitleActivity {


    @BindView(R.id.vp_Statistics)
    MyViewPager cViewPager;
    /**
     * Built once in initCommonTabLayout; the adapter returns these same instances, so list order
     * defines page index.
     */
    private List<Fragment> pages;
    @BindView(R.id.navigation_bar)
    RadioGroup testNavigationBar;
    @BindView(R.id.rb_clockin)
    RadioButton clockIn;        //打卡
    @BindView(R.id.rb_statistics)
    RadioButton statistics;     //统计
    //查询条件
    private ArrayList<UpdateStaffInfoBean> updateStaffInfoBeenList = new ArrayList<>();


    @Override
    public int layoutId() {
        return R.layout.activity_card_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before both init methods, since they use the bound pager, radio group
        // and buttons.
        ButterKnife.bind(this);
        initTitle();
        initCommonTabLayout();
    }


    /*标题栏*/
    private void initTitle() {
        tvNotice.setVisibility(View.GONE);
        txtTabTitle.setText("考勤打卡");
        //有管理权限
        if (CheckPermission.checkWritePermission(CheckPermissionType.CLOCK, mContext)) {
            tvNotice.setText("查询");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateSelectorActivity.start(mContext, updateStaffInfoBeenList);
                }
            });
        }
    }

    private void initCommonTabLayout() {
        pages = new ArrayList<>();
        pages.add(new ClockInFragment());
        pages.add(new AttendanceFragment());
        // A fixed two-page adapter; getCount is 2, and getItem indexes straight into pages.
        cViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @NonNull
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });

        cViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) testNavigationBar.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        testNavigationBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //判断,如果当前位置和checkId是相符的,就直接显示该页面;
                switch (checkedId) {
                    case R.id.rb_clockin:
                        Log.d(TAG, "initListener: 首页点击1");
                        tvNotice.setVisibility(View.GONE);
                        break;
                    case R.id.rb_statistics:
                        Log.d(TAG, "initListener: 首页点击2");
                        tvNotice.setVisibility(CheckPermission.checkWritePermission(CheckPermissionType.CLOCK, mContext) ? View.VISIBLE : View.GONE);
                        break;
                }
                // Tab to page: finds the checked button's child index. For example, rb_statistics
                // at child 1 selects page 1. If no child matches, the page stays as it is.
                for (int i = 0; i < testNavigationBar.getChildCount(); i++) {
                    if (testNavigationBar.getChildAt(i).getId() == checkedId) {
                        cViewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });

    }
}
