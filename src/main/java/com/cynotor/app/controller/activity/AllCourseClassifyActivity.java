/*
 * Shows a two-column grid of course categories with an "all videos" header item above it. The
 * categories are built locally from the ConstantValue icon and title arrays. Tapping the header or
 * a category opens CourseListActivity with that category's name and id. The back button ends the
 * screen and returns the category list as a result.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CourseClassifyAdapter;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.model.ClassifyBean;
import com.cynotor.app.utils.ConstantValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AllCourseClassifyActivity extends BaseTitleActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerview;


  /**
   * Filled once in initData. This list is both the adapter's data and the result sent back on
   * exit.
   */
  private List<ClassifyBean> strings = new ArrayList<>();

  private CourseClassifyAdapter testAdapter;

  private Context context;

  @Override
  public int layoutId() {
    return R.layout.common_recycleview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are bound only after super.onCreate, and initData needs them bound.
    ButterKnife.bind(this);
    initData();
    initLister();
  }

  private void initLister() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        // strings is an ArrayList, which is Serializable, so the whole list can travel in the
        // result Intent.
        intent.putExtra("titleIcons", (Serializable) strings);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }


  private void initData() {
    context = this;
    // Padding values are in pixels, 25 on the left and right.
    recyclerview.setPadding(25, 0, 25, 0);
    txtTabTitle.setText("添加分类");
    //本地分类数据
    for (int i = 0; i < ConstantValue.icon.length; i++) {
      String id = String.valueOf(1 + i);
      int images = ConstantValue.icon[i];
      String name = ConstantValue.TITLE[i];
      ClassifyBean classifyBean = new ClassifyBean(id, images, name);
      strings.add(classifyBean);
    }
    // The adapter has to exist before the header view is added to it below.
    initAdapter();
    //新增全部点击条目
    View headView = getLayoutInflater().inflate(R.layout.allcourseclassify_head, (ViewGroup) recyclerview.getParent(), false);
    TextView tvClassifyName = (TextView) headView.findViewById(R.id.tv_classify_name);
    ImageView iv_classify_icon = (ImageView) headView.findViewById(R.id.iv_classify_icon);
    tvClassifyName.setText("全部视频");
    iv_classify_icon.setImageResource(R.drawable.icon_classify_all);
    headView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("classifyname", "全部视频");
        // Id "0" stands for the all-category list, because local categories are numbered from 1.
        intent.putExtra("classify_id", "0");
        intent.setClass(context, CourseListActivity.class);
        startActivity(intent);
      }
    });
    testAdapter.addHeaderView(headView);

  }


  private void initAdapter() {

    // Two columns per row.
    recyclerview.setLayoutManager(new GridLayoutManager(this, 2));

    testAdapter = new CourseClassifyAdapter(R.layout.item_course_classify, strings);

    testAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("classifyname", strings.get(position).getName());
        intent.putExtra("classify_id", strings.get(position).getId());
        intent.setClass(context, CourseListActivity.class);
        startActivity(intent);
      }
    });

    recyclerview.setAdapter(testAdapter);
  }


}
