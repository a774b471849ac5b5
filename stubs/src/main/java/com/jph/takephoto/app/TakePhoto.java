// Stand-in (stubs/) for TakePhoto's TakePhoto: take a photo with the system camera or pick images
// from the gallery, optionally cropped and compressed; the result goes to TakeResultListener.
// The host forwards onCreate/onSaveInstanceState/onActivityResult and the permission result.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Shoots into the file of outPutUri (a file:// Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Shoots, then crops into the file of outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGallery();

    /** Picks one image, then crops it into the file of outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit images. */
    void onPickMultiple(int limit);

    /** Compresses every image before delivering it (TImage.getCompressPath). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The host's onRequestPermissionsResult: a pending take goes on once its permissions are granted. */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
