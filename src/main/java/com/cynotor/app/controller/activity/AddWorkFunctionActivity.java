/*
 * Shows a list of work-function entries and lets the user tap each one into or out of the added
 * set, keeping the added entries as a block at the front of the list. The list is parsed from the
 * cached JSON under "WORK_FNCTION", or, when that is null or empty, built from the default and
 * optional arrays in ConstantValue. addNum holds the size of the front block, and each tap moves
 * the entry across that boundary through changeInitData and tells the adapter. Pressing back
 * returns the reordered list to the caller.
 */
package com.cynotor.app.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.AddWorkFunctionAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.model.TitleIcon;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：添加常用工作功能 -- 不使用该类
 */
@Deprecated
public class AddWorkFunctionActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    private List<TitleIcon> titleIcons;
    /**
     * Size of the front block of added entries, which is also the index of the first entry not
     * added; the cached branch replaces it with a count, while the default branch leaves it at 3.
     */
    private int addNum = 3;

    @Override
    public int layoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        txtTabTitle.setText(R.string.add_workfunction);

        initAdapter();
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        String acaChe = ConstantTools.getAcaChe(this, "WORK_FNCTION");
        titleIcons = JsonUtils.stringToList(acaChe, TitleIcon.class);
        // A null or empty cache falls back to a fresh list: every default entry flagged as added,
        // then every optional entry flagged as not added, so the added entries lead.
        if (titleIcons == null || titleIcons.isEmpty()) {
            titleIcons = new ArrayList<>();
            for (int i = 0; i < ConstantValue.defaultFunction.length; i++) {
                TitleIcon titleIcon = new TitleIcon(ConstantValue.defaultFunction[i], ConstantValue.defaultFunction_icon[i], true, true, ConstantValue.defaultFunctionDetail[i]);
                titleIcons.add(titleIcon);
            }
            for (int i = 0; i < ConstantValue.function.length; i++) {
                TitleIcon titleIcon = new TitleIcon(ConstantValue.function[i], ConstantValue.function_icon[i], false, false, ConstantValue.functionDetail[i]);
                titleIcons.add(titleIcon);
            }
        }else {
            // The count equals the front block's size only while added entries stay at the front,
            // which the click handler preserves.
            int count = 0;
            for (int i = 0; i < titleIcons.size(); i++) {
                if (titleIcons.get(i).isAdd())
                    count++;
            }
            addNum = count;
        }
        final AddWorkFunctionAdapter companyFragmentAdapter = new AddWorkFunctionAdapter(titleIcons);
        recyclerview.setAdapter(companyFragmentAdapter);
        //子项的点击监听
        companyFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The flag is flipped first, so the branch below acts on the new state.
                titleIcons.get(position).setAdd(!titleIcons.get(position).isAdd());
                if (!titleIcons.get(position).isAdd()) {
                    // Removing: with addNum 3 and position 1, changeInitData inserts the item at 3
                    // and then removes index 1, so it lands at 2 (addNum - 1); the adapter hears
                    // of the move 1 → 2, and addNum drops to 2.
                    changeInitData(titleIcons.get(position).isAdd(), position, addNum, titleIcons.get(position));
                    adapter.notifyItemMoved(position, addNum - 1);
                    adapter.notifyItemChanged(addNum - 1);
                    addNum--;
                } else {
                    // Adding: with addNum 3 and position 5, the item is removed from 5 and
                    // inserted at 3 (addNum), the move 5 → 3 is reported, and addNum rises to 4.
                    changeInitData(titleIcons.get(position).isAdd(), position, addNum, titleIcons.get(position));
                    adapter.notifyItemMoved(position, addNum);
                    adapter.notifyItemChanged(addNum);
                    addNum++;
                }

            }
        });
    }

    /**
     * The step order keeps indexes valid. When an entry leaves the block, its old index is below
     * newPosition, so it is inserted first and the removal shifts it down by one. When it joins,
     * its old index is past newPosition, so removing first leaves newPosition unchanged.
     */
    private void changeInitData(boolean isAdd, int oldPosition, int newPosition, TitleIcon titleIcon) {
        if (!isAdd) {
            titleIcons.add(newPosition, titleIcon);
            titleIcons.remove(oldPosition);
        } else {
            titleIcons.remove(oldPosition);
            titleIcons.add(newPosition, titleIcon);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed; every other key goes to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            // The whole reordered list goes back under "titleIcons"; the cast needs the runtime
            // list to implement Serializable.
            intent.putExtra("titleIcons", (Serializable) titleIcons);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
