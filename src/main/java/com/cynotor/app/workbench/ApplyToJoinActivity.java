/*
 * Collects a name, a reason and a chosen administrator, then posts an application to join a
 * company. onCreate reads the company extras, shows the company name, hides the title, and
 * attaches watchers that strip spaces from both text fields. Tapping the administrator field opens
 * AdministratorSelectionActivity for a result, and onActivityResult stores the returned id and
 * shows the returned name. The submit button checks that the name and admin id are set, then posts
 * them with the invite code as company id. When the response code is 1000, onSuccess opens
 * SuccessfulApplicationActivity.
 */
package com.cynotor.app.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 申请加入企业
 */

public class ApplyToJoinActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_reasons)
    EditText reasons;
    @BindView(R.id.et_name)
    EditText username;
    @BindView(R.id.tv_administratorsname)
    TextView administratorsname;
    @BindView(R.id.tv_company_name)
    TextView company_name;
    /**
     * Sent as the company id both to the admin list screen and in the application request.
     */
    String invitecode;
    String companyid;
    /**
     * Set only by onActivityResult; submitting is refused while it is empty.
     */
    String adminId;
    String companyname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused field stays above the soft keyboard instead of
        // the layout being resized.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        companyid = intent.getStringExtra("companyid");
        invitecode = intent.getStringExtra("invitecode");
        companyname = intent.getStringExtra("companyname");
        company_name.setText(companyname);
        txtTabTitle.setVisibility(View.GONE);


        /**
         * 姓名输入框内容改变时的监听 *
         */
        username.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Removes every space, so "ab c" splits into ab and c and becomes "abc". setText
                // fires this watcher again, but the new text has no spaces, so it stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    username.setText(sb.toString());
                    // Puts the cursor back where the edit began. The text before start is
                    // unchanged and already free of spaces, so start never exceeds the new length.
                    username.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reasons.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same space stripping as the name field, so the reason is sent without spaces.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    reasons.setText(sb.toString());
                    reasons.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        reasons.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Enter key events are consumed so they have no effect; editor actions that come
                // without a key event pass through as unhandled.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    public int layoutId() {
        return R.layout.activity_applytojoin;
    }

    @OnClick({R.id.tv_administratorsname, R.id.bt_submitapplication})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_administratorsname:
                Intent intent = new Intent();
                intent.setClass(this, AdministratorSelectionActivity.class);
                // The invite code, not companyid, is passed under the companyid key, so the admin
                // list is fetched for it.
                intent.putExtra("companyid", invitecode);
                // Request code 1000; the result handler does not check it.
                startActivityForResult(intent,1000);
                break;
            case R.id.bt_submitapplication:

                String name = username.getText().toString().trim();
                // The name and the admin are required; the reason may be empty.
                if (CheckUtils.isEmpty(name)) {
                    UIUtils.showToast("姓名不能为空！");
                    return;
                }
                if (CheckUtils.isEmpty(adminId)) {
                    UIUtils.showToast("管理员不能为空");
                    return;
                }
                String areasons = reasons.getText().toString().trim();
                OkHttpUtils.post()
                        .url("https://api.service.example/api/v1/user-company-apply")
                        .addParams("token", BaseApplication.token)
                        .addParams("company_id", invitecode)
                        .addParams("user_name", name)
                        .addParams("admin_id", adminId)
                        .addParams("bak", areasons)
                        .build()
                        .execute(new MyCallBack(mContext, this, new ResponseBean()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return is taken as an admin pick. A cancelled pick leaves the earlier
        // choice in place.
        if (resultCode==RESULT_OK){

            adminId = data.getStringExtra("adminId");
            String adminName = data.getStringExtra("adminName");
            administratorsname.setText(adminName);
        }
    }

    @Override
    public void onFailure(int id, String code, String error, BaseBean result) {

        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        ResponseBean data = (ResponseBean) result;
        // Code 1000 marks an accepted application; any other code shows the server's info text.
        if (data.getCode().equals("1000")) {
            Intent intent = new Intent();
            intent.setClass(this, SuccessfulApplicationActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "" + data.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }
}
