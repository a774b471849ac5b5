/*
 * Shows a four-page swipeable intro of full-screen images with a row of four position dots, then
 * sends the user on to the main or login screen. initView builds the pages and registers the
 * activity as its own page listener. Every page change then goes through initDot, which redraws
 * the dots and swaps the skip link for the enter button on the last page. Both buttons lead to
 * toMainOrLoginActivity, whose target depends on the "flag" extra and on the user info read once
 * at creation.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.adapter.NavigationAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;
    @BindView(R.id.tv_into)
    TextView tvInto;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.iv_dot1)
    ImageView ivDot1;
    @BindView(R.id.iv_dot2)
    ImageView ivDot2;
    @BindView(R.id.iv_dot3)
    ImageView ivDot3;
    @BindView(R.id.iv_dot4)
    ImageView ivDot4;

    /**
     * Read once in initView, so a login that happens while the guide is open does not change where
     * loadToMain goes.
     */
    private ResUserInfo.UserInfo userInfo;
    private Context mContext;
    /**
     * When true, both buttons go straight to login and the stored user info is ignored; it
     * defaults to false when the extra is absent.
     */
    private boolean flag;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context, such as the
     * application context.
     */
    public static void startActivity(Context context, boolean flag) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("flag", flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        Intent intent = getIntent();
        // Read after initView, which is harmless because flag is only used on a button click, and
        // that happens after onCreate returns.
        flag = intent.getBooleanExtra("flag", false);
    }

    /**
     * Must run after ButterKnife.bind, because it touches the bound tvJumpOver and the dot views.
     */
    private void initView() {
        mContext = this;
        userInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
        // Records IS_FIRST_START in the cached config as soon as the guide is built, whether or
        // not the user finishes paging through it.
        ConstantTools.putAcaCheConfig(mContext, "IS_FIRST_START", true);
        //给textView设置下划线和抗锯齿
        tvJumpOver.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvJumpOver.getPaint().setAntiAlias(true);

        // Each page inflates the same gp_vp layout and only swaps the drawable in its iv_vp image.
        // The list order sets the page order, so the drawable at index 3 is the page that shows
        // the enter button.
        ArrayList<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.gp_vp, null);
        ImageView iv_vp1 = (ImageView) view1.findViewById(R.id.iv_vp);
        iv_vp1.setImageResource(R.drawable.gp_vp_one);
        View view2 = inflater.inflate(R.layout.gp_vp, null);
        ImageView iv_vp2 = (ImageView) view2.findViewById(R.id.iv_vp);
        iv_vp2.setImageResource(R.drawable.gp_vp_two);
        View view3 = inflater.inflate(R.layout.gp_vp, null);
        ImageView iv_vp3 = (ImageView) view3.findViewById(R.id.iv_vp);
        iv_vp3.setImageResource(R.drawable.gp_vp_three);
        View view4 = inflater.inflate(R.layout.gp_vp, null);
        ImageView iv_vp4 = (ImageView) view4.findViewById(R.id.iv_vp);
        iv_vp4.setImageResource(R.drawable.gp_vp_four);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        NavigationAdapter naAdapter = new NavigationAdapter(views);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(naAdapter);

        //设置默认的点
        initDot(0);

        //设置监听
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //改变小点
        initDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets all four dots to dot_hint and then highlights only the one for the given position.
     * Pages 0 to 2 show the skip link; page 3 hides it and shows tvInto instead. For example,
     * swiping from page 2 to 3 un-highlights ivDot3, highlights ivDot4 and swaps the buttons. Any
     * other position leaves every dot plain and does not touch the buttons.
     */
    private void initDot(int position) {
        ivDot1.setImageResource(R.drawable.dot_hint);
        ivDot2.setImageResource(R.drawable.dot_hint);
        ivDot3.setImageResource(R.drawable.dot_hint);
        ivDot4.setImageResource(R.drawable.dot_hint);
        switch (position) {
            case 0:
                ivDot1.setImageResource(R.drawable.icon_home_pre);
                tvJumpOver.setVisibility(View.VISIBLE);
                tvInto.setVisibility(View.GONE);
                break;
            case 1:
                ivDot2.setImageResource(R.drawable.icon_home_pre);
                tvJumpOver.setVisibility(View.VISIBLE);
                tvInto.setVisibility(View.GONE);
                break;
            case 2:
                ivDot3.setImageResource(R.drawable.icon_home_pre);
                tvJumpOver.setVisibility(View.VISIBLE);
                tvInto.setVisibility(View.GONE);
                break;
            case 3:
                ivDot4.setImageResource(R.drawable.icon_home_pre);
                tvJumpOver.setVisibility(View.GONE);
                tvInto.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty stored user info means the user is treated as logged in and goes to
     * MainActivity. Otherwise the user goes to LoginActivity. The guide finishes either way, so
     * Back does not return to it.
     */
    private void loadToMain() {
        if (CheckUtils.isNotEmpty(userInfo)) {
            toActivity(mContext, MainActivity.class);
        } else {
            toActivity(mContext, LoginActivity.class);
        }
        finish();
    }

    private void loadToLogin() {
        toActivity(mContext, LoginActivity.class);
        finish();
    }


    /**
     * Both ids lead to the same navigation, so the skip link on pages 0 to 2 and the enter button
     * on page 3 behave the same.
     */
    @OnClick({R.id.tv_jump_over, R.id.tv_into})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jump_over:
                toMainOrLoginActivity();
                break;
            case R.id.tv_into:
                toMainOrLoginActivity();
                break;
        }
    }

    private void toMainOrLoginActivity() {
        if(flag) {
            loadToLogin();
        }else {
            loadToMain();
        }
    }
}
