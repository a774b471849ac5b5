// Stand-in (stubs/) for Alibaba Cloud's real-person verification SDK (face capture and liveness
// check against Alibaba's servers, native-only). Neither can run here, so, like every face
// verification stand-in of this build, start answers on the main thread that verification was
// not completed (AUDIT_NOT); it never passes.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String message, String code);
    }

    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_NOT, "verification not completed", "-1");
            }
        });
    }
}
