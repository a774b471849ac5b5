/*
 * Plays one course video at the top of the screen, with the course details and a list of
 * recommended videos below, and reports viewing and play time to the server. onCreate sizes the
 * player area from the screen, reads the course from the launching intent, builds the list and its
 * header, requests recommendations and asks for camera and storage permissions. Server replies
 * reach onSuccess or onFailure, routed by request id: 0 fills the list, 2 checks the task's
 * face-verification status, and 3 fetches a verification token, which pauses the video and offers
 * RPSDK face verification. The player callback keeps beginTime as the start of the current play
 * stretch; pausing, seeking, a phone call, going back and finishing upload a "play" record from it
 * when it is set. Tapping a recommended item replaces the current course and reloads the header,
 * the recommendations and the video.
 */
package com.cynotor.app.controller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SuggestedVideosAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.UpdateTaskStateEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.PeopleCertifitionBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ReqCourseListBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.SuggestVideo;
import com.cynotor.app.play.model.CertificationStateBean;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class PlayVideoActivitytwo extends BaseActivity implements HttpReqCallBack, EasyPermissions.PermissionCallbacks {

    /**
     * Course being shown. It comes from the "videoInfoBean" extra and is replaced in
     * refreshActivity; reqData and the play button read its id, so it has to be set before they
     * run.
     */
    private CourseItemBean mCourseItemBean;
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Kept in step with mCourseItemBean: set in initPlayView and refreshActivity, and passed to
     * the player on play.
     */
    private String playUrl;
    private String defVideoId;
    private Context context;
    /**
     * mTag and mTaskId come from the "defTaskTag" and "taskId" extras and gate the verification
     * check; restData clears both after a verification outcome, so the check cannot pass again on
     * this screen.
     */
    private String mTag;
    private String mTaskId;
    /**
     * Token returned by request 3 and passed to RPSDK.start when the user confirms the dialog.
     */
    private String mVerifyToken;

    /**
     * Player-area heights in autolayout units: hHeight fills the landscape screen, and vHeight is
     * the 16:9 portrait height derived from it in initAdaptation.
     */
    private int hHeight;
    private int vHeight;
    private String mCollectionId;

    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Millisecond time at which the current play stretch began; 0 means no stretch is open, and
     * every upload path checks for a value above 0 first.
     */
    private long beginTime = 0;
    private long endTime = 0;
    private String mVideoId;
    /**
     * Last progress value reported by the player, sent as the schedule time by uploadingData.
     */
    private int mProgress;
    /**
     * Makes sure the "view" event is attempted at most once per activity instance;
     * detectionViewData clears it.
     */
    private boolean isOpen = true; // 是否check浏览状态
    /**
     * Value reported by onPlayStartPlayable, sent as the schedule time when playback finishes.
     */
    private int mPlayable;

    /**
     * Permissions requested before face verification can start.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 是否授权权限
    private boolean isOpenPermission = false;
    // 是否需要读取上次播放进度
    private boolean flag = false;

    /**
     * Lets checkAuthenticationData run at most once; cleared the first time the condition in
     * onPlayStartProgress holds.
     */
    private boolean isNotAuthentication = true;

    @Override
    public int layoutId() {
        return R.layout.activity_play_video_activitytwo;
    }

    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_root)
    RelativeLayout mRootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindColor(R.color.text_hint)
    int textHint; // 控件颜色

    private SuggestedVideosAdapter suggestVideoAdapter;
    private ArrayList<SuggestVideo> suggestList;

    private TextView tvCourseTypeTime;
    private TextView tvCourseTitle;
    private TextView tvCourseDetail;
    private TextView tvCourseTypeName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so the window has it from the
        // start of playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Views are bound after super.onCreate, and every init step below uses them; context must
        // also be set before initAdaptation reads it.
        ButterKnife.bind(this);
        context = this;

        // Order matters: initPlayView needs vHeight from initAdaptation and sets mCourseItemBean,
        // initRecyclerView creates suggestList, and reqData then needs both the course id and the
        // list that resetData fills.
        initAdaptation();
        initPlayView();
        initRecyclerView();
        reqData();
        initPermission();
    }

    /**
     * Description: 常规公司内接口启动入口
     *
     * @param collectionId ‘collectionId’ is the id of video.
     * @param defTaskId    ‘defId’ is the id of corporate task.
     */
    public static void start(Context context, String collectionId, String defTaskId, String tag, CourseItemBean videoInfoBean) {
        // Packs the ids and the course into the extras that initPlayView reads;
        // FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an Activity.
        Intent intent = new Intent(context, PlayVideoActivitytwo.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("taskId", defTaskId);
        intent.putExtra("defTaskTag", tag);
        intent.putExtra("videoInfoBean", videoInfoBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar text over the dark video area; keyboardEnable lets the layout react to
        // the soft keyboard opened by the comment field.
        mImmersionBar.statusBarDarkFont(false).keyboardEnable(true).init();
    }

    private void initAdaptation() {
        // hh is the first value from ScreenUtils.getScreenSize, and dividing by the pixels per
        // design unit converts it to the units HeightAttr expects.
        int hh = ScreenUtils.getScreenSize(context, false)[0];
        float UM_HEIGHT = AutoUtils.getPercentHeight1px();
        hHeight = (int) (hh / UM_HEIGHT);
        // Integer division runs before the multiply, so it truncates: with hHeight 750, 750 / 16
        // is 46 and vHeight becomes 414 rather than 421.875.
        vHeight = hHeight / 16 * 9;
    }

    /**
     * 初始化播放器
     */
    private void initPlayView() {
        myLoadProgressDialog = new MyLoadProgressDialog(context);

        // The player container starts at the portrait height vHeight; onConfigurationChanged later
        // switches it between vHeight and hHeight in the same way.
        AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
        // 如果你的移动后有些属性由于改变了 尺寸或者位置等等在屏幕上显示不见了 就下面这个方法即可(把上面的几个方法执行下)
        autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        // 这一行不能省略 必须重新设置一下
        ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
        mRootView.setLayoutParams(layoutParamsTwo);

        // If the extra is absent, playUrl and mCollectionId stay null.
        mCourseItemBean = (CourseItemBean) getIntent().getSerializableExtra("videoInfoBean"); // 获取视频播放Url
        if (mCourseItemBean != null) {
            playUrl = mCourseItemBean.getUrl();
            mCollectionId = mCourseItemBean.getId();
        }

        defVideoId = getIntent().getStringExtra("defVideoId"); // 该视频ID
        // 认证任务标识
        mTag = getIntent().getStringExtra("defTaskTag");
        mTaskId = getIntent().getStringExtra("taskId");
        // Registered before any playback, so every player event reaches mVideoPlayCallback.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // 设置RecyclerView效果
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 初始化加载数据
        suggestList = new ArrayList<>();
        // The adapter takes a content-row layout and a section-head layout and shows the
        // suggestList instance passed here.
        suggestVideoAdapter = new SuggestedVideosAdapter(R.layout.item_suggestvideo_content, R.layout.item_suggestvideo_head, suggestList);
        mRecyclerView.setAdapter(suggestVideoAdapter);

        // The click position is used directly as an index into suggestList by refreshActivity.
        suggestVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                refreshActivity(position);
            }
        });

        // Inflated against the RecyclerView's parent only for layout params and not attached,
        // because addHeaderView attaches it; the text views are looked up before showHeadData
        // fills them.
        View headView = getLayoutInflater().inflate(R.layout.corporate_video_detail_head, (ViewGroup) mRecyclerView.getParent(), false);
        tvCourseTypeTime = headView.findViewById(R.id.tv_course_type_time);
        tvCourseTitle = headView.findViewById(R.id.tv_course_title);
        tvCourseDetail = headView.findViewById(R.id.tv_course_detail);
        tvCourseTypeName = headView.findViewById(R.id.tv_course_type_name);

        showHeadData();
        suggestVideoAdapter.addHeaderView(headView);
    }

    /**
     * 刷新页面信息
     */
    private void refreshActivity(int position) {
        try {
            // Section-head entries such as the one resetData inserts first carry no course, so t
            // is null and a tap on them changes nothing.
            CourseItemBean item = suggestList.get(position).t;
            if (item == null) { // 分组标题行，无视频
                return;
            }
            // Course, URL and id are updated first, so the header, the recommendation request and
            // the player all use the tapped course.
            mCourseItemBean = item;
            playUrl = mCourseItemBean.getUrl();
            mCollectionId = mCourseItemBean.getId();
            // 初始化推荐视频列表数据
            showHeadData(); // 显示标头的数据
            reqData();
            playVideoWithUrl(playUrl); // 播放新的视频
        } catch (Exception e) {

        }
    }


    /**
     * 获取推荐视频列表
     */
    private void reqData() {
        // The dialog is shown only when it is not already showing, so repeated requests do not
        // stack dialogs; onSuccess and onFailure dismiss it.
        if (myLoadProgressDialog != null && myLoadProgressDialog.isNotShow()) {
            myLoadProgressDialog.show();
        }
        // Request id 0 sends the parsed ReqCourseListBean to resetData through onSuccess.
        OkHttpUtils.get().url("https://api.course-portal.example/api/v1/video-recommend")
                .addParams("token", BaseApplication.token)
                .addParams("id", mCourseItemBean.getId())
                .id(0).build()
                .execute(new MyCallBack(context, this, new ReqCourseListBean()));
    }

    /**
     * 显示标头的数据
     */
    private void showHeadData() {
        // Nothing is drawn while no course is set; ivCover is the cover image shown behind the
        // play button.
        if (mCourseItemBean != null) {
            // 显示标头的数据
            GlideLoader.loadCustomImage(context, mCourseItemBean.getCover(), R.drawable.img_loading_4, ivCover);
            tvCourseTitle.setText(mCourseItemBean.getTitle());
            tvCourseTypeTime.setText(mCourseItemBean.getCreated_at());
            tvCourseDetail.setText(mCourseItemBean.getIntro());
            tvCourseTypeName.setText(mCourseItemBean.getPublisher_name());
        }
    }

    @Override // 重写屏幕旋转
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // Landscape hides the bottom bar and gives the player the full height hHeight;
            // portrait restores the bar and the 16:9 height vHeight.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换为横屏
                llBottom.setVisibility(View.GONE);

                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
                // 如果你的移动后有些属性由于改变了 尺寸或者位置等等在屏幕上显示不见了 就下面这个方法即可(把上面的几个方法执行下)
                autoLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                // 这一行不能省略 必须重新设置一下
                ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
                mRootView.setLayoutParams(layoutParamsTwo);
            } else {//切换为竖屏
                llBottom.setVisibility(View.VISIBLE);

                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
                // 如果你的移动后有些属性由于改变了 尺寸或者位置等等在屏幕上显示不见了 就下面这个方法即可(把上面的几个方法执行下)
                autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                // 这一行不能省略 必须重新设置一下
                ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
                mRootView.setLayoutParams(layoutParamsTwo);
            }
        }
    }

    private void resetPageToPortrait() {
        // Acts only when landscape was requested, and switches the player page back to SHRINK
        // along with the orientation; used when playback finishes.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @OnClick({R.id.play_btn})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // Hides the cover controls, shows the player with its controller kept visible,
                // starts the current URL, then sends the one-time view event.
                mPlayBtnView.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                mCollectionId = mCourseItemBean.getId();
                playVideoWithUrl(playUrl);
                detectionViewData();
                break;
        }
    }

    /**
     * 检测是否有新的浏览数据，如果有，上传（进入课程详情时检测）
     */
    private void detectionViewData() {
        // isOpen is cleared even when the course is empty, so the view event is attempted only on
        // the first play of this screen.
        if (isOpen) {
            if (CheckUtils.isNotEmpty(mCourseItemBean)) {
                detectionView(mCollectionId);
            }
            isOpen = false;
        }
    }

    /**
     * 检测是否有新的浏览数据，如果有，上传
     *
     * @param collectionId 课程id
     */
    private void detectionView(String collectionId) {
        //类型   浏览:view  在 时长:play
        String eventType = "view";

        // A view event carries empty start, end and progress fields; only play events fill them.
        trackCourseAdd(eventType, collectionId, "", "", "");
    }

    /**
     * 上传课程浏览数据接口
     * 详情view(浏览小视频) play(观看时长)
     *
     * @param type         view、play
     * @param collectionId 课程ID
     * @param startTime    开始时间 单位为秒 eg:1530845327
     * @param endTime      结束时间
     * @param scheduleTime 播放进度
     */
    private void trackCourseAdd(String type, String collectionId, String startTime, String endTime, String scheduleTime) {
        try {
            // Passes no callback to execute, so neither the reply nor an error reaches this
            // activity; model_type is always "owncompany".
            OkHttpUtils.post().url("https://api.course-portal.example/api/v1/track-course-add")
                    .addParams("event_type", type)
                    .addParams("model_type", "owncompany")
                    .addParams("course_id", collectionId)
                    .addParams("play_start_time", startTime)
                    .addParams("play_end_time", endTime)
                    .addParams("play_schedule_time", scheduleTime)
                    .addParams("token", BaseApplication.token)
                    .build().execute(null);
        } catch (Exception e) {
        }
    }

    /**
     * 实现视频播放
     *
     * @param urls 视频地址
     */
    private void playVideoWithUrl(final String urls) {
        // With no player bound the call does nothing; otherwise the URL is set first and loadVideo
        // then runs on the UI thread.
        if (mSuperVideoPlayer != null) {
            // 配置播放地址
            mSuperVideoPlayer.setPlayUrl(urls);
            // 开始播放视频
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperVideoPlayer.loadVideo(); // 播放
                }
            });
        }
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean base) {
        // 关闭加载框
        if (myLoadProgressDialog != null) {
            // Runs for every request id that fails: the loading dialog is closed and the server
            // message is shown as a toast.
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String msg, BaseBean base) {
        // 关闭加载框
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Dispatch by the id given to each request: 0 from reqData, 2 from
        // getCertificationHistory, 3 from getVerifyToken; id 4 from submitFaceData has no case and
        // only closes the dialog.
        switch (id) {
            case 0: // 课程推荐视频
                resetData(base);
                break;
            case 2: // 工作任务认证情况
                CertificationStateBean cData = (CertificationStateBean) base;
                if (!CheckUtils.isEmpty(cData) && !CheckUtils.isEmpty(cData.getData())) {
                    // A token is requested only when the returned status value is "1"; any other
                    // value leaves playback running.
                    if ("1".equals(cData.getData().getStatus_value())) {
                        // 获取认证Token
                        getVerifyToken();
                    }
                }
                break;
            case 3: // 获取认证Token
                PeopleCertifitionBean pData = (PeopleCertifitionBean) base;
                // The token is stored before the dialog is shown, because the dialog's confirm
                // button reads mVerifyToken.
                if (!CheckUtils.isEmpty(pData) && !CheckUtils.isEmpty(pData.getData())) {
                    // 1.先获取token
                    mVerifyToken = pData.getData().getToken();
                    // 2.暂停播放并提示认证
                    suspendVideoAndShowDialog();
                }
                break;
        }
    }

    /**
     * 停止视频播放，弹出dialog
     */
    private void suspendVideoAndShowDialog() {
        // 1.pause 播放
        mSuperVideoPlayer.pausePlay(true);
        // 2.弹出dialog 提示
        showAttestationDialog();
    }

    /**
     * 弹提示框，提示认证，开启身份验证
     */
    private void showAttestationDialog() {
        // Confirm dismisses the dialog and starts verification only when a token is present; with
        // an empty token the video stays paused. Cancel is handled like a failed verification,
        // which reports not_pass and resumes playback.
        final MyDialog dialog = new MyDialog(mContext, "该课程需要天眼认证，是否继续认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 开始 人脸识别
                if (CheckUtils.isNotEmpty(mVerifyToken)) {
                    startFace(mVerifyToken);
                }

            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                authenticationFailure();
            }
        });
        dialog.show();

    }


    /**
     * 开始验证
     *
     * @param verifyToken token
     */
    private void startFace(String verifyToken) {
        // RPSDK reports the outcome asynchronously: a pass goes to authenticationSuccess, while a
        // fail or a check that never ran both go to authenticationFailure; other result values are
        // ignored.
        RPSDK.start(verifyToken, mContext,
                new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit, String message, String detail) {
                        switch (audit) {
                            case AUDIT_PASS: // 认证通过
                                authenticationSuccess();
                                break;
                            case AUDIT_FAIL: // 认证不通过
                                authenticationFailure();
                                break;
                            case AUDIT_NOT: // 认证没有执行
                                authenticationFailure();
                                break;
                        }
                    }
                });
    }

    /**
     * 认证成功，上传认证状态 ，播放视频
     */
    private void authenticationSuccess() {
        //上传人脸认证结果 成功 :pass 失败:not_pass
        submitFaceData("pass");//上传认证状态
        // 播放视频
        playVideoAndSendEvent();
    }

    /**
     * 继续播放视频，发送任务状态更新事件
     */
    private void playVideoAndSendEvent() {
        // 继续播放
        mSuperVideoPlayer.goOnPlay(); // 恢复暂停状态
        // 通知任务状态更新
        EventBus.getDefault().post(new UpdateTaskStateEvent());
        // 默认数据置空，避免不必要的麻烦
        restData();
    }

    /**
     * 验证失败，上传认证状态，播放视频
     */
    private void authenticationFailure() {
        // not_pass is submitted before playVideoAndSendEvent calls restData, so the request still
        // carries the current task id. Playback resumes and the task-state event is posted just as
        // on success.
        submitFaceData("not_pass");
        // 播放视频
        playVideoAndSendEvent();
    }

    /**
     * 设置，默认数据
     */
    private void restData() {
        // Clearing mTaskId makes checkAuthenticationData fail from now on, so verification is not
        // offered again on this screen.
        mTag = "";
        mTaskId = "";
    }

    /**
     * 提交人脸识别情况
     */
    private void submitFaceData(String faceType) {
        // Request id 4 with no result bean; onSuccess has no case for it, so a reply only closes
        // the loading dialog.
        OkHttpUtils.post().url("https://api.course-portal.example/api/v1/task-update-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)//任务ID
                .addParams("type", faceType)// 反馈类型：pass(认证成功)  not_pass(认证失败)
                .id(4).build().execute(new MyCallBack(mContext, this, null));
    }

    /**
     * 重置数据
     */
    private void resetData(BaseBean base) {
        // Rebuilds the list: one section head first, then one entry per course. With 3 courses the
        // list holds 4 entries, and position 0 is the head that refreshActivity ignores.
        ReqCourseListBean data = (ReqCourseListBean) base;
        suggestList.clear();
        suggestList.add(new SuggestVideo(true, "其他视频"));
        if (data != null && data.getData() != null) {
            for (CourseItemBean courseItemBean : data.getData()) {
                suggestList.add(new SuggestVideo(courseItemBean));
            }
            suggestVideoAdapter.setNewData(suggestList);
            // suggestList is pointed at the adapter's own data list, so refreshActivity indexes
            // the same list the adapter shows.
            suggestList = (ArrayList<SuggestVideo>) suggestVideoAdapter.getData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In landscape, back returns to portrait and the SHRINK page instead of closing the
            // screen.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
        return false;
    }


    @Override
    @SuppressLint("WakelockTimeout")
    protected void onResume() {
        super.onResume();
        // onResume, onPause and onDestroy forward the lifecycle to the player; onDestroy releases
        // the player before the activity's own teardown.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 视频播放功能回调
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        @Override
        public void onPlayStartPlayable(int startPlayable) {
            // Stored for onPlayFinish, which sends it as the schedule time.
            mPlayable = startPlayable;
        }

        @Override
        public void onSwitchPlayStatus(boolean playing) { // 开始播放/停止播放后触发
            // Starting opens a new stretch at the current time; stopping uploads the open stretch
            // and closes it.
            if (playing) {//恢复播放
                beginTime = System.currentTimeMillis();
            } else {//停止播放
                if (beginTime > 0) {
                    uploadingData();
                    beginTime = 0;
                }
            }
        }

        @Override
        public void onTelephoneAnswering() { // 接通电话
            // A call uploads the open stretch and pauses; hanging up opens a new stretch and
            // resumes, whether or not one was open before.
            if (beginTime > 0) {
                uploadingData();
                mSuperVideoPlayer.pausePlay(true);
                beginTime = 0;
            }
        }

        @Override
        public void onTelephoneHook() { // 挂断电话
            beginTime = System.currentTimeMillis();
            mSuperVideoPlayer.goOnPlay();
        }

        @Override
        public void onSeekBarChange() { // 滑动进度条
            // A seek splits the stretch: the time up to the seek is uploaded and a new stretch
            // starts now, so skipped time is not counted.
            if (beginTime > 0) {
                uploadingData();
                beginTime = System.currentTimeMillis();
            }
        }


        @Override
        public void onPlayStart() { // 在视频播放准备完成后触发
            // The saved position for mVideoId is applied at most once, and only when it is above
            // 0; after that flag is cleared.
            if (flag) {
                // 读取上次播放进度，跳转后不再读取
                int vodSeek = CynoTorUtils.getProgressSPData(mContext, mVideoId);
                if (vodSeek > 0) {
                    mSuperVideoPlayer.setVodSeek(vodSeek);
                    flag = false;
                }
            }
        }

        /**
         * progress是当前播放的进度
         *
         * @param progress
         */
        @Override
        public void onPlayStartProgress(int progress) {
            // mProgress is updated on every report; the verification check runs at most once, the
            // first time the condition holds.
            mProgress = progress;
            if (isNotAuthentication && progress == 0 * mPlayable) { // 规定时间播放后触发
                isNotAuthentication = false;
                // 是否提示验证
                checkAuthenticationData();
            }
        }

        @Override
        public void onBack() { // 返回键
            // Same as the back key, but when leaving it also uploads the open stretch before
            // finishing.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 判断屏幕方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK); // 切换为默认页面
            } else {
                if (beginTime > 0) { // 退出上传数据
                    uploadingData();
                    beginTime = 0;
                }
                finish();
            }
        }

        @Override
        public void onPlayFinish() { // 播放完毕
            // The player is released and hidden, the cover controls come back and the page returns
            // to portrait; the upload here sends mPlayable rather than mProgress.
            endTime = System.currentTimeMillis();
            mSuperVideoPlayer.onDestroy();
            mSuperVideoPlayer.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            mPlayBtnView.setVisibility(View.VISIBLE);
            resetPageToPortrait();
            // 播放时长符合要求，上传
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                detectionPlay(mCollectionId, beginTime, endTime, mPlayable);
                beginTime = 0;
            }
        }

        @Override
        public void onSwitchPageType() { // 切换屏幕回调
            // Orientation and page type are switched together; onConfigurationChanged then resizes
            // the player area.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 判断屏幕方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK); // 切换为默认页面
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置当前activity的屏幕转向为横向
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND); // 切换展示页面
            }
        }
    };

    /**
     * 上传观看时长数据
     */
    private void uploadingData() {
        try {
            // endTime is set to now, and CynoTorUtils.checkPlayTime decides whether the stretch
            // from beginTime is uploaded at all.
            endTime = System.currentTimeMillis();
            // 播放时长符合要求，上传播放进度
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                detectionPlay(mCollectionId, beginTime, endTime, mProgress);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检测是否有新的播放数据，如果有，上传
     *
     * @param collectionId 课程id
     */
    private void detectionPlay(String collectionId, long beginTime, long endTime, int scheduleTime) {
        try {
            //类型   浏览:view  在 时长:play
            String eventType = "play";
            // Times are sent in whole seconds: 1500000000123 ms becomes "1500000000".
            String mBeginTime = String.valueOf(beginTime / 1000);
            String mEndTime = String.valueOf(endTime / 1000);
            String mScheduleTime = String.valueOf(scheduleTime);
            trackCourseAdd(eventType, collectionId, mBeginTime, mEndTime, mScheduleTime);
        } catch (Exception e) {
        }
    }

    /**
     * 检测认证数据，初始化一些数据
     */
    private void checkAuthenticationData() {
        // Verification is offered only when the tag is not "0", a task id is present, user info
        // exists and its face auth status is "2".
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        if (!"0".equals(mTag) && !CheckUtils.isEmpty(mTaskId) && !CheckUtils.isEmpty(userInfo)) { // 说明 可以显示认证状态
            if ("2".equals(userInfo.getFace_auth_status())) { //2 审核通过
                // Without the permissions it only requests them; with them it asks the server for
                // the task's status.
                if (!isOpenPermission) {
                    initPermission();
                } else {
                    // 返回用户认证状态
                    getCertificationHistory();
                }
            }
        }
    }

    /**
     * 获取工作任务认证情况
     */
    private void getCertificationHistory() {
        // Request id 2 routes the CertificationStateBean to case 2 of onSuccess, which may go on
        // to request a token.
        OkHttpUtils.post().url("https://api.course-portal.example/api/v1/task-check-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId) // 任务ID
                .id(2).build()
                .execute(new MyCallBack(mContext, this, new CertificationStateBean()));
    }

    /**
     * 获取认证Token
     */
    private void getVerifyToken() {
        // Request id 3; the task id is sent as object_id with type "course".
        OkHttpUtils.post().url("https://api.course-portal.example/api/v1/face-auth-token")
                .addParams("token", BaseApplication.token)
                .addParams("type", "course") // 认证类型  course 课程认证
                .addParams("object_id", mTaskId) // 任务ID
                .id(3).build()
                .execute(new MyCallBack(mContext, this, new PeopleCertifitionBean()));
    }

    /**
     * 权限，注册
     */
    private void initPermission() {
        // isOpenPermission mirrors the current grant state; when anything is missing a request
        // with code 0 is made, and its result arrives through onRequestPermissionsResult.
        isOpenPermission = EasyPermissions.hasPermissions(mContext, perms);
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.string_settings_certification), 0, perms);
        }
    }

    /**
     * 授权权限成功
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Any grant result sets the flag, which checkAuthenticationData reads before querying the
        // server.
        isOpenPermission = true;
    }

    /**
     * 授权权限失败
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial clears the flag, so checkAuthenticationData requests the permissions again
        // instead of querying the server.
        isOpenPermission = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding is needed for EasyPermissions to call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
