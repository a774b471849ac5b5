// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): groups (the live rooms' chat groups among them). With no IM server
// here, groups live in memory as a name and a member set: creating needs a login and an unused
// id, joining a group the server would know adds the user (creating the record), quitting and
// deleting need a known group. Callbacks run on the main thread.
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    /** TIM's codes: group does not exist; group id already in use. */
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_ID_IN_USE = 10021;
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private int nextId = 1;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Creates a group owned by the login user; an empty groupId gets a generated one. */
    public void createGroup(String type, List<String> memberIds, String name, String groupId,
                            final TIMValueCallBack<String> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String id = groupId;
        synchronized (this) {
            if (TextUtils.isEmpty(id)) {
                id = "@TGS#" + nextId++;
            }
            if (user == null) {
                code = TIMConversation.ERR_NOT_LOGGED_IN;
            } else if (members.containsKey(id)) {
                code = ERR_GROUP_ID_IN_USE;
            } else {
                Set<String> set = new LinkedHashSet<>();
                set.add(user);
                if (memberIds != null) {
                    set.addAll(memberIds);
                }
                members.put(id, set);
                names.put(id, name == null ? "" : name);
            }
        }
        final int result = code;
        final String created = id;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (result == 0) {
                    cb.onSuccess(created);
                } else {
                    cb.onError(result, result == ERR_GROUP_ID_IN_USE ? "group id in use" : "not logged in");
                }
            }
        });
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user != null) {
            synchronized (this) {
                if (!members.containsKey(groupId)) {
                    members.put(groupId, new LinkedHashSet<String>());
                    names.put(groupId, groupId);
                }
                members.get(groupId).add(user);
            }
        }
        TIMManager.report(cb, user == null ? TIMConversation.ERR_NOT_LOGGED_IN : 0, "not logged in");
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        boolean known;
        synchronized (this) {
            known = members.containsKey(groupId);
            if (known) {
                members.get(groupId).remove(user);
            }
        }
        TIMManager.report(cb, known ? 0 : ERR_GROUP_NOT_FOUND, "group does not exist");
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        boolean known;
        synchronized (this) {
            known = members.remove(groupId) != null;
            names.remove(groupId);
        }
        TIMManager.report(cb, known ? 0 : ERR_GROUP_NOT_FOUND, "group does not exist");
    }

    /** Details of each group asked for; a group not known here reads as empty (0 members). */
    public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        final List<TIMGroupDetailInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String id : groupIds) {
                Set<String> set = members.get(id);
                String name = names.get(id);
                result.add(new TIMGroupDetailInfo(id, name == null ? "" : name, set == null ? 0 : set.size()));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }
}
