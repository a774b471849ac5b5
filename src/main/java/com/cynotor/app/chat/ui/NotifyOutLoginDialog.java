/*
 * Shows a logout notice with a single button. show() stores the text and listener on the fragment
 * before displaying it, and onCreateDialog builds the AlertDialog from those fields.
 */
package com.cynotor.app.chat.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 账号在别处登录、被踢下线时的提示：只有一个"重新登录"按钮，不能取消
 */
public class NotifyOutLoginDialog extends DialogFragment {
    private static final String TAG = "NotifyOutLoginDialog";
    private String message;
    private DialogInterface.OnClickListener reLoginListener;

    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener reLoginListener) {
        this.message = message;
        this.reLoginListener = reLoginListener;
        // Not cancelable, so the back key and taps outside the dialog can't close it; only the
        // re-login button does.
        setCancelable(false);
        // 旋转屏幕等重建页面时保留这个对话框本身，提示语和"重新登录"的处理都还在
        setRetainInstance(true);
        // The fixed tag lets the fragment be looked up by name in the manager.
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("重新登录", reLoginListener)
                .create();
    }

    @Override
    public void onDestroyView() {
        // 重建时旧窗口关闭：不让它迟到的关闭消息把保留下来的对话框连同新窗口一起关掉
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
