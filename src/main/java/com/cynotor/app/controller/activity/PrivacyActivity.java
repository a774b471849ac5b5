/*
 * Shows the privacy policy page: the layout carries the body text, and onCreate only sets the
 * title bar once the base onCreate has run.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 隐私政策：标题和政策正文（正文在 strings 里）
 */
public class PrivacyActivity extends BaseTitleActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTabTitle.setText(R.string.privacy);
    }
}
