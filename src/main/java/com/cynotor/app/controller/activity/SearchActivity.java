/*
 * Course search screen with a saved history list and a paged result list. The Enter key or a
 * history tap runs search(), which moves the query to the front of the history, saves the history
 * as JSON under "searchhistory", and starts the refresh layout's auto-refresh. onRefresh then asks
 * for page 0 and onLoadmore for page nowPage, 20 items each. Request ids 0 and 1 tell onSuccess
 * whether to replace the results or append to them. info holds the query used by both requests.
 * Emptying the search box switches back to the history panel.
 */
package com.cynotor.app.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SearchHistoryResultAdapter;
import com.cynotor.app.adapter.SearchResultAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.SearchBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements HttpReqCallBack, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.include_search_search_histroty)
    RelativeLayout includeSearchSearchHistory;
    @BindView(R.id.include_search_search_result)
    RelativeLayout includeSearchSearchResult;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    private SearchResultAdapter searchResultAdapter;
    private SearchHistoryResultAdapter searchHistoryResultAdapter;
    // nowPage:当前请求过的数据页数，为多少就请求多少页
    private int nowPage = 0;
    private String info;
    private Context mContext;
    /**
     * The same list object is handed to the history adapter, so edits here appear after
     * notifyDataSetChanged.
     */
    private List<String> historyList;

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.et_search)
    void onNoticeContentChange(Editable editable) {
        // Only clearing the box switches panels; typing does not hide the results. The history
        // adapter is notified on every change.
        if (editable.length() == 0) {
            includeSearchSearchResult.setVisibility(View.GONE);
            includeSearchSearchHistory.setVisibility(View.VISIBLE);
        }
        searchHistoryResultAdapter.notifyDataSetChanged();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        showSoftInputFromWindow(this, etSearch);
        // A missing or empty cache gives a fresh empty list; otherwise the stored JSON is parsed
        // back into strings.
        String acaChe = ConstantTools.getAcaChe(mContext, "searchhistory");
        if (acaChe == null || "".equals(acaChe)) {
            historyList = new ArrayList<>();
        } else {
            historyList = JsonUtils.stringToList(acaChe, String.class);
        }
        initView();
        // The history adapter is created after historyList is loaded because it wraps that exact
        // list.
        initSearchHistoryAdapter();
        initSearchAdapter();
    }

    private void initView() {
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches. Returning true consumes it, while the
                // key-up falls through with false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        info = etSearch.getText().toString().trim();
        if (CheckUtils.isEmpty(info)) {
            Toast.makeText(mContext, "请输入课程名称", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Removing before inserting at 0 keeps entries unique. For example, searching "java"
            // with history [a, java] gives [java, a]. The list has no size cap.
            if (historyList.contains(info)) {
                historyList.remove(info);
            }
            historyList.add(0, info);
            putAcaChe(historyList);
            // autoRefresh runs onRefresh through the listener set in initView, so the request uses
            // the info just stored.
            refreshLayout.autoRefresh();

        }

    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear_history:
                // Clears both the in-memory list and the stored cache, so the history stays empty
                // after a restart.
                historyList.clear();
                ConstantTools.clearAcaChe(mContext, "searchhistory");
                searchHistoryResultAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initSearchAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
        searchResultAdapter = new SearchResultAdapter(null);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemBean courseItemBean = searchResultAdapter.getItem(position);
                // A null item at that position is skipped instead of opening the player.
                if (CheckUtils.isNotEmpty(courseItemBean)) {
                    CoursePlayActivity.start(mContext, courseItemBean.getId());
                }
            }
        });
        recyclerview.setAdapter(searchResultAdapter);
    }

    private void initSearchHistoryAdapter() {
        includeSearchSearchHistory.setVisibility(View.VISIBLE);
        includeSearchSearchResult.setVisibility(View.GONE);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        searchHistoryResultAdapter = new SearchHistoryResultAdapter(R.layout.search_history, historyList);
        recyclerViewHistory.setFocusable(false);
        searchHistoryResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setText also fires the text listener. search() reads the query from the box
                // again, so info is overwritten with the trimmed text.
                etSearch.setText(historyList.get(position));
                info = historyList.get(position);
                search();
            }
        });
        searchHistoryResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletes the entry whose remove icon was tapped and saves the shorter list.
                historyList.remove(position);
                searchHistoryResultAdapter.notifyDataSetChanged();
                putAcaChe(historyList);
            }
        });
        recyclerViewHistory.setAdapter(searchHistoryResultAdapter);
    }
    /**
     * Writes the whole list as JSON on each change and refreshes the history view.
     */
    private void putAcaChe(List<String> data) {
        String objectToString = JsonUtils.objectToString(data);
        ConstantTools.putAcaChe(mContext, objectToString, "searchhistory");
        searchHistoryResultAdapter.notifyDataSetChanged();
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The base class's loadingView shows while the list is empty, and the panel switches to
        // results.
        searchResultAdapter.setEmptyView(loadingView);
        includeSearchSearchHistory.setVisibility(View.GONE);
        includeSearchSearchResult.setVisibility(View.VISIBLE);
        // The page is reset before the request; the page parameter here is always "0".
        nowPage = 0;
        OkHttpUtils
                .get()
                .url("https://api.learnapp.example/api/v1/course-search")
                .addParams("token", BaseApplication.token)
                .addParams("keywords", info)
                .addParams("page","0")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new SearchBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Uses nowPage without raising it; it only advances in onSuccess, so a failed load-more
        // asks for the same page again.
        OkHttpUtils
                .get()
                .url("https://api.learnapp.example/api/v1/course-search")
                .addParams("token", BaseApplication.token)
                .addParams("keywords", info)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new SearchBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Both are ended because this callback serves both refresh and load-more requests.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        searchResultAdapter.setEmptyView(errorView);
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        SearchBean simpleArticlesBean = (SearchBean) result;
        // An empty page on refresh clears the list and shows notDataView. On load-more it leaves
        // the list and nowPage unchanged.
        if (simpleArticlesBean.getData().size() == 0) {
            if (id == 0) {
                searchResultAdapter.setNewData(null);
                searchResultAdapter.setEmptyView(notDataView);
            }
            return;
        } else if (CheckUtils.isEmpty(simpleArticlesBean) || simpleArticlesBean.getData().get(0).getId() == null) {
            if (id == 0) {
                searchResultAdapter.setNewData(null);
                searchResultAdapter.setEmptyView(notDataView);
                return;
            }else{
                return;
            }
        }
        // Reached only for a usable page: a refresh success makes it 1, and each load-more success
        // then adds one.
        nowPage++;
        switch (id) {
            case 0:
                searchResultAdapter.setNewData(simpleArticlesBean.getData());
                break;
            case 1:
                searchResultAdapter.addData(simpleArticlesBean.getData());
                break;
        }
    }

    /**
     * Focuses the field and sets the window's soft-input mode so the keyboard is shown when the
     * screen opens.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
