/*
 * Custom two-tab header. It inflates its own layout into itself, then wires the two title views so
 * that tapping one restyles both titles, swaps which indicator is visible and reports the tapped
 * title to a single stored listener. select holds the current tab index and is the only state the
 * click handlers share.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynotor.app.R;

public class MyLearningTabLayout extends FrameLayout {

    private View mIc1;
    private View mIc2;
    private TextView mTv1;
    private TextView mTv2;

    /**
     * Starts at 0 without applying any style, so the first look comes from the layout, and a first
     * tap on tab 0 does nothing.
     */
    private int select=0;
    private OnClickListener onClickListener;

    public MyLearningTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyLearningTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLearningTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating has to come before initData, because its findViewById calls would otherwise
        // find no children.
        initView();
        initData();
    }

    private void initData() {
        mIc1 = findViewById(R.id.tv_tab_botton_ic1);
        mIc2 = findViewById(R.id.tv_tab_botton_ic2);
        mTv1 = (TextView) findViewById(R.id.tv_tab_title_ic1);
        mTv2 = (TextView) findViewById(R.id.tv_tab_title_ic2);

        mTv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guarding on select makes a tap on the already selected tab a no-op, so the
                // listener fires only when the tab actually changes.
                if (select!=0){
                    TextViewCompat.setTextAppearance(mTv1, R.style.xuexi_tablyout_botton_select);
                    TextViewCompat.setTextAppearance(mTv2, R.style.xuexi_tablyout_botton_unselect);
                    mIc1.setVisibility(VISIBLE);
                    mIc2.setVisibility(GONE);
                    select=0;
                    if (onClickListener!=null){
                        onClickListener.onClick(mTv1);
                    }
                }
            }
        });
        mTv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select!=1){
                    TextViewCompat.setTextAppearance(mTv1, R.style.xuexi_tablyout_botton_unselect);
                    TextViewCompat.setTextAppearance(mTv2, R.style.xuexi_tablyout_botton_select);
                    mIc1.setVisibility(GONE);
                    mIc2.setVisibility(VISIBLE);
                    select=1;
                    if (onClickListener!=null){
                        onClickListener.onClick(mTv2);
                    }
                }
            }
        });


    }

    private void initView() {
        View.inflate(getContext(),R.layout.layout_xuexi_tablayout,this);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }

    /**
     * Selects a tab by simulating a tap. Example: setPostIndex(1) from the start runs mTv2's
     * handler, sets select to 1 and notifies the listener with mTv2. A second setPostIndex(1) does
     * nothing, and any index other than 0 or 1 is ignored.
     */
    public void setPostIndex(int postIndex) {
        switch (postIndex) {
            case 0:
                mTv1.performClick();
                break;
            case 1:
                mTv2.performClick();
                break;
        }
    }
}
