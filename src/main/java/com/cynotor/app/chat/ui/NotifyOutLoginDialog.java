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
        setCancelable(false);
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
}
