/*
 * Placeholder screen that shows its layout and sets the title bar text to a not-yet-available
 * message.
 */
package com.cynotor.app.test;

import android.os.Bundle;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 调试页：工作页里尚未开放的功能入口打开这里
 */
public class TestLocalActivity extends BaseTitleActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_test_local;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTabTitle.setText("功能暂未开放");
    }
}
