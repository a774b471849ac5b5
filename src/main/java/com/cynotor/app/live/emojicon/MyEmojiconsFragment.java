/*
 * Emoji keyboard fragment for live chat, created through a factory that reuses the library's
 * argument setup, with its own backspace listener interface.
 */
package com.cynotor.app.live.emojicon;

import android.view.View;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * 直播间聊天的表情键盘。宿主 Activity 实现表情点击（EmojiconGridFragment.OnEmojiconClickedListener）和退格
 * （OnEmojiconBackspaceClickedListener）两个回调，把表情写进自己的输入框。
 */
public class MyEmojiconsFragment extends EmojiconsFragment {

    public static MyEmojiconsFragment newInstance(boolean useSystemDefault) {
        MyEmojiconsFragment fragment = new MyEmojiconsFragment();
        // The library fragment is built only to copy its arguments, so this subclass gets the same
        // useSystemDefault setting.
        fragment.setArguments(EmojiconsFragment.newInstance(useSystemDefault).getArguments());
        return fragment;
    }

    /**
     * 表情键盘的退格键
     */
    public interface OnEmojiconBackspaceClickedListener extends EmojiconsFragment.OnEmojiconBackspaceClickedListener {
        @Override
        void onEmojiconBackspaceClicked(View v);
    }
}
