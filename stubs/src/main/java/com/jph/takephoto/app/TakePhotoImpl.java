// Stand-in (stubs/) for TakePhoto's TakePhotoImpl: starts the system camera (ACTION_IMAGE_CAPTURE
// into the caller's file, see shareable()) or gallery (ACTION_PICK / ACTION_GET_CONTENT for several), asking for
// the camera and storage permissions first; on the result it turns the images into file paths,
// crops them in-process if asked, compresses them if enabled and calls TakeResultListener.
package com.jph.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_CAPTURE = 0x3101;
    private static final int RC_GALLERY = 0x3102;
    private static final int RC_MULTIPLE = 0x3103;
    private static final int RC_PERMISSIONS = 0x3104;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity mActivity;
    private final Fragment mFragment;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;
    private File mCaptureFile;
    private CropOptions mCropOptions;
    private CompressConfig mCompressConfig;
    private int mLimit = 1;
    /** The take waiting for permissions: one of RC_CAPTURE, RC_GALLERY, RC_MULTIPLE; 0 for none. */
    private int mPending;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mFragment = null;
        mListener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mListener = listener;
    }

    private Activity activity() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        start(RC_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        start(RC_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        mLimit = limit;
        mCropOptions = null;
        start(RC_MULTIPLE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no dialog appears while images are compressed. The
        // library shows a progress dialog when this is true.
        mCompressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable("takephoto_out");
            String capture = savedInstanceState.getString("takephoto_capture");
            mCaptureFile = capture == null ? null : new File(capture);
            mCropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
            mCompressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
            mLimit = savedInstanceState.getInt("takephoto_limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", mOutPutUri);
        outState.putString("takephoto_capture", mCaptureFile == null ? null : mCaptureFile.getAbsolutePath());
        outState.putSerializable("takephoto_crop", mCropOptions);
        outState.putSerializable("takephoto_compress", mCompressConfig);
        outState.putInt("takephoto_limit", mLimit);
    }

    private void start(int what) {
        String[] needed = what == RC_CAPTURE ? CAMERA_PERMISSIONS : STORAGE_PERMISSIONS;
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(activity(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            mPending = what;
            String[] ask = missing.toArray(new String[0]);
            if (mFragment != null) {
                mFragment.requestPermissions(ask, RC_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(mActivity, ask, RC_PERMISSIONS);
            }
            return;
        }
        Intent intent;
        if (what == RC_CAPTURE) {
            if (mOutPutUri == null || mOutPutUri.getPath() == null) {
                mListener.takeFail(null, "no output file for the photo");
                return;
            }
            File target = new File(mOutPutUri.getPath());
            mCaptureFile = mCropOptions == null ? target
                    : new File(activity().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            File dir = mCaptureFile.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            mCaptureFile.delete();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri shared = shareable(mCaptureFile);
            if (shared != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else if (what == RC_GALLERY) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mLimit > 1);
        }
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, what);
        } else {
            mActivity.startActivityForResult(intent, what);
        }
    }

    /**
     * A content Uri for the camera to write the full photo to, through the app's FileProvider
     * ("<package>.fileprovider"); null when the app declares none (file:// Uris may not leave the app):
     * the camera then hands back only its small preview bitmap, which is saved as the photo.
     */
    private Uri shareable(File file) {
        Context ctx = activity();
        try {
            return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException noProvider) {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_PERMISSIONS || mPending == 0) {
            return;
        }
        int what = mPending;
        mPending = 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mListener.takeFail(null, "no permission to use the camera or storage");
                return;
            }
        }
        start(what);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY && requestCode != RC_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_CAPTURE) {
                Bitmap preview = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (mCaptureFile.length() == 0 && preview != null) {
                    try (FileOutputStream fos = new FileOutputStream(mCaptureFile)) {
                        preview.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    }
                }
                if (mCaptureFile.length() == 0) {
                    mListener.takeFail(null, "the camera returned no photo");
                    return;
                }
                images.add(TImage.of(mCaptureFile.getAbsolutePath(), TImage.FromType.CAMERA));
            } else {
                List<Uri> uris = new ArrayList<>();
                if (data != null && data.getClipData() != null) {
                    // Picks past mLimit are dropped here without telling the user. The library
                    // opens its own album screen for multiple picks, and that screen stops the
                    // user at the limit.
                    for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < mLimit; i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    images.add(TImage.of(toPath(uri), TImage.FromType.OTHER));
                }
            }
            if (images.isEmpty()) {
                mListener.takeFail(TResult.of(images), "no image was chosen");
                return;
            }
            if (mCropOptions != null && mOutPutUri != null) {
                TImage source = images.get(0);
                String cropped = crop(source.getOriginalPath(), new File(mOutPutUri.getPath()));
                if (source.getFromType() == TImage.FromType.CAMERA) {
                    new File(source.getOriginalPath()).delete();
                }
                images.set(0, TImage.of(cropped, source.getFromType()));
                images.get(0).setCropped(true);
            }
            if (mCompressConfig != null) {
                for (TImage image : images) {
                    // Compression runs on the thread that delivers onActivityResult, the main
                    // thread, before any result is reported. The library compresses in the
                    // background and reports when it is done.
                    image.setCompressPath(CompressImageImpl.compress(activity(), mCompressConfig, image.getOriginalPath()));
                    if (!mCompressConfig.isEnableReserveRaw() && image.getFromType() == TImage.FromType.CAMERA
                            && !image.getOriginalPath().equals(image.getCompressPath())) {
                        new File(image.getOriginalPath()).delete();
                    }
                }
            }
        } catch (IOException e) {
            mListener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        mListener.takeSuccess(TResult.of(images));
    }

    /** File path of a picked image: the provider's file when readable, else a copy in the cache. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = activity();
        try (Cursor c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) {
                return c.getString(0);
            }
        } catch (RuntimeException noDataColumn) {
            // copied below
        }
        File copy = new File(ctx.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = ctx.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("can't read " + uri);
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return copy.getAbsolutePath();
    }

    /** Centre crop to the options' aspect, scaled to their output size when given; written as JPEG. */
    private String crop(String path, File target) throws IOException {
        // No crop screen is shown: the area is picked in code, centred in the image. The library
        // opens a crop activity, the system's or its own, where the user frames the image.
        Bitmap src = CompressImageImpl.decode(path, null);
        if (src == null) {
            throw new IOException("could not decode " + path);
        }
        int ax = mCropOptions.getAspectX() > 0 ? mCropOptions.getAspectX() : mCropOptions.getOutputX();
        int ay = mCropOptions.getAspectY() > 0 ? mCropOptions.getAspectY() : mCropOptions.getOutputY();
        int w = src.getWidth();
        int h = src.getHeight();
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                w = (int) ((long) h * ax / ay);
            } else {
                h = (int) ((long) w * ay / ax);
            }
        }
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
        if (mCropOptions.getOutputX() > 0 && mCropOptions.getOutputY() > 0) {
            out = Bitmap.createScaledBitmap(out, mCropOptions.getOutputX(), mCropOptions.getOutputY(), true);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        return target.getAbsolutePath();
    }
}
