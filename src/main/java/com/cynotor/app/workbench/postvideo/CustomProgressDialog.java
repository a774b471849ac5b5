/*
 * Does all its setup in the constructor: a horizontal bar with a maximum of 100, a fixed message,
 * and touches outside the dialog do not close it; the caller sets the progress.
 */
package com.cynotor.app.workbench.postvideo;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 视频压缩进度框：横向进度条，进度为 0-100
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setMessage("视频压缩中…");
        setCanceledOnTouchOutside(false);
    }
}
