/*
 * Runs a splash advertisement before sending the user on to the main or login screen. The launch
 * extra carries a StartModel. initData either leaves at once when the model is missing, or starts
 * a one-second countdown and hands the model to setViewData. setViewData picks an activity entry
 * and shows it as a still image, an animated GIF or a video. Every display path ends by posting
 * message 2 to the shared handler, which shows the company start image for one more second
 * (message 3) when one was supplied, then calls toNextActivity; onDestroy clears the handler and
 * the player so no delayed message navigates after the screen is gone.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.controller.model.ActivityInfo;
import com.cynotor.app.controller.model.CompanyStartImageInfo;
import com.cynotor.app.controller.model.StartModel;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CheckUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CampaignActivity extends BaseActivity {

    @BindView(R.id.iv_adimage)
    ImageView ivAdimage;
    @BindView(R.id.video_splash)
    TXCloudVideoView mVideoView;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.iv_label)
    ImageView ivLabel;

    private Context context;

    /**
     * Countdown for the skip button: message 1 decrements it once per second, and the button
     * appears when it reaches 0.
     */
    private int recLen = 5;
    private int progress = 0;
    /**
     * Upper bound on video progress before playback is cut short and the flow moves on. It is
     * compared directly with the value the player's progress event reports.
     */
    private int maxPlayTime = 5;
    private TXVodPlayer mVodPlayer;
    /**
     * Set only when the model's company start image has a logo. When it stays null, message 2 goes
     * straight to the next screen instead of showing the ad image.
     */
    private CompanyStartImageInfo mImageInfo;
    /**
     * Bottom entry, kept only when it has an id; showLabelImage tests it.
     */
    private ActivityInfo mInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the binder looks views up in the window's
        // decor view, so the layout must already be in place.
        ButterKnife.bind(this);
        initData();
    }

    public static void start(Context context, StartModel model) {
        Intent intent = new Intent(context, CampaignActivity.class);
        intent.putExtra("campaignModel", model);
        // NEW_TASK lets this screen be started from a context that is not an Activity, which
        // startActivity requires in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initData() {

        Log.d("setImageViewUrl", "initData");
        context = this;
        StartModel mStartData = (StartModel) getIntent().getSerializableExtra("campaignModel");
        // Without a model there is nothing to show, so the ad is skipped entirely and the method
        // returns before the countdown starts.
        if (CheckUtils.isEmpty(mStartData)) {
            Log.d("setImageViewUrl", "model");
            toNextActivity();
            return;
        }
        // Starts the countdown. The first message arrives at once and takes recLen from 5 to 4,
        // then one message per second brings it to 0, so the skip button appears about four
        // seconds after launch.
        handler.sendMessage(handler.obtainMessage(1));
        setViewData(mStartData);

    }

    /**
     * 填充页面数据
     *
     * @param mStartData
     */
    private void setViewData(StartModel mStartData) {

        Log.d("setImageViewUrl", "setViewData");
        // Each optional part is stored only if its key field is present, so later code only has to
        // test these fields for emptiness.
        if (CheckUtils.isNotEmpty(mStartData.getCompany_start_image()) && CheckUtils.isNotNull(mStartData.getCompany_start_image().getLogo())) {
            mImageInfo = mStartData.getCompany_start_image();
            Log.d("setImageViewUrl", "mImageInfo");
        }
        if (CheckUtils.isNotEmpty(mStartData.getBottom()) && CheckUtils.isNotNull(mStartData.getBottom().getId())) {
            mInfo = mStartData.getBottom();
            Log.d("setImageViewUrl", "mInfo");
        }

        // The campaign's own activity wins over the default one. If neither has an id, nothing is
        // shown and message 2 is sent at once.
        if (CheckUtils.isNotEmpty(mStartData.getActivity()) && CheckUtils.isNotNull(mStartData.getActivity().getId())) {
            showViewData(mStartData.getActivity());
            Log.d("setImageViewUrl", "活动页为空 从默认活动页拿取数据");
            return;
        } else if (CheckUtils.isNotEmpty(mStartData.getDefault_activity()) && CheckUtils.isNotNull(mStartData.getDefault_activity().getId())) {
            showViewData(mStartData.getDefault_activity());
            Log.d("setImageViewUrl", "活动页为空 从默认活动页拿取数据1");
            return;
        }

        handler.sendMessage(handler.obtainMessage(2));
    }

    /**
     * 显示数据
     *
     * @param info
     */
    private void showViewData(ActivityInfo info) {
        Log.d("setImageViewUrl", "ActivityInfo");
        // These checks guard the switch below, since switching on a null String throws
        // NullPointerException. Missing data skips straight to message 2.
        if (CheckUtils.isNull(info.getType()) || CheckUtils.isNull(info.getUrl())) {
            handler.sendMessage(handler.obtainMessage(2));
            return;
        }
        String type = info.getType();
        String url = info.getUrl();

        // Types match exactly and case-sensitively; any other value, such as "png", falls through
        // to the still-image loader.
        switch (type) {
            case "jpg":
                //静态图片
                setImageViewUrl(url);
                break;
            case "gif":
                //动态图片
                setImageViewGifData(url);
                break;
            case "mp4":
                //视频
                playVideo(url);
                break;
            default:
                //默认 静态图片
                setImageViewUrl(url);
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param resUrl
     */
    private void playVideo(String resUrl) {
        mVodPlayer = new TXVodPlayer(context);
        TXVodPlayConfig mConfig = new TXVodPlayConfig();
        // Caches downloaded video under the external storage root, keeping at most 5 items.
        mConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/qkcache");
        mConfig.setMaxCacheItems(5);
        mVodPlayer.setConfig(mConfig);
        mVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mVodPlayer.setPlayerView(mVideoView);                                          //设置View
        // The listener below decides when to leave the video; nothing else in this path posts
        // message 2.
        mVodPlayer.setVodListener(mPlayVodListener);
        mVodPlayer.enableHardwareDecode(true);

        // The video view takes the place of the image view while the clip plays.
        mVideoView.setVisibility(View.VISIBLE);
        ivAdimage.setVisibility(View.GONE);
        mVodPlayer.startPlay(resUrl);

        showLabelImage();
    }

    private void showLabelImage() {
        Log.d("setImageViewUrl", "mInfo.getUrl()");
        if (CheckUtils.isNotEmpty(mInfo)) {
        }
    }


    /**
     * 设置动画图片数据
     *
     * @param resUrl
     */
    private void setImageViewGifData(String resUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Glide's into() must be called on the main thread. SOURCE caches the downloaded
                // original, and the target plays the GIF at most 2 loops. The load belongs to this
                // screen, so Glide drops it when the screen is destroyed and a late GIF moves on no more.
                Glide.with(CampaignActivity.this).load(resUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false leaves error handling to Glide's default
                                // behaviour.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The five-second timer starts only once the GIF is ready, so a
                                // slow download does not eat into display time. Returning false
                                // still lets Glide put the drawable on the target.
                                handler.sendMessageDelayed(handler.obtainMessage(2), 5000);
                                return false;
                            }
                        })
                        .into(new GlideDrawableImageViewTarget(ivAdimage, 2));
                showLabelImage();
            }
        });
    }

    /**
     * 设置图片数据
     *
     * @param url
     */
    private void setImageViewUrl(String url) {
        Log.d("setImageViewUrl", "" + url);
        GlideLoader.loadUrlImage(context, url, ivAdimage);
        showLabelImage();
        // Unlike the GIF path, the five-second timer starts right away, whether or not the image
        // has loaded.
        handler.sendMessageDelayed(handler.obtainMessage(2), 5000);
    }


    protected void toNextActivity() {
        // A stored token sends the user to the main screen, otherwise to login. Both branches
        // finish this screen so Back does not return to the ad.
        if (CheckUtils.isNotNull(BaseApplication.token)) {
            loadToMain();
        } else {
            loadToLogin();
        }
    }

    private void loadToLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void loadToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown and navigation messages, so a delayed message 2 or 3 cannot
        // start another screen after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        // The player exists only when the video path ran.
        if (mVodPlayer!=null){
            mVodPlayer.stopPlay(true);
            mVideoView.onDestroy();
        }
    }

    //监听事件
    private ITXVodPlayListener mPlayVodListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            switch (event) {
                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                    // Keeps the latest progress so the end event can tell whether this listener
                    // already moved on.
                    progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    // Once progress reaches maxPlayTime (5), the flow moves on and playback stops,
                    // so a longer clip is cut off at that point.
                    if (progress >= maxPlayTime) {
                        handler.sendMessage(handler.obtainMessage(2));
                        mVodPlayer.stopPlay(false);
                    }
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    // A clip shorter than maxPlayTime ends with progress below 5 and moves on
                    // here. A longer one already sent message 2 above, so this check keeps it from
                    // being sent twice.
                    if (progress < maxPlayTime) {
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 显示时间
                    recLen--;
                    if (recLen > 0) {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);// 每隔1秒
                    } else {
                        // No further message 1 is posted after the last tick, so the countdown
                        // stops here.
                        tvJump.setVisibility(View.VISIBLE);
                        tvJump.setText("跳过广告");
                    }
                    break;
                case 2:// 隐藏播放器加载页 并调用下一个页面
                    Log.d("setImageViewUrl", "隐藏播放器");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVodPlayer != null && mVodPlayer.isPlaying()) {
                                mVodPlayer.resume();
                            }
                            // Without a company start image there is no second stage, so it
                            // navigates right away.
                            if (CheckUtils.isEmpty(mImageInfo)) {
                                toNextActivity();
                                return;
                            }
                            if (mVideoView.isShown()) {
                                mVideoView.setVisibility(View.GONE);
                            }
                            if (tvJump.isShown()) {
                                tvJump.setVisibility(View.GONE);
                            }
                            if (ivLabel.isShown()) {
                            }
                            // Reuses ivAdimage for the company image after the video and skip
                            // button are hidden.
                            GlideLoader.loadUrlImage(context, mImageInfo.getAd_image(), ivAdimage);
                            if (!ivAdimage.isShown()) {
                                ivAdimage.setVisibility(View.VISIBLE);
                            }
                            // The company image stays for one second before message 3 navigates.
                            handler.sendMessageDelayed(handler.obtainMessage(3), 1000);
                        }
                    });
                    break;
                case 3:
                    toNextActivity();
                    break;
            }
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_campaign;
    }

    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        // Skipping takes the same path as a finished ad.
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar text is not set to dark, and the bar library's keyboard handling is off.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }
}
