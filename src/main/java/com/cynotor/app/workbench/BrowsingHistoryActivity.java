/*
 * Hosts a two-tab pager of browsing-history lists for one notice, whose id arrives under
 * "noticeid". onCreate binds the views, reads the id and builds the tabs. Each tab is a
 * BrowsingHistoryFragment made from its tab index and that id, shown through
 * BrowsingHistoryAdapter with the tab titles. When any activity started from here returns, every
 * tab reloads its data.
 */
package com.cynotor.app.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.MyViewPager;
import com.cynotor.app.workbench.browsinghistory.BrowsingHistoryAdapter;
import com.cynotor.app.workbench.browsinghistory.BrowsingHistoryFragment;

import java.util.ArrayList;

public class BrowsingHistoryActivity extends BaseTitleActivity {

    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;
    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;

    private ArrayList<Fragment> mFragments;
    private Context mContext;
    String noticeid;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity, such as the application context.
     */
    public static void start(Context context,  String noticeid) {
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        intent.putExtra("noticeid", noticeid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before setFragmentData, which passes it to every tab.
        noticeid = getIntent().getStringExtra("noticeid");
        mContext = this;
        txtTabTitle.setText("浏览记录");
        setFragmentData();

    }


    @Override
    public int layoutId() {
        return R.layout.activity_browsing_history;
    }

    private void setFragmentData() {
        String[] list = {"浏览记录", "未浏览名单"};
        // The fragments are built only once; a later call reuses the same instances with a new
        // adapter.
        if (mFragments == null) {

            mFragments = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                // Index 0 pairs with the first title and 1 with the second; each fragment receives
                // only its index and the notice id.
                BrowsingHistoryFragment trainingFragment = BrowsingHistoryFragment.newInstance(i, noticeid);
                mFragments.add(trainingFragment);
            }

        }
        BrowsingHistoryAdapter browsingHistoryAdapter = new BrowsingHistoryAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(browsingHistoryAdapter);
        mViewPager.setCanScroll(true);
        // A limit of 2 covers both pages, so neither tab is destroyed while the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                // The cast holds because setFragmentData adds only BrowsingHistoryFragment
                // instances.
                BrowsingHistoryFragment browsingFragment = (BrowsingHistoryFragment) fragment;
                browsingFragment.onRefreshData();
            }
            // Every result has already refreshed all tabs above; request 1002 with RESULT_OK calls
            // onRefreshData on both tabs again.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1002:
                        if (mFragments != null) {
                            BrowsingHistoryFragment fragment0 = (BrowsingHistoryFragment) mFragments.get(0);
                            BrowsingHistoryFragment fragment1 = (BrowsingHistoryFragment) mFragments.get(1);
                            fragment0.onRefreshData();
                            fragment1.onRefreshData();
                        }
                        break;
                }
            }
        }
    }
}
