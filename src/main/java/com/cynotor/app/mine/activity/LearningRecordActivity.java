/*
 * Shows a learning summary passed in through the launching intent and switches between two
 * fragments from a custom tab bar. start puts a serializable LearningData under "bean". onCreate
 * reads it back, builds the views and fragments, wires the clicks and fills four text views.
 * showFragment adds a fragment the first time it is chosen and otherwise hides the others and
 * shows it, so both fragment instances stay alive across switches.
 */
package com.cynotor.app.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.mine.fragment.LearningDataFragment;
import com.cynotor.app.mine.fragment.LearningEmbaFragment;
import com.cynotor.app.mine.model.LearningData;
import com.cynotor.app.view.MyLearningTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LearningRecordActivity extends BaseActivity {
    /**
     * These fields are assigned with findViewById in initView, not through annotations.
     */
    LinearLayout mFrame;
    MyLearningTabLayout mTablayout;
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentManager supportFragmentManager;
    private LearningData bean;

    public static void start(Context context, LearningData bean) {
        Intent intent = new Intent(context, LearningRecordActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_learning_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDataView reads this bean directly, so the activity expects to be launched through
        // start with a LearningData.
        bean = (LearningData) getIntent().getSerializableExtra("bean");
        // initView must run first, because initOnclick attaches listeners to mTablayout and
        // setDataView needs the inflated views.
        initView();
        initOnclick();
        setDataView();
    }

    private void setDataView() {
        LearningData.DataBean data = bean.getData();
        ((TextView) findViewById(R.id.tv_zongji)).setText(data.getStudy_total_time());
        ((TextView) findViewById(R.id.tv_leiji)).setText(data.getStudy_day());
        ((TextView) findViewById(R.id.tv_kecheng)).setText(data.getDistribute_course());
        ((TextView) findViewById(R.id.tv_xueshi)).setText(data.getStudy_today_time());
    }

    private void initOnclick() {
        mTablayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view is cast to TextView and its text selects the fragment index;
                // any other text keeps the current fragment.
                TextView view = (TextView) v;

                switch (view.getText().toString()) {
                    case "企课课程":
                        showFragment(0);
                        break;
                    case "在线EMBA":
                        showFragment(1);
                        break;
                }

            }
        });

        findViewById(R.id.my_xuexi_retrn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        mFrame = (LinearLayout) findViewById(R.id.learning_framelayout);
        mTablayout = (MyLearningTabLayout) findViewById(R.id.learning_tablayout);
        fragmentArrayList = new ArrayList<>();

        // List order defines the indexes: 0 is LearningDataFragment and 1 is LearningEmbaFragment.
        fragmentArrayList.add(new LearningDataFragment());
        fragmentArrayList.add(new LearningEmbaFragment());
        supportFragmentManager = getSupportFragmentManager();

        //第一次显示0,1的第一个fragment页面
        showFragment(0);


    }

    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // The manager's current fragments are read before this transaction, so a fragment added
        // below is not in this list.
        List<Fragment> fra = supportFragmentManager.getFragments();

        // Example: the first call with index 0 adds fragment 0 while the list is empty. Switching
        // to 1 adds fragment 1 and hides 0. Returning to 0 finds it present, hides both and shows
        // 0, and the later show wins within the transaction.
        if (fra.contains(fragmentArrayList.get(index))) {
            for (Fragment fr : fra) {
                fragmentTransaction.hide(fr);
            }
            fragmentTransaction.show(fragmentArrayList.get(index));
        } else {
            fragmentTransaction.add(mFrame.getId(), fragmentArrayList.get(index));
            for (Fragment fr : fra) {
                fragmentTransaction.hide(fr);
            }
            fragmentTransaction.show(fragmentArrayList.get(index));
        }
        // commit schedules the transaction instead of running it immediately.
        fragmentTransaction.commit();
    }
}
