/*
 * Starts TakePhoto camera captures or gallery picks. Every cropping variant writes to a fresh
 * timestamped file Uri from newImageUri and uses the system cropper (setWithOwnCrop(false)) with a
 * fixed aspect ratio.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * 拍照、选图：头像裁成 1:1，封面裁成 16:9，其余不裁剪；照片存到应用缓存的 takephoto 目录
 */
public class CustomHelper {

    public void openCamera(TakePhoto takePhoto) {
        takePhoto.onPickFromCaptureWithCrop(newImageUri(), cropOptions(1, 1));
    }

    public void openAlbum(TakePhoto takePhoto) {
        takePhoto.onPickFromGalleryWithCrop(newImageUri(), cropOptions(1, 1));
    }

    public void openCreateCamera(TakePhoto takePhoto) {
        takePhoto.onPickFromCaptureWithCrop(newImageUri(), cropOptions(16, 9));
    }

    public void openCreateAlbum(TakePhoto takePhoto) {
        takePhoto.onPickFromGalleryWithCrop(newImageUri(), cropOptions(16, 9));
    }

    public void openCameraAndNotCrop(TakePhoto takePhoto) {
        takePhoto.onPickFromCapture(newImageUri());
    }

    public void openAlbumAndNotCrop(TakePhoto takePhoto) {
        // A gallery pick without crop passes no output Uri, so no file is created in the cache
        // directory.
        takePhoto.onPickFromGallery();
    }

    private static CropOptions cropOptions(int aspectX, int aspectY) {
        return new CropOptions.Builder().setAspectX(aspectX).setAspectY(aspectY).setWithOwnCrop(false).create();
    }

    private static Uri newImageUri() {
        Context context = UIUtils.getContext();
        // External cache is preferred; when getExternalCacheDir returns null the internal cache is
        // used.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(base, "takephoto/" + System.currentTimeMillis() + ".jpg");
        // The takephoto subdirectory must exist before the camera or cropper writes into it;
        // mkdirs also creates any missing parents.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }
}
