/*
 * Shows the user's orders in three tabbed pages, one PayFragment per category, inside a swipeable
 * pager with a sliding tab strip. The fragments are built once from a title array and bound
 * through one adapter, so page i always belongs to title i. Any activity result refreshes every
 * page.
 */
package com.cynotor.app.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.pay.fragment.PayFragment;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

public class PayActivity extends BaseTitleActivity {
    @BindView(R.id.common_mvp_work) /** ViewPager */
    MyViewPager mViewPager;
    @BindView(R.id.common_tab_layout) /** 导航栏 */
    SlidingTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments;
    private Context mContext;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.common_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        setFragmentData();
    }

    private void initTitle() {
        txtTabTitle.setText("我的订单");
    }

    private void setFragmentData() {
        // The array length sets the fragment count, and each fragment gets its index; for example
        // "优选课程" is index 1.
        String[] list = new String[]{"学习课程", "优选课程", "总裁EMBA"};

        // The null check keeps existing fragments if this runs again, so only the adapter is
        // rebuilt.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                PayFragment trainingFragment = PayFragment.newInstance(i);
                mFragments.add(trainingFragment);
            }
        }
        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(),
                mFragments, list);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        mViewPager.setCanScroll(true);
        // With three pages, a limit of 3 keeps every page alive once created.
        mViewPager.setOffscreenPageLimit(3);//缓存3个
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever its code. The cast holds because setFragmentData adds
        // only PayFragment instances.
        if(mFragments != null) {
            for (Fragment item : mFragments) {
                PayFragment fragment = (PayFragment)item;
                fragment.onRefreshData();
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Indices 0 to 2 depend on the list holding exactly the three fragments built from
                // the title array.
                case 1002:
                    if (mFragments != null) {
                        PayFragment f1 = (PayFragment) mFragments.get(0);
                        PayFragment f2 = (PayFragment) mFragments.get(1);
                        PayFragment f3 = (PayFragment) mFragments.get(2);
                        f1.onRefreshData();
                        f2.onRefreshData();
                        f3.onRefreshData();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
