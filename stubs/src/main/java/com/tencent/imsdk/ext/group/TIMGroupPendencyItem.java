// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): a request to join a group awaiting a decision. No such request
// reaches this device here, so nothing makes one.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
    private final String groupId;
    private final String fromUser;

    public TIMGroupPendencyItem(String groupId, String fromUser) {
        this.groupId = groupId;
        this.fromUser = fromUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }
}
