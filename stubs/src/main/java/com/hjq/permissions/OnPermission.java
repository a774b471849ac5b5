// Stand-in (stubs/) for the XXPermissions library's OnPermission: the result of one request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** isAll: every permission asked for is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** quick: some permission is denied for good (Android will no longer ask). */
    void noPermission(List<String> denied, boolean quick);
}
