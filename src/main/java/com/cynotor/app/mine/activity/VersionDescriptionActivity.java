/*
 * Shows the version-description layout given by layoutId, and its only logic hides the inherited
 * title text after the base onCreate has run.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 版本描述界面
 */

public class VersionDescriptionActivity extends BaseTitleActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    private void initData() {
        txtTabTitle.setVisibility(View.GONE);

    }
    @Override
    public int layoutId() {
        return R.layout.activity_version_description;
    }

}
