/*
 * A deprecated activity that returns layout id 0 and implements both network callbacks with empty
 * bodies, so any response is ignored.
 */
package com.cynotor.app.controller.activity;

import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.model.BaseBean;

@Deprecated
public class TaskDetailEmployeeActivity extends BaseTitleActivity implements HttpReqCallBack {

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

    }
}
