// Stand-in (stubs/) for EasyPermissions' AppSettingsDialog: asks whether to open this app's system
// settings screen (to grant permissions that were denied for good). Either way the host's
// onActivityResult gets DEFAULT_SETTINGS_REQ_CODE: after the settings screen, or at once on "no".
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.reflect.Method;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final String mRationale;
    private final String mTitle;
    private final String mPositive;
    private final String mNegative;

    private AppSettingsDialog(Builder b) {
        mActivity = b.mActivity;
        mRationale = b.mRationale != null ? b.mRationale
                : "This app may not work correctly without the requested permissions."
                + " Open the app settings screen to modify app permissions.";
        mTitle = b.mTitle != null ? b.mTitle : "Permissions Required";
        mPositive = b.mPositive != null ? b.mPositive : mActivity.getString(android.R.string.ok);
        mNegative = b.mNegative != null ? b.mNegative : mActivity.getString(android.R.string.cancel);
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(mPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(mNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliverCancel();
                    }
                })
                .show();
    }

    /** The library's settings screen finishes with RESULT_CANCELED on "no"; the host sees that result. */
    private void deliverCancel() {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // This runs directly on the host activity, inside the click handler. The library
            // instead delivers the result when its holder activity finishes. So here
            // onActivityResult runs before the dialog has gone, and a throwing host surfaces as a
            // RuntimeException from the click.
            m.invoke(mActivity, DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_CANCELED, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private String mRationale;
        private String mTitle;
        private String mPositive;
        private String mNegative;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositive = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegative = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
