/*
 * Replaces BaseActivity's setLayout with a shared title-bar frame, inflates the subclass's
 * layoutId() into its base_content area, then looks up the title-bar widgets for subclasses to
 * fill. The back button hides the keyboard and finishes the activity.
 */
package com.cynotor.app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.app.R;

/**
 * 带标题栏的 Activity 基类：标题栏（返回、标题、右侧操作）在上，layoutId() 的内容在下。
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected ImageView ivBack;
    protected TextView txtTabTitle;
    protected TextView tvNotice;
    protected ImageView ivOperate;
    protected View titleline;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_base_title);
        ViewGroup content = findViewById(R.id.base_content);
        // attachToRoot true puts the subclass content straight into the frame, so later
        // findViewById and ButterKnife lookups find it.
        getLayoutInflater().inflate(layoutId(), content, true);
        ivBack = findViewById(R.id.txt_back);
        txtTabTitle = findViewById(R.id.txt_tab_title);
        tvNotice = findViewById(R.id.tv_notice);
        ivOperate = findViewById(R.id.img_operate);
        titleline = findViewById(R.id.titleline);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
                finish();
            }
        });
    }

    public void hideSoftKeyBoard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View focus = getCurrentFocus();
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
