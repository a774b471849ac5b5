/*
 * Shows the attendance clock-in screen and submits punches to the server. On load it starts a
 * single high-accuracy AMap location fix and fetches two resources: the index data (profile plus
 * today's up and down punch records) and the clock settings. Every request goes back through
 * onSuccess or onFailure, keyed by the id given when it was built. Each location fix stores
 * coordinates, city and district, refetches the settings so updateUI re-checks the range against
 * the new point, and runs a POI search whose nearest result names the place. A tap submits
 * directly, opens a remark dialog with an optional photo upload for late or early punches, or
 * opens the field-punch screen when outside the range.
 */
package com.cynotor.app.clockIn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.activity.NewLocalActivity;
import com.cynotor.app.clockIn.model.ClockIndexModel;
import com.cynotor.app.clockIn.model.ClockSettingBean;
import com.cynotor.app.eventbus.ClockDialog;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveVideoBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.AMapUtils;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.LngLat;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.gpsPresenter.GPS_Interface;
import com.cynotor.app.utils.gpsPresenter.GPS_Presenter;
import com.cynotor.app.utils.network.NetworkType;
import com.cynotor.app.utils.network.NetworkUtil;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.NewClockDialog;
import com.cynotor.app.view.RoundImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡
 */

public class ClockInFragment extends TakePhotoFragment implements GPS_Interface, AMapLocationListener, OnRefreshListener, PoiSearch.OnPoiSearchListener, OnLoadmoreListener, HttpReqCallBack, View.OnClickListener {

    /**
     * Rebuilt on every call to getCurrentLocationLatLng and set to deliver one fix per
     * startLocation call.
     */
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.ll_bg_clock_in)
    LinearLayout llbgclockin;
    @BindView(R.id.iv_avatar)
    CircleImageView ivavatar;
    @BindView(R.id.iv_mark)
    ImageView ivmark;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_Position)
    TextView tvPosition;
    @BindView(R.id.tv_check)
    TextView tvcheck;
    @BindView(R.id.tv_clock_time)
    TextView tvclocktime;
    @BindView(R.id.tv_fixed_time)
    TextView tvfixedtime;
    @BindView(R.id.tv_scope)
    TextView tvscope;
    @BindView(R.id.clock_status)
    TextView clockstatus;
    @BindView(R.id.ll_clock_in)
    LinearLayout llclockin;
    @BindView(R.id.iv_up_status)
    ImageView ivupstatus;
    @BindView(R.id.tv_up_status)
    TextView tvupstatus;
    @BindView(R.id.tv_up_location)
    TextView tvuplocation;
    @BindView(R.id.ll_up_location)
    LinearLayout lluplocation;
    @BindView(R.id.iv_down_status)
    ImageView ivdownstatus;
    @BindView(R.id.tv_down_status)
    TextView tvdownstatus;
    @BindView(R.id.tv_down_location)
    TextView tvdownlocation;
    @BindView(R.id.ll_down_location)
    LinearLayout lldownlocation;
    @BindView(R.id.iv_is_late)
    TextView ivislate;
    @BindView(R.id.iv_is_retreat)
    TextView ivisretreat;
    /**
     * Owned by this fragment: replaced in getCurrentLocationLatLng, restarted in onStart, stopped
     * in onPause and destroyed in onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    /**
     * These two point into the most recently inflated remark dialog; ClockInDialog reassigns them,
     * and the upload result and the submit button read them.
     */
    RoundImageView ivacmera;
    EditText remark;
    /**
     * Latest result of request id 1; onViewClicked ignores taps while it is still empty.
     */
    ClockSettingBean clockSettingBean;
    private Dialog mCameraDialog;//打卡备注的dialog
    private CustomHelper customHelper;
    private PoiSearch poiSearch;
    /**
     * Kept so onPoiSearched can drop results that belong to an older query.
     */
    private PoiSearch.Query query;
    private String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    private String DEFAULT_TIME_FORMAT1 = "yyyy-MM-dd";
    /**
     * latlng and latLonPoint come from the same fix in onLocationChanged; latlng stays null until
     * the first successful fix, which submitLocation checks.
     */
    private LatLng latlng; //经纬度
    private LatLonPoint latLonPoint; //同latlng
    /**
     * isOutSide comes from getOutSide, and islate and isretreat are parsed from the settings in
     * updateUI; together they choose the branch in onViewClicked.
     */
    private int isOutSide = 0;  //0:考勤范围内  1：考勤范围外
    private int isretreat = 0;  //0:正常   1：有早退
    private int islate = 0;  //0:正常   1：有迟到
    /**
     * Set from clock_flag in updateUI ("0" gives 1, "1" gives 2) and sent as the punch type.
     */
    private int type = 1; //1 上班 2 下班
    /**
     * Sent as-is on submission; no code in this class assigns it after initialisation.
     */
    private int status = 1; //1 正常  2 外勤 3异常
    /**
     * remarkContent and imgUrl carry the dialog's text and uploaded photo into submitLocation, and
     * are cleared after a successful submission.
     */
    private String remarkContent = "";

    /**
     * Drives the once-per-second updateThread while the fragment is started.
     */
    Handler handler = new Handler();
    /**
     * Null until the first successful POI search; the first item's title becomes the last part of
     * the submitted location string.
     */
    private List<PoiItem> poiItems;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Refreshed each second by updateThread; time is passed to NewClockDialog as the punch time
     * shown after success.
     */
    private String time, time1;
    private String imgUrl = "";  //打卡图的url
    /**
     * Calls back into gpsSwitchState when the GPS switch changes.
     */
    private GPS_Presenter gps_presenter;  //GPS切换的presenter
    /**
     * Assigned in the same callback as latlng, so once latlng is non-null these have been assigned
     * as well.
     */
    private String city, area;  //城市  区

    /**
     * 获取打卡首页数据
     */
    private void getClockModule() {
        // Id 0 routes the response to case 0 in onSuccess, which also dismisses this progress
        // dialog.
        myLoadProgressDialog.show();
        OkHttpUtils.get()
                .url("https://api.clockin.example/api/v1/clock-index")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new ClockIndexModel()));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_clock_in;
    }

    @Override
    public void loadData() {
        gps_presenter = new GPS_Presenter(getContext(), this);
        // The progress dialog must exist before getClockModule and getClockSetting run, because
        // both call show() on it.
        myLoadProgressDialog = new MyLoadProgressDialog(mActivity);
        // The fix arrives asynchronously, so the settings fetched just below may be processed
        // before any location; each fix fetches them again.
        getCurrentLocationLatLng();
        getClockModule(); //请求
        getClockSetting();
        // Used only by the dialog's camera button, which cannot be tapped before loadData has run.
        customHelper = new CustomHelper();
    }

    @OnClick({R.id.ll_bg_clock_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bg_clock_in:
                // Taps are ignored with no network or before the settings response has arrived.
                if (NetworkUtil.getNetworkType(mActivity) == NetworkType.NETWORK_NO || CheckUtils.isEmpty(clockSettingBean)) {
                    return;
                } else {
                    // An empty punch range means the user has no attendance group, so no punch is
                    // attempted.
                    if (CheckUtils.isEmpty(clockSettingBean.getData().getPunch_range())) {
                        Toast.makeText(mActivity, "你暂未加入考勤组，请联系管理员处理", Toast.LENGTH_SHORT).show();
                    } else {
                        // Inside the range with neither flag set submits at once. Late is checked
                        // before early, so with both flags at 1 the late-remark dialog opens.
                        // Outside the range, the field-punch screen opens with "1" once location
                        // service is on.
                        if (isOutSide == 0) {
                            if (islate == 0) { //没有迟到
                                if (isretreat == 0) { //没有早退
                                    submitLocation();
                                } else { //早退情况
                                    ClockInDialog("早退打卡备注", "请填写早退原因", "早退打卡");
                                }
                            } else {  //迟到了
                                ClockInDialog("迟到打卡备注", "请填写迟到原因", "迟到打卡");
                            }
                        } else {
                            // A field punch needs location service on before its screen opens.
                            if (!isLocServiceEnable(mActivity)) {
                                UIUtils.showToast("请先手动开启定位，否则无法打卡！");
                                return;
                            }
                            NewLocalActivity.start(mActivity, "1");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Needs location service on and a fix received; each failed check shows a toast and sends
     * nothing.
     */
    private void submitLocation() {
        if (!isLocServiceEnable(mActivity)) {
            UIUtils.showToast("请先手动开启定位，否则无法打卡！");
            return;
        }
        if (latlng == null) {
            UIUtils.showToast("正在定位，请稍后再试");
            return;
        }
        myLoadProgressDialog.show();
        // POI搜索未返回或无结果时不带地点名称
        String poiTitle = (poiItems == null || poiItems.isEmpty()) ? "" : poiItems.get(0).getTitle();
        // For example, with no POI results this yields city, space, district, space, with an empty
        // name at the end.
        String tvLocationInfo = city + " " + area + " " + poiTitle;// 地址
        // Id 2: on success onSuccess clears the remark and image and reloads both resources.
        // Numbers go out as decimal strings; description and image_url are empty unless the remark
        // dialog filled them.
        OkHttpUtils.post()
                .id(2)
                .url("https://api.clockin.example/api/v1/clocks-create")
                .addParams("token", BaseApplication.token)
                .addParams("description", remarkContent)
                .addParams("location", tvLocationInfo)
                .addParams("longitude", latlng.longitude + "")
                .addParams("latiude", latlng.latitude + "")
                .addParams("type", type + "")
                .addParams("image_url", imgUrl)
                .addParams("status", status + "")
                .addParams("is_outside", isOutSide + "")
                .build()
                .execute(new MyCallBack(mActivity, this, new LiveVideoBean()));
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Either provider being enabled counts, so network location alone is enough to pass.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    /**
     * 获取打卡设置
     */
    private void getClockSetting() {
        // Id 1. It is requested at load, after each location fix, after a submission, on the
        // EventBus event and when GPS turns on, and each response reruns updateUI.
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(1)
                .url("https://api.clockin.example/api/v1/clock-setting")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mActivity, this, new ClockSettingBean()));
    }

    /**
     * 定位，如需定位结果，则需要设置定位回调监听
     */
    private void getCurrentLocationLatLng() {
        //初始化定位
        if (mLocationClient != null) {
            // The old client is destroyed before it is replaced, so only one client delivers fixes
            // to this listener.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(mActivity);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // One shared progress dialog serves all requests, so any failure dismisses it and shows
        // the server message.
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        // Dispatch on the request id: 0 index data, 1 settings, 2 punch submission, 3 image
        // upload.
        switch (id) {
            case 0:
                // 加载打卡模块的数据
                ClockIndexModel data = (ClockIndexModel) result;
                // "1000" is treated as success; any other code shows the response's info text
                // instead.
                if (data.getCode().equals("1000")) {
                    if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getData())) {  //更新界面数据
                        tvname.setText(data.getData().getNickname() + "");
                        tvPosition.setText(data.getData().getPosition() + "");
                        GlideLoader.loadAvatarImage(mActivity, data.getData().getAvatar(), ivavatar);
                        // Each section is updated only when present; an empty up or down record
                        // leaves that part of the layout as it was.
                        if (!CheckUtils.isEmpty(data.getData().getUp())) {
                            getUp(data.getData().getUp());
                        }
                        if (!CheckUtils.isEmpty(data.getData().getDown())) {
                            getDown(data.getData().getDown());
                        }
                    }
                } else {
                    Toast.makeText(mActivity, data.getInfo().toString().trim(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:  //打卡设置
                // Any exception here, including Integer.parseInt inside updateUI, is caught, and
                // the UI updates after the throw are skipped for this response.
                try {
                    clockSettingBean = (ClockSettingBean) result;
                    // Missing settings data or a null clock_flag closes the host activity; the
                    // break skips updateUI.
                    if (CheckUtils.isEmpty(clockSettingBean) ||
                            CheckUtils.isEmpty(clockSettingBean.getData()) ||
                            CheckUtils.isNull(clockSettingBean.getData().getClock_flag())) {
                        UIUtils.showToast("打卡信息获取异常");
                        getActivity().finish();
                        break;
                    }
                    updateUI(clockSettingBean.getData());
                } catch (Exception e) {

                }
                break;
            case 2:  //打卡提交
                //更新数据
                remarkContent = "";
                imgUrl = "";
                getClockModule();
                getClockSetting();
                new NewClockDialog(mActivity, type, time).show();
                break;
            case 3:  //上传图片
                try {
                    // The URL is read from the raw response text at data.images, not from the
                    // ResponseBean.
                    JSONObject jsonObject = JSON.parseObject(response);
                    imgUrl = jsonObject.getJSONObject("data").getString("images");
                    //上传成功，加载图片
                    if (!CheckUtils.isEmpty(imgUrl)) {
                        // ic_acmera is the placeholder while the uploaded photo loads into the
                        // dialog's camera view.
                        GlideLoader.loadCustomImage(UIUtils.getContext(), imgUrl, R.mipmap.ic_acmera, ivacmera);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    //更新UI
    private void updateUI(ClockSettingBean.DataBean dataBean) {
        //有无早退
        isretreat = Integer.parseInt(dataBean.getIs_retreat());
        //有无迟到
        islate = Integer.parseInt(dataBean.getIs_late());
        //更新固定上下班时间
        tvfixedtime.setText("固定上下班时间" + dataBean.getUp_work_date() + "-" + dataBean.getDown_work_date());
        //是否在考勤范围内
        isOutSide = getOutSide(dataBean);
        if (isOutSide == 0) {
            // Without a punch range the default label shows; otherwise the title minus its first
            // character, e.g. "abcd" becomes "bcd".
            if ("".equals(dataBean.getPunch_range())) {
                clockstatus.setText("上班打卡");
            } else {
                clockstatus.setText(dataBean.getClock_title().substring(1, dataBean.getClock_title().length()));
            }
            tvscope.setText("已进入考勤范围");
            llbgclockin.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_clock_in_red)); //红色
            ivmark.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_green_success));
        } else {
            clockstatus.setText("外勤打卡");
            tvscope.setText("当前不在考勤范围");
            llbgclockin.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_clock_in_yellow)); //黄色
            ivmark.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_yellow_exclamation));
        }
        // "2" hides the punch button row; a value other than "0", "1" or "2" leaves type and the
        // row unchanged.
        switch (dataBean.getClock_flag()) {
            case "0":
                type = 1;
                break;
            case "1":
                type = 2;
                break;
            case "2":
                llclockin.setVisibility(View.GONE);
                break;
        }
    }

    //判断是否在考勤范围内
    private int getOutSide(ClockSettingBean.DataBean clockSettingBean) {
        // This local shadows the status field; the field sent on submission is not touched here.
        int status = 0;
        try {
            // With no punch coordinates configured, the user counts as inside the range.
            if (clockSettingBean.getPunch_longitude().isEmpty() || clockSettingBean.getPunch_latitude().isEmpty()) {
                return 0;
            }
            LngLat localPoint = new LngLat(latLonPoint.getLongitude(), latLonPoint.getLatitude());
            LngLat clockinPoint = new LngLat(Double.parseDouble(clockSettingBean.getPunch_longitude()), Double.parseDouble(clockSettingBean.getPunch_latitude()));
            // Straight-line distance between the fix and the configured punch point, compared
            // below against punch_range.
            double distance = AMapUtils.calculateLineDistance(localPoint, clockinPoint);
            // With range "100", a distance of 120 gives 1 (outside), while 80 or exactly 100 gives
            // 0 (inside).
            if (distance > Double.parseDouble(clockSettingBean.getPunch_range())) {
                status = 1;
            } else {
                status = 0;
            }
        } catch (Exception e) {
            // Any exception, such as no fix yet (null latLonPoint) or an unparsable coordinate or
            // range, counts as outside.
            status = 1;
        }
        return status;
    }

    /**
     * 更新 下班处视图
     */
    private void getDown(ClockIndexModel.DataBean.DownBean downBean) {
        // "1" is a normal punch: green styling with the laid-out text, or red with the early-leave
        // label. "2" is a field punch in yellow; "0" changes nothing.
        switch (downBean.getStatus()) {
            case "0":
                break;
            case "1":
                //更新UI
                ivisretreat.setVisibility(View.VISIBLE);
                lldownlocation.setVisibility(View.VISIBLE);
                tvdownstatus.setText("下班打卡时间" + downBean.getClock_time());
                tvdownlocation.setText(downBean.getLocation());
                ivdownstatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_dot_sel));
                if (downBean.getIs_retreat().equals("0")) {
                    ivisretreat.setTextColor(getResources().getColor(R.color.text_green));
                    ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_green_bg_shape));
                } else {
                    ivisretreat.setText("早退");
                    ivisretreat.setTextColor(getResources().getColor(R.color.text_red));
                    ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));
                }
                break;
            case "2":
                //更新UI
                ivisretreat.setVisibility(View.VISIBLE);
                lldownlocation.setVisibility(View.VISIBLE);
                tvdownstatus.setText("下班打卡时间" + downBean.getClock_time());
                tvdownlocation.setText(downBean.getLocation());
                ivdownstatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_dot_sel));
                ivisretreat.setTextColor(getResources().getColor(R.color.text_yellow));
                ivisretreat.setText("外勤");
                ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_yellow_bg_shape));
                break;
        }
    }

    /**
     * 更新上班UI
     */
    private void getUp(ClockIndexModel.DataBean.UpBean upBean) {
        // Mirrors getDown for the up record, using is_late for the red late label.
        switch (upBean.getStatus()) {
            case "0":
                break;
            case "1":
                //更新UI
                ivislate.setVisibility(View.VISIBLE);
                lluplocation.setVisibility(View.VISIBLE);
                tvupstatus.setText("上班打卡时间" + upBean.getClock_time());
                tvuplocation.setText(upBean.getLocation());
                ivupstatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_dot_sel));
                if (upBean.getIs_late().equals("0")) {
                    ivislate.setTextColor(getResources().getColor(R.color.text_green));
                    ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_green_bg_shape));
                } else {
                    ivislate.setText("迟到");
                    ivislate.setTextColor(getResources().getColor(R.color.text_red));
                    ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));
                }
                break;
            case "2":
                //更新UI
                ivislate.setVisibility(View.VISIBLE);
                lluplocation.setVisibility(View.VISIBLE);
                tvupstatus.setText("上班打卡时间" + upBean.getClock_time());
                tvuplocation.setText(upBean.getLocation());
                ivupstatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_dot_sel));
                ivislate.setText("外勤");
                ivislate.setTextColor(getResources().getColor(R.color.text_yellow));
                ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_yellow_bg_shape));
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        //加载更多
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //加载刷新
    }

    /**
     * 销毁停止定位
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client and the GPS presenter along with the fragment.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (gps_presenter != null) {
            gps_presenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLocationClient != null) {
            // The client is single-shot, so restarting it here fetches a fresh fix whenever the
            // fragment becomes visible again.
            mLocationClient.startLocation();
        }
        // Removing before posting keeps only one ticking chain, even when onStart runs more than
        // once.
        handler.removeCallbacks(updateThread);
        handler.post(updateThread);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the clock ticks while not visible; onStart restarts them.
        handler.removeCallbacks(updateThread);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location work while paused; onStart starts it again.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    Runnable updateThread = new Runnable() {
        public void run() {
            // Reposting first keeps the one-second cadence going regardless of what the rest of
            // this run does.
            handler.postDelayed(updateThread, 1000);//1000为间隔时间
            SimpleDateFormat dateFormatter1 = new SimpleDateFormat(DEFAULT_TIME_FORMAT1);
            SimpleDateFormat dateFormatter = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
            time1 = dateFormatter1.format(Calendar.getInstance().getTime());
            time = dateFormatter.format(Calendar.getInstance().getTime());
            // View updates are skipped when the fragment is not attached, but time and time1 still
            // refresh.
            if (isAdded()) {
                tvclocktime.setText(time);
                tvcheck.setText(time1);
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 is used; any other result is logged and the previous fix, if any,
            // is kept.
            if (amapLocation.getErrorCode() == 0) {
                //解析定位结果
                latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                //获取定位的位置类型
                amapLocation.getLocationType();

                double currentLat = amapLocation.getLatitude();
                double currentLon = amapLocation.getLongitude();
                latLonPoint = new LatLonPoint(currentLat, currentLon);
                Log.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                //城市获取
                city = amapLocation.getCity();
                //区域获取
                area = amapLocation.getDistrict();
                //获取打卡设置
                getClockSetting();
                //搜索POI地点
                doSearchQuery(amapLocation.getCity());

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    //搜索POI兴趣点
    private void doSearchQuery(String city) {
        String queryString = "商务住宅|地名地址信息|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|公共设施";
        // An empty keyword with a list of category types, limited to the current city.
        query = new PoiSearch.Query("", queryString, city);
        int currentPage = 0;
        // Only the first page of up to 50 results is requested.
        query.setPageSize(50);
        query.setPageNum(currentPage);
        LatLonPoint lp = new LatLonPoint(latlng.latitude, latlng.longitude);

        poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(this);
        // 以当前位置为圆心，80米范围内搜索
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 80, true));

        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 is AMap's success code; on any other code, or a result for an older query, poiItems
        // keeps its previous value.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    //获取到数据
                    poiItems = result.getPois();
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 打卡备注
     */
    private void ClockInDialog(String title, String hint, String Clockin) {
        // A new dialog and layout are built on each call, and ivacmera and remark are pointed at
        // the new views.
        mCameraDialog = new Dialog(getContext(), R.style.homeBottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_clockin_dialog, null);

        ivacmera = root.findViewById(R.id.iv_acmera);
        TextView tvtitle = root.findViewById(R.id.tv_title);
        remark = root.findViewById(R.id.tv_remark);
        Button btclockin = root.findViewById(R.id.bt_clockin);
        tvtitle.setText(title);
        remark.setHint(hint);
        btclockin.setText(Clockin);
        // Close, camera and submit all go to this fragment's onClick.
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.iv_acmera).setOnClickListener(this);
        root.findViewById(R.id.bt_clockin).setOnClickListener(this);

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // Docked at the bottom and stretched to full screen width below.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);

        mCameraDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_acmera:
                //打开相机，并且不剪裁
                customHelper.openCameraAndNotCrop(takePhoto);
                break;
            case R.id.bt_clockin:
                //输入的内容
                remarkContent = remark.getText().toString().trim();
                submitLocation();//提交地址
                // The dialog closes even when submitLocation returns early; remarkContent keeps
                // the text until a successful submission clears it.
                mCameraDialog.dismiss();
                break;
            case R.id.iv_close:
                mCameraDialog.dismiss();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Passes the taken images on to be uploaded.
        upImageView(result.getImages());
    }

    //上传图片到ImageView
    private void upImageView(ArrayList<TImage> bitmap) {
        myLoadProgressDialog.show();
        // Only the first image's compressed file is uploaded.
        String sPath = bitmap.get(0).getCompressPath();
        // Takes the extension from the last dot, e.g. "/a/b/pic.jpg" gives ".jpg", so the file is
        // sent as "images.jpg"; id 3 handles the reply.
        String sName = sPath.substring(sPath.lastIndexOf("."));
        OkHttpUtils.post().id(3)
                .url("https://api.clockin.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + sName, new File(sPath))
                .build()
                .execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables EventBus registration so getPersonnel receives ClockDialog events.
        return true;
    }

    /**
     * 打卡成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(ClockDialog event) {
        // Shows the success dialog with the event's punch type and the current time, then reloads
        // both resources like a direct submission.
        new NewClockDialog(mActivity, event.getType(), time).show();
        getClockModule();
        getClockSetting();
    }

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        //GPS切换
        if (gpsOpen) {
            getCurrentLocationLatLng();
            getClockModule(); //请求
            getClockSetting();
        }
    }
}
