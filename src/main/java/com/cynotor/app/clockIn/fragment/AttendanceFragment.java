/*
 * Shows a paged list of clock-in records filtered by a date range and a set of selected staff IDs.
 * Pull-to-refresh sends page 1 with request id 0, and load-more sends page nowPage with id 1, both
 * through the one shared MyCallBack. onSuccess uses that id to either replace or append the
 * adapter data and to advance nowPage. The two date pickers rewrite startime/endtime and trigger a
 * refresh, while EventBus events replace staffList, which becomes the "users" parameter on the
 * next request. The OK button first checks location, storage and phone-state permissions and then
 * opens NewLocalActivity.
 */
package com.cynotor.app.clockIn.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.activity.ClockInDetailsActivity;
import com.cynotor.app.clockIn.activity.NewLocalActivity;
import com.cynotor.app.clockIn.adapter.ClocksAdapter;
import com.cynotor.app.clockIn.model.ClocksBean;
import com.cynotor.app.eventbus.ClockSelectPersonnel;
import com.cynotor.app.eventbus.CloseLocationPage;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    public static ArrayList<StaffBean> strings = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Context mContext;
    private ClocksAdapter ClockInAdapter;
    /**
     * maxPage holds the server's last_page and nowPage is the next page to request; after a
     * refresh that returns last_page 3, nowPage becomes 2, so the next load-more asks for page 2.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private MyCallBack myCallBack;
    private ArrayList<ClocksBean.DataBeanX.DataBean> databeanlist = new ArrayList<>();
    /**
     * Sent as start_time/end_time on every request; initTitle fills both in before the first
     * refresh.
     */
    private String startime = "";
    private String endtime = "";
    /**
     * Staff IDs from the selection events, joined by getPersonnelNums into the "users" parameter;
     * an empty list sends an empty string.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    private ArrayList<StaffInfo> data;
    /**
     * Gates submit(): it goes false after the user denies a permission and true again once app
     * settings are opened.
     */
    private boolean isNeedCheck = true;
    /**
     * Rebuilt from each non-empty SelectorDataEvent, one entry per selected staff member.
     */
    private ArrayList<UpdateStaffInfoBean> updateStaffInfoBeenList = new ArrayList<>();

    /**
     * All of these are checked together, and only the ones still missing are requested.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Matched in onRequestPermissionsResult so that only this fragment's request is handled there.
     */
    private static final int PERMISSON_REQUESTCODE = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_attendance;
    }

    /**
     * mContext must be set before initData, because initAdapter hands it to MyCallBack and the
     * layout manager; initTitle runs first so the date range exists before the first refresh
     * request.
     */
    @Override
    public void loadData() {
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mContext = getContext();
        initTitle();
        initData();

    }


    /**
     * The end date is today and the start date comes from DateUtils.getFirstDate(6);
     * startTimeDialog later parses the start label at fixed yyyy-MM-dd offsets.
     */
    private void initTitle() {
        tvTime.setText(DateUtils.getNewSysTime("yyyy-MM-dd"));
        tvStartTime.setText(DateUtils.getFirstDate(6));
        startime = DateUtils.getFirstDate(6);
        endtime = DateUtils.getNewSysTime("yyyy-MM-dd");
        if (CheckPermission.checkWritePermission(CheckPermissionType.CLOCK, mContext)){

        }
    }


    /**
     * Shows errorView, whose tv_fresh link retries through autoRefresh (wired in initData);
     * calling both finish methods stops whichever indicator, refresh or load-more, is running.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        ClockInAdapter.setEmptyView(errorView);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * The id tells the two requests apart: 0 comes from onRefresh and replaces the list, 1 comes
     * from load-more and appends. The cast holds because MyCallBack was built with a ClocksBean
     * prototype; a null body, null data or last_page 0 clears the list and shows notDataView.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }

        ClocksBean tasklistBean = (ClocksBean) result;
        if (!CheckUtils.isEmpty(tasklistBean) && !CheckUtils.isEmpty(tasklistBean.getData()) && tasklistBean.getData().getLast_page() != 0) {

            ArrayList<ClocksBean.DataBeanX.DataBean> strings = (ArrayList<ClocksBean.DataBeanX.DataBean>) tasklistBean.getData().getData();
            maxPage = tasklistBean.getData().getLast_page();

            // nowPage advances on every response with a nonzero last_page, even if the page itself
            // comes back empty.
            nowPage++;

            if (strings != null && !strings.isEmpty()) {
                switch (id) {
                    case 0:
                        // Fills a short first page: with 5 items and last_page 3, nowPage is 2 ≤
                        // 3, so page 2 is fetched right away with id 1 and appended. With 8 or
                        // more items, nothing is fetched until the user scrolls.
                        if (maxPage > 1 && strings.size() < 8) {
                            if (nowPage <= maxPage) {
                                String num = getPersonnelNums();
                                OkHttpUtils
                                        .get()
                                        .url("https://api.attendance.example/api/v1/clocks")
                                        .addParams("token", BaseApplication.token)
                                        .addParams("page", String.valueOf(nowPage))
                                        .addParams("pageSize", "20")
                                        .addParams("start_time", startime)
                                        .addParams("end_time", endtime)
                                        .addParams("users", num)
                                        .id(1)
                                        .build()
                                        .execute(myCallBack);
                            } else {
                                refreshLayout.finishLoadmore();
                                UIUtils.showToast(R.string.nomore);
                            }
                        }
                        // Runs right after the extra request is enqueued; that request's response
                        // is asynchronous, so it arrives later and appends onto this data.
                        ClockInAdapter.setNewData(strings);
                        break;
                    case 1:
                        // Appends the page; the extra notifyDataSetChanged redraws the whole list.
                        ClockInAdapter.addData(strings);
                        ClockInAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // A page with no items while last_page is nonzero only shows the "no more" toast
                // and leaves the list unchanged.
                UIUtils.showToast(R.string.nomore);
            }
        } else {
            ClockInAdapter.setNewData(null);
            ClockInAdapter.setEmptyView(notDataView);
        }

    }

    /**
     * Keeps requesting while nowPage ≤ maxPage; with maxPage 3, once pages 1–3 have loaded nowPage
     * is 4, so the indicator stops and the toast shows.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage <= maxPage) {
            String num = getPersonnelNums();
            OkHttpUtils
                    .get()
                    .url("https://api.attendance.example/api/v1/clocks")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("start_time", startime)
                    .addParams("end_time", endtime)
                    .addParams("users", num)
                    .id(1)
                    .build()
                    .execute(myCallBack);
        } else {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    /**
     * Resets paging to page 1 and shows loadingView until onSuccess or onFailure swaps it out; id
     * 0 makes onSuccess replace the data instead of appending.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        String num = getPersonnelNums();
        nowPage = 1;
        ClockInAdapter.setEmptyView(loadingView);
        OkHttpUtils
                .get()
                .url("https://api.attendance.example/api/v1/clocks")
                .addParams("token", BaseApplication.token)
                .addParams("page", "" + nowPage)
                .addParams("pageSize", "20")
                .addParams("start_time", startime)
                .addParams("end_time", endtime)
                .addParams("users", num)
                .id(0)
                .build()
                .execute(myCallBack);
    }


    /**
     * Registers this fragment as both refresh and load-more listener, then wires errorView's
     * tv_fresh so a failed load can be retried.
     */
    private void initData() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.autoRefresh();
        initAdapter();

        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * One MyCallBack serves all three request sites, so every response goes to onSuccess/onFailure
     * and is told apart by id. The adapter starts with no data.
     */
    private void initAdapter() {
        myCallBack = new MyCallBack(mContext, this, new ClocksBean());
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        ClockInAdapter = new ClocksAdapter(null);
        recyclerview.setAdapter(ClockInAdapter);

        ClockInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClocksBean.DataBeanX.DataBean dataBean = ClockInAdapter.getItem(position);
                // Skips positions without a bean; otherwise opens the details screen for that
                // record's user id and date.
                if (CheckUtils.isNotEmpty(dataBean)) {

                    ClockInDetailsActivity.start(mContext, dataBean.getUser_id(), dataBean.getDate());

                }
            }
        });

    }

    /**
     * Reloads page 1 every time the fragment resumes, for example after returning from the details
     * screen or system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        getTime();
    }

    @OnClick(R.id.tv_start_time)
    public void getStartTime() {

        startTimeDialog();
    }


    /**
     * After a denial, isNeedCheck is false, so taps do nothing until startAppSettings sets it
     * back.
     */
    @OnClick(R.id.btn_ok)
    public void submit() {
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Picks the end date; the picker always opens on the current day rather than the shown end
     * date, and choosing a date stores it and refreshes.
     */
    public void getTime() {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endtime = DateUtils.getDateTime(date);
                tvTime.setText(endtime);
                refreshLayout.autoRefresh();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.red))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_hint))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Reads the start label as yyyy-MM-dd: characters 0–4 give the year, 5–7 the month and 8–10
     * the day. The month is reduced by one because Calendar months count from zero. A label in any
     * other shape makes the parsing throw.
     */
    public void startTimeDialog() {
        String time = tvStartTime.getText().toString();
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);

        final TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                startime = DateUtils.getDateTime(date);
                tvStartTime.setText(startime);
                refreshLayout.autoRefresh();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.red))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_hint))//取消按钮文字颜色
                .setDate(calendar)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();
    }

    /**
     * If any permission is still missing, only those are requested and the result comes back in
     * onRequestPermissionsResult; otherwise NewLocalActivity opens at once with "0".
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            requestPermissions(
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            NewLocalActivity.start(mContext, "0");
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array has nothing to reject, so it counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On denial, shows the settings dialog and disables further checks; on grant, starts
     * NewLocalActivity with a plain Intent rather than through NewLocalActivity.start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                Intent intent = new Intent(mContext, NewLocalActivity.class);
                startActivity(intent);

            }
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        // A permission goes on the list if it is not granted, or if the system reports that a
        // rationale should be shown for it.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must choose: cancel
        // finishes the host activity, and settings opens this app's details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
                }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startAppSettings();

            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Builds a "package:" URI from this app's package name so the app's own settings page
        // opens; re-enabling isNeedCheck lets the next tap check again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(intent);
        isNeedCheck = true;
    }

    /**
     * Replaces the filter with the event's staff IDs; it does not refresh, so the new filter
     * applies on the next request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(ClockSelectPersonnel event) {
        staffList = new ArrayList<>();
        staffList = event.getStaffList();
        getPersonnelNum();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 关闭定位界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLocationPage(CloseLocationPage event) {

    }

    @NonNull
    private String getPersonnelNum() {
        String staffListOne = "";
        if (CheckUtils.isNotEmpty(staffList)) {
            staffListOne = staffList.toString();
        }
        return staffListOne;
    }

    @NonNull
    private String getPersonnelNums() {
        String staffListOne = "";
        if (CheckUtils.isNotEmpty(staffList)) {
            staffListOne = CynoTorUtils.listToString(staffList);
        }
        return staffListOne;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        data = event.getData();
        if (data != null && data.size() > 0) {
            staffList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                staffList.add(data.get(i).getId());
            }
            getPersonnelNum();
            updateStaffInfoBeenList.clear();
            for (int i = 0; i < data.size(); i++) {
                UpdateStaffInfoBean updateStaffInfoBean = new UpdateStaffInfoBean();
                updateStaffInfoBean.setOrg_id(data.get(i).getOrg_id());
                updateStaffInfoBean.setUser_id(data.get(i).getId());
                updateStaffInfoBean.setAvatar(data.get(i).getAvatar());
                updateStaffInfoBean.setNickname(data.get(i).getNickname());
                updateStaffInfoBean.setPhone(data.get(i).getPhone());
                updateStaffInfoBeenList.add(updateStaffInfoBean);

            }
        }
    }


}
