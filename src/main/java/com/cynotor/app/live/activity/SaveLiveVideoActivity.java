/*
 * Lets the user confirm whether a finished live session's recording is stored, showing its
 * duration, name and host image from intent extras. The check image toggles isCheck. The submit
 * view calls saveVideo, which either just closes (unchecked) or posts the token and room id as
 * request id 0. MyCallBack routes the reply to onSuccess or onFailure here, and both dismiss the
 * progress dialog shown before the request.
 */
package com.cynotor.app.live.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class SaveLiveVideoActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R.id.img_check)
    ImageView ivCheck;
    @BindView(R.id.headImg)
    CircleImageView headImg;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Defaults to true, so submitting without touching the check image uploads the recording.
     */
    private boolean isCheck = true;
    private boolean isVideoCheck = false;
    private String headimg;
    private String live_id;
    private String name;
    private String room_id;
    private String liveVideoTime = "";
    private MyLoadProgressDialog myLoadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("");
        // Every extra is read once, here. room_id must be non-null before saveVideo calls isEmpty
        // on it.
        room_id = getIntent().getStringExtra("roomid");
        name = getIntent().getStringExtra("name");
        headimg = getIntent().getStringExtra("headimg");
        liveVideoTime = getIntent().getStringExtra("liveVideoTime");
        live_id = getIntent().getStringExtra("live_id");
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        setLiveInfo();

    }

    @Override
    public int layoutId() {
        return R.layout.activity_save_live_video;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        // Id 0 is the store request, and id 1 selects a different message. Any other id only
        // dismisses the dialog.
        switch (id) {
            case 0:
                UIUtils.showToast("录播生成失败请重试");
                break;
            case 1:
                UIUtils.showToast("企业视频生成失敗");
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Any successful reply, whatever its id, dismisses the dialog, shows a toast and closes
        // the screen.
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        UIUtils.showToast("录播生成成功");
        finish();
    }

    //上传录播视频生成企业视频
    private void saveVideo() {
        if (!isCheck) {
            finish();
        } else {
            // An empty room id aborts with a toast before the dialog is shown.
            if (room_id.isEmpty()) {
                UIUtils.showToast("直播间异常请重试");
            } else {
                myLoadProgressDialog.show();
                OkHttpUtils
                        .post()
                        .id(0)
                        .url("https://api.example/api/v1/live-video-store")
                        .addParams("token", BaseApplication.token)
                        .addParams("room", room_id)
                        .build()
                        .execute(new MyCallBack(this, this, new ResponseBean()));
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void setLiveInfo() {
        tvLiveTime.setText("时长:" + liveVideoTime);
        tvLiveName.setText(name);
        GlideLoader.loadImageUrlAndDefRes(headImg, headimg, R.drawable.img_loading_3);
        // Submit is wired here in code rather than through @OnClick.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });
    }

    @OnClick({R.id.img_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_check:
                // Swaps the background between the unchecked and selected drawables so the image
                // always matches isCheck.
                if (isCheck) {
                    ivCheck.setBackground(getResources().getDrawable(R.drawable.is_unchecked));
                    isCheck = false;
                } else {
                    ivCheck.setBackground(getResources().getDrawable(R.drawable.is_select));
                    isCheck = true;
                }
                break;

        }
    }
}
