// Stand-in (stubs/) for the LiteAV SDK's licence check. No licence server or licence file exists
// here, so, like any licence stand-in of this build, it answers "not licensed" (a non-zero code).
package com.tencent.liteav.basic.license;

import android.content.Context;

public class LicenceCheck {
    /** The code returned while no valid licence is present. */
    public static final int ERR_NO_LICENCE = -1;
    private static final LicenceCheck INSTANCE = new LicenceCheck();

    public static LicenceCheck getInstance() {
        return INSTANCE;
    }

    /** Returns 0 for a valid licence; here always ERR_NO_LICENCE. */
    public int checkLicense(Object listener, Context context) {
        return ERR_NO_LICENCE;
    }
}
