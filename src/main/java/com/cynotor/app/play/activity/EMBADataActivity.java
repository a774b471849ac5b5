/*
 * Shows a course detail page. The header and bottom bar depend on the purchase state of the
 * Serializable bean passed to start. Unbought items get an image banner and a buy bar. Bought
 * items fetch the course list, show a cover with a play button, and play videos inline or in a
 * full-screen popup when PlayingBean events arrive over EventBus. Two fragments sit under two
 * mirrored tab rows, and a second tab row appears once the header scrolls away in portrait. Inline
 * play sessions are timed with beginTime and endTime and posted to a tracking endpoint, and a
 * PayStateRefresh event reloads the bean from the server and rebuilds the header and bottom bar.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResNewList;
import com.cynotor.app.play.fragment.EmbaAllFragment;
import com.cynotor.app.play.fragment.EmbaDataFragment;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.EmbaDataBean;
import com.cynotor.app.play.model.EmbaDataReBean;
import com.cynotor.app.play.model.PayStateChidRefresh;
import com.cynotor.app.play.model.PayStateRefresh;
import com.cynotor.app.play.model.PlayingBean;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.view.EmbaTabLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EMBADataActivity extends BaseActivity implements HttpReqCallBack, SuperVideoPlayer.VideoPlayCallbackImpl {

    /**
     * Second tab row holder. It stays hidden until the scroll view passes the header in portrait,
     * and onConfigurationChanged forces it hidden in landscape.
     */
    @BindView(R.id.etl_emba_data2_model)
    LinearLayout mhandeModel2;
    @BindView(R.id.fl_emba_data_model)
    FrameLayout mDataModel;
    @BindView(R.id.etl_emba_data)
    EmbaTabLayout mEmabaTabLayout;
    @BindView(R.id.etl_emba_data2)
    EmbaTabLayout m2EmabaTabLayout;
    @BindView(R.id.emba_pay_model)
    LinearLayout mPayModel;
    @BindView(R.id.fl_embadata_head)
    FrameLayout mHeadData;
    @BindView(R.id.iv_emba_reten)
    ImageView mEmbaReten;
    @BindView(R.id.sv_emba_data)
    ScrollView mScView;

    private Unbinder bind;
    /**
     * Bean read from the intent and replaced by the refreshed bean in onSuccess case 0. Its buy
     * status chooses the header and bottom bar, and its id goes into every request.
     */
    private EMBAChildBean.DataDTO.DataDTO2 data;
    /**
     * Index 0 is the introduction fragment and index 1 the course list fragment; showFragment and
     * the tab handlers rely on that order.
     */
    private List<Fragment> fragments;
    private FragmentManager supportFragmentManager;
    private PopupWindow mPlayPop;
    /**
     * Holds whichever player was created last, inline or popup. It is null before any play and
     * after initHomeVideoPlayImage or the popup's onBack.
     */
    private SuperVideoPlayer mSupVideoPlayer;
    /**
     * Seeded from the first course by the course-list reply and overwritten by each inline
     * PlayingBean; the play button and the next report use these values.
     */
    private String url;
    private String mCourseChildCover;
    private ImageView mImage;
    /**
     * Latest progress from the inline player callbacks, compared with mPlayable in VidePlayOK.
     */
    private int mProgress;
    private String mVideCourse_id;
    private String mCourseChildid;
    /**
     * Session timestamps in milliseconds, where 0 means no open session; trackCourseAdd sets both
     * back to 0 after each report.
     */
    private long beginTime, endTime;
    private int mPlayable;
    /**
     * Set by initAdaptation from the screen size.
     */
    private int hHeight, vHeight;
    /**
     * Header height recorded by the pre-draw listener. It stays 0 until the header first has a
     * nonzero height and is then kept.
     */
    private int topHieght = 0;
    /**
     * True in landscape while a player exists, so the scroll view's touch listener consumes
     * touches.
     */
    private boolean isScroll = false;

    @Override
    public int layoutId() {
        return R.layout.activity_e_m_b_a_data;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound and data is read before the init calls, because initDataModel uses
        // mDataModel's id and every init step reads data. This registration pairs with the
        // unregister in onDestroy.
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        data = (EMBAChildBean.DataDTO.DataDTO2) getIntent().getSerializableExtra("data");
        initDataModel();
        initView();
        initOnClick();
    }

    private void initView() {
        initHead();
        initDttaBotton();
    }

    /**
     * Request id 1 routes the reply to the course-list branch of onSuccess, with this activity as
     * the HttpReqCallBack.
     */
    private void initHttpData() {
        OkHttpUtils.get()
                .url("https://api.course-app.example/api/v1/emba-course-lists")
                .addParams("token", BaseApplication.token)
                .addParams("emba_id", data.getId()+"")
                .id(1)
                .build()
                .execute(new MyCallBack(this,this,new ResNewList()));
    }

    /**
     * Buy status 0 shows the buy bar and the price twice. Any other status hides the bar and
     * zeroes the scroll content's bottom margin. The cast means sc_view's parent must be a
     * RelativeLayout, or a ClassCastException follows.
     */
    private void initDttaBotton() {
        if (data.getBuy_status() == 0) {
            mPayModel.setVisibility(View.VISIBLE);
            TextView mTextView = mPayModel.findViewById(R.id.tv_emba_paymodel_price);
            mTextView.setText(data.getPrice());
            TextView paymodelbutton = mPayModel.findViewById(R.id.tv_emba_paymodel_button);
            paymodelbutton.setText("立即购买 ¥" + data.getPrice());
        }else{
            LinearLayout mScViewGroup = (LinearLayout) findViewById(R.id.sc_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScViewGroup.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mScViewGroup.setLayoutParams(layoutParams);
            mPayModel.setVisibility(View.GONE);
        }
    }

    private void initDataModel() {
        fragments = new ArrayList<>();
        fragments.add(new EmbaDataFragment(data));
        fragments.add(new EmbaAllFragment(data));
        supportFragmentManager = getSupportFragmentManager();
        showFragment(0);
    }


    /**
     * On first use the fragment is added to the mDataModel container; afterwards only visibility
     * is toggled, so each fragment keeps its views between tab switches. Every fragment already in
     * the manager is hidden before the target is shown, all in one committed transaction. Example:
     * the first showFragment(1) adds the course list fragment, hides the introduction, then shows
     * index 1.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        List<Fragment> fra = supportFragmentManager.getFragments();
        if (fra.contains(fragments.get(index))) {
            for (Fragment fr : fra) {
                fragmentTransaction.hide(fr);
            }
            fragmentTransaction.show(fragments.get(index));
        } else {
            fragmentTransaction.add(mDataModel.getId(), fragments.get(index));
            for (Fragment fr : fra) {
                fragmentTransaction.hide(fr);
            }
            fragmentTransaction.show(fragments.get(index));
        }
        fragmentTransaction.commit();
    }

    private void initHead() {
        // Clearing first keeps repeated calls, such as initView after a state refresh, from
        // stacking header layouts.
        mHeadData.removeAllViews();
        if (data.getBuy_status() == 0) {
            View.inflate(this, R.layout.layout_emba_banner, mHeadData);
            BGABanner mBanner = mHeadData.findViewById(R.id.banner_emba_data);
            mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                    Glide.with(EMBADataActivity.this).load(model).centerCrop().dontAnimate().into(itemView);
                }
            });
            // The slideshow is a comma-separated list of image URLs, so "a.jpg,b.jpg" becomes two
            // banner pages, each loaded by Glide with a center crop.
            String[] split = data.getSlideshow().split(",");
            List<String> strings = Arrays.asList(split);
            mBanner.setData(strings, null);
        } else {
            initHttpData();
            initHomeVideoPlayImage();
        }
    }

    /**
     * Nulling the player makes the next inline PlayingBean inflate a fresh one instead of reusing
     * the player this header removal detaches. The cover loads here only if one is already known;
     * otherwise the course-list reply fills mImage later. The play button inflates the player and
     * loads the current url, which is the first course's URL once that reply has arrived.
     */
    private void initHomeVideoPlayImage() {
        mSupVideoPlayer=null;
        mHeadData.removeAllViews();
        View.inflate(this, R.layout.layout_emba_heam_playimage, mHeadData);
        mImage = findViewById(R.id.iv_emba_image);
        if (mCourseChildCover != null) {
            Glide.with(this).load(mCourseChildCover).into(mImage);
        }
        ImageView mPlay = findViewById(R.id.iv_emba_image_play);
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadData.removeAllViews();
                View.inflate(EMBADataActivity.this, R.layout.layout_emba_videoplay, mHeadData);
                mEmbaReten.setVisibility(View.GONE);
                mSupVideoPlayer = findViewById(R.id.emba_video_player);
                mSupVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
                mSupVideoPlayer.setPlayUrl(url);
                mSupVideoPlayer.loadVideo();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initOnClick() {
        // 横屏播放时拦截触摸，禁止滚动
        mScView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScroll;
            }
        });
        // Tabs are matched by the tapped TextView's text, so the layout labels must equal these
        // literals exactly, and unmatched text does nothing. A click on the first row switches the
        // fragment and mirrors the index onto the second row.
        mEmabaTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (((TextView) v).getText().toString()) {
                    case "课程简介":
                        showFragment(0);
                        m2EmabaTabLayout.setPostIndex(0);
                        break;
                    case "全部课程":
                        showFragment(1);
                        m2EmabaTabLayout.setPostIndex(1);
                        break;
                }
            }
        });
        // A click on the second row mirrors its index onto the first row.
        m2EmabaTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (((TextView) v).getText().toString()) {
                    case "课程简介":
                        mEmabaTabLayout.setPostIndex(0);
                        break;
                    case "全部课程":
                        mEmabaTabLayout.setPostIndex(1);
                        break;
                }
            }
        });
        // Returning true lets drawing continue. The listener stays registered but records the
        // height only while topHieght is still 0.
        mHeadData.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (topHieght==0)
                    topHieght = mHeadData.getHeight();
                return true;
            }
        });
        // In portrait the second tab row appears once scrolled within 20 px of the header bottom.
        // With a 600 px header it shows from scrollY 580 and hides below that. In landscape
        // nothing changes here.
        mScView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (ScreenUtils.isScreenOriatationPortrait(EMBADataActivity.this)){
                    if (scrollY >= topHieght-20) {
                        mhandeModel2.setVisibility(View.VISIBLE);
                    } else {
                        mhandeModel2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.emba_pay_tv_operator)
    public void onPayButtonClick() {
        // Hands the current bean to the payment page.
        PayDetailsActivity.start(this, data);
    }

    /**
     * 点击播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayingOnclick(PlayingBean playingBean) {
        // The popup path builds its own player with this activity as callback. The inline path
        // first closes any open session, stamping its end time and reporting it, before switching
        // videos.
        if (playingBean.isPopWindow()) {
            showPlayPop(playingBean.getUrl());
        } else {
            if (beginTime != 0){
                endTime = System.currentTimeMillis();
                VidePlayOK();
            }
            // An existing player is reused. After initHomeVideoPlayImage it is null, so the inline
            // layout is inflated again and wired to mVideoPlayCallback.
            if (mSupVideoPlayer==null){
                mHeadData.removeAllViews();
                View.inflate(this, R.layout.layout_emba_videoplay, mHeadData);
                mEmbaReten.setVisibility(View.GONE);
                mSupVideoPlayer = findViewById(R.id.emba_video_player);
                mSupVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
            }
            // Saving the ids and cover makes the report for this session, and the cover shown
            // after it finishes, refer to the new course.
            mVideCourse_id = playingBean.getmCourse_id();
            mCourseChildid = playingBean.getmCourse_child_id();
            mCourseChildCover = playingBean.getCover();
            url = playingBean.getUrl();
            mSupVideoPlayer.setPlayUrl(url);
            mSupVideoPlayer.loadVideo();
        }
    }

    /**
     * The popup spans the full screen width and the screen height plus the status bar, centered on
     * the decor view; for example 1080 by 1920 with a 72 px status bar gives 1080 by 1992. Its
     * player reports to this activity's own callback, where only onBack acts, so popup playback
     * starts no timed session.
     */
    private void showPlayPop(String url) {
        int screenWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        int i = screenWidth / 16 * 9;
        int screenWidth1 = ScreenUtils.getScreenWidth(this);
        int screenHeight1 = ScreenUtils.getScreenHeight(this);
        int screenHeight2 = screenHeight1 + ScreenUtils.getStatusHeight(this);
        mPlayPop = new PopupWindow(screenWidth1, screenHeight2);
        View inflate = View.inflate(this, R.layout.layout_pop_playing, null);
        mSupVideoPlayer = inflate.findViewById(R.id.emba_video_pop_player);
        mSupVideoPlayer.setPlayUrl(url);
        mSupVideoPlayer.setVideoPlayCallback(this);
        mPlayPop.setContentView(inflate);
        mPlayPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mSupVideoPlayer.loadVideo();
    }

    /**
     * Callback for the inline header player. It records progress and session times and switches
     * orientation.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {

            // Orientation and page type are toggled together: landscape pairs with EXPAND and
            // portrait with SHRINK.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSupVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSupVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            // Reports the finished session and puts the cover back. url and the ids stay set, so
            // the play button replays the same video.
            endTime = System.currentTimeMillis();
            VidePlayOK();
            initHomeVideoPlayImage();
        }

        @Override
        public void onBack() {
            // In landscape, back only returns to portrait; in portrait it closes the activity and
            // reports the session.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSupVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
                endTime = System.currentTimeMillis();
                VidePlayOK();
            }
        }

        @Override
        public void onPlayStart() {
            // An unreported session with both times set is sent first. trackCourseAdd then zeroes
            // both, so the check below opens a new session. A repeated start while a session is
            // open keeps its first begin time.
            if (beginTime != 0 && endTime != 0) {
                VidePlayOK();
            }
            if (beginTime == 0) {
                beginTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onPlayStartProgress(int progress) {
            mProgress = progress;
        }

        @Override
        public void onPlayStartPlayable(int playable) {
            mPlayable = playable;
        }

        @Override
        public void onSwitchPlayStatus(boolean play) {

        }

        @Override
        public void onTelephoneAnswering() {

        }

        @Override
        public void onTelephoneHook() {

        }

        @Override
        public void onSeekBarChange() {

        }
    };

    /**
     * The bean goes under the "data" extra that onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, EMBAChildBean.DataDTO.DataDTO2 data) {
        context.startActivity(new Intent(context, EMBADataActivity.class).putExtra("data", data));
    }

    @Override
    protected void onDestroy() {
        // Releases the view binding, the player, a showing popup and the EventBus registration.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (mSupVideoPlayer != null) {
            mSupVideoPlayer.onDestroy();
        }
        if (mPlayPop != null && mPlayPop.isShowing()) {
            mPlayPop.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getState(PayStateRefresh refresh) {
        // Request id 0 routes the reply to the refresh branch of onSuccess.
        OkHttpUtils.get()
                .url("https://api.course-app.example/api/v1/emba-info-app")
                .addParams("token", BaseApplication.token)
                .addParams("emba_id", String.valueOf(data.getId()))
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ResNewList()));
    }

    @OnClick(R.id.iv_emba_reten)
    public void onEmbaReten() {
        onBackPressed();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Replies are told apart by request id: 0 comes from getState and 1 from initHttpData. The
        // raw response is parsed again with Gson into the matching bean.
        switch (id) {
            case 0:
                EmbaDataReBean embaDataReBean = new Gson().fromJson(response, EmbaDataReBean.class);
                // Only a reply whose code equals "1000" replaces data. initView then rebuilds the
                // header and bottom bar, and the refreshed bean is posted as PayStateChidRefresh
                // to other subscribers.
                if (embaDataReBean.getCode().equals("1000")) {
                    data = embaDataReBean.getData();
                    initView();
                    EventBus.getDefault().post(new PayStateChidRefresh(embaDataReBean.getData()));
                }
                break;
            case 1:
                EmbaDataBean embaDataBean = new Gson().fromJson(response, EmbaDataBean.class);
                // The checks require data, a non-empty course list and at least one course in the
                // first list before index 0 is read. If any check fails, the current url and ids
                // are kept.
                if (embaDataBean.getCode().equals("1000")
                        &&embaDataBean.getData() != null
                        &&embaDataBean.getData().getCourse_lists()!=null
                        && embaDataBean.getData().getCourse_lists().size()>0
                        && embaDataBean.getData() != null
                        && embaDataBean.getData().getCourse_lists() != null
                        && embaDataBean.getData().getCourse_lists().get(0).getCourses().size() > 0){
                    // The first course of the first list becomes the default video for the play
                    // button and for the next report.
                    url = embaDataBean.getData().getCourse_lists().get(0).getCourses().get(0).getUrl();
                    mVideCourse_id = embaDataBean.getData().getCourse_lists().get(0).getCourses().get(0).getCourse_lists_id();
                    mCourseChildid = embaDataBean.getData().getCourse_lists().get(0).getCourses().get(0).getId();
                    mCourseChildCover = embaDataBean.getData().getCourse_lists().get(0).getCourses().get(0).getCover();
                    // mImage exists only after initHomeVideoPlayImage has inflated the cover
                    // layout. The image loaded is the bean's own cover.
                    if (mImage!=null)
                        Glide.with(this).load(data.getCover()).into(mImage);
                }

                break;
        }
    }

    @Override
    public void onSwitchPageType() {

    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onBack() {
        if (mPlayPop != null && mSupVideoPlayer != null) {
            mPlayPop.dismiss();
            mSupVideoPlayer.onDestroy();
            mSupVideoPlayer = null;
            mPlayPop = null;
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStartProgress(int progress) {

    }

    @Override
    public void onPlayStartPlayable(int playable) {

    }

    @Override
    public void onSwitchPlayStatus(boolean play) {

    }

    @Override
    public void onTelephoneAnswering() {

    }

    @Override
    public void onTelephoneHook() {

    }

    @Override
    public void onSeekBarChange() {

    }

    /**
     * A session counts as done when progress is within 10 of the playable value. With playable
     * 300, progress 295 gives 305 ≥ 300 and "1"; progress 280 gives 290 and "0".
     */
    private void VidePlayOK() {
        if (mProgress + 10 >= mPlayable) detectionPlay(mVideCourse_id, mCourseChildid, beginTime, endTime, mProgress, "1",data.getId()+"");
        else detectionPlay(mVideCourse_id, mCourseChildid, beginTime, endTime, mProgress, "0",data.getId()+"");
    }

    private void detectionView(String collectionId, String video) {
        trackCourseAdd("view", collectionId, video
                , "", "", "", "0","");
    }

    /**
     * Millisecond timestamps become whole seconds by integer division, so 90500 becomes "90".
     */
    private void detectionPlay(String collectionId, String video, long startTime, long endTime, int scheduleTime, String is_play_done,String embaid) {
        String start = startTime/1000L + "";
        String end = endTime / 1000L + "";
        String schedule = scheduleTime + "";
        trackCourseAdd("play", collectionId, video
                , start, end, schedule, is_play_done,embaid);
    }

    /**
     * Posts the event with a null callback, so the reply is ignored. Both timestamps are reset
     * afterwards, which closes the session so the beginTime checks elsewhere do not report it
     * again.
     */
    private void trackCourseAdd(String type, String collectionId,
                                String videoId, String startTime, String endTime, String scheduleTime,
                                String is_play_done,String embaid) {
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/track-course-add")
                .addParams("event_type", type)//事件类型
                .addParams("model_type", "emba")//模型类型
                .addParams("model_type_id", embaid)//模型类型ID
                .addParams("course_id", collectionId)//课程ID
                .addParams("course_child_id", videoId)//小课ID
                .addParams("play_start_time", startTime)//开始播放时间
                .addParams("play_end_time", endTime)//结束播放时间
                .addParams("play_schedule_time", scheduleTime)//完成进度
                .addParams("is_play_done", is_play_done)//是否播放完成
                .addParams("token", BaseApplication.token)
                .build()
                .execute(null);
        this.endTime = 0;
        beginTime = 0;
    }

    /**
     * The autolayout screen width is divided by its per-pixel height percentage. vHeight is 9/16
     * of that, with the division by 16 done first.
     */
    private void initAdaptation() {
        int screenSize = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(this, false)[0];
        float percentHeight1px = AutoUtils.getPercentHeight1px();
        hHeight=(int) (screenSize/percentHeight1px);
        vHeight = hHeight/16*9;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The header is resized only when a player exists. Landscape blocks scroll touches, hides
        // the second tab row and makes the header as tall as the shorter screen side. Portrait
        // uses the shorter side /16*9, so 1080 gives 67*9 = 603 because the integer division drops
        // the .5.
        super.onConfigurationChanged(newConfig);
        if (mSupVideoPlayer!=null){
            initAdaptation();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isScroll = true;
                mhandeModel2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadData.getLayoutParams();
                int screenHeight1 = ScreenUtils.getScreenHeight(this);
                int screenWidth = ScreenUtils.getScreenWidth(this);
                layoutParams.height = screenHeight1>screenWidth?screenWidth:screenHeight1;
                mHeadData.setLayoutParams(layoutParams);
            } else {
                isScroll=false;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadData.getLayoutParams();
                int screenHeight = ScreenUtils.getScreenHeight(this);
                int screenWidth = ScreenUtils.getScreenWidth(this);
                layoutParams.height = (screenHeight>screenWidth?screenWidth:screenHeight)/16*9;
                mHeadData.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onResume() {
        // Forwards the resume to the player when one exists.
        super.onResume();
        if (mSupVideoPlayer!=null)
        mSupVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        // Besides pausing the player, an open session is closed with the current time and
        // reported, so leaving the page ends the tracked span.
        super.onPause();
        if (mSupVideoPlayer!=null)
        mSupVideoPlayer.onPause();
        if (beginTime != 0) {
            endTime = System.currentTimeMillis();
            VidePlayOK();
        }
    }
}
