/*
 * Plays a course video passed in through the intent and lists recommended videos below it, with
 * the course details as the list header. Startup runs in a fixed order: compute screen-based
 * heights, size the player container and read the course from the intent, build the list and its
 * header, then request recommendations for the course id. The answer rebuilds the list as a
 * section title followed by courses. Tapping one of them swaps mCourseItemBean, refreshes the
 * header, requests that course's recommendations and starts playing it. Back presses, player
 * callbacks and configuration changes switch between a portrait layout using vHeight and a
 * landscape one using hHeight.
 */
package com.cynotor.app.play.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SuggestedVideosAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ReqCourseListBean;
import com.cynotor.app.model.SuggestVideo;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 播放视频页面
 */

public class NewPlayVideoActivity extends BaseActivity implements HttpReqCallBack {

    @BindView(R.id.rl_root)
    RelativeLayout mRootView;

    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;

    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;


    /**
     * Shown while recommendations load and dismissed by either network callback.
     */
    private MyLoadProgressDialog myLoadProgressDialog;
    private String playUrl;//播放地址
    /**
     * Set from the intent's course at start and again on each play tap.
     */
    private String mCollectionId;//收藏ID

    //推荐视频
    private ArrayList<SuggestVideo> suggestList;

    //课程信息
    private TextView tvCourseTypeName, tvCourseTitle, tvCourseDetail, tvCourseTypeTime;
    //推荐视频adapter
    private SuggestedVideosAdapter suggestVideoAdapter;
    /**
     * The course shown in the header and used for the recommendation request. It is replaced when
     * a recommendation is tapped.
     */
    private CourseItemBean mCourseItemBean;
    private Context context;
    //手机屏幕自适应
    private int hHeight,vHeight;

    public static void start(Context context, CourseItemBean courseItemBean) {
        Intent intent = new Intent(context, NewPlayVideoActivity.class);
        // The course travels as a Serializable extra under "courseItemBean" and is read back in
        // initPlayView.
        intent.putExtra("courseItemBean", courseItemBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        // initAdaptation must run first because initPlayView sizes the container with vHeight.
        // initPlayView must run before initRecyclerView and reqData because it loads
        // mCourseItemBean, which the header and the request both read.
        initAdaptation();
        initPlayView();
        initRecyclerView();
        reqData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar icons stay light, and keyboardEnable(true) has the bar library adjust the
        // layout when the soft keyboard opens.
        mImmersionBar.statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    private void initAdaptation() {
        //获取屏幕宽度
        int width= ScreenUtils.getScreenSize(context,false)[0];
        float uiPixel = AutoUtils.getPercentHeight1px();
        // hHeight is the screen width divided by the library's one-pixel percent value, and
        // vHeight is 9/16 of it. Integer division truncates before the multiply: an hHeight of
        // 1080 gives 1080/16 = 67, then 603 rather than 607.
        hHeight = (int) (width / uiPixel);
        vHeight = hHeight/16*9;
    }

    /**
     * 初始化播放器
     */
    private void initPlayView() {

        myLoadProgressDialog = new MyLoadProgressDialog(context);
        //手机屏幕适配控制
        AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
        AutoLayoutInfo info = lp.getAutoLayoutInfo();
        // A HeightAttr is added to the auto layout info and the same params are set back. This
        // makes the container lay out again at the portrait vHeight.
        info.addAttr(new HeightAttr(vHeight, 0,0));
        ViewGroup.LayoutParams params22 = mRootView.getLayoutParams();
        mRootView.setLayoutParams(params22);

        mCourseItemBean = (CourseItemBean) getIntent().getSerializableExtra("courseItemBean");
        // Without the extra, playUrl and mCollectionId stay null.
        if (mCourseItemBean != null) {
            playUrl = mCourseItemBean.getUrl();
            mCollectionId = mCourseItemBean.getId();
        }

        // Player events such as page switch, finish and back are routed to mVideoPlayCallback.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //推荐视频
        suggestList = new ArrayList<>();
        // suggestList is handed to the adapter. resetData later points it at the adapter's own
        // list so that click positions index the same rows.
        suggestVideoAdapter = new SuggestedVideosAdapter(R.layout.item_suggestvideo_content, R.layout.item_suggestvideo_head, suggestList);
        mRecyclerView.setAdapter(suggestVideoAdapter);

        suggestVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter passes a position that does not count the header view, so it
                // indexes suggestList directly. The section title row has no course.
                if (!suggestList.get(position).isHeader) {
                    refreshActivity(position);
                }
            }
        });

        //课程信息
        View headView = getLayoutInflater().inflate(R.layout.corporate_video_detail_head, (ViewGroup) mRecyclerView.getParent(), false);
        tvCourseTypeTime = headView.findViewById(R.id.tv_course_type_time);
        tvCourseTitle = headView.findViewById(R.id.tv_course_title);
        tvCourseDetail = headView.findViewById(R.id.tv_course_detail);
        tvCourseTypeName = headView.findViewById(R.id.tv_course_type_name);
        // Filled before it is added, so the header shows the current course at once.
        showHeadData();
        suggestVideoAdapter.addHeaderView(headView);
    }

    private void refreshActivity(int position) {
        try {
            // The tapped entry's course becomes the current one. Header, recommendations and
            // playback all follow from it, in that order.
            if (suggestList.get(position).t == null) {
                return;
            }
            mCourseItemBean = suggestList.get(position).t;
            playUrl = mCourseItemBean.getUrl();
            showHeadData();
            reqData();
            playVideoWithUrl(playUrl);
        } catch (Exception e) {
        }
    }

    private void reqData() {
        if (myLoadProgressDialog != null && myLoadProgressDialog.isNotShow()) {
            myLoadProgressDialog.show();
        }

        // Requires mCourseItemBean to be set, since its id selects the recommendations returned.
        // The answer arrives in onSuccess or onFailure.
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/video-recommend")
                .addParams("token", BaseApplication.token)
                .addParams("id", mCourseItemBean.getId())
                .build().execute(new MyCallBack(context, this, new ReqCourseListBean()));
    }

    private void showHeadData() {
        // Skipped when no course is set, which leaves the previous texts and cover in place.
        if (mCourseItemBean != null) {
            GlideLoader.loadCustomImage(context, mCourseItemBean.getCover(), R.drawable.img_loading_4, ivCover);
            tvCourseTitle.setText(mCourseItemBean.getTitle());
            tvCourseTypeTime.setText(mCourseItemBean.getCreated_at());
            tvCourseDetail.setText(mCourseItemBean.getIntro());
            tvCourseTypeName.setText(mCourseItemBean.getPublisher_name());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // Landscape hides the bottom comment bar and gives the container hHeight. Any other
            // orientation restores the bar and the 16:9 vHeight.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llBottom.setVisibility(View.GONE);
                //手机屏幕适配控制
                AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
                AutoLayoutInfo info = lp.getAutoLayoutInfo();
                info.addAttr(new HeightAttr(hHeight, 0,0));
                ViewGroup.LayoutParams params22 = mRootView.getLayoutParams();
                mRootView.setLayoutParams(params22);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                //手机屏幕适配控制
                AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
                AutoLayoutInfo info = lp.getAutoLayoutInfo();
                info.addAttr(new HeightAttr(vHeight, 0,0));
                ViewGroup.LayoutParams params22 = mRootView.getLayoutParams();
                mRootView.setLayoutParams(params22);
            }
        }
    }

    /**
     * 从横屏切回竖屏
     */
    private void resetPageToPortrait() {
        // Acts only when landscape was requested; the player returns to its shrunk page type along
        // with the orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @OnClick({R.id.play_btn})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                // Starting playback hides the play button and back arrow and keeps the controller
                // shown instead of auto-hiding it.
                mPlayBtnView.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                // The collection id is taken from whichever course is current, which a tapped
                // recommendation may have changed.
                mCollectionId = mCourseItemBean.getId();
                playVideoWithUrl(playUrl);
                break;
            default:
                break;
        }
    }


    /**
     * 点击seekbar、打开或者关闭播放器、播放暂停等时回调
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // Toggles between requested landscape with the expanded player and requested portrait
            // with the shrunk player.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            // When a video ends, the player is torn down and the cover state restored: back arrow
            // and play button shown, player hidden. Portrait is requested again if landscape was
            // on.
            mSuperVideoPlayer.onDestroy();
            ivBack.setVisibility(View.VISIBLE);
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onBack() {
            // In landscape the player's back button leaves full screen; in portrait it closes the
            // page.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayStartProgress(int currentPosition) {
            // Only logs the reported position.
            Log.e("666666", currentPosition + "");
        }

        @Override
        public void onPlayStartPlayable(int durationEnd) {
            Log.e("88888", durationEnd + "");
        }

        @Override
        public void onSwitchPlayStatus(boolean isPlaying) {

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
     * 播放视频
     *
     * @param url 播放地址
     */
    private void playVideoWithUrl(String url) {
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setPlayUrl(url);
            // setPlayUrl runs on the caller's thread. loadVideo is passed to runOnUiThread, which
            // runs it at once when already on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperVideoPlayer.loadVideo();
                }
            });

        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean bean) {
        // Either outcome dismisses the dialog; a failure also shows the server message.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String rs, BaseBean bean) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        resetData(bean);
    }

    private void resetData(BaseBean bean) {
        ReqCourseListBean reqCourseListBean = (ReqCourseListBean) bean;
        // The list is rebuilt from scratch: a section title entry first, then one entry per
        // returned course.
        suggestList.clear();
        suggestList.add(new SuggestVideo(true, "其他视频"));
        if (reqCourseListBean != null && reqCourseListBean.getData() != null) {
            for (CourseItemBean courseItemBean : reqCourseListBean.getData()) {
                suggestList.add(new SuggestVideo(courseItemBean));
            }
            // The adapter receives the new list only when data arrived. suggestList is then
            // pointed at the adapter's data, so later taps read the rows on screen.
            suggestVideoAdapter.setNewData(suggestList);
            suggestList = (ArrayList<SuggestVideo>) suggestVideoAdapter.getData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while in landscape returns to portrait; otherwise the page closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
        // false is returned for every key, including the back key handled above.
        return false;
    }

    @Override
    @SuppressLint("WakelockTimeout")
    protected void onResume() {
        super.onResume();
        // The player's lifecycle follows the activity's resume, pause and destroy.
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onDestroy();
    }
}
