/*
 * Shows the disclaimer page: the layout carries the body text, and onCreate only sets the title
 * bar once the base onCreate has run.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 免责声明：标题和声明正文（正文在 strings 里）
 */
public class DisclaimerActivity extends BaseTitleActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTabTitle.setText(R.string.disclaimer);
    }
}
