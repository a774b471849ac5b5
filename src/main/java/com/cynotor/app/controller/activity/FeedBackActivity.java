/*
 * Collects user feedback: a category chosen from a list fetched from the server, a text of at
 * least six characters, an optional phone number and up to six images picked through
 * MultiImageSelector. Tapping submit uploads each picked image in its own request. The feedback
 * itself is posted only after every upload has reported back, or at once when no image is picked.
 * Replies arrive in onSuccess and onFailure and are routed by request id: 0 for the category list,
 * 1 for the feedback post, 3 for an image upload. The upload counter index and the collected paths
 * in uploadImgList are state shared between the submit handler and these callbacks.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cynotor.app.R;
import com.cynotor.app.adapter.GridViewAddImagesAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.model.FeedbackCateBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.MyGridView;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.SubmitDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class FeedBackActivity extends TakePhotoActivity implements GridViewAddImagesAdapter.LCallBack, HttpReqCallBack {
    /**
     * Last selection returned by the image selector. It is passed back as the preselection on the
     * next pick and kept aligned with imageList when an image is removed.
     */
    private ArrayList<String> mSelectPath;
    private final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code matched in onActivityResult to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 1300;
    private List<String> mfeedbackItems = new ArrayList<>();
    /**
     * The value -9999 marks that no category has been chosen yet, and getcommint refuses to submit
     * while it holds it. Otherwise it holds the picker index sent as the category.
     */
    private int mIndustryPosition = -9999;
    private Context mContext;
    @BindView(R.id.mineMainview)
    MyGridView mineMainView;
    @BindView(R.id.tv_content_num)
    TextView tvcontentnum;
    @BindView(R.id.tv_feedback_type)
    TextView tvfeedbacktype;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_phone)
    EditText etphone;
    private GridViewAddImagesAdapter gridViewAddImagesAdapter;
    private ArrayList<String> imageList;
    /**
     * Server paths of images uploaded in the current submit attempt, in the order their uploads
     * finished.
     */
    private ArrayList<String> uploadImgList = new ArrayList<>();
    private String newImageUrl = "";
    private MyLoadProgressDialog mDialog;
    /**
     * Number of image uploads that have reported back, with success or failure, in the current
     * attempt. It is compared with imageList.size() to know when to post the feedback.
     */
    private int index = 0;

    @Override
    public int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        initTitle();

        imageList = new ArrayList<>();
        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(imageList, this, this);
        gridViewAddImagesAdapter.setMaxImages(7);
        mineMainView.setAdapter(gridViewAddImagesAdapter);

        mineMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker is only offered while fewer than six images are selected, matching
                // the selector's limit of six.
                if (imageList.isEmpty() || imageList.size() < 6) {
                    shownackbar();
                }
            }
        });


    }


    private void shownackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "权限说明：需要获取图片/照片，来获取反馈的意见", Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // Replaces the snackbar's layout params with FrameLayout ones that carry centre gravity,
        // so it is placed in the middle of the content area.
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(cl);
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {

            }

            @Override
            public void onShown(Snackbar snackbar) {

            }
        });
        // On devices whose manufacturer is huawei, the explanation shows first and the picker
        // opens from its action; on all other devices the picker opens at once.
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            pickImage();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // Each pass does the same clear and copy, so afterwards imageList equals the
            // selection. An empty selection runs no pass and leaves imageList as it was.
            for (int i = 0; i < mSelectPath.size(); i++) {
                imageList.clear();
                imageList.addAll(mSelectPath);
                gridViewAddImagesAdapter.notifyDataSetChanged();
            }
        }
    }

    private void pickImage() {
        // Without storage read permission, the permission is requested and the selector is not
        // opened in this call.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            startMultiImageSelector();
        }
    }

    private void startMultiImageSelector() {
        // Allows up to six images plus a camera entry, and preselects the previous selection held
        // in mSelectPath.
        MultiImageSelector.create().showCamera(true).count(6).multi()
                .origin(mSelectPath)
                .start(this, REQUEST_IMAGE);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request is made only after the
        // user confirms the dialog; cancelling sends no request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    private void initTitle() {
        txtTabTitle.setText("意见反馈");
        ivBack.setVisibility(View.VISIBLE);
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh attempt: the counter and collected paths are reset and
                // every image is uploaded again, even if an earlier attempt already uploaded it.
                index = 0;
                uploadImgList.clear();
                for (String imgName : imageList) {
                    uploadImg(imgName);
                }
                // With no images, no upload callback will ever call getcommint, so it is called
                // here directly.
                if (CheckUtils.isEmpty(imageList)) {
                    getcommint();
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etContent.getText().toString();
                // Shows the current length against 100, e.g. "12/100"; the limit is only
                // displayed, not enforced here.
                tvcontentnum.setText(content.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void uploadImg(String imgUrl) {
        // Takes the extension including its dot, e.g. "/a/b/photo.jpg" gives ".jpg", so the part
        // is sent as "images.jpg".
        String imgName = imgUrl.substring(imgUrl.lastIndexOf("."));
        // Uploads share id 3 and may finish in any order; each one that reports back advances
        // index in the callbacks.
        OkHttpUtils.post().id(3)
                .url("https://api.service.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + imgName, new File(imgUrl))
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));


    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
        switch (id) {
            case 1:
                // A failed feedback post clears the upload state, so the next submit tap uploads
                // every image again.
                index = 0;
                uploadImgList.clear();
                break;
            case 3:
                // A failed upload still counts toward index, so the feedback is posted once all
                // uploads have reported, just without that image's path.
                index++;
                if (index == imageList.size()) {
                    getcommint();
                }
                break;
            case 0:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 3:
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // The uploaded path is read from data.images in the raw response, not from the
                    // parsed bean.
                    String path = jsonObject.getJSONObject("data").getString("images");
                    uploadImgList.add(path);
                    index++;
                    if (index == imageList.size()) {
                        getcommint();
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                // Only a successful feedback post leads to the thank-you dialog and closing the
                // screen.
                upDiaLog();
                break;

            case 0:
                FeedbackCateBean bean = (FeedbackCateBean) result;
                // Categories are cached in mfeedbackItems, and their positions are the values
                // later sent as data[cate].
                String[] data = bean.getData();
                for (int i = 0; i < data.length; i++) {
                    mfeedbackItems.add(data[i]);
                }
                alertfeedbackDialog();
                break;

        }
    }


    private void upDiaLog() {
        final SubmitDialog submitDialog = new SubmitDialog(mContext, "感谢您的反馈");
        submitDialog.show();
        // The thank-you dialog stays for two seconds, then it is dismissed and the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                submitDialog.dismiss();
                finish();
            }
        }, 2000);
    }


    @OnClick(R.id.tv_feedback_type)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_type:
                // The category list is fetched only while the cache is empty; once it is loaded,
                // taps open the picker directly.
                if (mfeedbackItems.size() <= 0) {
                    getfeedbackList();
                } else {
                    alertfeedbackDialog();
                }
                break;
        }
    }

    /**
     * 获取反馈类型
     */
    private void getfeedbackList() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Fetched without a token; the reply comes back under id 0, which fills the cache and
        // opens the picker.
        OkHttpUtils.get().url("https://api.service.example/api/v1/feedback/cate")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new FeedbackCateBean()));
    }


    /**
     * 反馈类型
     */
    private void alertfeedbackDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the index of the chosen row, which getcommint sends as the category.
                mIndustryPosition = options1;
                tvfeedbacktype.setText(mfeedbackItems.get(options1));
            }
        })
                .setSubCalSize(20)
                .setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTextColorCenter(Color.BLACK)
                .build();

        pvOptions.setPicker(mfeedbackItems);//一级选择器
        pvOptions.show();
    }


    private void getcommint() {

        Map<String, String> params = new HashMap<>();
        params.clear();
        // Checks run in this order: category chosen, content not empty, content at least six
        // characters. The first failing check shows its toast and nothing is posted, even if
        // images were already uploaded in this attempt.
        if (mIndustryPosition == -9999) {
            UIUtils.showToast("请选择选择反馈类型");
            return;
        }
        String result = etContent.getText().toString();
        if (CheckUtils.isEmpty(result)) {
            UIUtils.showToast("请提出您的宝贵建议");
            return;
        }

        if (result.length() < 6) {
            UIUtils.showToast("反馈不能少于6个字哦");
            return;
        }
        StringBuilder imgUrl = new StringBuilder();
        if (!CheckUtils.isEmpty(uploadImgList)) {
            for (String imageUrl : uploadImgList) {
                imgUrl.append(",").append(imageUrl);
            }
            // Each path is prefixed with a comma and the leading comma is dropped, e.g. paths a
            // and b build ",a,b" and send "a,b".
            newImageUrl = imgUrl.substring(1, imgUrl.length());
            params.put("data[images]", newImageUrl);
        }
        String phone = etphone.getText().toString().trim();
        // The phone number is optional and is only sent when it is not blank after trimming.
        if (CheckUtils.isNotEmpty(phone)) {
            params.put("data[user_info]", phone);
        }
        params.put("token", BaseApplication.token);
        params.put("data[cate]", String.valueOf(mIndustryPosition));
        params.put("data[content]", result);
        // The loading dialog is dismissed by whichever callback receives id 1.
        mDialog.show();
        OkHttpUtils.post().url("https://api.service.example/api/v1/feedback/add").params(params).id(1).build().execute(new MyCallBack(mContext, this, new ResponseBean()));

    }


    @Override
    public void answer(int position) {
        // Removes the same position from imageList and mSelectPath, so the next selector run
        // preselects only the images still shown.
        imageList.remove(position);
        gridViewAddImagesAdapter.notifyDataSetChanged();
        mSelectPath.remove(position);
    }

    @Override
    public void preview(int position) {
        seeImage(position);
    }


    private void seeImage(int position) {
        Intent imgIntent = new Intent(this, TaskBigImgActivity.class);
        // The viewer receives the whole list plus the tapped position, so it can open on that
        // image.
        imgIntent.putStringArrayListExtra("paths", imageList);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }


}
