/*
 * Hosts two swipeable tabs under a message-list title: notifications from MessageInformFragment
 * first and conversations from ConversationFragment second. tabTitles and mFragments are filled in
 * the same order, so MatchAdapter can pair each title with its page by index. The sliding tab
 * strip is then tied to the pager.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.fragment.ConversationFragment;
import com.cynotor.app.shopping.adapter.MatchAdapter;
import com.cynotor.app.shopping.fragment.MessageInformFragment;
import com.cynotor.app.view.MyViewPager;

import java.util.ArrayList;

public class MassageListActivity extends BaseTitleActivity {

    @BindView(R.id.tl_list)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_message_list)
    MyViewPager mViewPager;

    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MassageListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_massage_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        txtTabTitle.setText("消息列表");
        tabTitles.add("通知");
        tabTitles.add("消息");
        // Index 0 gets the notification fragment and every later index gets a conversation
        // fragment, so adding a title adds another conversation tab.
        for (int i = 0; i < tabTitles.size(); i++) {
            Fragment tabFragment;
            if (i == 0) {
                tabFragment = MessageInformFragment.newInstance();
            } else {
                tabFragment = ConversationFragment.newInstance();
            }
            mFragments.add(tabFragment);
        }
        MatchAdapter adapter = new MatchAdapter(getSupportFragmentManager(), mFragments, tabTitles);
        mViewPager.setAdapter(adapter);
        // This is called after setAdapter, so the strip builds its tabs from the adapter's pages
        // and titles.
        mTabLayout.setViewPager(mViewPager);
    }
}
