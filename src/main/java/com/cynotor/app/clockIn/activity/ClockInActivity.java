/*
 * Screen that lists clock-in records for a date range and staff filter, paged with pull-to-refresh
 * and load-more. onRefresh and onLoadmore post the same request, differing in page number and
 * request id (0 or 1), and both go through one MyCallBack. That callback hands the parsed
 * ClockInListBean to onSuccess, which replaces or appends adapter data by id and keeps nowPage and
 * maxPage. Date pickers rewrite startime or endtime, and EventBus events rewrite staffList; each
 * change takes effect on the next request. The OK button checks location, storage and phone
 * permissions before opening NewLocalActivity, and a denial leads to a dialog offering app
 * settings.
 */
package com.cynotor.app.clockIn.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.adapter.ClockInAdapter;
import com.cynotor.app.clockIn.model.ClockInListBean;
import com.cynotor.app.eventbus.ClockSelectPersonnel;
import com.cynotor.app.eventbus.CloseLocationPage;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.usermanagement.activity.UpdateSelectorActivity;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockInActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context, which Android
     * requires for startActivity outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClockInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Context mContext;
    private MyCallBack myCallBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    /**
     * The field has the same name as its class, and Java resolves a simple name to the variable
     * before the type, so every ClockInAdapter.x call below goes to this instance.
     */
    private ClockInAdapter ClockInAdapter;
    /**
     * Page count reported by the last successful response; it starts at 1 so the first load-more
     * check passes.
     */
    private int maxPage = 1;
    /**
     * Next page to request: reset to 1 by onRefresh and incremented by every onSuccess that
     * carries a non-zero maxPage, even when that page is empty.
     */
    private int nowPage = 1;
    /**
     * Initial list handed to the adapter when it is built; later content arrives through
     * setNewData and addData in onSuccess.
     */
    private ArrayList<ClockInListBean.DataBeanX.DataBean> databeanlist = new ArrayList<>();
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Range bounds sent with every request; they start as yyyy-MM-dd text from DateUtils and are
     * replaced by the pickers' output.
     */
    private String startime = "";
    /**
     * Sent with " 23:59:59" appended, so records during the whole of the chosen end day fall
     * inside the range.
     */
    private String endtime = "";
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Selected staff ids; getPersonnelNum turns this into the user parameter, which is empty when
     * nothing is selected.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    /**
     * Gate for the OK button: cleared after the user denies a requested permission, set again when
     * app settings are opened, and while false OK does nothing.
     */
    private boolean isNeedCheck = true;
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Checked and requested together in checkPermissions, and every one must be granted before the
     * location screen opens.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Selected staff in the form UpdateSelectorActivity takes; rebuilt by getSelectStaff and
     * handed back when the title action is tapped.
     */
    private ArrayList<UpdateStaffInfoBean> updateStaffInfoBeenList = new ArrayList<>();
    public static ArrayList<StaffBean> strings = new ArrayList<>();
    private ArrayList<StaffInfo> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initTitle and initData read the bound views and a call before
        // binding would hit null fields.
        ButterKnife.bind(this);
        mContext = this;
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        initTitle();
        initData();
        // Paired with the unregister in onDestroy; until then the three @Subscribe methods receive
        // their events on the main thread.
        EventBus.getDefault().register(this);
    }
    private void initTitle() {
        txtTabTitle.setText("工作打卡");
        tvTime.setText(DateUtils.getNewSysTime("yyyy-MM-dd"));
        // The start label and startime get the same value, because startTimeDialog later parses
        // the label text back into a date.
        tvStartTime.setText(DateUtils.getFirstDate(6));
        startime = DateUtils.getFirstDate(6);
        endtime = DateUtils.getNewSysTime("yyyy-MM-dd");

        //判断是否有查看权限
        if (CheckPermission.checkWritePermission(CheckPermissionType.CLOCK, mContext)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("查看");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateSelectorActivity.start(mContext, updateStaffInfoBeenList);
                }
            });
        }

    }

    @Override
    public int layoutId() {
        return R.layout.activity_clock_in;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The failing request may be either a refresh or a load-more, so both spinners are
        // stopped. The error view's refresh button, wired in initData, retries.
        ClockInAdapter.setEmptyView(errorView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are stopped because this one callback serves request id 0 (refresh) and id
        // 1 (load more).
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ClockInListBean tasklistBean = (ClockInListBean) result;
        // A null bean, null data or maxPage of 0 counts as no records, and the list is cleared to
        // the empty view. Otherwise maxPage is stored and nowPage advanced. For example, the first
        // refresh with maxPage 3 leaves nowPage at 2 for the next load-more.
        if (!CheckUtils.isEmpty(tasklistBean) && !CheckUtils.isEmpty(tasklistBean.getData()) && tasklistBean.getData().getMaxPage() != 0) {
            ArrayList<ClockInListBean.DataBeanX.DataBean> strings = (ArrayList<ClockInListBean.DataBeanX.DataBean>) tasklistBean.getData().getData();
            maxPage = tasklistBean.getData().getMaxPage();
            nowPage++;
            // An empty page keeps the current list and only shows the no-more toast.
            if (strings == null || strings.isEmpty()) {
                UIUtils.showToast(R.string.nomore);
            } else {
                // The id set on the request picks the mode: 0 from onRefresh replaces the list and
                // 1 from onLoadmore appends to it. Any other id leaves the list unchanged.
                switch (id) {
                    case 0:
                        ClockInAdapter.setNewData(strings);
                        break;
                    case 1:
                        ClockInAdapter.addData(strings);
                        break;
                }
            }

        } else {
            ClockInAdapter.setNewData(null);
            ClockInAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests while nowPage has not passed maxPage. With maxPage 2: refresh loads page 1
        // (nowPage 2), load-more loads page 2 (nowPage 3), and the next pull fails this check,
        // stops the spinner and shows the no-more toast.
        if (nowPage <= maxPage) {
            String num = getPersonnelNum();
            // Same parameters as onRefresh but with the current nowPage and id 1, so onSuccess
            // appends. The page size is fixed at 20 in both requests.
            OkHttpUtils.post().url("https://api.clockapp.example/api/v1/clocks-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("startime", startime)
                    .addParams("endtime", endtime + " 23:59:59")
                    .addParams("user", num)
                    .id(1).build().execute(myCallBack);
        } else {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        String num = getPersonnelNum();

        // The reset has to come before the request is built, so a refresh always asks for page 1
        // however far load-more had gone. The loading view covers the list meanwhile.
        nowPage = 1;
        ClockInAdapter.setEmptyView(loadingView);
        OkHttpUtils.post().url("https://api.clockapp.example/api/v1/clocks-lists")
                .addParams("token", BaseApplication.token).addParams("page", "" + nowPage).
                addParams("pageSize", "20")
                .addParams("startime", startime)
                .addParams("endtime", endtime + " 23:59:59")
                .addParams("user", num)
                .id(0).build().execute(myCallBack);
    }


    private void initData() {
        // Listeners are set before autoRefresh so the refresh it starts reaches onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.autoRefresh();
        initAdapter();
        // The error view's refresh button re-enters the normal refresh flow instead of sending its
        // own request.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        // One callback is shared by both requests. onSuccess casts its result to ClockInListBean,
        // matching the bean given here.
        myCallBack = new MyCallBack(mContext, this, new ClockInListBean());
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        ClockInAdapter = new ClockInAdapter(databeanlist);
        recyclerview.setAdapter(ClockInAdapter);
        ClockInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClockInListBean.DataBeanX.DataBean dataBean = ClockInAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {

                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh starts each time the screen comes to the foreground, so the list is reloaded
        // from page 1 after returning from other screens.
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

    @OnClick(R.id.btn_ok)
    public void submit() {
        // After a denial this stays false, so tapping OK has no effect until startAppSettings
        // turns the check back on.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    // 筛选 结束时间
    public void getTime() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day replaces endtime, and autoRefresh reloads from page 1 with the
                // new range.
                endtime = DateUtils.getDateTime(date);
                tvTime.setText(endtime);
                refreshLayout.autoRefresh();

            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.dilog_ok))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_hint))//取消按钮文字颜色
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        pvTime.show();
    }

    //筛选 开始时间
    public void startTimeDialog() {
        // The label must have the yyyy-MM-dd shape, because characters 0–4, 5–7 and 8–10 are
        // parsed. A shorter label throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        String time = tvStartTime.getText().toString();
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));

        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so a label month of 03 is set as 2. The picker then opens
        // on the current start date through setDate below.
        calendar.set(year, month - 1, day);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day becomes both startime and the label, which keeps the next
                // startTimeDialog parse in step, and autoRefresh reloads from page 1.
                startime = DateUtils.getDateTime(date);
                tvStartTime.setText(startime);
                refreshLayout.autoRefresh();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.dilog_ok))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_hint))//取消按钮文字颜色
                .setDate(calendar)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();
    }


    //检查权限核心方法
    private void checkPermissions(String... permissions) {

        // Only permissions still missing, or flagged for a rationale, are requested. When none are
        // left, the location screen opens at once with the argument "0".
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
            return;
        } else {
            // This path passes "0" through NewLocalActivity.start. After a granted request,
            // onRequestPermissionsResult instead starts the activity with a plain Intent that
            // carries no extra.
            NewLocalActivity.start(mContext, "0");
        }
    }

    //检查多个权限
    private boolean verifyPermissions(int[] grantResults) {

        // One non-granted result fails the whole set. An empty array returns true; Android
        // delivers an empty array when the request is interrupted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    //获取权限集中需要申请权限的列表
    private List<String> findDeniedPermissions(String[] permissions) {

        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission goes on the list if it is not granted, or if the system reports that a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Other request codes are ignored here.
        if (requestCode == PERMISSON_REQUESTCODE) {

            //如果没有获得所需权限
            if (!verifyPermissions(grantResults)) {
                // On denial the dialog appears and isNeedCheck is cleared, so OK stays inert until
                // the settings button re-enables it.
                showMissingPermissionDialog();
                isNeedCheck = false;

            } else {
                Intent intent = new Intent(mContext, NewLocalActivity.class);
                startActivity(intent);
            }
        }
    }

    private void showMissingPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ClockInActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 关闭当前页面
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes this whole screen, not just the dialog.
                finish();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // Not cancelable, so the user has to choose between cancel (leave the screen) and
        // settings.
        builder.setCancelable(false);
        builder.show();
    }

    //启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the system settings page at this app's own details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        // Re-enabled so that on returning from settings the next OK tap checks again.
        isNeedCheck = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns true, so the key is consumed and the
        // superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(ClockSelectPersonnel event) {
        // The event's list replaces the filter; it takes effect on the next request, such as the
        // refresh in onResume.
        staffList = new ArrayList<>();
        staffList = event.getStaffList();
        getPersonnelNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLocationPage(CloseLocationPage event) {
        // Shown when the location page signals it closed; the 6 is passed through to ClockDialog
        // unchanged.
        new ClockDialog(mContext, 6).show();

    }

    //获取人员数据
    private String getPersonnelNum() {
        String staffListOne = "";
        if (CheckUtils.isNotEmpty(staffList)) {
            // The ArrayList toString form is sent, so ids a and b go out as "[a, b]" and an empty
            // or null list sends "".
            staffListOne = staffList.toString();
        }
        return staffListOne;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param event 查看
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {

        // A null or empty selection leaves staffList and updateStaffInfoBeenList as they were, so
        // the previous filter stays in force.
        data = event.getData();

        if (data != null && data.size() > 0) {

            // staffList is rebuilt from the selected ids, and the next refresh sends them as the
            // user filter.
            staffList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                staffList.add(data.get(i).getId());

            }
            getPersonnelNum();
            // Rebuilt from the same selection so that the next tap on the title action opens
            // UpdateSelectorActivity with exactly these staff.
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
