/*
 * Shows full-screen popup windows for an app update prompt and a mobile-network warning, and
 * pushes download progress into the update popup. showUpdateApk publishes the download URL in
 * Constants.APK_URL_01, then shows a details popup listing the release notes one per line.
 * Confirming swaps the same PopupWindow's content for a progress layout, keeps it in the static
 * mUpdataApkView and starts DownloadAPKService. onStatePro reads that static view, so it does
 * nothing before confirmation or after the progress popup has been dismissed.
 */
package com.cynotor.app.utils;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.chat.service.Constants;
import com.cynotor.app.home.model.AppAuditBean;
import com.cynotor.app.receiver.DownloadAPKService;
import com.cynotor.app.update.view.NumberProgressBar;

import java.util.Arrays;
import java.util.List;

public class PopWindowUtils {
    private static View mUpdataApkView;

    public static void showUpdateApk(final AppCompatActivity compatActivity, AppAuditBean appAuditBean, boolean isForcedUpdate) {
        Constants.APK_URL_01 = appAuditBean.getData().getUrl();
        // The height adds the status and navigation bar heights to the screen height from
        // ScreenUtils, and clipping is disabled below, so the window can extend past the normal
        // screen bounds.
        final PopupWindow popupWindow = new PopupWindow(ScreenUtils.getScreenWidth(compatActivity), ScreenUtils.getScreenHeight(compatActivity) + ScreenUtils.getStatusHeight(compatActivity) + ScreenUtils.getNavigationBarHeight(compatActivity));
        View view = View.inflate(compatActivity, R.layout.layout_updataapk_data, null);
        // On a forced update the close icon is hidden, leaving confirm as the only button that
        // dismisses the popup.
        if (isForcedUpdate) {
            view.findViewById(R.id.iv_stop_ic).setVisibility(View.GONE);
        }
        TextView mTvCode = (TextView) view.findViewById(R.id.tv_vcode);
        mTvCode.setText(appAuditBean.getData().getName());
        RecyclerView mRcList = (RecyclerView) view.findViewById(R.id.rv_updata_list);
        // Each line of the description becomes one list row; trailing newlines produce no rows,
        // and an empty description still gives one empty row.
        String[] split = appAuditBean.getData().getDesc().split("\n");
        ImageView mStop = (ImageView) view.findViewById(R.id.iv_stop_ic);
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.bt_updata_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard ensures the progress view is built only while the details popup is
                // visible.
                if (null != popupWindow && popupWindow.isShowing()) {
                    // The same PopupWindow is reused: it is dismissed here and shown again with
                    // new content below. The dismiss listener is attached after this call, so it
                    // does not fire for this dismissal.
                    popupWindow.dismiss();
                    mUpdataApkView = View.inflate(compatActivity, R.layout.layout_updataapk_doapk, null);
                    final View shownView = mUpdataApkView;
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The static view is cleared only if it still holds this call's view,
                            // so a newer view set by a later showUpdateApk call survives an older
                            // popup closing.
                            if (mUpdataApkView == shownView) {
                                mUpdataApkView = null;
                            }
                        }
                    });
                    // Forced updates hide both the background and close buttons, so the progress
                    // popup cannot be closed from its own controls.
                    if (isForcedUpdate) {
                        mUpdataApkView.findViewById(R.id.tv_updata_houtai).setVisibility(View.GONE);
                        mUpdataApkView.findViewById(R.id.iv_stop_ic).setVisibility(View.GONE);
                    }
                    TextView mCode = (TextView) mUpdataApkView.findViewById(R.id.tv_vcode);
                    mCode.setText(appAuditBean.getData().getName());

                    mUpdataApkView.findViewById(R.id.iv_stop_ic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Closing from the progress view also cancels the download.
                            DownloadUtils.cancleDownload();
                        }
                    });

                    popupWindow.setContentView(mUpdataApkView);
                    popupWindow.showAtLocation(compatActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    compatActivity.startService(new Intent(compatActivity, DownloadAPKService.class));
                    mUpdataApkView.findViewById(R.id.tv_updata_houtai).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moving to the background only dismisses the popup and does not
                            // cancel the download; the dismiss listener then nulls mUpdataApkView,
                            // so later progress calls are ignored.
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });

        mRcList.setLayoutManager(new LinearLayoutManager(compatActivity));
        UpdataApkAdapter updataApkAdapter = new UpdataApkAdapter(Arrays.asList(split));
        mRcList.setAdapter(updataApkAdapter);

        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(compatActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public static void onStatePro(long mMax, long mIn) {
        if (mUpdataApkView != null) {
            NumberProgressBar mPro = (NumberProgressBar) mUpdataApkView.findViewById(R.id.npb_updata_pro);
            // Progress is converted to a percentage in long arithmetic before the int cast, e.g.
            // mIn 512 and mMax 2048 give 25. A non-positive mMax yields 0 instead of dividing by
            // zero.
            int min = mMax > 0 ? (int) (mIn * 100 / mMax) : 0;
            Log.e("66666666", "nmin====" + min);
            mPro.setMax(100);
            mPro.setProgress(min);
        }
    }

    public static void popNetWorkShow(AppCompatActivity compatActivity, final DownloadUtils.OnClickListener onClickListener) {
        final PopupWindow popupWindow = new PopupWindow(ScreenUtils.getScreenWidth(compatActivity), ScreenUtils.getScreenHeight(compatActivity) + ScreenUtils.getStatusHeight(compatActivity) + ScreenUtils.getNavigationBarHeight(compatActivity));
        View view = View.inflate(compatActivity, R.layout.layout_network_prompt, null);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside the window dismiss it without
        // invoking the callback.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(compatActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        view.findViewById(R.id.tv_jixu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The callback runs after dismissal regardless of whether the popup was still
                // showing.
                onClickListener.onClickCallback();
            }
        });

        view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }


    /**
     * Binds each release-note line to the tv_title view of one list item.
     */
    public static class UpdataApkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public UpdataApkAdapter(@Nullable List<String> data) {
            super(R.layout.layout_updata_data_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_title, s);
        }

    }
}
