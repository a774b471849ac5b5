/*
 * Shows a bottom popup with a star rating and a wrapping row of tag labels whose count and colour
 * follow the rating. The popup is built on the first tap of the add button and reused after that.
 * Each rating change clears the shared list and the tag views, refills list for the new rating's
 * bracket, and redraws the tags through addTags. The screen is dimmed when the popup opens, and a
 * dismiss listener from ScreenUtils is attached to the popup.
 */
package com.cynotor.app.controller.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.view.AutoNewLineLayout;
import com.cynotor.app.view.StarRatingView;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseTitleActivity {

    /**
     * Not bound by ButterKnife: this field and ratingBar are looked up inside the popup view, and
     * they stay null until show() first builds it.
     */
    AutoNewLineLayout autoNewLineLayout;
    StarRatingView ratingBar;
    @BindView(R.id.btn_add)
    Button btn_add;
    private PopupWindow headPopupWindow = null;
    /**
     * Shared by show, the rating listener and addTags; addTags draws whatever entries this list
     * holds at that moment.
     */
    private List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initUi();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_score;
    }

    private void initUi() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });
    }

    /**
     * Adds one white TextView per list entry. The background is picked by num in pairs: 1–2 first
     * style, 3–4 second, and so on up to 9–10 fifth. Any other num, such as 0, keeps the default
     * background. Tags are appended, so callers remove the old views first.
     */
    private void addTags(int num) {
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(ScoreActivity.this);
            tv.setTextColor(0xFFFFFFFF);
            tv.setText(list.get(i));
            switch (num) {
                case 1:
                case 2:
                    tv.setBackgroundResource(R.drawable.radius_score_one);
                    break;
                case 3:
                case 4:
                    tv.setBackgroundResource(R.drawable.radius_score_two);
                    break;
                case 5:
                case 6:
                    tv.setBackgroundResource(R.drawable.radius_score_three);
                    break;
                case 7:
                case 8:
                    tv.setBackgroundResource(R.drawable.radius_score_four);
                    break;
                case 9:
                case 10:
                    tv.setBackgroundResource(R.drawable.radius_score_five);
                    break;
                default:
                    break;
            }
            // The text is copied into a final local so the anonymous click listener can capture
            // it.
            final String text = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(ScoreActivity.this, text, Toast.LENGTH_LONG).show();
                }
            });
            autoNewLineLayout.addView(tv);
        }

    }

    /**
     * 显示评分标签的popupwindow
     */
    public void show() {

        // The five entries added here are drawn by addTags(2) only on the first call, when the
        // popup is built below.
        for (int i = 0; i < 5; i++) {
            list.add("嘻嘻哈哈" + i);
        }


        // Dims the activity to half alpha behind the popup.
        ScreenUtils.backgroundAlpha(0.5f, ScoreActivity.this);
        if (headPopupWindow == null) {
            //加载popupwindow的布局文件
            final View showPupView = LayoutInflater.from(this).inflate(R.layout.show_score, null);
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(this));

            autoNewLineLayout = (AutoNewLineLayout) showPupView.findViewById(R.id.anl_tags);
            ratingBar = (StarRatingView) showPupView.findViewById(R.id.ratingBarId1);
            // Starting at 2 matches the addTags(2) call, so the first tags use the first colour.
            ratingBar.setRate(2);
            addTags(2);
            ratingBar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
                @Override
                public void onRateChange(int RateCount) {
                    Log.i(TAG, RateCount + "aaaaaa");
                    // Clearing both the list and the views makes each change replace the tags
                    // rather than add to them.
                    list.clear();
                    autoNewLineLayout.removeAllViews();
                    // Ratings 1–2 give five tags, 3–4 four, 5–6 three, 7–8 two, 9–10 one. For
                    // example, rating 7 adds two entries, and addTags(7) gives them the fourth
                    // background. Rating 0 resets the bar to 2 and leaves the list empty.
                    switch (RateCount) {
                        case 0:
                            ratingBar.setRate(2);
                            break;
                        case 1:
                        case 2:
                            for (int i = 0; i < 5; i++) {
                                list.add("嘻嘻哈哈广东省高撒打发斯蒂芬1" + i);
                            }
                            break;
                        case 3:
                        case 4:
                            for (int i = 0; i < 4; i++) {
                                list.add("嘻嘻哈哈2" + i);
                            }
                            break;
                        case 5:
                        case 6:
                            for (int i = 0; i < 3; i++) {
                                list.add("嘻嘻哈哈3" + i);
                            }
                            break;
                        case 7:
                        case 8:
                            for (int i = 0; i < 2; i++) {
                                list.add("嘻嘻哈哈4" + i);
                            }
                            break;
                        case 9:
                        case 10:
                            for (int i = 0; i < 1; i++) {
                                list.add("嘻嘻哈哈5" + i);
                            }
                            break;
                        default:
                            break;
                    }
                    addTags(RateCount);
                }
            });
        }
        // Shown each time at the bottom of the activity's content view.
        headPopupWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
