/*
 * Answers whether the signed-in user may write, read or change status for a module, based on the
 * permission flags in the cached user info. Each check first fills the shared static user info
 * from the context if it is still null. Then, when the user info and its permission block are
 * non-empty, it reads the manager's flag for the requested module. A flag grants access only when
 * it equals the string "1". Null, "0" or any other value gives false, and so do empty user info
 * and a module the switch does not list.
 */
package com.cynotor.app.utils;

import android.content.Context;

import com.cynotor.app.model.ResUserInfo;

public class CheckPermission {
    //检查是否有增加编辑权限(true有:false无)
    public static boolean checkWritePermission(CheckPermissionType type, Context context) {
        // Loads the user info once into the shared static field, which the read and status checks
        // also reuse.
        if (ResUserInfo.UserInfo.userInfo == null) {
            ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(context);
        }
        if(!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo)&&!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo.getPermission())){
            switch (type) {
                case TASK:
                    // Comparing as "1".equals(...) makes a null flag yield false instead of
                    // throwing: "1" gives true, while "0" or null give false.
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_task().getWrite());
                case CLOCK:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_clock().getWrite());
                case LIVE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_live().getWrite());
                case NOTICE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_notice().getWrite());
                case MEMBER:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_member().getWrite());
                case ADMIN:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_admin().getWrite());
                case STAFF_STYLE:
                    // Staff style write access is also granted when the user can write company
                    // news, so either flag being "1" is enough.
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_staff_style().getWrite())||"1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_company_news().getWrite());
                case COMPANY_NEWS:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_company_news().getWrite());
            }
        }
        return false;
    }
    //检查是否有读取权限
    public static boolean checkReadPermission(CheckPermissionType type, Context context) {
        if (ResUserInfo.UserInfo.userInfo == null) {
            ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(context);
        }
        if(!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo)&&!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo.getPermission())){
            switch (type) {
                case TASK:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_task().getRead());
                case CLOCK:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_clock().getRead());
                case LIVE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_live().getRead());
                case NOTICE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_notice().getRead());
                case MEMBER:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_member().getRead());
                case ADMIN:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_admin().getRead());
                case STAFF_STYLE:
                    // As with writing, company news read access also grants staff style read
                    // access.
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_staff_style().getRead())||"1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_company_news().getRead());
                case COMPANY_NEWS:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_company_news().getRead());
            }
        }

        return false;
    }
    //检查是否有状态权限
    public static boolean checkStatusPermission(CheckPermissionType type, Context context) {
        if (ResUserInfo.UserInfo.userInfo == null) {
            ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(context);
        }
        if(!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo)&&!CheckUtils.isEmpty(ResUserInfo.UserInfo.userInfo.getPermission())){
            // Only six modules are checked here; STAFF_STYLE and COMPANY_NEWS fall through the
            // switch and return false.
            switch (type) {
                case TASK:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_task().getStatus());
                case CLOCK:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_clock().getStatus());
                case LIVE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_live().getStatus());
                case NOTICE:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_notice().getStatus());
                case MEMBER:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_member().getStatus());
                case ADMIN:
                    return "1".equals(ResUserInfo.UserInfo.userInfo.getPermission().getManager().getApp_admin().getStatus());
            }
        }

        return false;
    }
}
