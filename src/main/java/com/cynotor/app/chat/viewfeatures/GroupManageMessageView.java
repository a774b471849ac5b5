/*
 * Callbacks for group pendency items: the latest item with its unread count, or the full pendency
 * list.
 */
package com.cynotor.app.chat.viewfeatures;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

public interface GroupManageMessageView {
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long unReadCount);
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> pendencyList);
}
