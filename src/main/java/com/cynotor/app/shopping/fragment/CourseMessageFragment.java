/*
 * Lists course messages for one direction, received or sent, with pull-to-refresh and paged
 * loading of 20 per page. From each row the user can open the course, chat with the other party,
 * buy or allot the course, or delete the message. Every request carries an id that onSuccess and
 * onFailure switch on: 0 first page, 1 next page, 2 delete, 3 buy, 4 allot, 100 mark read. Delete,
 * buy and allot show mDialog while running and, on success, reload the list from page 1 instead of
 * patching it locally. The fragment must be built with newInstance. loadData must run after the
 * bound views and the loadingView, errorView and notDataView fields exist.
 */
package com.cynotor.app.shopping.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.adapter.CourseMessageAdapter;
import com.cynotor.app.shopping.model.CourseMessageBean;
import com.cynotor.app.shopping.model.CourseMessageModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.zhy.http.okhttp.OkHttpUtils;

public class CourseMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CourseMessageAdapter mAdapter;
    public static final int RESULT_OK = -1;
    /**
     * nowPage is the next page to request and maxPage the last page the server reported;
     * refreshData advances nowPage after each non-empty page.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private int type;
    /**
     * Sent as the "type" query parameter. It is set only for type 0 ("receive") or 1 ("send") and
     * stays null otherwise.
     */
    private String taskStatus;
    /**
     * Progress dialog shown during the delete, buy and allot requests (ids 2–4) and dismissed in
     * both callbacks.
     */
    private MyLoadProgressDialog mDialog;
    private Context mContext;

    @Override
    public int layoutId() {
        return R.layout.fragment_course_message;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * Type 0 lists received messages and 1 sent ones; onCreate reads the value back from the
     * arguments.
     */
    public static CourseMessageFragment newInstance(int type) {
        CourseMessageFragment fragment = new CourseMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and this line then
        // throws NullPointerException.
        type = getArguments().getInt("type", 0);
        if (type == 0) {
            taskStatus = "receive";
        } else if (type == 1) {
            taskStatus = "send";
        }
    }

    private void initData() {
        mContext = getContext();
        mDialog = new MyLoadProgressDialog(mContext);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, which requests page 1 with id 0.
        mRefreshLayout.autoRefresh();
        initAdapter();
        // The error view appears after a failed first-page load, and its retry button just starts
        // another refresh.
        TextView tvFresh =  errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; refreshData fills it with setNewData or addData.
        mAdapter = new CourseMessageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A valid row needs a course with a course_lists_id. Tapping it opens the course
                // player, and for read_type "2" it also posts the mark-read request, whose result
                // both callbacks ignore.
                CourseMessageModel item = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(item) || CheckUtils.isEmpty(item.getCourse()) || CheckUtils.isEmpty(item.getCourse().getCourse_lists_id())) {
                    UIUtils.showToast("数据异常");
                } else {
                    CoursePlayActivity.start(mContext, item.getCourse().getCourse_lists_id());
                    if ("2".equals(item.getRead_type())){
                        getSetup(item.getMessage_users_id());
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are dispatched on the clicked view's id: tv_send opens a chat,
                // tv_allocation buys or allots the course, and iv_delete asks before deleting.
                CourseMessageModel item = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(item)) {
                    UIUtils.showToast("数据异常");
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_send:
                        // A null type is mapped to "" because switching on a null String throws
                        // NullPointerException; "" then falls through to the default toast.
                        switch (item.getMessage_users_type() == null ? "" : item.getMessage_users_type()) {
                            // For "send" messages the chat partner is the receiver, and for
                            // "receiver" messages it is the sender.
                            case "send":
                                ChatActivity.navToChat(mContext, item.getReceiver_user_id(),
                                        TIMConversationType.C2C, item.getReceiver_username(), item.getReceiver_avatar());
                                break;
                            case "receiver":
                                ChatActivity.navToChat(mContext, item.getSend_user_id(),
                                        TIMConversationType.C2C, item.getSend_username(), item.getSend_avatar());
                                break;
                            default:
                                UIUtils.showToast("数据异常");
                                break;
                        }

                        break;
                    // The checks run in order and each match ends the click. is_admin "0" only
                    // toasts, is_buy_course "0" offers a purchase, and is_allot_user "0" offers to
                    // allot the course to the sender. When all three differ from "0", nothing
                    // happens.
                    case R.id.tv_allocation:
                        if ("0".equals(item.getIs_admin())) {
                            UIUtils.showToast("暂无分配课程的权限");
                            return;
                        }
                        if ("0".equals(item.getIs_buy_course())) {
                            if (CheckUtils.isEmpty(item.getCourse()) || CheckUtils.isEmpty(item.getCourse().getCourse_lists_id())) {
                                UIUtils.showToast("数据异常");
                                return;
                            }
                            showBuyDialog(item.getCourse().getCourse_lists_id());
                            return;
                        }
                        if ("0".equals(item.getIs_allot_user())) {
                            if (CheckUtils.isEmpty(item.getCourse()) || CheckUtils.isEmpty(item.getCourse().getCourse_lists_id())
                                    || CheckUtils.isEmpty(item.getSend_user_id())) {
                                UIUtils.showToast("数据异常");
                                return;
                            }
                            showAllocationDialog(item.getCourse().getCourse_lists_id(), item.getOrder_lists_id(), item.getSend_user_id());
                        }

                        break;
                    case R.id.iv_delete:
                        showDeleteDialog(item.getMessage_users_id());
                        break;
                }
            }
        });

    }

    /**
     * Marks the message read by posting its message_user_id with id 100; no callback is passed, so
     * the response is not read.
     */
    private void getSetup(String item) {
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/message/operate")
                .addParams("token", BaseApplication.token)
                .addParams("message_user_id", item)
                .id(100)
                .build()
                .execute(null);
    }

    private void showDeleteDialog(String messageUserId) {
        // An empty id returns without showing the dialog.
        if (CheckUtils.isEmpty(messageUserId)) {
            return;
        }
        MyDialog myDialog = new MyDialog(mContext, "确定删除该条记录？",
                true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sends the delete request; cancelling only closes the dialog.
                deleteData(messageUserId);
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

    /**
     * 删除信息
     */
    private void deleteData(String messageUsersId) {
        // Request id 2. On success onSuccess dismisses mDialog and reloads page 1; on failure
        // onFailure dismisses it and its default case toasts the server message.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/msg-inform-delete")
                .addParams("token", BaseApplication.token)
                .addParams("message_users_id", messageUsersId)
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while the list is empty and restarts paging at page 1, so a later
        // load-more continues from page 2.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.course-app.example/api/v1/message/course")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("type", taskStatus)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CourseMessageBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example with last_page "3": refresh loads page 1 and sets nowPage to 2. Two load-mores
        // fetch pages 2 and 3 and leave nowPage at 4, so the next one stops here with the no-more
        // toast and sends no request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Uses id 1 so that refreshData appends to the list instead of replacing it.
            OkHttpUtils.get()
                    .url("https://api.course-app.example/api/v1/message/course")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("type", taskStatus)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CourseMessageBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only ids 2 to 4 showed mDialog, so only they dismiss it here.
        if (id >= 2 && id <= 4 && mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                // A failed first page stops the spinner and shows the error view with its retry
                // button.
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                // A failed next page only stops the spinner; nowPage is unchanged, so the same
                // page is requested next time.
                mRefreshLayout.finishLoadmore();
                break;
            // A failed mark-read request (id 100) is ignored.
            case 100:
                break;
            // Buy and allot failures show a ClockDialog of type 14 or 16 with the server message;
            // delete failures (id 2) reach the default toast.
            case 3:
                showTypeDialog(14, msg);
                break;
            case 4:
                showTypeDialog(16, msg);
                break;
            default:
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 100:
                // Mark-read responses need no handling.
                break;
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // After a delete the list is reloaded from page 1 instead of the row being removed
                // locally.
                mRefreshLayout.autoRefresh();
                break;
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Buy and allot requests were built with a ResponseBean, so this cast matches. Its
                // info appears in a ClockDialog of type 13 (buy) or 15 (allot) before the list
                // reloads.
                ResponseBean date = (ResponseBean) result;
                if (CheckUtils.isNotEmpty(date)) {
                    showTypeDialog(13, date.getInfo());
                }
                mRefreshLayout.autoRefresh();
                break;
            case 4:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ResponseBean bean = (ResponseBean) result;
                if (CheckUtils.isNotEmpty(bean)) {
                    showTypeDialog(15, bean.getInfo());
                }
                mRefreshLayout.autoRefresh();
                break;
            default:
                // Ids 0 and 1, the page requests, end up here.
                refreshData(id, result);
                break;
        }

    }

    /**
     * Stops both the refresh and load-more indicators, whichever request finished, then either
     * stores the page or reports that there is none.
     */
    private void refreshData(int id, BaseBean result) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        CourseMessageBean data = (CourseMessageBean) result;
        try {
            // A page counts only when the body, its data and its item list are non-empty and
            // last_page is not "0". last_page then becomes the page limit and nowPage moves on.
            if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !"0".equals(data.getData().getLast_page())
                    && !CheckUtils.isEmpty(data.getData().getData())) {
                maxPage = Integer.parseInt(data.getData().getLast_page());
                nowPage++;
                switch (id) {
                    case 0:
                        // Id 0 replaces the list with page 1; id 1 appends the next page.
                        mAdapter.setNewData(data.getData().getData());
                        break;
                    default:
                        mAdapter.addData(data.getData().getData());
                        break;
                }
            } else {
                switch (id) {
                    case 0:
                        // An empty first page clears the list and shows the no-data view; an empty
                        // later page only toasts.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * 购买课程
     */
    private void showBuyDialog(final String courseId) {
        // The positive button closes the dialog and starts buyCourse; the negative one only closes
        // it.
        final MyDialog dialog = new MyDialog(mContext, "是否购买该课程?",
                true, true, "*购买后将自动扣除企业剩余课程数量");
        dialog.positive.setText("购买");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buyCourse(courseId);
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
     * 购买课程
     */
    private void buyCourse(String courseId) {
        // Request id 3; onSuccess and onFailure handle it in case 3.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/shop-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    /**
     * 展示失败、成功弹框
     */
    private void showTypeDialog(int type, String info) {
        // The type is passed unchanged to ClockDialog; the callbacks use 13 and 15 after success
        // and 14 and 16 after failure.
        ClockDialog dialog = new ClockDialog(mContext, type, info);
        dialog.show();
    }

    /**
     * 分配课程
     */
    private void showAllocationDialog(String courseId, String orderId, String userId) {
        // Confirming closes the dialog and calls allocationCourse with the course, order and user
        // ids; cancelling only closes it.
        final MyDialog dialog = new MyDialog(mContext, "是否将该课程分配给该员工?",
                true, true);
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

    /**
     * 分配课程
     */
    private void allocationCourse(String courseId, String orderId, String userId) {
        // Request id 4. user_array carries the single user id passed in, which the click handler
        // takes from the message sender.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/courseAllot")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .addParams("order_lists_id", orderId)
                .addParams("user_array", userId)
                .id(4)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }


}
