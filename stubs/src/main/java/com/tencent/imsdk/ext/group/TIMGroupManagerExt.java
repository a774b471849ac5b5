// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): the group extension; group details come from TIMGroupManager's
// in-memory groups.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        TIMGroupManager.getInstance().getGroupDetailInfo(groupIds, cb);
    }
}
