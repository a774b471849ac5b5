/*
 * Lets the user pick a video and a cover image, re-encodes the video on a background thread, then
 * uploads the title, introduction, re-encoded video and compressed cover as one multipart form
 * post. Picking is started by onViewClick and finished in onActivityResult. For the video,
 * getVideoInfo fills the ori* fields, which are copied into the result* fields before compress1
 * encodes into destPath. For the cover, bitmapCompress writes the shared file field. The
 * isaddvideo/isaddimage flags, destPath, addfile and file are shared state that isaddvideo(),
 * postvideo, the close buttons, onSuccess and onDestroy all read, so initVideo must create the
 * progress dialog before any encode or upload callback uses it.
 */
package com.cynotor.app.workbench.postvideo;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.VideoUtil;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.Util;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements HttpReqCallBack so the MyCallBack built in postvideo can report the upload outcome
 * back to onSuccess or onFailure here.
 */
public class PostVideoActivity extends BaseTitleActivity implements HttpReqCallBack {
    int REQUEST_VIDEO_CODE = 1000;
    /**
     * Assigned and run only on the worker thread started by compress1.
     */
    private VideoProcessor.Processor processor;
    @BindView(R.id.iv_video_close)
    ImageView ivvideoclose;
    @BindView(R.id.ly_add_video)
    LinearLayout lyaddvideo;
    @BindView(R.id.iv_add_video)
    ImageView ivaddvideo;
    /**
     * Path resolved by GetPathFromUri from the picked video; checked by checkPlayUrl and later
     * used as the thumbnail source, so the preview comes from the source video rather than the
     * re-encoded one.
     */
    private String mVideoPath = "";
    /**
     * Becomes true only after compress1 finishes without an exception, and is cleared by the video
     * close button; isaddvideo() blocks submission while it is false.
     */
    boolean isaddvideo;
    /**
     * Set only when the picked cover is at most 2 MiB and bitmapCompress returns true.
     */
    boolean isaddimage = false;
    @BindView(R.id.iv_image_close)
    ImageView ivimageclose;
    @BindView(R.id.ly_add_image)
    LinearLayout lyaddimage;
    @BindView(R.id.iv_add_image)
    ImageView ivaddimage;
    @BindView(R.id.et_video_name)
    EditText etvideoname;
    @BindView(R.id.et_introduction)
    EditText etintroduction;
    @BindView(R.id.tv_introduction_num)
    TextView tvintroductionnum;
    /**
     * Created in initVideo and shows encode progress as a whole percentage from 0 to 100.
     */
    private CustomProgressDialog mProcessingDialog;
    /**
     * The content URI handed to VideoProcessor as encoder input; inputPath is used only to read
     * metadata.
     */
    private Uri inputUri;
    private String inputPath;
    /**
     * Filled by getVideoInfo; oriBitrate is already scaled to 30% of the source, and oriFrameRate
     * is -1 when the track has no frame rate.
     */
    private int oriBitrate;
    private int oriWidth;
    private int oriHeight;
    /**
     * Encoder settings read by compress1; onActivityResult copies them from the ori* fields just
     * before encoding starts.
     */
    private int resultBitrate;
    private int resultWidth;
    private int resultHeight;
    private int oriFrameRate;
    private int resultFrameRate;
    /**
     * Encoder output path in the public Downloads directory; the same file is deleted by the close
     * button, by onSuccess and by onDestroy.
     */
    private String destPath;
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Cover preview bitmap, replaced by a reload of the written file when that reload succeeds.
     */
    Bitmap photoBitmap;
    /**
     * Compressed cover written by bitmapCompress and sent as the "cover" part.
     */
    File file;
    /**
     * Re-encoded video set when compress1 completes and sent as the "video" part.
     */
    File addfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initVideo and the watcher registration, because both touch
        // bound views.
        ButterKnife.bind(this);
        txtTabTitle.setText("发布视频");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");

        // The submit button runs the field and media checks first and posts only when every check
        // passes.
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isaddvideo()){
                    postvideo();
                }
            }
        });
        etintroduction.addTextChangedListener(watcher);

        // Both permission callbacks are empty, so the screen carries on the same way whether or
        // not access is granted.
        getPermissions();
        initVideo();
    }
    private MyLoadProgressDialog mDialog;
    /**
     * Posts token, title and introduction as form fields plus both files, with connect and read
     * timeouts of 100000 ms (100 s) each; the loading dialog stays up until MyCallBack reports to
     * onSuccess or onFailure.
     */
    private void postvideo(){
        mDialog = new MyLoadProgressDialog(PostVideoActivity.this);
        mDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", BaseApplication.token);
        params.put("title", etvideoname.getText().toString().trim());
        params.put("intro", etintroduction.getText().toString().trim());
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.app.example/api/v1/video-company-upload")
                .addFile("video","video.mp4",addfile)
                .addFile("cover","cover.png",file)
                .params(params)
                .addHeader("Content-Type","multipart/form-data").build().connTimeOut(100000).readTimeOut(100000)
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }
    /**
     * Checks run in order (title, introduction, video, cover), and only the first failure shows
     * its toast; the result is true only when all four pass.
     */
    private boolean isaddvideo(){
        boolean flag = false;
        if (CheckUtils.isNull(etvideoname.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
        } else if (CheckUtils.isNull(etintroduction.getText().toString().trim())) {
            Toast.makeText(mContext, "请填写内容", Toast.LENGTH_SHORT).show();
        } else if(!isaddvideo){
            Toast.makeText(mContext, "请选择视频", Toast.LENGTH_SHORT).show();
        }else if(!isaddimage){
            Toast.makeText(mContext, "请选择封面图", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }
    /**
     * Close icons start hidden because nothing has been picked yet; cancelling the progress dialog
     * only logs and does not stop a running encode.
     */
    private void initVideo(){
        ivvideoclose.setVisibility(View.GONE);
        ivimageclose.setVisibility(View.GONE);
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.i(TAG, "onDismiss");
            }
        });
    }
    public void getPermissions(){
        XXPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_post_video;
    }

    /**
     * The close buttons delete the temporary file, clear the flag and show the add area again,
     * while the add buttons launch pickers whose request codes (2 for the cover, 0 for the video)
     * route the result in onActivityResult.
     */
    @OnClick({R.id.iv_video_close, R.id.ly_add_video,R.id.iv_image_close, R.id.ly_add_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_close:
                delete(destPath);
                isaddvideo = false;
                ivaddvideo.setImageBitmap(null);
                lyaddvideo.setVisibility(View.VISIBLE);
                ivvideoclose.setVisibility(View.GONE);
                break;
            case R.id.ly_add_video:
                addLoacalVideo();
                break;
            case R.id.iv_image_close:
                // String.valueOf turns the cover File into its path string for delete.
                delete(String.valueOf(file));
                isaddimage = false;
                ivaddimage.setImageBitmap(null);
                lyaddimage.setVisibility(View.VISIBLE);
                ivimageclose.setVisibility(View.GONE);
                break;
            case R.id.ly_add_image:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                break;

        }
    }

    /**
     * @category 添加本地视频
     */
    private void addLoacalVideo() {
        Intent intentvideo = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intentvideo.setAction(Intent.ACTION_GET_CONTENT);
            intentvideo.setType("video/*");
        } else {
            intentvideo.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intentvideo.addCategory(Intent.CATEGORY_OPENABLE);
            intentvideo.setType("video/*");
        }
        startActivityForResult(intentvideo, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择封面图返回
        if(requestCode == 2){
            // This branch tests only that data is non-null and does not look at resultCode.
            if(data != null){
                Uri path = data.getData();
                // Reads the MediaStore DATA column to get a file path, so the raw file size can be
                // checked before decoding.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = managedQuery(path, proj, null,
                        null, null);
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor
                        .getString(actual_image_column_index);
                File file = new File(img_path);
                long imageSize = file.length();//返回文件的大小
                Log.i(TAG,"imagefile="+imageSize);
                // 2097152 bytes is 2 MiB, so a 3,000,000-byte image is rejected with a toast,
                // while a 1,500,000-byte one goes on to bitmapCompress using the picked URI.
                if(imageSize>2097152){
                    Toast.makeText(mContext, "请选择合适的封面图", Toast.LENGTH_SHORT).show();
                }else if (bitmapCompress(path)) {
                    ivimageclose.setVisibility(View.VISIBLE);
                    lyaddimage.setVisibility(View.GONE);
                    isaddimage = true;
                }
            }
        }else if (requestCode == 0) {
            //添加本地视频返回
            if (resultCode != RESULT_OK) {
                return;
            }
            mVideoPath = GetPathFromUri.getPath(mContext, data.getData());
            if (checkPlayUrl(mVideoPath)) {
                File file = new File(mVideoPath);
                long videosize = file.length();
                // The limit is 100 × 1024 × 1024 = 104,857,600 bytes, measured on the source file
                // before any encoding.
                if(videosize>100*1024*1024){
                    Toast.makeText(mContext, "请选择合适的视频", Toast.LENGTH_SHORT).show();
                }else{
                    if (data != null && data.getData() != null) {
                        inputUri = data.getData();
                        try {
                            inputPath = Util.getFilePath(this, data.getData());
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        // Fallback when Util.getFilePath throws or returns empty: the raw URI path
                        // is used, and String.replace removes every "/root", so
                        // "/root/storage/a.mp4" becomes "/storage/a.mp4".
                        if (TextUtils.isEmpty(inputPath)) {
                            inputPath = data.getData().getPath();
                            if (inputPath.startsWith("/root")) {
                                inputPath = inputPath.replace("/root", "");
                            }
                        }

                        // Copying unchanged means the output keeps the source width, height and
                        // frame rate, while the bitrate is 30% of the source.
                        getVideoInfo(inputPath);//获取视频信息
                        resultBitrate = oriBitrate;
                        resultHeight = oriHeight;
                        resultWidth = oriWidth;
                        resultFrameRate = oriFrameRate;
                    }

                    // The name uses second precision, in the form VID_ followed by date_time and
                    // .mp4, and the date format takes the system locale from getLocale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale());
                    String fileName = "VID_" + sdf.format(new Date()) + ".mp4";
                    destPath = outputDir + File.separator + fileName;
                    compress1(destPath);
                }
            }
        }
    }
    /**
     * VideoProcessor.process blocks, so it runs on a new thread; the UI changes are posted back
     * with runOnUiThread. On any exception the dialog closes, a toast is shown and isaddvideo
     * stays false.
     */
    private void compress1(String destPath) {
        mProcessingDialog.show();
        mProcessingDialog.setProgress(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    processor = VideoProcessor
                            .processor(getBaseContext())
                            .input(inputUri)
                            .output(destPath)
                            .outWidth(resultWidth)
                            .outHeight(resultHeight)
                            .bitrate(resultBitrate)
                            .frameRate(resultFrameRate)
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(final float percent) {
                                    // percent is a fraction; for example 0.457 becomes 45 after
                                    // multiplying by 100 and truncating to int.
                                    Log.e("test", "进度 " + (int) (percent * 100) + "%");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Calling show on every update brings the dialog back
                                            // if it was dismissed while the encode is still
                                            // running.
                                            mProcessingDialog.show();
                                            mProcessingDialog.setProgress((int) (percent * 100));
                                        }
                                    });
                                }
                            });
                            processor.process();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProcessingDialog.dismiss();
                            // addfile is set only here, after a successful encode, so postvideo
                            // never sends a partial file.
                            addfile  = new File(destPath);
                            // The thumbnail is taken from the source path, not destPath, and
                            // center-cropped to 345×194.
                            Bitmap bp = getVideoThumbnail(mVideoPath, 345, 194,
                                    MediaStore.Images.Thumbnails.MINI_KIND);
                            ivaddvideo.setImageBitmap(bp);
                            lyaddvideo.setVisibility(View.GONE);
                            ivvideoclose.setVisibility(View.VISIBLE);
                            isaddvideo = true;
                        }
                    });
                } catch (Exception e ) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProcessingDialog.dismiss();
                            Toast.makeText(mContext, "压缩失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * 检测视频地址是否为mp4
     */
    private boolean checkPlayUrl(String playUrl) {
        // An http(s) URL passes if its lowercased form contains ".mp4"; a path starting with "/"
        // passes only if it contains ".mp4" or ".MP4" exactly, so "/a/b.Mp4" fails; anything else
        // fails. Every failure shows a toast.
        if ((playUrl.startsWith("http://")) || (playUrl.startsWith("https://"))) {
            if (playUrl.toLowerCase().contains(".mp4") || playUrl.toLowerCase().contains(".MP4")) {
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，目前本地播放器仅支持mp4播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }

        } else {
            if (playUrl.startsWith("/")) {
                if (playUrl.contains(".mp4") || playUrl.contains(".MP4")) {
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "播放地址不合法，目前本地播放器仅支持mp4播放方式", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，目前本地播放器仅支持mp4播放方式", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen discards both temporary files, whether or not they were uploaded.
        super.onDestroy();
        delete(destPath);
        delete(String.valueOf(file));
    }

    /**
     * 获取视频缩略图
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) {
        // Returns null when the platform cannot build a thumbnail; otherwise the first bitmap is
        // recycled by extractThumbnail because of OPTIONS_RECYCLE_INPUT.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
    /**
     * 刪除文件
     */
    private boolean delete(String delFile) {
        boolean flag = false;
        if (!CheckUtils.isNull(delFile)) {
            File file = new File(delFile);
            if (file.exists()) {
                if (file.isFile()) {
                    flag = deleteSingleFile(delFile);
                } else {
                    flag = deleteDirectory(delFile);
                }
            }
        }
        return flag;
    }

    /**
     * Returns true only when the path exists, is a regular file and File.delete succeeds.
     */
    private boolean deleteSingleFile(String FilePath$Name) {
        File file = new File(FilePath$Name);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + FilePath$Name + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes depth-first: children go first, the loop stops at the first failure and leaves the
     * directory in place, and the directory itself is removed only once it is empty.
     */
    private boolean deleteDirectory(String filePath) {
        // The trailing separator is added only to the logged path; File treats both forms as the
        // same directory.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }

        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteSingleFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        //删除当前空目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }
    /**
     * Decodes the picked image, writes it as JPEG at quality 50 to a millisecond-named file under
     * the external storage "Pic" folder, and then shows a bitmap reloaded from that file. It
     * returns false if the first decode fails or the output file cannot be opened.
     */
    public boolean bitmapCompress(Uri uriClipUri){
        photoBitmap = null;
        try {
            photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriClipUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoBitmap == null) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory()
                .getPath()+"/Pic";
        file = new File(path);
        // mkdirs has no effect when the folder already exists, and its result is not checked.
        file.mkdirs();
        long time = System.currentTimeMillis();
        file = new File(file.toString()+"/"+time+".png");
        Log.e("fileNew",file.getPath());

        OutputStream out = null;
        try {
            out = new FileOutputStream(file.getPath());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        try {
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // If this reload throws, photoBitmap keeps the bitmap decoded from the picked URI, and
            // that bitmap is shown.
            photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(file));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ivaddimage.setImageBitmap(photoBitmap);
        return true;
    }
    /**
     * Shows the current length over 80, for example "12/80"; it only displays the count and does
     * not cut the text.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvintroductionnum.setText(s.length()+"/80");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        mProcessingDialog.dismiss();
        if (mDialog != null){
            mDialog.dismiss();
        }
        Toast.makeText(mContext, "上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        ResponseBean bean = (ResponseBean) result;
        if (mDialog != null){
            mDialog.dismiss();
        }
        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
        delete(destPath);
        delete(String.valueOf(file));
        finish();
    }

    /**
     * @category 兼容7.0系统 获取系统当前语言
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * The bitrate comes from MediaMetadataRetriever and the size and frame rate from the
     * MediaExtractor track chosen by VideoUtil.selectTrack. If any read throws, nothing is
     * assigned, so the ori* fields keep their earlier values (0 before the first call). The
     * returned string is always empty.
     */
    public String getVideoInfo(String filePath) {
        String info = "";
        MediaMetadataRetriever retr = null;
        MediaExtractor mex = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            int bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            mex = new MediaExtractor();
            mex.setDataSource(filePath);
            MediaFormat mf = mex.getTrackFormat(VideoUtil.selectTrack(mex, false));

            // -1 marks a track whose format has no frame rate key; this value is then passed to
            // the encoder unchanged.
            int frameRate = -1;
            if (mf.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = mf.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            int width = mf.getInteger(MediaFormat.KEY_WIDTH);
            int height = mf.getInteger(MediaFormat.KEY_HEIGHT);
            this.oriWidth = width;
            this.oriHeight = height;
            // Scales the source bitrate to 30%, so an 8,000,000 bps source is encoded at 2,400,000
            // bps.
            this.oriBitrate = (int)(bitrate*0.3);
            this.oriFrameRate = frameRate;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are released in finally, so they are freed even when parsing the
            // bitrate or reading the format throws.
            try {
                if (retr != null) {
                    retr.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mex != null) {
                mex.release();
            }
        }

        return info;
    }
}
