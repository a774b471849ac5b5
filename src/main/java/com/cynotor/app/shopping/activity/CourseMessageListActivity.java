/*
 * Shows a paged, pull-to-refresh list of course-allocation messages above two tabbed
 * CourseMessageFragment pages. Every server request carries a numeric id (0 refresh, 1 load more,
 * 2 delete, 3 buy, 4 allocate) and passes this activity as its callback, so onSuccess and
 * onFailure route each reply by that id. Paging state lives in nowPage and maxPage, and
 * refreshData advances them after each non-empty page. Row buttons open a chat, run a buy or
 * allocate flow through confirmation dialogs, or delete a record, and each of those three actions
 * reloads the list on success.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassLibraryChooseAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.adapter.CourseMessageAdapter;
import com.cynotor.app.shopping.fragment.CourseMessageFragment;
import com.cynotor.app.shopping.model.CourseMessageBean;
import com.cynotor.app.shopping.model.CourseMessageModel;
import com.cynotor.app.shopping.model.TaskRemindModel;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.MyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：消息 --- 课程分配列表
 */

public class CourseMessageListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ly_alltaskss)
    LinearLayout lyalltaskss;
    @BindView(R.id.tv_alltasks)
    TextView tvalltasks;
    @BindView(R.id.common_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.common_mvp_work)
    MyViewPager mViewPager;
    /**
     * Adapter for the activity's own list, separate from the two fragments in the pager; it starts
     * with no rows and is filled by refreshData.
     */
    private CourseMessageAdapter mAdapter;
    private Context mContext;
    private MyLoadProgressDialog mDialog; //数据加载提示

    /**
     * Last page number reported by the server; only a non-empty page reply updates it.
     */
    private int maxPage = 1;
    /**
     * Next page to request, not the page already shown: onRefresh sets it to 1 and refreshData
     * increments it after each non-empty page.
     */
    private int nowPage = 1;
    /**
     * Built once in setFragmentData with exactly two CourseMessageFragment entries, which
     * onActivityResult casts and indexes.
     */
    private ArrayList<Fragment> mFragments;

    /**
     * 启动activity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseMessageListActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData reads them, and initData reaches initAdapter, which
        // calls autoRefresh, so loading the first page begins during creation.
        ButterKnife.bind(this);
        initData();
        setFragmentData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        // txtTabTitle, errorView, ivBack and tvNotice are not declared here, so they come from
        // BaseTitleActivity.
        txtTabTitle.setText("课程分配");

        // The retry button inside the error view reruns pull-to-refresh, which restarts from page
        // 1 through onRefresh.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });

        // Users with write permission of type NOTICE see the allotted entry, which opens
        // AllotCourseMessageActivity; for everyone else that entry and the title's notice view are
        // hidden.
        if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
            tvalltasks.setText("已分配");
            tvalltasks.setVisibility(View.VISIBLE);
            lyalltaskss.setVisibility(View.VISIBLE);
            tvalltasks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toActivity(mContext, AllotCourseMessageActivity.class);
                }
            });
        } else {
            tvNotice.setVisibility(View.GONE);
            lyalltaskss.setVisibility(View.GONE);
        }

        initAdapter();
        // The title back arrow posts RefreshDateEvent before finishing, just as onKeyDown does for
        // the hardware back key, so subscribers can reload either way.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshDateEvent());
                finish();
            }
        });
    }

    /**
     * Builds the two tabs once. Fragment j gets index j, so index 0 pairs with the first title and
     * index 1 with the second. The list survives repeated calls, but each call sets a new pager
     * adapter.
     */
    private void setFragmentData() {
        //获取FragmentList
        final String[] list = {"已接受", "已申请"};
        if (mFragments == null) { //创建view
            mFragments = new ArrayList<>();
            for (int j = 0; j < list.length; j++) {
                CourseMessageFragment trainingFragment = CourseMessageFragment.newInstance(j);
                mFragments.add(trainingFragment);
            }
        }
        ClassLibraryChooseAdapter classLibraryChooseAdapter = new ClassLibraryChooseAdapter(getSupportFragmentManager(), mFragments, list);
        mViewPager.setAdapter(classLibraryChooseAdapter);
        mViewPager.setCanScroll(true);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        mViewPager.setOffscreenPageLimit(2);
        //绑定到ViewPager
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * The refresh and load-more listeners are attached before autoRefresh, so the first automatic
     * refresh reaches onRefresh and the page-1 request is sent.
     */
    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));

        mAdapter = new CourseMessageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();

        //列表点击跳转播放页
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The playback page opens only when the row, its course and that course's id are
                // all non-empty; otherwise a data-error toast is shown.
                CourseMessageModel model = mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(model) && !CheckUtils.isEmpty(model.getCourse())
                        && !CheckUtils.isEmpty(model.getCourse().getCourse_lists_id())) {
                    //点击跳转--课程播放页
                    CoursePlayActivity.start(mContext, model.getCourse().getCourse_lists_id());
                } else {
                    UIUtils.showToast("数据异常");
                }
            }
        });

        //聊天、分配、删除
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseMessageModel model = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(model)) {
                    UIUtils.showToast("数据异常");
                } else {
                    switch (view.getId()) {
                        case R.id.tv_send:
                            //在线聊天
                            switch (model.getMessage_users_type() == null ? "" : model.getMessage_users_type()) {
                                case "send": //发出者
                                    ChatActivity.navToChat(mContext, model.getReceiver_user_id(), TIMConversationType.C2C,
                                            model.getReceiver_username(), model.getReceiver_avatar());
                                    break;
                                case "receiver"://接受者
                                    ChatActivity.navToChat(mContext, model.getSend_user_id(), TIMConversationType.C2C,
                                            model.getSend_username(), model.getSend_avatar());
                                    break;
                                default:
                                    UIUtils.showToast("数据异常");
                                    break;
                            }
                            break;
                        case R.id.tv_allocation:
                            //分配课程
                            if ("0".equals(model.getIs_admin())) { //权限判断
                                UIUtils.showToast("暂无分配课程的权限");
                            } else {
                                //未购买
                                if ("0".equals(model.getIs_buy_course())) {
                                    if (!CheckUtils.isEmpty(model.getCourse()) && !CheckUtils.isEmpty(model.getCourse().getCourse_lists_id())) {
                                        showBuyDialog(model.getCourse().getCourse_lists_id());
                                    } else {
                                        UIUtils.showToast("数据异常");
                                    }
                                }//未分配
                                else if ("0".equals(model.getIs_allot_user())) {
                                    if (!CheckUtils.isEmpty(model.getCourse()) && !CheckUtils.isEmpty(model.getCourse().getCourse_lists_id())
                                            && !CheckUtils.isEmpty(model.getOrder_lists_id()) && !CheckUtils.isEmpty(model.getSend_user_id())) {
                                        showAllocationDialog(model.getCourse().getCourse_lists_id(), model.getOrder_lists_id(), model.getSend_user_id());
                                    } else {
                                        UIUtils.showToast("数据异常");
                                    }
                                }//已分配
                            }
                            break;
                        case R.id.iv_delete:
                            //删除消息记录弹框
                            showDeleteDialog(model.getMessage_users_id());
                            break;
                    }
                }
            }
        });
    }

    //提交消息操作
    private void getSetup(TaskRemindModel model) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api/v1/message/operate")
                .addParams("token", BaseApplication.token)
                .addParams("message_user_id", model.getMessage_users_id())//收消息人 id
                .build()
                .execute(null);
    }

    //删除消息 ---
    private void showDeleteDialog(String userDataId) {
        // An empty id shows no dialog, so the delete tap is silently ignored.
        if (!CheckUtils.isEmpty(userDataId)) {
            final MyDialog myDialog = new MyDialog(mContext, "确定删除该条记录？", true, true);
            myDialog.show();
            myDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteData(userDataId);
                    myDialog.dismiss();
                }
            });
            myDialog.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
        }
    }

    /**
     * The progress dialog shown here is dismissed by case 2 of onSuccess or by the default branch
     * of onFailure; a successful delete reloads the list from page 1.
     */
    private void deleteData(String usersId) {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().url("https://api.shop.example/api/v1/msg-inform-delete")
                .addParams("token", BaseApplication.token)
                .addParams("message_users_id", usersId)//收消息人 id
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * Resets to page 1 and asks for 20 rows under id 0. The loading view appears only while the
     * adapter has no rows, and nowPage moves to 2 only once refreshData receives a non-empty page.
     */
    @Override //下拉刷新
    public void onRefresh(RefreshLayout refreshlayout) {
        //填充状态
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils.post().url("https://api.shop.example/api/v1/message/course")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CourseMessageBean()));
    }

    @Override //上拉加载
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example with maxPage 3: after a refresh nowPage is 2; two load-mores fetch pages 2 and 3
        // and leave it at 4; the next load-more stops here with a no-more toast and sends no
        // request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Id 1 makes refreshData append rows instead of replacing them.
            OkHttpUtils.post().url("https://api.shop.example/api/v1/message/course")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CourseMessageBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Id 0 swaps in the error view, whose retry button refreshes again. Id 1 only stops the
        // load-more spinner, keeping the loaded rows and nowPage. Ids 3 and 4 report through
        // ClockDialog, and delete (id 2) or any other id ends in a toast.
        switch (id) {
            case 0://刷新错误
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
            case 3://购买
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                showTypeDialog(14, msg);
                break;
            case 4://分配
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                showTypeDialog(16, msg);
                break;
            default:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 2: //删除该条消息记录
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mRefreshLayout.autoRefresh();
                break;
            case 3: //购买
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ResponseBean buyDate = (ResponseBean) result;
                // The result dialog appears only when the reply body is non-empty, but the list is
                // reloaded either way; case 4 behaves the same.
                if (CheckUtils.isNotEmpty(buyDate))
                    showTypeDialog(13, buyDate.getInfo());
                mRefreshLayout.autoRefresh();
                break;
            case 4: //分配
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ResponseBean data = (ResponseBean) result;
                if (CheckUtils.isNotEmpty(data))
                    showTypeDialog(15, data.getInfo());
                mRefreshLayout.autoRefresh();
                break;
            // List replies (ids 0 and 1) reach refreshData through this branch.
            default:
                refreshData(id, result);
                break;
        }
    }

    /**
     * Both spinners are stopped first because either request can land here. A reply with no body,
     * no data, maxPage "0" or an empty row list counts as empty: after a refresh it clears the
     * rows and shows the no-data view, after a load-more it only shows a no-more toast, and the
     * paging state is left unchanged.
     */
    private void refreshData(int id, BaseBean result) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        CourseMessageBean data = (CourseMessageBean) result;
        try {
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                    "0".equals(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData())) {
                switch (id) {
                    case 0:
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            } else {
                // maxPage is re-read from every non-empty reply. If it is not an integer, parseInt
                // throws before nowPage changes, and the catch below leaves the rows and the page
                // unchanged.
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                nowPage++;

                switch (id) {
                    case 0:
                        mAdapter.setNewData(data.getData().getData());
                        break;
                    default:
                        mAdapter.addData(data.getData().getData());
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Confirming closes this dialog before buyCourse sends request id 3, whose outcome is reported
     * through ClockDialog type 13 or 14.
     */
    private void showBuyDialog(final String coursesId) {
        final MyDialog dialog = new MyDialog(mContext, "是否购买该课程?", true, true, "*购买后将自动扣除企业剩余课程数量");
        dialog.positive.setText("购买");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buyCourse(coursesId);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The progress dialog shown here is dismissed by case 3 of onSuccess or onFailure; only the
     * course id is sent with the token.
     */
    private void buyCourse(String courseId) {
        if (mDialog != null)
            mDialog.show();
        OkHttpUtils.post().url("https://api.shop.example/api/v1/shop-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    // type = 13 购买成功 type = 14 购买失败
    // type = 15 分配成功 type = 16 分配失败
    private void showTypeDialog(int type, String msg) {
        // Each call builds a new dialog; msg is the server's info text on success or the failure
        // message on failure.
        ClockDialog dialog = new ClockDialog(mContext, type, msg);
        dialog.show();
    }

    /**
     * Mirrors showBuyDialog: confirming dismisses the dialog first, then sends the course, order
     * and target user ids.
     */
    private void showAllocationDialog(final String courseId, final String orderId, final String userId) {
        final MyDialog dialog = new MyDialog(mContext, "是否将该课程分配给该员工?", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                allocationCourse(courseId, orderId, userId);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void allocationCourse(String courseId, String orderId, String userId) {
        if (mDialog != null)
            mDialog.show();
        // user_array carries a single user id here. The outcome is shown through ClockDialog type
        // 15 or 16, and success reloads the list.
        OkHttpUtils.post().url("https://api.shop.example/api/v1/courseAllot")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .addParams("order_lists_id", orderId)
                .addParams("user_array", userId)
                .id(4)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0), so a held key does not post
        // RefreshDateEvent repeatedly; returning true skips the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new RefreshDateEvent());
            finish(); // 结束当前页面
            return true;
        }
        return super.onKeyDown(keyCode, event); // 调用默认方法
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment is refreshed after any result, whatever the request or result code, and
        // for RESULT_OK with request 1002 the two fragments are refreshed a second time. The casts
        // and get(1) depend on the two CourseMessageFragment entries built in setFragmentData.
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                ((CourseMessageFragment) fragment).onRefresh(null);
            }
            if (resultCode == RESULT_OK) { //正确返回
                switch (requestCode) {
                    case 1002:
                        if (mFragments != null) {
                            ((CourseMessageFragment) mFragments.get(0)).onRefresh(null);
                            ((CourseMessageFragment) mFragments.get(1)).onRefresh(null);
                        }
                        break;
                }
            }
        }
    }
}
