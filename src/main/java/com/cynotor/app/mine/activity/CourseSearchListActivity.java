/*
 * Lets the user search courses by name: a saved history list is shown until a search runs, and
 * then a result list replaces it. The history is a JSON string list kept under the
 * "courseSearchHistory" cache key, loaded in initHistory and rewritten by putAcaChe after each
 * change. Pressing Enter, tapping the search button or tapping a history entry all go through
 * search(), which records the term and calls requestData. The response arrives in onSuccess or
 * onFailure, and onSuccess switches panels and fills the course adapter.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SearchHistoryResultAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.mine.adapter.CourseListAdapter;
import com.cynotor.app.mine.model.CourseListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursesAdministrationActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchListActivity extends BaseTitleActivity implements HttpReqCallBack {
    private Context context;
    @BindView(R.id.ly_search)
    RelativeLayout lySearch;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyclerview_history)
    RecyclerView historyRecyclerView;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.rl_search_search_history)
    RelativeLayout rlSearchSearchHistory;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Holds the most recent term first; search() keeps each term only once, and putAcaChe writes
     * the list back to the cache after each change.
     */
    private List<String> historyList;
    private SearchHistoryResultAdapter searchHistoryResultAdapter;
    private CourseListAdapter mAdapter;

    /**
     * Holds the last trimmed search term, which requestData sends as the course title filter.
     */
    private String query = "";

    @OnClick({R.id.tv_search, R.id.iv_clear_history})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_clear_history:
//                删除全部搜索历史记录
                historyList.clear();
                // Removes the stored key as well, so the cleared history is not loaded again the
                // next time the screen opens.
                ConstantTools.clearAcaChe(context, "courseSearchHistory");
                searchHistoryResultAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_course_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData attaches listeners to etSearch. initHistory then
        // creates searchHistoryResultAdapter before the user can type, so the TextWatcher finds it
        // set.
        ButterKnife.bind(this);
        this.context = this;
        initData();
        initHistory();
        initAdapter();
    }

    /**
     * 初始化历史搜索记录
     */
    private void initHistory() {
        String str = ConstantTools.getAcaChe(context, "courseSearchHistory");
        // With no cached value, as on first use or after clearing, the list starts empty;
        // otherwise the stored JSON array is parsed back into strings.
        if (CheckUtils.isEmpty(str)) {
            historyList = new ArrayList<>();
        } else {
            historyList = JsonUtils.stringToList(str, String.class);
        }
        initSearchHistoryAdapter();
    }


    private void initSearchHistoryAdapter() {
        // The screen starts on the history panel; onSuccess swaps it for the results panel.
        rlSearchSearchHistory.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchHistoryResultAdapter = new SearchHistoryResultAdapter(R.layout.search_history, historyList);
        searchHistoryResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //搜索框赋值
                etSearch.setText(historyList.get(position));
                // search() reads the term back from etSearch and trims it, so this assignment is
                // replaced by that value; the picked term also moves to the top of the history.
                query = historyList.get(position);
                search();
            }
        });
        searchHistoryResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row's child view drops that term, and putAcaChe rewrites the cache so
                // the removal persists.
                historyList.remove(position);
                searchHistoryResultAdapter.notifyDataSetChanged();

                //更新缓存
                putAcaChe(historyList);
            }
        });
        historyRecyclerView.setAdapter(searchHistoryResultAdapter);
    }

    private void putAcaChe(List<String> historyList) {
        // The whole list is stored as one JSON string, replacing the previous value under the same
        // key.
        String str = JsonUtils.objectToString(historyList);
        ConstantTools.putAcaChe(context, str, "courseSearchHistory");
        searchHistoryResultAdapter.notifyDataSetChanged();
    }

    private void initData() {
        txtTabTitle.setText("搜索列表");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field brings the history panel back; non-empty text leaves the
                // current panel alone until a search succeeds.
                if (CheckUtils.isEmpty(s)) {
                    rlSearchSearchHistory.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }
                searchHistoryResultAdapter.notifyDataSetChanged();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers, so one Enter press searches once. Returning true
                // consumes the key, so the field does not handle Enter itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        // The adapter starts with no data; onSuccess supplies the results.
        mAdapter = new CourseListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListModel.DataBeanX.DataBean data = mAdapter.getItem(position);
                // A row with an item opens the course management screen with that item's course id
                // and order id.
                if (CheckUtils.isNotEmpty(data)) {
                    CoursesAdministrationActivity.start(context, data.getCourse_lists_id(), data.getOrder_lists_id());
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        // The field is always read again here, so whitespace-only input counts as empty and shows
        // a prompt instead of sending a request.
        query = etSearch.getText().toString().trim();
        if (CheckUtils.isEmpty(query)) {
            Toast.makeText(context, "请输入课程名称", Toast.LENGTH_SHORT).show();
        } else {
            // A repeated term moves to the front: with history [java, ios], searching ios gives
            // [ios, java].
            if (historyList.contains(query)) {
                historyList.remove(query);
            }
            historyList.add(0, query);
            // History is saved before the request, so a term is kept even when the request fails.
            putAcaChe(historyList);
            requestData();
        }
    }

    /**
     * 请求模糊搜索数据
     */
    private void requestData() {
        // Asks only for the first page of 20 courses whose title matches query. This activity is
        // passed as the HttpReqCallBack that receives the result in onSuccess or onFailure.
        OkHttpUtils.get().url("https://api.courses.example/api/v1/company-courselist")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .addParams("course_lists_title", query)
                .build().execute(new MyCallBack(context, this, new CourseListModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        rlSearchSearchHistory.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);

        CourseListModel data = (CourseListModel) result;
        // A last_page of 0 means no matches: the list is cleared and the shared empty view is
        // shown.
        if (data.getData().getLast_page() == 0) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            ArrayList<CourseListModel.DataBeanX.DataBean> mList = data.getData().getData();
            // A non-zero last_page with an empty list only shows a toast and leaves the previous
            // results in the adapter.
            if (CheckUtils.isEmpty(mList)) {
                UIUtils.showToast(R.string.nomore);
            } else {
                mAdapter.setNewData(mList);
            }
        }
    }
}
