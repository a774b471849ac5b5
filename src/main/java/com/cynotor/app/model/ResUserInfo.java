/*
 * Maps the current user's profile response and keeps one process-wide copy of it. ResUserInfo
 * wraps a UserInfo holding the user's identity, company membership, status flags, messaging
 * signature, and corporation and permission objects. The static userInfo field is the in-memory
 * copy. getUserInfo reads the stored cache and refreshes the field only when it finds something,
 * putAcaChe sets the field and writes the cache together, and clearAcaChe empties both.
 * Permissions nest as permission, then manager, then one PowerBean per module, and each PowerBean
 * holds read, write and status as text.
 */
package com.cynotor.app.model;

import android.content.Context;
import com.cynotor.app.utils.ConstantTools;

/**
 * 用户信息（/api/v1/me），登录用户的资料、所属企业和管理权限；UserInfo 缓存在本地
 */
public class ResUserInfo extends ResponseBean {
    private UserInfo data;

    /**
     * Reading this does not touch the static userInfo or the stored cache; only putAcaChe writes
     * them.
     */
    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Each instance is one user's data, while the static field and methods below are shared by the
     * whole process.
     */
    public static class UserInfo {
        private String id;
        private String nickname;
        private String avatar;
        private String phone;
        private String email;
        private String position;
        private String company_id; // "0" 为未加入企业
        private String company_name;
        private String company_type; // "2" 为试用企业
        /**
         * corporation_id and the corporation object sit beside company_id and company_name;
         * nothing in this class links the two pairs.
         */
        private String corporation_id;
        private String is_company_overdue; // "1" 企业已过期
        private String is_new_enter; // "1" 新加入企业
        private String is_prohibit; // "1" 账号被封禁
        private String is_overtime; // "1" 企业直播时长已用完
        private String face_auth_status; // 人脸认证状态
        private String usersig; // 即时通讯的登录凭证
        /**
         * Null until set; check it before reading the name through getCorporation().getName().
         */
        private CorporationBean corporation;
        /**
         * Reaching one module's rights takes getPermission().getManager().getApp_...(), and any of
         * those three steps can be null until set, so each one needs a check.
         */
        private PermissionBean permission;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_type() {
            return company_type;
        }

        public void setCompany_type(String company_type) {
            this.company_type = company_type;
        }

        public String getCorporation_id() {
            return corporation_id;
        }

        public void setCorporation_id(String corporation_id) {
            this.corporation_id = corporation_id;
        }

        public String getIs_company_overdue() {
            return is_company_overdue;
        }

        public void setIs_company_overdue(String is_company_overdue) {
            this.is_company_overdue = is_company_overdue;
        }

        public String getIs_new_enter() {
            return is_new_enter;
        }

        public void setIs_new_enter(String is_new_enter) {
            this.is_new_enter = is_new_enter;
        }

        public String getIs_prohibit() {
            return is_prohibit;
        }

        public void setIs_prohibit(String is_prohibit) {
            this.is_prohibit = is_prohibit;
        }

        public String getIs_overtime() {
            return is_overtime;
        }

        public void setIs_overtime(String is_overtime) {
            this.is_overtime = is_overtime;
        }

        public String getFace_auth_status() {
            return face_auth_status;
        }

        public String getUsersig() {
            return usersig;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }

        public void setFace_auth_status(String face_auth_status) {
            this.face_auth_status = face_auth_status;
        }

        public CorporationBean getCorporation() {
            return corporation;
        }

        public void setCorporation(CorporationBean corporation) {
            this.corporation = corporation;
        }

        public PermissionBean getPermission() {
            return permission;
        }

        public void setPermission(PermissionBean permission) {
            this.permission = permission;
        }

        /**
         * 当前用户，取缓存时同步更新
         */
        public static UserInfo userInfo;

        /**
         * The one key that all three cache methods pass to ConstantTools, so reading, writing and
         * clearing always touch the same entry; changing it leaves whatever was stored under the
         * old key unread by these methods.
         */
        private static final String CACHE_KEY = "userInfo";

        /**
         * 取缓存的用户信息，没有缓存时为 null
         */
        public static UserInfo getUserInfo(Context context) {
            // A new UserInfo is built and passed with the key on every call, even when nothing
            // turns out to be cached.
            UserInfo info = ConstantTools.getAcaChe(new UserInfo(), context, CACHE_KEY);
            // Only a non-null result replaces the static field, so an empty read leaves any
            // earlier userInfo in place while still returning null. The return value and userInfo
            // can therefore differ, and callers should check which one they rely on.
            if (info != null) {
                userInfo = info;
            }
            return info;
        }

        /**
         * 缓存用户信息
         */
        public static void putAcaChe(UserInfo info, Context context) {
            // A null info is ignored entirely: neither the field nor the stored cache changes.
            // Passing null therefore cannot clear the user; clearAcaChe does that.
            if (info != null) {
                // The field is set before the cache write, so readers of userInfo see the new user
                // even if the write throws.
                userInfo = info;
                ConstantTools.putAcaChe(info, context, CACHE_KEY);
            }
        }

        /**
         * 清除缓存的用户信息（退出登录）
         */
        public static void clearAcaChe(Context context) {
            // The field is cleared first, so code reading userInfo sees null right away, before
            // the stored entry is removed.
            userInfo = null;
            ConstantTools.clearAcaChe(context, CACHE_KEY);
        }

        /**
         * 所属企业
         */
        public static class CorporationBean {
            /**
             * Only the corporation's name is mapped.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * 权限
         */
        public static class PermissionBean {
            /**
             * Only the manager part of the permissions is mapped.
             */
            private ManagerBean manager;

            public ManagerBean getManager() {
                return manager;
            }

            public void setManager(ManagerBean manager) {
                this.manager = manager;
            }
        }

        /**
         * 管理端各模块的权限
         */
        public static class ManagerBean {
            /**
             * Eight modules, each with its own PowerBean: task, clock, live, notice, member,
             * admin, staff style and company news. A module that was never set stays null rather
             * than becoming a PowerBean with empty rights.
             */
            private PowerBean app_task;
            private PowerBean app_clock;
            private PowerBean app_live;
            private PowerBean app_notice;
            private PowerBean app_member;
            private PowerBean app_admin;
            private PowerBean app_staff_style;
            private PowerBean app_company_news;

            public PowerBean getApp_task() {
                return app_task;
            }

            public void setApp_task(PowerBean app_task) {
                this.app_task = app_task;
            }

            public PowerBean getApp_clock() {
                return app_clock;
            }

            public void setApp_clock(PowerBean app_clock) {
                this.app_clock = app_clock;
            }

            public PowerBean getApp_live() {
                return app_live;
            }

            public void setApp_live(PowerBean app_live) {
                this.app_live = app_live;
            }

            public PowerBean getApp_notice() {
                return app_notice;
            }

            public void setApp_notice(PowerBean app_notice) {
                this.app_notice = app_notice;
            }

            public PowerBean getApp_member() {
                return app_member;
            }

            public void setApp_member(PowerBean app_member) {
                this.app_member = app_member;
            }

            public PowerBean getApp_admin() {
                return app_admin;
            }

            public void setApp_admin(PowerBean app_admin) {
                this.app_admin = app_admin;
            }

            public PowerBean getApp_staff_style() {
                return app_staff_style;
            }

            public void setApp_staff_style(PowerBean app_staff_style) {
                this.app_staff_style = app_staff_style;
            }

            public PowerBean getApp_company_news() {
                return app_company_news;
            }

            public void setApp_company_news(PowerBean app_company_news) {
                this.app_company_news = app_company_news;
            }
        }

        /**
         * 一个模块的权限，"1" 为有
         */
        public static class PowerBean {
            /**
             * read, write and status are all text; "1".equals(read) is false for null, so a
             * missing value counts as no right under that check.
             */
            private String read;
            private String write;
            private String status;

            public String getRead() {
                return read;
            }

            public void setRead(String read) {
                this.read = read;
            }

            public String getWrite() {
                return write;
            }

            public void setWrite(String write) {
                this.write = write;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
