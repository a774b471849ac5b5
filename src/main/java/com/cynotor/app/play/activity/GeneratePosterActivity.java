/*
 * Lets the user page through poster cards built from a course's details and the stored user's
 * nickname and avatar, then save the visible card as an image file or share it to WeChat. onCreate
 * reads the course fields from the intent, builds one MyBean per image URL, adds one indicator dot
 * per card and binds the cards to the CardViewPager. The page listener moves a red dot by the
 * measured dot spacing and records the selected page in positions. Saving and sharing both read
 * positions to pick the card to capture. Saving may wait on a runtime storage permission, so the
 * captured bitmap is held in mBitmap until the permission result arrives.
 */
package com.cynotor.app.play.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.cardslideview.CardViewPager;
import com.cynotor.app.view.cardslideview.MyBean;
import com.cynotor.app.view.cardslideview.MyCardHandler;
import com.cynotor.app.wxapi.OnResponseListener;
import com.cynotor.app.wxapi.WXShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeneratePosterActivity extends BaseTitleActivity implements IWXAPIEventHandler, HttpReqCallBack {

    private ImageView mainBG;
    private CardViewPager viewPager;
    private TextView bt_copy;
    ArrayList<String> img_list;
    List<MyBean> list;
    private ResUserInfo.UserInfo userInfo;
    /**
     * Last card snapshot; kept in a field so onRequestPermissionsResult can save it after the
     * permission prompt.
     */
    private Bitmap mBitmap;

    @BindView(R.id.iv_red)
    ImageView mIvRed;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    /**
     * Pixel distance between the left edges of the first two dots; it stays 0 when there is only
     * one card, so the red dot never moves.
     */
    private int mPitch;
    TextView WX_Y;
    TextView WX_p;
    WXShare wxShare;
    private View view;
    private static final int REQUEST_STATE_CODE = 1010;

    /**
     * Index of the last selected page, 0 until the user changes page.
     */
    private int positions;
    String url;
    String title;
    String author_name;
    String course_num;
    String min_total_duration_time;
    String cover;
    String intro;

    /**
     * collectionId is stored under the url extra and read back into url; list goes under url_list
     * and may be null or empty.
     */
    public static void start(Context c,  ArrayList list,String collectionId,String title,String author_name,String course_num,String min_total_duration_time,String cover,String intro) {
        Intent i = new Intent(c, GeneratePosterActivity.class);
        i.putStringArrayListExtra("url_list",list);
        i.putExtra("url",collectionId);
        i.putExtra("title",title);
        i.putExtra("author_name",author_name);
        i.putExtra("course_num",course_num);
        i.putExtra("min_total_duration_time",min_total_duration_time);
        i.putExtra("cover",cover);
        i.putExtra("intro",intro);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("分享海报");
        WX_Y=findViewById(R.id.WX_Y);
        WX_p=findViewById(R.id.WX_p);
        viewPager =  findViewById(R.id.viewpager);
        mainBG =  findViewById(R.id.main_bg);
        bt_copy=findViewById(R.id.bt_copy);
        img_list=getIntent().getStringArrayListExtra("url_list");
        url =getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        author_name = getIntent().getStringExtra("author_name");
        course_num = getIntent().getStringExtra("course_num");
        min_total_duration_time = getIntent().getStringExtra("min_total_duration_time");
        cover = getIntent().getStringExtra("cover");
        intro = getIntent().getStringExtra("intro");
        userInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
        list = new ArrayList<>();
        // With no image URLs, a single card with an empty image string is built, so the pager and
        // dot row still get one entry.
        if(CheckUtils.isEmpty(img_list)) {
            list.add(new MyBean("", url,title,author_name,course_num,min_total_duration_time,cover,userInfo.getNickname(),userInfo.getAvatar(),intro));
        }else {
            for (String s:img_list) {
                list.add(new MyBean(s, url,title,author_name,course_num,min_total_duration_time,cover,userInfo.getNickname(),userInfo.getAvatar(),intro));
            }
        }
        // Dots are created from list, so this must run after the list is filled and before paging
        // starts moving the red dot.
        initDot();
        /**
         * 清除页面切换监听
         */
        viewPager.clearOnPageChangeListeners();
        viewPager.bind(getSupportFragmentManager(), new MyCardHandler(), list);
        switchCard();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("MainActivity", "onPageScrolled:" + i);
                //计算小红点的移动距离
                int leftMargin = Math.round(mPitch * v) + mPitch * i;
                // The offset is mPitch times the page index plus the rounded scrolled fraction.
                // With mPitch 17, page 1 and offset 0.5 it is 9 + 17 = 26 pixels.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvRed.getLayoutParams();
                params.leftMargin = leftMargin;
                mIvRed.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("MainActivity", "onPageSelected:" + i);
                // Saving and sharing read this to choose which card to capture.
                positions=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i ==0) {
                    Log.d("MainActivity", "onPageScrollStateChanged:" + i);
                }
            }
        });
        WX_Y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WX_Y passes 0 and WX_p passes 1 as the share type to WXShare.
                requestCourseSharing(0);
            }
        });
        WX_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCourseSharing(1);
            }
        });
        bt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  savePoster();
            }
        });
    }

    private void initDot() {
        int leftMarginSize = getResources().getDimensionPixelSize(R.dimen.dp_6);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_11);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_3);
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(R.mipmap.ic_poster_point_gray);
            //通过父布局给孩子设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i != 0) {
                //除了第一个点, 都设置左边距
                params.leftMargin = leftMarginSize;
            }
            image.setLayoutParams(params);
            mLlDot.addView(image);
            // When the second dot is added, a one-shot layout listener measures their spacing
            // after layout, since getLeft is 0 before then. It removes itself after the first
            // measurement.
            if (mLlDot.getChildCount() == 2) {
                mLlDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPitch = mLlDot.getChildAt(1).getLeft() - mLlDot.getChildAt(0).getLeft();
                        mLlDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
   public int layoutId() {
        return R.layout.activity_generate_poster;
    }
    private void savePoster() {
        // Takes the child at positions and its rl_cardview; if that card view is missing, nothing
        // is saved.
        view=viewPager.getChildAt(positions).findViewById(R.id.rl_cardview);
        // 开启Cache功能
        if (view != null) {
            // Enabling the drawing cache makes getDrawingCache return a bitmap of the view as
            // drawn; a null bitmap also ends the save without a message.
            view.setDrawingCacheEnabled(true);
            // 获取截屏
            mBitmap = view.getDrawingCache();
            if (mBitmap != null) {
                // 适配6.0权限问题
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0 storage access is a runtime permission, so saving goes
                    // through the check and may finish in onRequestPermissionsResult.
                    requestPermissions();
                } else {
                    // 保存到本地
                    saveToLocal(mBitmap);
                }
            }
        }
    }



    private void requestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STATE_CODE);
        } else {
            // 保存到本地
            saveToLocal(mBitmap);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STATE_CODE:
                // An empty grantResults array, as when the prompt is dismissed, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    // 保存到本地
                    saveToLocal(mBitmap);
                } else {
                    Toast.makeText(this, "权限授予失败，请重新授予", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void saveToLocal(Bitmap bitmap) {
        try {
            // Files go into a Poster folder at the external storage root; mkdir creates only that
            // one level.
            File appDir = new File(Environment.getExternalStorageDirectory(), "Poster");
            if(!appDir.exists()){
                appDir.mkdir();
            }
            // The current time in milliseconds gives each save its own file name.
            File file = new File(appDir, "view_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // compress returns false when the bitmap cannot be written, which reaches the
                // failure toast without an exception.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    //保存图片后发送广播通知更新数据库
                    Uri uri = Uri.fromFile(file);
                    // The media scan broadcast makes the new file appear in the gallery.
                    Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
                    sendBroadcast(intent);
                    Toast.makeText(this, "保存图片到相册成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // The outer catch covers runtime exceptions thrown outside the inner stream block.
            e.printStackTrace();
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 一些设置, 动画这些
     */
    private void switchCard() {
        // Card geometry is set on the already bound pager, and notifyUI(0) refreshes it starting
        // from the first page.
        viewPager.setCardTransformer(Float.valueOf(260), 0.1F);
        viewPager.setCardPadding(Float.valueOf(30));
        viewPager.setCardMargin(Float.valueOf(5));
        viewPager.notifyUI(0);


    }
    //分享课程到微信
    private void requestCourseSharing(int type) {
        // Captures the same card as savePoster; if it is missing, nothing is shared.
        view=viewPager.getChildAt(positions).findViewById(R.id.rl_cardview);
        // 开启Cache功能
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            // 获取截屏
            mBitmap = view.getDrawingCache();
            // The listener callbacks are empty, so this screen reacts to share results only
            // through onResp.
            wxShare = new WXShare(this);
            wxShare.setListener(new OnResponseListener() {
                @Override
                public void onSuccess() {}
                @Override
                public void onCancel() {}
                @Override
                public void onFail(String mess) {}
            });
            IWXAPI api = wxShare.getApi();
            wxShare.shareWeChat(mBitmap, type);
            try {
                // Hands this activity's intent to the WeChat API with this activity as the event
                // handler, so onReq or onResp can be called; any exception is only logged.
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Wraps the WeChat response in WXShare.Response and broadcasts it under
        // action_wx_share_response, then closes the screen.
        Intent intent = new Intent("action_wx_share_response");
        intent.putExtra("result", new WXShare.Response(baseResp));
        sendBroadcast(intent);
        finish();
    }
    /**
     * Both network callbacks have empty bodies, so any result delivered here is ignored.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

    }
}
