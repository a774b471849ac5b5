// Stand-in (stubs/) for the XXPermissions library's XXPermissions (old API): requests runtime
// permissions through Android's own API, from a headless fragment that receives the result and
// reports it to OnPermission. constantRequest(): asks again while the user only denied once.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {

    private static int sNextRequestCode = 0x4A00;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission call) {
        List<String> denied = denied(mActivity, mPermissions);
        if (denied.isEmpty() || Build.VERSION.SDK_INT < 23) {
            call.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mCall = call;
        fragment.mConstant = mConstant;
        fragment.mPermissions = mPermissions.toArray(new String[0]);
        fragment.mRequestCode = sNextRequestCode++;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    static List<String> denied(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Headless fragment: asks Android once it is attached and hands the answer to the caller. */
    public static class RequestFragment extends Fragment {
        OnPermission mCall;
        boolean mConstant;
        String[] mPermissions;
        int mRequestCode;

        @Override
        public void onResume() {
            super.onResume();
            if (mCall == null) { // re-created by the system without a caller: nothing to report to
                remove();
            } else if (mPermissions != null) {
                String[] ask = mPermissions;
                mPermissions = null;
                requestPermissions(ask, mRequestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != mRequestCode || mCall == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean forGood = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    forGood |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                mCall.hasPermission(granted, true);
            } else if (mConstant && !forGood) {
                requestPermissions(permissions, mRequestCode);
                return;
            } else {
                if (!granted.isEmpty()) {
                    mCall.hasPermission(granted, false);
                }
                mCall.noPermission(denied, forGood);
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
