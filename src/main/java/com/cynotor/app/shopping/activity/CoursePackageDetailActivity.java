/*
 * Shows one course package: a header with cover image, introduction and audience text from a
 * detail request, above a paged list of the package's courses, plus a bottom button whose label
 * and action depend on admin and purchase flags. Every request goes through MyCallBack with this
 * activity as listener, and the request id routes the reply: 0 refresh, 1 load more, 2 detail, 3
 * buy. The counters nowPage and maxPage are shared by onRefresh, onLoadmore and onSuccess.
 * courseDetailModel, set when a detail reply arrives, drives submitOperation. The detail is
 * fetched again after a successful purchase and whenever a RefreshDateEvent is posted.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.adapter.CoursePackageAdapter;
import com.cynotor.app.shopping.model.CourseDetailBean;
import com.cynotor.app.shopping.model.CourseDetailModel;
import com.cynotor.app.shopping.model.CoursePackageBean;
import com.cynotor.app.shopping.model.CoursePackageModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.CustomClickListener;
import com.cynotor.app.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursePackageDetailActivity extends BaseTitleActivity implements HttpReqCallBack, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    private Context mContext;
    private CoursePackageAdapter mAdapter;
    private ImageView ivCover;
    private TextView tvIntro;
    private TextView tvSuitable;
    /**
     * Package id from the launching intent; it is sent as pack_id in every request this screen
     * makes.
     */
    private String id = "";

    /**
     * Page count from the last non-empty course reply; onLoadmore stops requesting once nowPage
     * passes it.
     */
    private int maxPage = 1;
    /**
     * Next page to request: onRefresh resets it to 1 and onSuccess advances it after each
     * non-empty page.
     */
    private int nowPage = 1;
    /**
     * Null until a detail reply with data arrives; submitOperation reads its admin and purchase
     * flags.
     */
    private CourseDetailModel courseDetailModel;

    /**
     * Opens the screen for a package id; FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that
     * is not an activity.
     */
    public static void start(Context context, String  id) {
        Intent intent = new Intent(context, CoursePackageDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_course_package_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        // Pairs with the unregister in onDestroy; while registered, each RefreshDateEvent
        // re-requests the detail.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mContext = this;
        id = getIntent().getStringExtra("id");
        // The id extra is required; an empty one shows an error toast and finishes the screen.
        if (id.isEmpty())  {
            UIUtils.showToast("数据异常");
            finish();
        }
        txtTabTitle.setText("课程商城");
        // Order matters: initHead adds its header to the adapter that initAdapter builds, and the
        // detail reply from requestDetail writes into the header views that initHead looks up.
        initAdapter();
        initHead();
        requestDetail();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // autoRefresh triggers onRefresh, which loads page 1 of the course list.
        mRefreshLayout.autoRefresh();
        // Taps go to submitOperation, which picks a dialog from the same flags setHeadData used to
        // label the button; taps the listener treats as too fast only get a toast.
        tvBuy.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                submitOperation();
            }

            @Override
            protected void onFastClick() {
                UIUtils.showToast("您点击的太过频繁");
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new CoursePackageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items are ignored; otherwise the course opens in CoursePlayActivity by its
                // course_lists_id.
                CoursePackageModel data = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(data)) {
                    CoursePlayActivity.start(mContext, data.getCourse_lists_id());
                }
            }
        });
    }

    private void initHead() {
        // The header is inflated against the list's parent for layout params but not attached,
        // because the adapter adds it as a header row above the courses.
        View headView = getLayoutInflater().inflate(R.layout.head_course_package_detail, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        ivCover = headView.findViewById(R.id.iv_cover);
        tvIntro = headView.findViewById(R.id.tv_intro);
        tvSuitable = headView.findViewById(R.id.tv_suitable);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Refresh failure ends the spinner and shows errorView, load-more failure only ends the
        // footer, and buy failure shows the failure dialog only when the code is 1001. A failed
        // detail request (id 2) changes nothing.
        switch (id) {
            case 0://刷新
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1://加载更多
                mRefreshLayout.finishLoadmore();
                break;
            case 3:
                if (Integer.parseInt(code) == 1001) {
                    showFailureDialog(msg);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Id 2 stores and shows the detail. Id 3 reads the server's info text, refetches the
        // detail so the button reflects the purchase, and shows the text in a success dialog. Any
        // other id is a course page.
        if (id == 2) {
            CourseDetailBean data = (CourseDetailBean) result;
            if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                courseDetailModel = data.getData();
                setHeadData(data.getData());
            }
        } else if (id == 3) {
            String info = JSON.parseObject(response).getString("info");
            requestDetail();
            showSuccessDialog(info);
        } else {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            CoursePackageBean data = (CoursePackageBean) result;
            // A page counts only when data exists, maxPage is not "0" and the list is non-empty.
            // Example: refresh asks for page 1, and a reply with maxPage "3" sets nowPage to 2.
            // Load more then fetches pages 2 and 3, leaving nowPage at 4, so the next onLoadmore
            // stops without a request.
            if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())
                    && !"0".equals(data.getData().getMaxPage())
                    && !CheckUtils.isEmpty(data.getData().getData())) {
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                nowPage++;
                switch (id) {
                    case 0://刷新
                        mAdapter.setNewData(data.getData().getData());
                        break;
                    case 1://加载更多
                    default:
                        mAdapter.addData(data.getData().getData());
                        break;
                }
            } else {
                // On an empty result, a refresh clears the list and shows notDataView; a load more
                // only toasts that there is nothing more.
                switch (id) {
                    case 0://刷新
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    case 1://加载更多
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            }
        }

    }

    private void setHeadData(CourseDetailModel data) {
        CynoTorUtils.showText(tvIntro, data.getPack_introduce());
        CynoTorUtils.showText(tvSuitable, data.getCrowd_introduce());
        try {
            // The cover is resized to the screen width, keeping the image's aspect ratio. A
            // 750x375 image gives a ratio of 2.0, so on a 1080-pixel screen the height becomes
            // 540. Size values that fail to parse are caught and leave the layout as it was.
            if (data.getImage_size_height() != null && data.getImage_size_width() != null) {
                int imgWidth = Integer.valueOf(data.getImage_size_width());
                int imgHeight = Integer.valueOf(data.getImage_size_height());
                int screenWidth = UIUtils.getScreenWidth(mContext);
                float ratio = imgWidth / (float) imgHeight;
                int height = (int) (screenWidth / ratio);
                ViewGroup.LayoutParams params = ivCover.getLayoutParams();
                params.height = height;
                params.width = screenWidth;
                ivCover.setLayoutParams(params);
            }
        } catch (Exception e) {

        }

        GlideLoader.loadCustomImage(mContext, data.getImage_url(), R.drawable.img_loading_2, ivCover);
        // An admin with is_buy_course "1" gets the buy-package label; any other admin has the
        // button hidden. A non-admin with is_buy_course "0" has it hidden when is_allot_user is
        // "1" and otherwise gets the request-allocation label. Any other is_buy_course value
        // offers request-purchase.
        if ("1".equals(data.getIs_admin())) {//管理员
            if ("1".equals(data.getIs_buy_course())) {
                tvBuy.setText("购买套餐");
                tvBuy.setVisibility(View.VISIBLE);
            } else {
                tvBuy.setVisibility(View.GONE);
            }
        } else {//非管理员
            if ("0".equals(data.getIs_buy_course())) {
                if ("1".equals(data.getIs_allot_user())) {
                    tvBuy.setVisibility(View.GONE);
                } else {
                    tvBuy.setText("申请分配");
                    tvBuy.setVisibility(View.VISIBLE);
                }
            } else {
                tvBuy.setText("申请购买");
                tvBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    private void submitOperation() {
        // This mirrors the branches in setHeadData: buy-package opens showBuyDialog,
        // request-allocation opens showAskForDialog and request-purchase opens
        // showPermissionDialog. Branches where the button is hidden do nothing.
        if ("1".equals(courseDetailModel.getIs_admin())) {//管理员
            if ("1".equals(courseDetailModel.getIs_buy_course())) {
                showBuyDialog();
            }
        } else {//非管理员
            if ("0".equals(courseDetailModel.getIs_buy_course())) {
                if (!"1".equals(courseDetailModel.getIs_allot_user())) {
                    showAskForDialog();
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Each refresh restarts at page 1 with a fixed page size of 20; the reply comes back with
        // id 0 and replaces the list.
        nowPage = 1;
        OkHttpUtils
                .post()
                .url("https://api.coursemall.example/api/v1/shop-packs-courses")
                .addParams("token", BaseApplication.token)
                .addParams("pack_id", id)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CoursePackageBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // nowPage already points at the next page, so passing maxPage means every page has been
        // loaded and no request is sent.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils
                    .post()
                    .url("https://api.coursemall.example/api/v1/shop-packs-courses")
                    .addParams("token", BaseApplication.token)
                    .addParams("pack_id", id)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CoursePackageBean()));
        }
    }

    private void requestDetail() {
        // The reply arrives with id 2 and fills courseDetailModel and the header.
        OkHttpUtils
                .post()
                .url("https://api.coursemall.example/api/v1/shop-packs-info")
                .addParams("token", BaseApplication.token)
                .addParams("pack_id", id)
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new CourseDetailBean()));
    }

    private void showBuyDialog() {
        MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否购买课程", true, true, "*购买后将自动扣除企业剩余课程数量");
        dialog.positive.setText("购买");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        // Confirming closes the dialog and calls buyCoursePackage, whose reply comes back with id
        // 3.
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buyCoursePackage();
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

    private void showPermissionDialog() {
        MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否提醒管理员购买", true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission dialog and the allocation dialog both open
                // CoursePackageAdministratorSelectActivity with this package id when confirmed.
                CoursePackageAdministratorSelectActivity.start(mContext, id);
                dialog.dismiss();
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

    private void showAskForDialog() {
        MyDialog dialog = new MyDialog(mContext, "课程暂未分配，是否提醒管理员分配", true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoursePackageAdministratorSelectActivity.start(mContext, id);
                dialog.dismiss();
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
     * Shows the server's info text in a ClockDialog; showFailureDialog differs only in the second
     * constructor argument.
     */
    private void showSuccessDialog(String info) {
        ClockDialog dialog = new ClockDialog(mContext, 13, info);
        dialog.show();
    }

    private void showFailureDialog(String info) {
        ClockDialog dialog = new ClockDialog(mContext, 14, info);
        dialog.show();
    }

    private void buyCoursePackage() {
        // The purchase reply is parsed into a plain ResponseBean, because onSuccess reads info
        // straight from the raw JSON.
        OkHttpUtils
                .post()
                .url("https://api.coursemall.example/api/v1/shop-packs-buy")
                .addParams("token", BaseApplication.token)
                .addParams("pack_id", id)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * ThreadMode.MAIN runs this handler on the UI thread; each event refetches the detail, so the
     * header and button state are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(RefreshDateEvent event) {
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
