/*
 * Shows one person's clock-in record for one day. The start method passes a person id and a date
 * string, and onCreate binds the views and reads both back. getClockDetails sends them, with the
 * stored token, in a GET request whose reply arrives through onSuccess or onFailure. onSuccess
 * hands the parsed data to showViewData, which fills the header and then the up and down sections,
 * choosing texts, badge colours and hidden views from each record's status fields. Tapping a
 * record's image opens it full size through seeImage, and a progress dialog covers the request
 * until either callback dismisses it.
 */
package com.cynotor.app.clockIn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.model.ClockIndexModel;
import com.cynotor.app.controller.activity.TaskBigImgActivity;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class ClockInDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {
    /**
     * ButterKnife fills these fields in onCreate through ClockInDetailsActivity_ViewBinding, so
     * they are null before bind and again after unbind.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivavatar;
    @BindView(R.id.tv_name)
    TextView tvUsername;//用户名
    @BindView(R.id.tv_Position)
    TextView tvPosition;//职位
    @BindView(R.id.tv_check)
    TextView tvcheck;//时间
    //上班
    @BindView(R.id.ll_up_location)
    LinearLayout lluplocation;
    @BindView(R.id.iv_up_status)
    ImageView ivupstatus;//图片
    @BindView(R.id.tv_up_status)
    TextView tvupstatus;//上班信息
    /**
     * Declared as a TextView despite the iv prefix; it is the badge whose text, colour and
     * background show the state of the up record.
     */
    @BindView(R.id.iv_is_late)
    TextView ivislate;//是否迟到
    @BindView(R.id.tv_up_location)
    TextView tvuplocation;//上班地址
    @BindView(R.id.tv_up_description)
    TextView tvupdescription;//描述
    @BindView(R.id.iv_up_url)
    RoundImageView ivupurl;//图片

    //下班
    @BindView(R.id.ll_down_location)//容器
            LinearLayout lldownlocation;
    @BindView(R.id.iv_down_status)
    ImageView ivdownstatus;//下班图标
    @BindView(R.id.tv_down_status)
    TextView tvdownstatus;
    /**
     * Also a TextView badge; it shows the state of the down record the same way ivislate does for
     * the up record.
     */
    @BindView(R.id.iv_is_retreat)
    TextView ivisretreat;//早退
    @BindView(R.id.tv_down_location)
    TextView tvdownlocation;//下班地址
    @BindView(R.id.tv_down_description)
    TextView tvdowndescription;//描述
    @BindView(R.id.iv_down_url)
    RoundImageView ivdownurl;//图片
    /**
     * Set to this activity in initData and used for the dialog, the request callback and avatar
     * loading.
     */
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    /**
     * Overwritten in initData by getStringExtra, which returns null when the extra is absent; the
     * empty default never reaches the request.
     */
    private String id = "";
    /**
     * Holds the "data" extra and is sent as the "date" query parameter; onSuccess declares a local
     * with the same name that shadows this field.
     */
    private String data = "";

    /**
     * Packs the person id and date into the "id" and "data" extras that initData reads back.
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context without startActivity
     * throwing.
     */
    public static void start(Context context, String id, String data) {
        Intent intent = new Intent(context, ClockInDetailsActivity.class);
        intent.putExtra("id", id);//人员id
        intent.putExtra("data", data);//日期
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_clock_in_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because the reply handlers write into the bound
        // fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        // The dialog is created before getClockDetails shows it, and both callbacks null-check it
        // before dismissing.
        mDialog = new MyLoadProgressDialog(mContext);
        //获取用户信息
        id = getIntent().getStringExtra("id");
        data = getIntent().getStringExtra("data");

        // txtTabTitle comes from BaseTitleActivity.
        txtTabTitle.setText("打卡详情");
        // Without an id no request is sent: the user sees a toast and the activity closes at once.
        if (CheckUtils.isNull(id)) {
            UIUtils.showToast("打卡信息错误");
            finish();
        } else {
            getClockDetails();
        }
    }

    /**
     * Runs on every focus gain and loss. It reads the on-screen positions of the two status icons
     * and draws a red line of width 5 between them on a separate 800x480 bitmap created here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        ivupstatus.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        System.out.println("x:" + x + "y:" + y);
        int[] locations = new int[2];
        ivdownstatus.getLocationOnScreen(locations);
        int xs = locations[0];
        int ys = locations[1];
        System.out.println("x:" + x + "y:" + y);
        //实例化画笔
        Paint paint = new Paint();
        //画笔的粗细
        paint.setStrokeWidth(5);
        //画笔的颜色
        paint.setColor(0xffff0000);
        //画布宽高
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //画布上画直线 起始位置坐标（x,y）末尾点坐标
        canvas.drawLine(x, y, xs, ys, paint);
    }

    /**
     * The request carries id 0, and the token, date and user id go as query parameters. MyCallBack
     * receives this activity as the HttpReqCallBack and a fresh ClockIndexModel as the parse
     * target.
     */
    private void getClockDetails() {
        mDialog.show();
        OkHttpUtils.get()
                .id(0)
                .url("https://api.clockapp.example/api/v1/clock-index")
                .addParams("token", BaseApplication.token)
                .addParams("date", data)
                .addParams("user_id", id)
                .build()
                .execute(new MyCallBack(mContext, this, new ClockIndexModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ClockIndexModel data = (ClockIndexModel) result;
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
            showViewData(data.getData());
        } else {
            UIUtils.showToast("数据异常");
        }
    }

    /**
     * The up and down sections follow the same three-way rule. With no record, the location
     * container is hidden and a red missing-punch badge is shown. Status "1" shows the time and
     * location, then styles the badge from the late or early flag. Any other status forces the
     * container visible with a yellow "外勤" badge. Views are only ever hidden here, never re-shown.
     */
    private void showViewData(ClockIndexModel.DataBean model) {
        if (!CheckUtils.isEmpty(model)) {
            GlideLoader.loadAvatarImage(mContext, model.getAvatar(), ivavatar);//头像
            CynoTorUtils.showText(tvUsername, model.getNickname());//用户名
            CynoTorUtils.showText(tvPosition, model.getPosition());//职位
            CynoTorUtils.showText(tvcheck, model.getDate());//时间
            //上班信息
            if (CheckUtils.isNotEmpty(model.getUp())) {
                // This is a string switch, so only the exact value "1" takes the first case; any
                // other value, for example "2", falls to default.
                switch (model.getUp().getStatus()) {
                    case "1":
                        tvupstatus.setText("上班打卡时间" + model.getUp().getClock_time());//上班打卡时间
                        tvuplocation.setText(model.getUp().getLocation());//地点

                        String states = model.getUp().getIs_late();//是否迟到
                        // "0" turns the badge green and hides the note and image, keeping the
                        // badge text from the layout. "1" shows a red "迟到" badge. Any other value
                        // leaves the badge, note and image as the layout set them.
                        switch (states) {
                            case "0":
                                ivislate.setTextColor(getResources().getColor(R.color.text_green));//绿色
                                ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_green_bg_shape));
                                tvupdescription.setVisibility(View.GONE);
                                ivupurl.setVisibility(View.GONE);
                                break;
                            case "1":
                                ivislate.setVisibility(View.VISIBLE);
                                ivislate.setText("迟到");
                                ivislate.setTextColor(getResources().getColor(R.color.text_red));//红色
                                ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));
                                // The note appears only when it is non-empty; otherwise its view
                                // is collapsed.
                                if (CheckUtils.isNotEmpty(model.getUp().getDescription())) {//备注
                                    tvupdescription.setText(model.getUp().getDescription());
                                } else {
                                    tvupdescription.setVisibility(View.GONE);
                                }
                                // The image loads with the ic_acmera placeholder. The click
                                // listener captures model, so a tap opens that same URL through
                                // seeImage. Without a URL the view is hidden, so no empty
                                // placeholder can be tapped.
                                if (CheckUtils.isNotEmpty(model.getUp().getImage_url())) {//示例图片
                                    GlideLoader.loadCustomImage(UIUtils.getContext(), model.getUp().getImage_url(), R.mipmap.ic_acmera, ivupurl);
                                    ivupurl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            seeImage(model.getUp().getImage_url());
                                        }
                                    });
                                } else {
                                    ivupurl.setVisibility(View.GONE);
                                }
                                break;


                        }
                        break;


                    // For any status other than "1" the badge is yellow "外勤" whatever is_late
                    // says. The container and badge are made visible first, and the note and image
                    // then follow the same present-or-absent rule as the late case.
                    default:
                        //存在
                        ivislate.setVisibility(View.VISIBLE);//上班信息全部隐藏了，此处加一个
                        lluplocation.setVisibility(View.VISIBLE);
                        tvupstatus.setText("上班打卡时间" + model.getUp().getClock_time());//上班打卡时间
                        tvuplocation.setText(model.getUp().getLocation());//地点

                        ivislate.setText("外勤");
                        ivislate.setTextColor(getResources().getColor(R.color.text_yellow));//黄色
                        ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_yellow_bg_shape));
                        if (CheckUtils.isNotEmpty(model.getUp().getDescription())) {//备注
                            tvupdescription.setText(model.getUp().getDescription());
                        } else {
                            tvupdescription.setVisibility(View.GONE);
                        }
                        if (CheckUtils.isNotEmpty(model.getUp().getImage_url())) {//示例图片
                            GlideLoader.loadCustomImage(UIUtils.getContext(), model.getUp().getImage_url(), R.mipmap.ic_acmera, ivupurl);
                            ivupurl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    seeImage(model.getUp().getImage_url());
                                }
                            });
                        } else {
                            ivupurl.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                //不存在
                lluplocation.setVisibility(View.GONE);
                tvupstatus.setText("上班未打卡");//上班打卡时间
                ivislate.setText("缺卡");
                ivislate.setTextColor(getResources().getColor(R.color.text_red));//红色
                ivislate.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));
            }

            //下班信息
            if (CheckUtils.isNotEmpty(model.getDown())) {

                // Mirrors the up section, with is_retreat in place of is_late and "早退" as the red
                // label for value "1".
                switch (model.getDown().getStatus()) {
                    case "1":
                        tvdownstatus.setText("下班打卡时间" + model.getDown().getClock_time());//下班打卡时间
                        tvdownlocation.setText(model.getDown().getLocation());//地址


                        String states = model.getDown().getIs_retreat();//是否早退
                        // "0" gives a green badge and hides the note and image; "1" gives a red
                        // "早退" badge with an optional note and image; other values change nothing
                        // further.
                        switch (states) {
                            case "0":
                                ivisretreat.setTextColor(getResources().getColor(R.color.text_green));//绿色
                                ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_green_bg_shape));
                                tvdowndescription.setVisibility(View.GONE);
                                ivdownurl.setVisibility(View.GONE);
                                break;
                            case "1":
                                ivisretreat.setText("早退");
                                ivisretreat.setTextColor(getResources().getColor(R.color.text_red));//红色
                                ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));

                                if (CheckUtils.isNotEmpty(model.getDown().getDescription())) {//备注
                                    tvdowndescription.setText(model.getDown().getDescription());
                                } else {
                                    tvdowndescription.setVisibility(View.GONE);
                                }
                                if (CheckUtils.isNotEmpty(model.getDown().getImage_url())) {//示例图片
                                    GlideLoader.loadCustomImage(UIUtils.getContext(), model.getDown().getImage_url(), R.mipmap.ic_acmera, ivdownurl);
                                    ivdownurl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            seeImage(model.getDown().getImage_url());
                                        }
                                    });
                                } else {
                                    ivdownurl.setVisibility(View.GONE);
                                }
                                break;
                        }
                        break;


                    // For any down status other than "1", the container and badge are shown and
                    // the badge is yellow "外勤", with the note and image shown only when present.
                    default:
                        //存在
                        ivisretreat.setVisibility(View.VISIBLE);//下班信息全部隐藏了，此处加一个
                        lldownlocation.setVisibility(View.VISIBLE);
                        tvdownstatus.setText("下班打卡时间" + model.getDown().getClock_time());//下班打卡时间
                        tvdownlocation.setText(model.getDown().getLocation());//地点

                        ivisretreat.setTextColor(getResources().getColor(R.color.text_yellow));//黄色
                        ivisretreat.setText("外勤");
                        ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_yellow_bg_shape));

                        if (CheckUtils.isNotEmpty(model.getDown().getDescription())) {//备注
                            tvdowndescription.setText(model.getDown().getDescription());
                        } else {
                            tvdowndescription.setVisibility(View.GONE);
                        }

                        if (CheckUtils.isNotEmpty(model.getDown().getImage_url())) {//示例图片
                            GlideLoader.loadCustomImage(UIUtils.getContext(), model.getDown().getImage_url(), R.mipmap.ic_acmera, ivdownurl);
                            ivdownurl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    seeImage(model.getDown().getImage_url());
                                }
                            });
                        } else {
                            ivdownurl.setVisibility(View.GONE);
                        }
                        break;
                }

            } else {
                //不存在
                lldownlocation.setVisibility(View.GONE);
                tvdownstatus.setText("下班未打卡");//下班打卡时间
                ivisretreat.setText("缺卡");
                ivisretreat.setTextColor(getResources().getColor(R.color.text_red));//红色
                ivisretreat.setBackground(getResources().getDrawable(R.drawable.clockin_state_red_bg_shape));
            }

        }

    }


    /**
     * 点击图片查看
     */
    private void seeImage(String recordPath) {

        // Wraps the single URL in a one-element list and passes position 0, so TaskBigImgActivity
        // opens directly on that image with the title "图片信息".
        ArrayList<String> recordPaths = new ArrayList<>();
        recordPaths.add(recordPath);
        Intent imgIntent = new Intent(this, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", recordPaths);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", 0);
        startActivity(imgIntent);
    }


}
