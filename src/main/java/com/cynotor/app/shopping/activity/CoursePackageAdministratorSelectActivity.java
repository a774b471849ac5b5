/*
 * Lets the user pick one administrator from a list with a letter index and assign the course
 * package given by packId to that person. On open it fetches the admins (request id 0), sorts them
 * and shows them. Tapping a row makes it the only checked one and stores its user_id in adminId.
 * The confirm button in the title bar posts packId and adminId (request id 1); on success the
 * screen opens CourseMessageListActivity and finishes. A progress dialog is shown before each
 * request and dismissed in both callbacks.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.adapter.AdminListAdapter;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CustomClickListener;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CoursePackageAdministratorSelectActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.hintSideBar)
    HintSideBar mHintSideBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * packId comes from the intent; adminId stays empty until a row is tapped, and the confirm
     * button checks it before submitting.
     */
    private String packId = "", adminId = "";
    /**
     * The click handler walks mList to clear checks, so mList has to be the same list the adapter
     * shows; onSuccess reassigns it before passing it to setNewData.
     */
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<>();
    private AdminListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private Context mContext;
    private MyLoadProgressDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_course_administrator_select;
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
        packId = getIntent().getStringExtra("packId");

        initTitle();
        initAdapter();
        initHintSideBar();
        requestData();
    }

    private void initTitle() {
        txtTabTitle.setText("选择管理员");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (CheckUtils.isNull(adminId)) {
                    UIUtils.showToast("请选择管理员");
                } else {
                    submitData();
                }
            }

            // Taps routed to onFastClick do nothing here; only onSingleClick can submit.
            @Override
            protected void onFastClick() {

            }
        });
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdminListAdapter(R.layout.item_select_administrator, mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps the selection single;
                // notifyDataSetChanged then redraws all rows so the old check mark goes away.
                for (AdminListModel.DataBean bean : mList) {
                    bean.setIscheck(false);
                }
                AdminListModel.DataBean dataBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {
                    dataBean.setIscheck(true);
                    // adminId always holds the last tapped admin, which is what submitData sends.
                    adminId = dataBean.getUser_id();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initHintSideBar() {
        mHintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // getFirstPositionByChar returns -1 when no row matches the letter, and nothing
                // scrolls; otherwise an offset of 0 puts that row at the top.
                int index = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (index != -1) {
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
    }

    private void requestData() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils
                .get()
                .url("https://api.course-shop.example/api/v1/auth-admin-users")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new AdminListModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Both the list request and the submit share this path, so either failure shows the server
        // message and closes the dialog.
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                AdminListModel mModel = (AdminListModel) result;
                // A missing model or an empty list clears the rows and shows notDataView.
                if (CheckUtils.isEmpty(mModel) || CheckUtils.isEmpty(mModel.getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                }
                mList = mModel.getData();
                sortList();
                mAdapter.setNewData(mList);
                break;
            case 1:
                // A successful assignment moves on to the message list and closes this screen.
                CourseMessageListActivity.start(mContext);
                finish();
                break;
        }
    }

    private void sortList() {
        // 按首字母排序
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

    private void submitData() {
        if (mDialog != null) {
            mDialog.show();
        }
        // The post sends the chosen package as pack_id and the chosen admin as admin_user_id.
        OkHttpUtils
                .post()
                .url("https://api.course-shop.example/api/v1/msg-packs-allot")
                .addParams("token", BaseApplication.token)
                //指定套餐
                .addParams("pack_id", packId)
                //指定管理员
                .addParams("admin_user_id", adminId)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void start(Context mContext, String packId) {
        Intent mIntent = new Intent(mContext, CoursePackageAdministratorSelectActivity.class);
        mIntent.putExtra("packId", packId);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }
}
