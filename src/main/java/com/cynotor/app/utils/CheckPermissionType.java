/*
 * Modules whose write, read and status flags CheckPermission looks up.
 */
package com.cynotor.app.utils;

public enum CheckPermissionType {
    TASK,
    CLOCK,
    LIVE,
    MEMBER,
    NOTICE,
    ADMIN,
    STAFF_STYLE,
    COMPANY_NEWS
}
