/*
 * Runs the anchor side of a live broadcast: it pushes the camera stream to the RTMP address passed
 * in the launch intent, runs the room's group chat, and plays incoming gift GIFs one after
 * another. Data enters from the launch extras and two HTTP calls, which report back through
 * onSuccess/onFailure by request id (0 for anchor info, 1 for ending the live). Ending follows a
 * fixed chain: liveEnd, then the server reply, then sendDestroyMessage, then destroyGroup, then
 * stopRtmpPublish, which either finishes or opens the save-video page. The gift queue `list`, the
 * scheduler `pool`, the reusable `task` and `mHandler` together form a timed loop that advances
 * after each GIF's total frame time.
 */
package com.cynotor.app.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.ui.NotifyOutLoginDialog;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.eventbus.LoginFailureEvent;
import com.cynotor.app.eventbus.OnLineMemberNum;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.live.emojicon.MyEmojiconsFragment;
import com.cynotor.app.live.im.ImMessageHelp;
import com.cynotor.app.live.im.TCChatEntity;
import com.cynotor.app.live.im.TCChatMsgListAdapter;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveMemberBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.InterViewsSPUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.XGPushUtils;
import com.cynotor.app.utils.netStateLib.NetUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 直播间
 */
public class PublishActivity extends BaseLiveActivity implements ITXLivePushListener, HttpReqCallBack, ImMessageHelp.IMMessageListener, EasyPermissions.PermissionCallbacks, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, MyEmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Log tag shared by every Log call here except the one in setGiftListData, which writes the
     * literal class name.
     */
    private static final String TAG = "PublishActivity";

    /**
     * One handler for all six click targets, dispatched by view id; the message button and the
     * chat panel are kept in opposite visibility, and tapping the publish area only closes an open
     * chat panel.
     */
    @OnClick({R.id.btn_message_input, R.id.rl_publish, R.id.switch_cam, R.id.btnEmoticon, R.id.btn_send, R.id.btn_close})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message_input:
                if (rlChatRoot.isShown()) {
                    btnMessageInput.setVisibility(View.VISIBLE);
                    rlChatRoot.setVisibility(View.GONE);
                } else {
                    btnMessageInput.setVisibility(View.GONE);
                    rlChatRoot.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_publish:
                if (rlChatRoot.isShown()) {
                    rlChatRoot.setVisibility(View.GONE);
                    btnMessageInput.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.switch_cam:
                // Flips the flag; a running pusher switches the lens at once, while the stored
                // config only records the side so the next setConfig call (as in onPushEvent)
                // keeps it.
                mFrontCamera = !mFrontCamera ? true : false;
                if (mLivePusher.isPushing()) {
                    mLivePusher.switchCamera();
                }
                mLivePushConfig.setFrontCamera(mFrontCamera);
                break;
            case R.id.btnEmoticon:
                if (rlEmoticon.isShown()) {
                    rlEmoticon.setVisibility(View.GONE);
                } else {
                    // The keyboard is hidden before the emoji panel opens so the two do not
                    // overlap.
                    hideKeyBoard();
                    rlEmoticon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.btn_close:
                liveDialog();
                break;
        }
    }

    /**
     * Created in initView; onPushEvent edits this same object and re-applies it, so it must stay
     * the instance passed to setConfig.
     */
    private TXLivePushConfig mLivePushConfig; //推流配置
    private TXLivePusher mLivePusher; //推流相关
    @BindView(R.id.iv_head_icon)
    CircleImageView ivHeadIcon;
    @BindView(R.id.btn_message_input)
    Button btnMessageInput;
    @BindView(R.id.video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.layout_live_chat)
    RelativeLayout rlChatRoot;
    @BindView(R.id.rl_emoticon)
    RelativeLayout rlEmoticon;
    @BindView(R.id.im_msg_listview)
    ListView mListViewMsg;
    @BindView(R.id.input)
    EmojiconEditText input;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_member_counts)
    TextView tvMemberCounts;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * Backing list for the chat adapter; only notifyMsg adds to it, on the UI thread, and it is
     * trimmed to stay bounded.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Created in initMsg; every group send, create, join and destroy goes through this helper, and
     * incoming messages come back through the IMMessageListener methods.
     */
    private ImMessageHelp mIMMessageMgr; //IM会话管理类
    /********************数据*******************/
    private ResUserInfo.UserInfo userInfo; //用户信息
    private String rtmpUrl; //推流地址
    /**
     * Filled from "live_time" in the live-end reply and forwarded to the save-video page; stays
     * empty if parsing fails.
     */
    private String liveVideoTime = "";//直播时长
    /**
     * newRoom is read from the "newroom" extra, which startActivity never sets, so launches
     * through that helper leave it null and initMsg creates the group.
     */
    private String liveId,
    //直播ID
    roomId,
    //群ID
    newRoom; //判断老课程 新课程
    /**
     * Starts true so the first preview uses the front camera; kept in sync with mLivePushConfig by
     * the switch_cam click.
     */
    private boolean mFrontCamera = true; //默认前置
    private MyEmojiconsFragment emojiconsFragment;
    private MyDialog myDialog;//dialog
    private Context mContext;
    private MyLoadProgressDialog myLoadProgressDialog; //加载进度条
    /**
     * Never changed from 0, so every read and removal in the gift queue works on its head.
     */
    private int position = 0;
    /**
     * Message code that the gift timer posts and mHandler matches to advance the gift queue.
     */
    private final int WHAT = 200;
    /**
     * FIFO of gift GIF resource ids waiting to play, capped at 20 entries by setGiftListData.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    /**
     * Single-thread scheduler that fires `task` once the current GIF's duration has elapsed; shut
     * down and nulled in onPause and onDestroy, recreated in onResume.
     */
    private ScheduledExecutorService pool;
    /**
     * Only posts WHAT to mHandler, so the gift view is touched on the main thread even though the
     * scheduler thread runs the task.
     */
    private TimerTask task;


    /**
     * 启动直播间
     *
     * @param context
     * @param rtmpUrl 推流地址
     * @param liveId  直播ID
     * @param roomId  群ID
     */
    public static void startActivity(Context context, String rtmpUrl, String liveId, String roomId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("url", rtmpUrl);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        // NEW_TASK lets callers start the room from a non-activity Context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses that thread's looper
     * and setGifViewRes runs where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    setGifViewRes();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window flags are set before super.onCreate, so they are in place before the base
        // class does its own setup.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //获取焦点时输入法隐藏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕长亮
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before initChat/initData, because initView and
        // initMsg use the bound views right away.
        ButterKnife.bind(this);
        // Subscribes to login-failure and online-count events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initChat(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        myLoadProgressDialog = new MyLoadProgressDialog(mContext);
        // Only the camera is requested, with request code 0; streaming setup in initView goes
        // ahead either way, and onPermissionsGranted restarts the preview once access arrives.
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(mContext, perms)) { //权限检查
            EasyPermissions.requestPermissions(this, "需要获取相机权限，来开启直播", 0, perms);
        }
        initView();
        initDialog();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_publish;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // All launch data is read here, before the pusher starts, because rtmpUrl is used
        // immediately and liveId/roomId are needed by getAnchor and initMsg.
        rtmpUrl = getIntent().getStringExtra("url"); //推流地址
        liveId = getIntent().getStringExtra("live_id"); //直播ID
        roomId = getIntent().getStringExtra("room_id"); //群ID
        newRoom = getIntent().getStringExtra("newroom"); //判断老课程 新课程
        mLivePusher = new TXLivePusher(mContext);
        mLivePusher.setPushListener(this); //推流监听器
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setFrontCamera(mFrontCamera);
        mLivePusher.setConfig(mLivePushConfig);
        // Pushing starts before the camera preview is attached; the listener set just above
        // receives the resulting push events.
        mLivePusher.startPusher(rtmpUrl); //开启推流
        mLivePusher.setVideoQuality(1, true, false); //设置视频质量
        mLivePusher.setBeautyFilter(1, 5, 5, 5); //设置美颜、亮白、红润
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        mLivePusher.startCameraPreview(mTXCloudVideoView); //开始获取摄像头画面
        initMsg();
        userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        getAnchor(); //获取主播信息
        // One task instance serves the whole gift loop; setImageView schedules it again after each
        // GIF, and resetTimer schedules it on resume.
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(WHAT);
                mHandler.sendMessage(msg);
            }
        };
        pool = Executors.newScheduledThreadPool(1);
    }

    /**
     * 初始化聊天视图
     */
    private void initChat(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the emoji fragment, so it is looked up by
        // tag instead of being added a second time.
        if (savedInstanceState == null) {
            emojiconsFragment = MyEmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.rl_emoticon, emojiconsFragment, "EmotionFragemnt").commit();
        } else {
            emojiconsFragment = (MyEmojiconsFragment) getSupportFragmentManager().findFragmentByTag("EmotionFragemnt");
        }
    }

    /**
     * 发送解散消息
     */
    private void sendDestroyMessage(final boolean flag) {
        // Needs the cached user; without it no closing message is sent and the destroy chain is
        // not started.
        if (CheckUtils.isEmpty(userInfo)) {
            return;
        }
        //发送IM消息
        String text = "主播已关闭直播间";
        // On a successful send the group is dissolved next; on a failed send the group step is
        // skipped and streaming is stopped straight away, so exit still completes.
        final ImMessageHelp.Callback callback = new ImMessageHelp.Callback() {
            @Override
            public void onSuccess(Object... args) {
                //解散聊天室
                destroyGroup(flag);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                //错误回调
                Log.i(TAG, "sendDestroyMessage onError: " + errCode);
                stopRtmpPublish(flag);
            }
        };
        // The two empty arguments are passed as they stand; only the text differs from a normal
        // chat send.
        mIMMessageMgr.sendGroupTextMessage("", "", text, callback);
    }

    /**
     * 解散聊天室
     */
    private void destroyGroup(final boolean flag) {
        // Both outcomes end in stopRtmpPublish with the same flag, so a failed dissolve never
        // blocks leaving the room.
        mIMMessageMgr.destroyGroup(roomId, new ImMessageHelp.Callback() {
            @Override
            public void onSuccess(Object... args) {
                Log.i(TAG, "onSuccess: " + args);
                stopRtmpPublish(flag);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.i(TAG, "onError: " + errCode);
                stopRtmpPublish(flag);
            }
        });
    }

    /**
     * 停止推流
     */
    public void stopRtmpPublish(boolean isCheck) {
        // Preview, pusher and listener are released before navigating; onDestroy repeats the same
        // three calls when the pusher is still set.
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopPusher();
        mLivePusher.setPushListener(null);
        // true (forced close by onPusherChanged) just finishes; false (normal end after liveEnd)
        // opens the save-video page, which also finishes this activity.
        if (isCheck) {
            finish();
        } else {
            startSaveLiveVideo();//跳转
        }
    }

    /**
     * 初始化聊天室
     */
    private void initMsg() {
        mArrayListChatEntity = new ArrayList<>();
        // The adapter wraps mArrayListChatEntity directly, so notifyMsg only has to change the
        // list and call notifyDataSetChanged.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        mIMMessageMgr = new ImMessageHelp(this);
        mIMMessageMgr.setIMMessageListener(this);
        // With no newRoom value the anchor creates the group, passing roomId as both arguments;
        // otherwise it joins the existing group with that id. Both callbacks only log.
        if (CheckUtils.isEmpty(newRoom)) {
            mIMMessageMgr.createGroup(roomId, roomId, new ImMessageHelp.Callback() {
                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "createGroup onSuccess: 创建主播聊天室成功。");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.i(TAG, "createGroup onError: " + errCode);
                }
            });
        } else {
            mIMMessageMgr.joinGroup(roomId, new ImMessageHelp.Callback() {
                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "onSuccess: 加入主播聊天室成功。");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.i(TAG, "onError: " + errCode);
                }
            });
        }
    }

    /**
     * 发送聊天内容
     */
    private void sendMessage() {
        // Empty input shows a toast and sends nothing; the emoji panel stays open in that case.
        String text = String.valueOf(input.getText());
        int length = text.length();
        if (length == 0) {
            UIUtils.showToast("请输入内容");
            return;
        }
        //发送IM消息
        if (!CheckUtils.isEmpty(userInfo)) {
            // The nickname is prepended so viewers see who spoke, e.g. nickname "Ann" and input
            // "hi" become "Ann: hi". Without a user the text is still shown locally but not sent.
            text = userInfo.getNickname() + ": " + text;
            final ImMessageHelp.Callback callback = new ImMessageHelp.Callback() {
                @Override
                public void onSuccess(Object... args) {
                    Log.i(TAG, "onSuccess: " + args);
                }

                @Override
                public void onError(int i, String s) {
                    Log.i(TAG, "onError: " + i);
                }
            };
            mIMMessageMgr.sendGroupTextMessage("", "", text, callback);
        }
        // The message is added to the local list right here with an empty sender name and type 0,
        // the same shape onGroupTextMessage uses for received messages.
        SpannableString msg = new SpannableString(text);
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);
        input.setText("");
        if (rlEmoticon.isShown()) {
            rlEmoticon.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新消息列表
     *
     * @param entity
     */
    private void notifyMsg(final TCChatEntity entity) {
        // Posting to the UI thread lets IM callbacks and click handlers both call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trims in bursts instead of on every add: when the list holds more than 1000,
                // e.g. 1001, the oldest entries are removed until 900 remain, and the new one
                // makes 901.
                if (!mArrayListChatEntity.isEmpty() && mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * OKhttp失败回调
     *
     * @param id
     * @param code
     * @param msg
     * @param result
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The progress dialog is dismissed for any id, although only liveEnd shows it.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Only id 1 (live end) tells the user; a failed anchor-info load for id 0 goes unreported.
        switch (id) {
            case 1: //结束直播
                UIUtils.showToast("直播间退出失败，请重试。");
                break;
        }
    }

    /**
     * OKhttp成功回调
     *
     * @param id
     * @param response
     * @param result
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0: //获取主播信息
                // The cast relies on getAnchor passing a LiveMemberBean to MyCallBack for id 0.
                LiveMemberBean liveMemberBean = (LiveMemberBean) result;
                if (liveMemberBean != null && liveMemberBean.getData() != null) {
                    initAnchorData(liveMemberBean.getData().getAnchor());
                }
                break;
            case 1: //结束直播
                // Reads data.live_time and then starts the group-closing chain with false, which
                // leads to the save-video page. Any parse failure, including a missing "data"
                // object, is caught and the chain is not started.
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    liveVideoTime = dataObject.getString("live_time");
                    sendDestroyMessage(false);
                } catch (Exception e) {
                    //解析失败时不做处理
                }
                break;
        }
    }

    /**
     * 填充主播信息
     *
     * @param data
     */
    private void initAnchorData(LiveMemberBean.DataBean.AnchorBean data) {
        // The viewer count is fetched only once anchor data has arrived, so the header fills in
        // together.
        if (data != null) {
            GlideLoader.loadImageUrlAndDefRes(ivHeadIcon, data.getAvatar(), R.drawable.img_loading_3);
            tvNickName.setText(data.getUser_name());
            tvPosition.setText(data.getPosition());
            getOnLineNumber();
        }
    }

    /**
     * 获取在线人数
     */
    private void getOnLineNumber() {
        List<String> cargoIdList = new ArrayList<>();
        cargoIdList.add(roomId);
        // Queries group details for roomId only; the first result's member count sets the header,
        // and errors leave the text unchanged. Later changes arrive through onlineMemberNum.
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(cargoIdList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                if (timGroupDetailInfos != null && timGroupDetailInfos.size() > 0) {
                    tvMemberCounts.setText(timGroupDetailInfos.get(0).getMemberNum() + "人正在观看");
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 获取主播信息
     */
    private void getAnchor() {
        // Request id 0 routes the reply to the anchor-info branch of onSuccess.
        OkHttpUtils.post()
                .id(0)
                .url("https://api.liveapp.example/api/v1/live-play")
                .addParams("token", BaseApplication.token) //token
                .addParams("live_id", liveId) //直播ID
                .build()
                .execute(new MyCallBack(this, this, new LiveMemberBean()));
    }

    /**
     * 结束直播
     */
    private void liveEnd() {
        // Shows the progress dialog that onSuccess/onFailure dismiss; request id 1 routes the
        // reply to the live-end branch.
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(1)
                .url("https://api.liveapp.example/api/v1/live-end")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }

    /**
     * Activity回调
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of leaving the room directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            liveDialog();
        }
        return false;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * 直播被强制关闭
     */
    @Override
    public void onPusherChanged() {
        // The dialog is built with false and true flags and only its positive button is wired, so
        // leaving is the one action it offers.
        final MyDialog myDialog = new MyDialog(this, "直播已被平台管理员关闭", false, true);
        myDialog.show();
        myDialog.positive.setText("确定");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // true makes the chain finish the activity instead of opening the save-video page.
                sendDestroyMessage(true);
            }
        });
    }

    /**
     * 群组文本消息通知
     *
     * @param groupID
     * @param senderID
     * @param userName
     * @param headPic
     * @param message
     */
    @Override
    public void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message) {
        SpannableString msg = new SpannableString(message);
        // Gift messages queue their GIF when a resource id resolves and are re-rendered by
        // CynoTorUtils.createSpannableString; other messages are shown as plain text.
        if (CynoTorUtils.isGiftMessage(message)) {
            Integer giftGif = CynoTorUtils.getGiftGifResId(message);
            if (!CheckUtils.isEmpty(giftGif)) {
                setGiftListData(giftGif); //礼物动画队列
            }
            msg = CynoTorUtils.createSpannableString(this, message);
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * 群组自定义消息通知
     *
     * @param groupID
     * @param senderID
     * @param message
     */
    @Override
    public void onGroupCustomMessage(String groupID, String senderID, String message) {
        Log.i(TAG, "onGroupCustomMessage: " + message);
    }

    @Override
    public void onGroupDestroyed(String groupID) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    /**
     * 是否确认退出该直播间
     */
    private void liveDialog() {
        // The positive button is relabelled as cancel and only dismisses; the negative button,
        // relabelled as exit, starts the live-end request.
        final MyDialog myDialog = new MyDialog(this, "退出后直播将结束,是否退出", true, true);
        myDialog.show();
        myDialog.positive.setText("取消");
        myDialog.negative.setTextColor(getResources().getColor(R.color.black));
        myDialog.negative.setText("退出");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                liveEnd();
            }
        });
    }

    /**
     * 账号异地登录事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFailure(LoginFailureEvent event) {
        // Delivered on the main thread, so the dialog can be shown directly.
        outDialog();
    }

    /**
     * 在线人数改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onlineMemberNum(OnLineMemberNum event) {
        // Replaces the count first set by getOnLineNumber whenever this event is posted.
        tvMemberCounts.setText(String.valueOf(event.memberNum) + "人正在观看");
    }

    /**
     * 被踢下线弹窗
     */
    private void outDialog() {
        NotifyOutLoginDialog fragment = new NotifyOutLoginDialog();
        fragment.show(getString(R.string.kick_logout), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reLogin();
            }
        });
    }

    /**
     * 账号异地登录回调
     */
    private void reLogin() {
        // Reloads the cached user if needed so push registration can be removed for its phone
        // number before the caches are cleared.
        if (userInfo == null)
            userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        if (userInfo != null && !CheckUtils.isEmpty(userInfo.getPhone()))
            XGPushUtils.unRegister(this, userInfo.getPhone());
        // Clears the token, cached user, signature, two cached responses, search history and both
        // preference stores, so the next launch starts logged out.
        BaseApplication.token = null;
        ResUserInfo.UserInfo.clearAcaChe(this);
        ConstantTools.clearAcaChe(this, ConstantTools.TOKEN);
        ConstantTools.clearAcaChe(this, ConstantTools.USER_SIG);
        ConstantTools.clearAcaChe(this, "http://api.liveapp.example/api/v1/home-company");
        ConstantTools.clearAcaChe(this, "http://api.liveapp.example/api/v1/organization");
        ConstantTools.clearAcaChe(this, "searchhistory");
        SPUtils.clearSharePre(this);
        InterViewsSPUtils.clearSharePre(this);
        final Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK makes the login screen the only activity in a new task;
        // MainActivity and this activity are also finished explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered right after super.onDestroy so no late event reaches views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
        // Clears the chat list and drops the adapter reference.
        if (!mArrayListChatEntity.isEmpty()) {
            mArrayListChatEntity.clear();
        }
        mChatMsgListAdapter = null;
        // Shutting down the scheduler and cancelling the task end the gift loop; a task already
        // queued in the pool is not cancelled by the shutdown call.
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果信息
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限申请成功的回调
     *
     * @param requestCode 请求码
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The preview started in initView may have failed without camera access, so it is started
        // again on the views already set up.
        if (mLivePusher != null && mTXCloudVideoView != null) {
            mLivePusher.startCameraPreview(mTXCloudVideoView);
        }
        Log.i(TAG, "获取成功的权限" + perms);
    }

    /**
     * 权限申请失败的回调
     *
     * @param requestCode 请求码
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // With a permanent denial the system dialog cannot ask again, so the app-settings dialog
        // is offered; the toast appears in every denial case.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        UIUtils.showToast("无法开启摄像头");
    }

    /**
     * 跳转到保存直播视频页面
     */
    private void startSaveLiveVideo() {
        Intent intent = new Intent(this, SaveLiveVideoActivity.class);
        // Reads userInfo without a null check; sendDestroyMessage only starts this chain when
        // userInfo is set.
        intent.putExtra("name", userInfo.getNickname());
        intent.putExtra("roomid", roomId);
        intent.putExtra("headimg", userInfo.getAvatar());
        intent.putExtra("liveVideoTime", liveVideoTime);
        intent.putExtra("live_id", liveId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the picked emoji into the chat input field.
        EmojiconsFragment.input(input, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    public void hideKeyBoard() {
        // Uses the input field's window token, so the keyboard that field opened is the one
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 礼物动画队列
     *
     * @param res
     */
    private void setGiftListData(Integer res) {
        Log.e("PublishActivity", "onGroupTextMessage03: " + SystemClock.currentThreadTimeMillis());
        // Keeps at most 20 pending gifts by dropping the oldest: 20 queued plus a new one leaves
        // 20, with the first removed.
        if (list.size() >= 20) list.remove(0);
        list.add(res);
        // A hidden gift view means nothing is playing, so the head plays immediately and is
        // dequeued; when a GIF is already showing, the timer chain picks up the new entry later.
        if (!ivGift.isShown()) {
            ivGift.setVisibility(View.VISIBLE);
            setImageView(list.get(position));
            list.remove(position);
        }
    }

    /**
     * 播放队列中的下一个礼物动画，队列为空时隐藏
     */
    private void setGifViewRes() {
        // Runs when the timer fires after a GIF ends: an empty queue hides the view, otherwise the
        // next head plays and is removed.
        if (ivGift != null) {
            if (list.isEmpty()) {
                if (ivGift.isShown())
                    ivGift.setVisibility(View.GONE);
            } else {
                setImageView(list.get(position));
                list.remove(position);
            }
        }
    }

    private void setImageView(final int resId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Glide loads the resource id into ivGift through a target limited to one loop;
                // the listener does not replace Glide's handling, since both callbacks return
                // false.
                Glide.with(getApplicationContext()).load(resId).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The loaded resource is cast to GifDrawable, so each queued resource is
                        // expected to be an animated GIF.
                        GifDrawable drawable = (GifDrawable) resource;
                        GifDecoder decoder = drawable.getDecoder();
                        // Total duration is the sum of per-frame delays, e.g. 10 frames of 100 ms
                        // give 1000 ms, which is when the next gift is scheduled.
                        int time = 0;
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                            //gif每一帧的刷新时间
                            time += decoder.getDelay(i);
                        }
                        // After onPause has nulled the pool, no next run is scheduled; onResume
                        // restores the loop.
                        if (pool != null && task != null && list != null)
                            pool.schedule(task, time, TimeUnit.MILLISECONDS);
                        return false;
                    }
                }).into(new GlideDrawableImageViewTarget(ivGift, 1));
            }
        });
    }

    /**
     * Set in onPause so onResume knows the gift timer was stopped and must be rebuilt.
     */
    private boolean isReset;

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the scheduler and fires the task after 300 ms to resume the queue; the view is
        // shown again only if gifts are still waiting.
        if (isReset) {
            isReset = false;
            resetTimer();
            if (!ivGift.isShown()) {
                if (!list.isEmpty())
                    ivGift.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The gift loop stops and the view is hidden while paused; pending gifts stay in `list`.
        isReset = true;
        stopTimer();
        if (ivGift.isShown()) {
            ivGift.setVisibility(View.GONE);
        }
    }

    private void stopTimer() {
        // Nulling the pool is what makes resetTimer build a new one and setImageView skip
        // scheduling.
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    private void resetTimer() {
        // Does nothing while a pool exists, so repeated calls cannot start a second loop.
        if (pool == null) {
            pool = Executors.newScheduledThreadPool(1);
            pool.schedule(task, 300, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        String msg = bundle.getString("EVT_MSG");
        String pushEventLog = "receive event: " + event + ", " + msg;
        Log.i(TAG, "onPushEvent pushEventLog: " + pushEventLog);
        // -1311 and -1302 are matched only to keep them out of the default branch, so they raise
        // no dialog; any other negative event shows the generic error dialog.
        switch (event) {
            case -1311:
            case -1302:
                break;
            case -1307: //网络断开
                showDialog(getString(R.string.string_dialog_net_disconnect));
                break;
            case -1301: //摄像头打开失败
                showDialog(getString(R.string.string_dialog_no_camera));
                break;
            default:
                // showDialog only opens the dialog when it is hidden, so bursts of errors do not
                // stack dialogs.
                if (event < 0)
                    showDialog(getString(R.string.string_dialog_other));
                break;
        }
        // Handled after the switch, since these are positive codes that the switch ignores.
        if (event == 1103) { //硬编码启动失败，改用软编码
            Log.d(TAG, "当前机型不支持视频硬编码");
            // The changed config only takes effect because setConfig is called again at the end of
            // this block.
            mLivePushConfig.setVideoResolution(0);
            mLivePushConfig.setVideoBitrate(700);
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePushConfig.enableHighResolutionCaptureMode(false);
            mLivePusher.setConfig(mLivePushConfig);
        } else if (event == 1101) { //网络繁忙
            UIUtils.showToast(getString(R.string.string_net_busy));
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Restarts pushing to the same URL only when the pusher reports it is still pushing, and
        // first closes an open error dialog.
        if (mLivePusher != null && mLivePusher.isPushing()) {
            if (myDialog != null && myDialog.isShow()) {
                myDialog.dismiss();
            }
            mLivePusher.startPusher(rtmpUrl);
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Goes through showDialog, so the dialog's confirm button ends the activity.
        showDialog(getString(R.string.string_dialog_no_network));
    }

    private void initDialog() {
        // One shared dialog for every streaming and network error; only its text changes per call.
        myDialog = new MyDialog(mContext, R.string.string_def_dialog, false, true);
        myDialog.setForceControl();
        // Confirming any error finishes the activity directly, without the live-end request or the
        // group dissolve.
        myDialog.positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                finish();
            }
        });
    }

    private void showDialog(String errorText) {
        // The text is replaced only when the dialog is hidden; while it is showing, new error text
        // is ignored.
        if (myDialog != null && myDialog.isHide()) {
            myDialog.setText(errorText);
            myDialog.show();
        }
    }
}
