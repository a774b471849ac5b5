// Stand-in (stubs/) for the Alibaba biometrics SDK's logger: writes to android.util.Log.
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("RPBiometrics", String.valueOf(msg));
    }
}
