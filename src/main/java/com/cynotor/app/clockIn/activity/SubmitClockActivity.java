/*
 * Submits one attendance punch for a place picked on an earlier screen, which arrives as a
 * parcelable POI plus city and area strings. On creation it requests the clock settings, and that
 * reply decides whether the page opens in regular or field mode and sets type, status and
 * isOutSide. The user can switch mode with two tabs and take a photo, which is uploaded at once
 * and remembered as imgUrl, before submitting those shared fields. All three requests report back
 * through onSuccess and onFailure, keyed by request id: 0 submit, 1 settings, 2 image upload.
 */
package com.cynotor.app.clockIn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.model.ClockSettingBean;
import com.cynotor.app.eventbus.CloseLocationPage;
import com.cynotor.app.eventbus.ShowClockDialog;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveVideoBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.AMapUtils;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.LngLat;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubmitClockActivity extends TakePhotoActivity implements HttpReqCallBack {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_location_info)
    TextView tvLocationInfo;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_range)
    LinearLayout lyRange;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_kaoqin)
    TextView tvKaoQin;
    @BindView(R.id.tv_waiqin)
    TextView tvWaiQin;
    @BindView(R.id.tv_remark)
    EditText remark;

    private PoiItem poiItem;
    private int type = 1;   //  1 上班打卡 2 下班打卡 3 外勤打卡
    private int status = 1; //  打卡标记 1 考勤签到 2 外勤签到
    private int isOutSide = 0; //判断是否在公司打卡范围 1：不在 0 ：在
    /**
     * Holds 0 for regular mode and 1 for field mode; only 1 makes submitLocation demand both a
     * remark and an uploaded photo before sending.
     */
    private int clockType;  //用户选择类型

    /**
     * Set only when the id-1 reply arrives; the tab handlers read its data, so they depend on that
     * reply having come back first.
     */
    private ClockSettingBean clockSettingBean;

    private CustomHelper customHelper;

    private Context mContext;

    private MyLoadProgressDialog myLoadProgressDialog;

    private String remarkContent = "";
    /**
     * Stays empty until an upload succeeds, and is sent as image_url on every submit, regular
     * punches included.
     */
    private String imgUrl = "";

    /**
     * Replaced by the intent extra in onCreate; getStringExtra yields null when the extra is
     * absent, and the "1".equals check in onSuccess then simply skips the dialog event.
     */
    private String flage = "0";

    @Override
    public int layoutId() {
        return R.layout.activity_submit_clock;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        txtTabTitle.setText("打卡");
        // Without a POI there are no coordinates to send or measure, so the page toasts, finishes
        // and returns before any view is filled.
        poiItem = getIntent().getParcelableExtra("info");
        if (CheckUtils.isEmpty(poiItem)) {
            UIUtils.showToast("地址信息錯誤");
            finish();
            return;
        }
        String city = getIntent().getStringExtra("city");
        String area = getIntent().getStringExtra("area");

        flage = getIntent().getStringExtra("flage");

        // This joined text is read back later as the location parameter of the submit request, so
        // it must stay the human-readable address.
        tvLocationInfo.setText(city + " " + area + " " + poiItem.getTitle());
        customHelper = new CustomHelper();
        myLoadProgressDialog = new MyLoadProgressDialog(mContext);
        // Runs last because it shows myLoadProgressDialog, which is created on the line before.
        getClockSetting();
    }



    @OnClick({R.id.rl_add, R.id.btn_ok,R.id.tv_kaoqin, R.id.tv_waiqin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                // The camera result comes back through takeSuccess, which starts the upload.
                customHelper.openCameraAndNotCrop(takePhoto);
                break;
            case R.id.btn_ok:
                submitLocation();
                break;
            case R.id.tv_kaoqin:
                // clockType is set before the handler runs, because setKaoQinData may reset it to
                // 1 when the regular punch is already done.
                clockType = 0;
                setKaoQinData();
                break;
            case R.id.tv_waiqin:
                clockType = 1;
                setWaiQinData();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // One progress dialog is shared by all three requests, so every reply dismisses it
        // whatever its id.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0:
                try {
                    // The dialog event is posted before CloseLocationPage and before finish, so
                    // listeners get both events in that order while this page is still alive.
                    if ("1".equals(flage)) {
                        EventBus.getDefault().post(new ShowClockDialog());
                    }
                    EventBus.getDefault().post(new CloseLocationPage());
                    finish();
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    // The cast holds because getClockSetting hands MyCallBack a ClockSettingBean
                    // for request id 1.
                    clockSettingBean = (ClockSettingBean) result;
                    if (!CheckUtils.isEmpty(clockSettingBean)
                            && !CheckUtils.isEmpty(clockSettingBean.getData())
                            && !CheckUtils.isNull(clockSettingBean.getData().getClock_flag())) {
                        updateUI(clockSettingBean.getData());
                    } else {
                        // The page cannot pick a mode without clock_flag, so a reply without data
                        // or without that flag closes it.
                        UIUtils.showToast("打卡信息获取异常");
                        finish();
                    }
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    // The URL is read straight from the raw JSON at data.images rather than from
                    // the parsed ResponseBean.
                    imgUrl = JSON.parseObject(response).getJSONObject("data").getString("images");
                    if (!CheckUtils.isEmpty(imgUrl)) {
                        // Hiding the add placeholder lets the loaded photo show in imgPhoto.
                        lyAdd.setVisibility(View.GONE);
                        GlideLoader.loadCustomImage(UIUtils.getContext(), imgUrl, R.drawable.img_loading_4, imgPhoto);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0:
                // A failed upload (id 2) only dismisses the dialog, with no message, and leaves
                // imgUrl as it was.
                UIUtils.showToast("打卡失败");
                break;
            case 1:
                UIUtils.showToast("配置信息获取失败");
                // A settings failure closes the page, for the same reason as a reply without
                // clock_flag.
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUI(ClockSettingBean.DataBean clockSettingBean) {

        tvInfo.setText(clockSettingBean.getClock_title());
        // Range is worked out before the switch; case "2" later forces it back to 0.
        isOutSide = getOutSide(clockSettingBean);
        if (isOutSide == 0) {
            tvRange.setText("*打卡位置处于公司打卡范围");
            tvRange.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            tvRange.setText("*打卡位置超出公司打卡范围");
            tvRange.setTextColor(getResources().getColor(R.color.text_red));
        }
        // Maps clock_flag to mode: "0" gives type 1, start of work; "1" gives type 2, end of work;
        // "2" means the regular punch is done for the day, so the page switches to field mode with
        // type 3 and status 2. Any other flag leaves the defaults, type 1 and status 1.
        switch (clockSettingBean.getClock_flag()) {
            case "0":
                //0 上班申请
                if ("1".equals(clockSettingBean.getIs_late())) {
                    tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    tvInfo.setTextColor(getResources().getColor(R.color.theme_color));
                }
                type = 1;
                tvTips.setText(clockSettingBean.getTip_data().getContent());
                tvTime.setText("上班时间：" + clockSettingBean.getUp_work_date());
                lyRange.setVisibility(View.VISIBLE);
                break;
            case "1":
                //下班申请
                if ("1".equals(clockSettingBean.getIs_retreat())) {
                    tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    tvInfo.setTextColor(getResources().getColor(R.color.theme_color));
                }
                type = 2;
                tvTips.setText(clockSettingBean.getTip_data().getContent());
                tvTime.setText("下班时间：" + clockSettingBean.getDown_work_date());
                lyRange.setVisibility(View.VISIBLE);
                break;
            case "2":
                //外勤申请
                tvInfo.setText("外勤打卡");
                tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                tvWaiQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_waiqin));
                tvWaiQin.setTextColor(getResources().getColor(R.color.text_red));
                tvKaoQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_moren));
                tvKaoQin.setTextColor(getResources().getColor(R.color.text_hint));
                tvTime.setText(clockSettingBean.getDown_work_date());
                tvTips.setText(clockSettingBean.getTip_data_be_out().getContent());
                type = 3;
                status = 2;
                isOutSide = 0;
                lyRange.setVisibility(View.GONE);
                // Marking the page as field mode here means submitLocation will require a remark
                // and a photo even though the user never tapped the field tab.
                clockType = 1;
                break;

        }
    }

    private void submitLocation() {
        remarkContent = remark.getText().toString().trim();
        // Field mode needs both a remark and an uploaded photo; regular mode sends with either
        // missing, as empty strings.
        if (clockType == 1 && (CheckUtils.isEmpty(remarkContent) || CheckUtils.isEmpty(imgUrl))) {
            UIUtils.showToast("请先完善外勤打卡信息");
        } else {
            myLoadProgressDialog.show();
            // Coordinates come from the chosen POI, not from the company point; numbers are sent
            // as strings, so a field punch sends type "3", status "2" and is_outside "0".
            OkHttpUtils.post()
                    .id(0)
                    .url("https://api.clockapp.example/api/v1/clocks-create")
                    .addParams("token", BaseApplication.token)
                    .addParams("description", remarkContent)
                    .addParams("location", tvLocationInfo.getText().toString())
                    .addParams("longitude", poiItem.getLatLonPoint().getLongitude() + "")
                    .addParams("latiude", poiItem.getLatLonPoint().getLatitude() + "")
                    .addParams("type", type + "")
                    .addParams("image_url", imgUrl)
                    .addParams("status", status + "")
                    .addParams("is_outside", isOutSide + "")
                    .build()
                    .execute(new MyCallBack(mContext, this, new LiveVideoBean()));
        }

    }

    /**
     * Id 1 sends the reply to case 1 of onSuccess or onFailure, which then closes or fills the
     * page.
     */
    private void getClockSetting() {
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(1)
                .url("https://api.clockapp.example/api/v1/clock-setting")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mContext, this, new ClockSettingBean()));
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // super runs first so the base photo handling finishes before the upload starts.
        upImageView(result.getImages());
    }

    //实际实现图片上传
    private void upImageView(ArrayList<TImage> bitmap) {
        myLoadProgressDialog.show();
        // Only the first image is uploaded, and its compressed copy is used.
        String compressPath = bitmap.get(0).getCompressPath();
        // Keeps the extension with its dot, so a path ending in "abc.jpg" gives ".jpg" and the
        // part is named "images.jpg".
        String sName = compressPath.substring(compressPath.lastIndexOf("."));

        OkHttpUtils.post()
                .id(2)
                .url("https://api.clockapp.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + sName, new File(compressPath))
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    private void setKaoQinData() {
        // With flag "2" the regular punch is already done, so the tap is refused and clockType
        // goes back to 1, leaving the field-mode view as it was.
        if ("2".equals(clockSettingBean.getData().getClock_flag())) {
            UIUtils.showToast("今日考勤打卡已完成");
            clockType = 1;
        } else {
            tvKaoQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_kaoqin));
            tvKaoQin.setTextColor(getResources().getColor(R.color.theme_color));
            tvWaiQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_moren));
            tvWaiQin.setTextColor(getResources().getColor(R.color.text_hint));
            tvInfo.setText(clockSettingBean.getData().getClock_title());
            tvTips.setText(clockSettingBean.getData().getTip_data().getContent());
            // Switching back restores status 1 and recomputes range and type the same way updateUI
            // does, but leaves the time line unchanged.
            status = 1;
            isOutSide = getOutSide(clockSettingBean.getData());
            lyRange.setVisibility(View.VISIBLE);
            if (isOutSide == 0) {
                tvRange.setText("*打卡位置处于公司打卡范围");
                tvRange.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tvRange.setText("*打卡位置超出公司打卡范围");
                tvRange.setTextColor(getResources().getColor(R.color.text_red));
            }
            switch (clockSettingBean.getData().getClock_flag()) {
                case "0":
                    //上班打卡
                    if ("1".equals(clockSettingBean.getData().getIs_late())) {
                        tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tvInfo.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    type = 1;
                    break;
                case "1":
                    //下班打卡
                    if ("1".equals(clockSettingBean.getData().getIs_retreat())) {
                        tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tvInfo.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    type = 2;
                    break;
            }
        }

    }

    private void setWaiQinData() {
        tvWaiQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_waiqin));
        tvWaiQin.setTextColor(getResources().getColor(R.color.text_red));
        tvKaoQin.setBackground(getResources().getDrawable(R.drawable.item_btn_clock_moren));
        tvKaoQin.setTextColor(getResources().getColor(R.color.text_hint));
        tvInfo.setText("*外勤签到");
        tvInfo.setTextColor(getResources().getColor(R.color.text_red));

        status = 2;
        type = 3;
        // Field punches are never reported as out of range, and the range line is hidden because
        // the company radius does not apply to them.
        isOutSide = 0;
        tvTips.setText(clockSettingBean.getData().getTip_data_be_out().getContent());
        lyRange.setVisibility(View.GONE);
    }

    /**
     * Returns 1 only when both company coordinates are present and the straight-line distance from
     * the POI exceeds punch_range, and 0 in every other case. Distance and punch_range are
     * compared directly, so they must be in the same unit: with range "300", a distance of 350
     * gives 1 and 120 gives 0.
     */
    private int getOutSide(ClockSettingBean.DataBean clockSettingBean) {
        try {
            // Empty company coordinates mean no point is configured, so the punch counts as in
            // range.
            if (!clockSettingBean.getPunch_longitude().isEmpty()
                    && !clockSettingBean.getPunch_latitude().isEmpty()) {
                LngLat start = new LngLat(poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());
                LngLat end = new LngLat(Double.parseDouble(clockSettingBean.getPunch_longitude()), Double.parseDouble(clockSettingBean.getPunch_latitude()));
                double distance = AMapUtils.calculateLineDistance(start, end);

                if (distance > Double.parseDouble(clockSettingBean.getPunch_range())) {
                    return 1;
                }
            }
            return 0;
        } catch (Exception e) {
          // Any failure, such as a null string or a punch_range that does not parse as a number,
          // also counts as in range.
          return 0;
        }

    }
}
