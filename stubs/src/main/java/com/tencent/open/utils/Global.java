// Stand-in (stubs/) for the QQ open SDK's global context holder. The SDK fills it when the QQ API
// is created; here the package name is read from the running application.
package com.tencent.open.utils;

import android.app.ActivityThread;
import android.app.Application;

public class Global {
    public static String getPackageName() {
        Application app = ActivityThread.currentApplication();
        return app == null ? "" : app.getPackageName();
    }
}
