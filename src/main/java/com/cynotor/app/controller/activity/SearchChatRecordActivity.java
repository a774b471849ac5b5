/*
 * Searches the text of chat messages stored on the device. A search action takes the trimmed
 * keyword, installs a fresh empty result list in the adapter, and asks each conversation for 100
 * local messages. Each answer arrives asynchronously and appends every matching text element as
 * "peer：text". The identity of that result list works as a search token: answers belonging to an
 * earlier search find a different list in the adapter and are dropped.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找聊天记录：在本地各会话的文字消息里按关键字查找，列出“会话：内容”
 */
public class SearchChatRecordActivity extends BaseTitleActivity {
    @BindView(R.id.et_search_chat)
    EditText etSearchChat;
    @BindView(R.id.rv_chat_record)
    RecyclerView rvChatRecord;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText(R.string.content_search_chat_title);
        rvChatRecord.setLayoutManager(new LinearLayoutManager(this));
        // One string per row in the platform's simple list layout; there is no data until the
        // first search.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        rvChatRecord.setAdapter(mAdapter);
        etSearchChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the keyboard's search action or an Enter key event; returning true
                // consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(etSearchChat.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(final String keyword) {
        // An empty keyword shows a toast and leaves the previous results in place.
        if (CheckUtils.isEmpty(keyword)) {
            UIUtils.showToast("请输入要查找的内容");
            return;
        }
        final List<String> found = new ArrayList<>();
        // A new list for every search; setNewData makes it the adapter's data, which the callbacks
        // test against below.
        mAdapter.setNewData(found);
        mAdapter.setEmptyView(notDataView);
        for (final TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            // Requests 100 local messages per conversation with no anchor message, so matches
            // outside what is returned are not listed.
            new TIMConversationExt(conversation).getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    // A newer search has replaced the data, so these results are stale.
                    if (mAdapter.getData() != found) {
                        return;
                    }
                    for (TIMMessage message : messages) {
                        for (int i = 0; i < message.getElementCount(); i++) {
                            // Each text element is checked on its own, so a message with two
                            // matching elements produces two rows.
                            if (message.getElement(i) instanceof TIMTextElem) {
                                String text = ((TIMTextElem) message.getElement(i)).getText();
                                // Plain case-sensitive substring match: "ab" matches "cab" but not
                                // "AB".
                                if (text != null && text.contains(keyword)) {
                                    // Rows appear in the order conversations answer, not sorted by
                                    // time.
                                    mAdapter.addData(conversation.getPeer() + "：" + text);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
