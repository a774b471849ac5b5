/*
 * Shows the "消息" screen by putting ConversationFragment into fl_conversation. It adds the fragment
 * only on a fresh start; after recreation the fragment manager restores the one it had, and adding
 * again would stack a second copy.
 */
package com.cynotor.app.work.activity;

import android.os.Bundle;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.fragment.ConversationFragment;

/**
 * 消息：会话列表（ConversationFragment）
 */
public class ConversationActivity extends BaseTitleActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTabTitle.setText("消息");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation, ConversationFragment.newInstance())
                    .commit();
        }
    }
}
