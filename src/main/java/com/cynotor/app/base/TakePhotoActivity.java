/*
 * Wires a TakePhoto instance into the activity lifecycle. The instance is created before
 * super.onCreate. Saved state, activity results and permission results are forwarded to it, and it
 * reports back through the empty takeSuccess, takeFail and takeCancel hooks, which subclasses
 * override.
 */
package com.cynotor.app.base;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

/**
 * 可拍照、选图的带标题栏 Activity 基类：takePhoto 交给 CustomHelper 使用，结果回调 takeSuccess/takeFail/takeCancel。
 */
public abstract class TakePhotoActivity extends BaseTitleActivity implements TakePhoto.TakeResultListener {
    protected TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and restored before super.onCreate, so it already exists while the base onCreate
        // runs subclass setup, and any saved capture state is back in place.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
        // 调用方都读取压缩后的路径 getCompressPath()
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so it can handle the camera and gallery requests
        // it started.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach TakePhoto after the normal dispatch, so it can act on the
        // permissions it asked for.
        takePhoto.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
