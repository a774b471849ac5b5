/*
 * Searches the organization's staff by name. Each query goes to the front of a search history that
 * is kept as JSON in a local cache. A request then lists matching users, who are sorted by first
 * letter and shown in a list with a letter side bar for jumping. The history panel shows while the
 * field is empty, and the results panel shows after any response. Tapping a history entry runs
 * that search again, and tapping a result opens the employee detail screen with the entry turned
 * into a staff bean.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cynotor.app.controller.activity.EmployeeInfoActivity;
import com.cynotor.app.mine.adapter.EnterpriseCommunicationHidePhoneAdapter;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchEnterpriseCommunicationActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.recyclerview_history)
    RecyclerView historyRecyclerView;

    @BindView(R.id.rl_search_search_history)
    RelativeLayout rlSearchSearchHistory;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;

    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    @BindView(R.id.ly_search)
    RelativeLayout lySearch;

    private Context context;
    /**
     * This list backs the results adapter. onSuccess replaces it with the response list and gives
     * that list to the adapter, so click positions index the rows on screen.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private EnterpriseCommunicationHidePhoneAdapter mAdapter;

    /**
     * Search history, newest first. Every change is written back to the cache under the key that
     * onCreate reads and onViewClick clears.
     */
    private List<String> historyList;
    private SearchHistoryResultAdapter searchHistoryResultAdapter;
    /**
     * search overwrites this from the field before each request, so a value set anywhere else
     * never reaches the request.
     */
    private String query = "";

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_communication2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The history must be read before the adapters are built, because initSearchHistoryAdapter
        // gives this list to its adapter. An empty cache starts a new list.
        String acaChe = ConstantTools.getAcaChe(this, "enterprisesearchhistory");
        if (CheckUtils.isEmpty(acaChe)) {
            historyList = new ArrayList<>();
        } else {
            historyList = JsonUtils.stringToList(acaChe, String.class);
        }
        initData();
        initSearchHistoryAdapter();
        initAdapter();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("企业通讯");
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // Finds the first result row that starts with the chosen letter. -1 means no row
                // has that letter, and the list stays where it is.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    // Offset 0 puts that row at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果输入框内容为空，显示搜索历史记录
                if (CheckUtils.isEmpty(s)) {
                    rlSearchSearchHistory.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                    // The refresh shows history changes made by earlier searches when the panel
                    // comes back.
                    searchHistoryResultAdapter.notifyDataSetChanged();
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the field hides the keyboard and runs the same search as the search
                // button. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(SearchEnterpriseCommunicationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化搜索记录
     */
    private void initSearchHistoryAdapter() {
        // History shows and results are hidden at first, to match the empty search field.
        rlSearchSearchHistory.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchHistoryResultAdapter = new SearchHistoryResultAdapter(R.layout.search_history, historyList);
        searchHistoryResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field must be set first, because search reads the query from the field and
                // overwrites the assignment below.
                etSearch.setText(historyList.get(position));
                query = historyList.get(position);
                search();
            }
        });
        searchHistoryResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's delete control removes that entry and saves the shorter list at once.
                historyList.remove(position);
                searchHistoryResultAdapter.notifyDataSetChanged();
                putAcaChe(historyList);
            }
        });
        historyRecyclerView.setAdapter(searchHistoryResultAdapter);
    }

    private void putAcaChe(List<String> historyList) {
        // The whole list is stored as JSON under one cache key; for example, searching "li" and
        // then "wang" leaves ["wang","li"] in the cache.
        String s = JsonUtils.objectToString(historyList);
        ConstantTools.putAcaChe(context, s, "enterprisesearchhistory");
        searchHistoryResultAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索/请求数据
     */
    private void search() {
        // The query is trimmed, so input of only spaces counts as empty: it shows the toast and
        // sends no request and adds no history.
        query = etSearch.getText().toString().trim();
        if (CheckUtils.isEmpty(query)) {
            Toast.makeText(context, "请输入联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing before inserting at 0 moves a repeated query to the front: with history [a, b,
        // c], searching b gives [b, a, c].
        if (historyList.contains(query)) {
            historyList.remove(query);
        }
        historyList.add(0, query);
        putAcaChe(historyList);
        requestData();
    }

    /**
     * 加载适配器
     */
    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EnterpriseCommunicationHidePhoneAdapter(R.layout.item_enterprise_communication, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The click position indexes mList, the same list that the adapter holds.
                StaffBean staffBean = mList.get(i).toStaffBean();
                Intent intent = new Intent();
                intent.setClass(context, EmployeeInfoActivity.class);
                intent.putExtra("StaffBean", staffBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求搜索数据
     */
    private void requestData() {
        // No request id is set, so the callbacks here do not branch on it. username carries the
        // trimmed query.
        OkHttpUtils.get().url("https://api.app.example/api/v1/org-user-lists").addParams("token", BaseApplication.token)
                .addParams("username", query)
                .build().execute(new MyCallBack(context, this, new EmployeeModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any response, success or failure, hides the history and shows the results panel; on
        // failure the error view is the empty state.
        rlSearchSearchHistory.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(errorView);
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        rlSearchSearchHistory.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        // The old list is cleared and then replaced by the response list. When the response has no
        // rows, the adapter's own list is cleared and the no-data view is shown.
        if (mList != null) {
            mList.clear();
        }
        EmployeeModel model = (EmployeeModel) result;
        mList = model.getData();
        if (mList != null && !mList.isEmpty()) {
            sortList();
            mAdapter.setNewData(mList);
        } else {
            mAdapter.getData().clear();
            mAdapter.setEmptyView(notDataView);
        }
    }

    private void sortList() {
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                // The comparison uses the string form of each first letter, so the order follows
                // character codes; for example, "#" sorts before "A".
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.iv_clear_history})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_clear_history:
                // The in-memory list and the cache entry are cleared together, then the history
                // panel is refreshed.
                historyList.clear();
                ConstantTools.clearAcaChe(this, "enterprisesearchhistory");
                searchHistoryResultAdapter.notifyDataSetChanged();
                break;
        }
    }
}
