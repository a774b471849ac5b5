/*
 * Lets the user search their favourited courses by title, keep a persisted search history, and
 * open or unfavourite results. The history is loaded from a JSON string cached under
 * collectionSearchHistory and shown while the search box is empty. It is written back to the cache
 * after every add, remove or clear. search() records the trimmed query and calls requestData,
 * whose response reaches onSuccess or onFailure through MyCallBack; onSuccess swaps the history
 * panel for the results panel. Once a course has been opened, isFirst turns false, so returning to
 * this screen re-runs the last search.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.adapter.SearchHistoryResultAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.mine.adapter.CollectionListAdapter;
import com.cynotor.app.mine.model.CollectionCourseBean;
import com.cynotor.app.mine.model.CollectionCourseModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索收藏的课程
 */
public class CollectionSearchListActivity extends BaseTitleActivity implements HttpReqCallBack {
    private Context context;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;

    private CollectionListAdapter mAdapter;
    private List<CollectionCourseModel> mList = new ArrayList<>();


    /**
     * The history adapter shares this list, so each change is followed by notifyDataSetChanged and
     * putAcaChe to keep the screen and the cache in step.
     */
    private List<String> historyList;
    private SearchHistoryResultAdapter searchHistoryResultAdapter;
    /**
     * Title sent with each request; search() sets it from the box, and a history tap sets it
     * directly.
     */
    private String query = "";
    /**
     * 是否是第一次进入
     */
    private boolean isFirst = true;

    @OnClick({R.id.tv_search, R.id.iv_clear_history})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();

                break;
            case R.id.iv_clear_history:
                // Empties the list in place, so the adapter holding this same list shows nothing;
                // the empty list is then persisted.
                historyList.clear();
                searchHistoryResultAdapter.notifyDataSetChanged();
                putAcaChe(historyList);
                break;
            default:
                break;

        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CollectionSearchListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_collection_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }



    private void initData() {
        context = this;
        initView();
        initHistory();
        initAdapter();


    }

    private void initView() {
        txtTabTitle.setText("我的收藏");
        //EditText 监听器
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the box brings back the history panel without sending a request; typing
                // alone never triggers a search.
                if (CheckUtils.isEmpty(s)) {
                    llSearchHistory.setVisibility(View.VISIBLE);
                    llSearchContent.setVisibility(View.GONE);
                }

            }
        });

        //设置监听
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one Enter press run one search rather than two. The
                // keyboard is hidden first, and returning true consumes the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first resume right after onCreate; after a course has been opened, coming
        // back here refreshes the results by calling search() again.
        if (!isFirst) {
            search();
        }


    }


    private void initHistory() {
        // putAcaChe writes under this same key; an empty cache starts a fresh list instead of
        // being parsed.
        String acaChe = ConstantTools.getAcaChe(context, "collectionSearchHistory");
        if (CheckUtils.isEmpty(acaChe)) {
            historyList = new ArrayList<>();
        } else {
            historyList = JsonUtils.stringToList(acaChe, String.class);
        }

        initSearchHistoryAdapter();
    }

    private void initSearchHistoryAdapter() {
        // History stays visible and results stay hidden until a successful response arrives.
        llSearchHistory.setVisibility(View.VISIBLE);
        llSearchContent.setVisibility(View.GONE);

        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        searchHistoryResultAdapter = new SearchHistoryResultAdapter(R.layout.search_history, historyList);
        searchHistoryResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike search(), this path sends the stored text directly and leaves the history
                // list unchanged.
                etSearch.setText(historyList.get(position));
                query = historyList.get(position);
                requestData();
            }
        });
        searchHistoryResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click removes this entry and saves the shortened list.
                historyList.remove(position);
                searchHistoryResultAdapter.notifyDataSetChanged();
                putAcaChe(historyList);
            }
        });
        rvHistory.setAdapter(searchHistoryResultAdapter);

    }



    private void putAcaChe(List<String> historyList) {
        String s = JsonUtils.objectToString(historyList);
        ConstantTools.putAcaChe(context, s, "collectionSearchHistory");
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(context));
        mAdapter = new CollectionListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionCourseModel dataBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {
                    // Records that a course was opened so onResume refreshes the search when the
                    // user returns.
                    if (isFirst) {
                        isFirst = false;
                    }

                    CoursePlayActivity.start(context, dataBean.getCourse_lists_id());
                }

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final CollectionCourseModel model = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {

                    // The row is removed locally before the server call, so the list updates at
                    // once; if it was the last row, notDataView is shown.
                    mAdapter.remove(position);
                    if (CheckUtils.isEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyView(notDataView);

                    }

                    delCollection(model.getCourse_lists_id());

                }

            }


        });


    }


    private void search() {
        // Existing queries are not added again, so searching "java" twice keeps one entry; new
        // queries go at the end.
        query = etSearch.getText().toString().trim();
        if (!historyList.contains(query)) {
            historyList.add(query);
            searchHistoryResultAdapter.notifyDataSetChanged();
            putAcaChe(historyList);
        }
        requestData();
    }



    private void requestData() {
        // Always asks for page 1 with 20 items, so at most the first 20 matching favourites are
        // listed.
        OkHttpUtils
                .post()
                .url("https://api.courses.example/api/v1/collection-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .addParams("title", query)
                .build()
                .execute(new MyCallBack(context, this, new CollectionCourseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        // A failure only shows the server message; the visible panel stays as it was.
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both requestData and delCollection report through this callback; a null result leaves
        // the views untouched.
        if (result == null) return;
        llSearchHistory.setVisibility(View.GONE);
        llSearchContent.setVisibility(View.VISIBLE);
        mList.clear();
        CollectionCourseBean data = (CollectionCourseBean) result;
        // A maxPage of "0" or an empty inner list counts as no results, so a title with no match
        // clears the list and shows the empty view.
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !"0".equals(data.getData().getMaxPage())
                    && !CheckUtils.isEmpty(data.getData().getData()))
            {

            // mList now refers to the response list, which is what the adapter displays.
            mList = data.getData().getData();
            mAdapter.setNewData(mList);
        } else {

            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);

        }


    }



    /**
     * 删除收藏
     *
     * @param course_id 课程id
     */
    private void delCollection(String course_id) {
        // Sends the course_lists_id of the removed row as object_id, with object_child_id and
        // object_type left empty.
        OkHttpUtils
                .post()
                .url("https://api.courses.example/api/v1/collection-del")
                .addParams("token", BaseApplication.token)

                .addParams("object_id", course_id)
                .addParams("object_child_id", "")
                .addParams("object_type", "")
                .build()
                .execute(new MyCallBack(context, this, null));
    }
}
