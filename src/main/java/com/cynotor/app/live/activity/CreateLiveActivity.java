/*
 * Screen for starting a live broadcast: the user picks or shoots a cover image, enters a title,
 * optionally chooses staff viewers, accepts a disclaimer and submits. Three requests share one
 * pair of callbacks and are told apart by request id: 0 uploads the cover, 1 creates the live
 * session, and 2 loads the time shown on screen. A successful cover upload stores the returned
 * path in titleImageStr, and commit refuses to send the create request until that path is set.
 * Staff chosen in SelectStaffActivity come back as EventBus events and refill the lists used by
 * both the avatar grid and the create request. A successful create opens PublishActivity with the
 * returned url, live id and room, saves the room id and closes this screen.
 */
package com.cynotor.app.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.DisclaimerActivity;
import com.cynotor.app.controller.adapter.LearningTaskAdapter;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CreateLiveBean;
import com.cynotor.app.model.LiveTimeBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.PicturePopWindow;
import com.cynotor.app.work.activity.SelectStaffActivity;
import com.cynotor.app.work.model.SelectorStaffModel;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开始直播页面
 */
@Deprecated
public class CreateLiveActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener,
        HttpReqCallBack, EasyPermissions.PermissionCallbacks {
    public static int index = 0;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.tv_disclaimer)
    TextView tvWebView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_add_connect)
    TextView tvAddConnect;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_live_name)
    EditText tvLiveName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    private Context context;
    private PicturePopWindow mCameraDialog;
    private CustomHelper customHelper;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * IDs of the selected staff; when non-empty, commit sends them as live_user and switches
     * live_way from 1 to 2.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    /**
     * Disclaimer-accepted flag toggled by img_check; it starts true, so the box begins selected
     * and commit is allowed.
     */
    private boolean icCheck = true;
    /**
     * Server path of the uploaded cover, set by the id-0 branch of onSuccess; while empty, commit
     * refuses to submit.
     */
    private String titleImageStr = "";

    private String[] perms = {Manifest.permission.CAMERA};
    /**
     * Set false by onPermissionsDenied; while false, tapping Start asks for the camera permission
     * again instead of submitting.
     */
    private boolean isOpenPermission = true;
    /**
     * Staff picked one by one, passed back to SelectStaffActivity so the picker can show the
     * current choice; emptied when a group selection arrives.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<StaffInfo>();
    /**
     * Group ids from the last group selection, also handed to the picker; an individual selection
     * clears them.
     */
    private ArrayList<String> groupIdList = new ArrayList<String>();
    /**
     * Rows for the avatar grid, rebuilt from each accepted selection event.
     */
    private ArrayList<SelectorStaffModel> mList = new ArrayList<SelectorStaffModel>();

    /**
     * Matches the registration in onCreate, so selection events stop reaching this activity once
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData touches them, and the EventBus registration is in place
        // before the picker can post a selection.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * context is set first because initDialog builds the progress dialog from it; then the time
     * request starts and the camera permission is checked.
     */
    private void initData() {
        context = this;
        txtTabTitle.setText("开始直播");
        customHelper = new CustomHelper();
        initDialog();
        getLiveTime();
        initPermission();
    }

    private void initPermission() {
        //判断当前是否有相机权限
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request code 0; the answer is routed through onRequestPermissionsResult to
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "需要获取相机权限，来开启直播",
                    0, perms);
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_create_live;
    }


    private void initDialog() {
        // The activity is passed as the OpenCameraListener, so the popup's choices come back to
        // openCamera or openAlbum.
        mCameraDialog = new PicturePopWindow(this, this);
        myLoadProgressDialog = new MyLoadProgressDialog(context);

    }

    @Override
    public void openCamera() {
        // takePhoto comes from the base class; the captured image arrives in takeSuccess.
        customHelper.openCreateCamera(takePhoto);
    }

    @Override
    public void openAlbum() {
        customHelper.openCreateAlbum(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image of the result is uploaded; see upImageView.
        upImageView(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }

        if (id == 0) {
            // The upload callback was built with a plain ResponseBean, so the cover path is read
            // by hand from data.images in the raw JSON.
            JSONObject json = JSON.parseObject(response);
            JSONObject data = json.getJSONObject("data");
            String path = data.getString("images");
            titleImageStr = path;
            UIUtils.showToast("封面上传成功");
            showImages(path);
        } else if (id == 2) {
            // Request 2 was built with a LiveTimeBean callback, so result can be cast to it.
            LiveTimeBean liveTimeBean = (LiveTimeBean) result;
            tvLiveTime.setText(liveTimeBean.getData().getTime_date());
        } else {
            // Any other id is handled as the create request (id 1), whose callback was built with
            // CreateLiveBean.
            CreateLiveBean liveBean = (CreateLiveBean) result;
            PublishActivity.startActivity(context
                    , liveBean.getData().getUrl()
                    , liveBean.getData().getLive_id()
                    , liveBean.getData().getRoom());
            // The room id is saved under ROOMID before this screen finishes.
            ConstantTools.putAcaCheConfigString(context, ConstantTools.ROOMID, liveBean.getData().getRoom());
            this.finish();
        }
    }


    private void showImages(String imgUrl) {
        // Hides the tap-to-add area so the loaded cover takes its place; img_loading_2 shows while
        // the image loads.
        lyOne.setVisibility(View.GONE);
        GlideLoader.loadCustomImage(context, imgUrl, R.drawable.img_loading_2, ivCourseCover);
    }

    private void upImageView(ArrayList<TImage> images) {
        myLoadProgressDialog.show();
        String compressPath = images.get(0).getCompressPath();
        // Keeps the extension with its dot, e.g. a compress path ending in cover.jpg gives .jpg,
        // so the file part is sent as images.jpg.
        String sname = compressPath.substring(compressPath.lastIndexOf("."));
        String url = "https://api.app.example/api/v1/upload-images";
        // Id 0 sends the reply to the cover branch of onSuccess; the progress dialog shown above
        // is dismissed there or in onFailure.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + sname, new File(compressPath))
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));

    }

    @OnClick({R.id.ly_one, R.id.tv_edit, R.id.tv_start, R.id.img_check
            , R.id.tv_disclaimer, R.id.tv_connect_resetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_one:
                mCameraDialog.show();
                break;
            case R.id.tv_edit:
                mCameraDialog.show();
                break;
            case R.id.tv_connect_resetting:
                // Passes the current picks and group ids so the picker opens with them; the result
                // returns as a SelectorDataEvent or GroupSelectorDataEvent tagged taskTypeLive.
                SelectStaffActivity.start(context, "taskTypeLive", staffInfoList, groupIdList);
                break;
            case R.id.tv_start:
                if (!isOpenPermission) {
                    initPermission();
                    return;
                }
                commit();
                break;
            case R.id.img_check:// 选中
                if (icCheck) {
                    imgCheck.setBackground(getResources().getDrawable(R.drawable.is_unchecked));
                    icCheck = false;
                } else {
                    imgCheck.setBackground(getResources().getDrawable(R.drawable.is_select));
                    icCheck = true;
                }
                break;
            case R.id.tv_disclaimer:
                Intent intent = new Intent(context, DisclaimerActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initAdapter() {
        // Seven avatars per row; this runs after each accepted selection event and sets a fresh
        // adapter over the refilled mList.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 7));
        LearningTaskAdapter adapter = new LearningTaskAdapter(R.layout.item_staff_avatar, mList);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Checks run in order and stop at the first failure: non-empty title, title length, uploaded
     * cover, accepted disclaimer; only then is the progress dialog shown.
     */
    private void commit() {
        String title = tvLiveName.getText().toString().trim();
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("直播标题不能为空");
            return;
        }
        // Counts chars of the trimmed title, so a title of 14 Chinese characters passes and one of
        // 15 is refused.
        if (title.length() > 14) {
            UIUtils.showToast("直播标题长度不能超过14个字");
            return;
        }

        if (CheckUtils.isNull(titleImageStr)) {
            UIUtils.showToast("请上传直播封面");
            return;
        }
        if (!icCheck) {
            UIUtils.showToast("请先同意免责声明");
            return;
        }
        myLoadProgressDialog.show();
        String live_user = "";
        String live_way = "1";
        // With no staff, live_user is empty and live_way is 1; with staff ids a and b, live_user
        // is the list's toString, "[a, b]", and live_way is 2.
        if (staffList != null && staffList.size() > 0) {
            live_user = staffList.toString();
            live_way = "2";
        }
        String url = "https://api.app.example/api/v1/live-create";
        OkHttpUtils.post()
                .id(1)
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("live_title", title)
                .addParams("live_cover", titleImageStr)
                .addParams("live_user", live_user)
                .addParams("live_way", live_way)
                .build()
                .execute(new MyCallBack(this, this, new CreateLiveBean()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        // Only events tagged taskTypeLive that carry data are taken, so selections made for other
        // screens are ignored.
        if (CheckUtils.isEmpty(event))
            return;
        if (CheckUtils.isEmpty(event.getData()))
            return;

        if (CheckUtils.isEmpty(event.getTaskType()))
            return;

        if (!"taskTypeLive".equals(event.getTaskType()))
            return;

        // Replaces rather than merges: all three lists are reset and the event's list becomes
        // staffInfoList, while groupIdList is cleared because this is an individual pick.
        mList.clear();
        staffList.clear();
        groupIdList.clear();
        staffInfoList = event.getData();
        for (StaffInfo staffInfo : staffInfoList) {
            mList.add(new SelectorStaffModel(staffInfo.getId(), staffInfo.getAvatar(), staffInfo.getNickname()));
            staffList.add(staffInfo.getId());
        }
        updateData();
        initAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (CheckUtils.isEmpty(event))
            return;
        if (CheckUtils.isEmpty(event.getData()))
            return;

        if (CheckUtils.isEmpty(event.getTaskType()))
            return;

        if (!"taskTypeLive".equals(event.getTaskType()))
            return;

        // For a group pick, the individual picks in staffInfoList are cleared and the group ids
        // are kept for reopening the picker, while the group's members still fill the grid and
        // staffList.
        mList.clear();
        staffList.clear();
        staffInfoList.clear();
        groupIdList = event.getGroupIds();
        for (StaffModel staffInfo : event.getData()) {
            mList.add(new SelectorStaffModel(staffInfo.getId(), staffInfo.getAvatar(), staffInfo.getNickname()));
            staffList.add(staffInfo.getId());
        }
        updateData();
        initAdapter();
    }


    @SuppressLint("SetTextI18n")
    private void updateData() {
        tvConnectResetting.setText("编辑");
    }


    private void getLiveTime() {
        // Id 2 sends the reply to the time branch of onSuccess; no progress dialog is shown for
        // this request.
        String url = "https://api.app.example/api/v1/live-company-time";
        OkHttpUtils.get()
                .id(2)
                .url(url)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(this, this, new LiveTimeBean()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions turn the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A later grant lets the Start button submit again.
        isOpenPermission = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        isOpenPermission = false;
    }

}
