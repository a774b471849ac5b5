/*
 * Shows a list of selected staff passed in by the caller and lets the user remove entries one at a
 * time. The list arrives as a serializable extra and becomes the adapter's data. Each removal
 * updates the list and the adapter, then posts a DeleteStaffEvent carrying the removed StaffInfo
 * on the default EventBus. The title-bar notice view closes the screen.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.DeleteStaffEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.usermanagement.adapter.SelectorInfoAdapter;
import com.cynotor.app.utils.CheckUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectorInfoActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SelectorInfoAdapter mAdapter;
    private Context mContext;
    private ArrayList<StaffInfo> mData;

    public SelectorInfoActivity() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity; the list
     * travels under the "data" key that initData reads back.
     */
    public static void start(Context context, ArrayList<StaffInfo> mList) {
        Intent intent = new Intent(context, SelectorInfoActivity.class);
        intent.putExtra("data", mList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_selector_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("已选择员工");
        initAdapter();
        // When CheckUtils reports the list empty, the empty view is shown; otherwise this list
        // object is handed to the adapter and the click handler below removes entries from it.
        mData = (ArrayList<StaffInfo>) getIntent().getSerializableExtra("data");
        if (CheckUtils.isEmpty(mData)) {
            mAdapter.setEmptyView(notDataView);
        } else {
            mAdapter.setNewData(mData);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectorInfoAdapter(R.layout.item_enterprise_organizational_info, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StaffInfo info = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(info)) {
                    return;
                }
                // The entry is removed by its adapter position before the refresh. When the last
                // one goes, the adapter is cleared and the empty view shown; otherwise the whole
                // list is redrawn.
                mData.remove(position);
                if (CheckUtils.isEmpty(mData)) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Posted after the list update, so subscribers receive exactly the entry the user
                // removed.
                EventBus.getDefault().post(new DeleteStaffEvent(info));

            }
        });
    }

    /**
     * The title-bar notice view only closes the screen; no result is returned to the caller.
     */
    @OnClick({R.id.tv_notice})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                finish();
                break;
        }
    }
}
