/*
 * Shows a full-screen popup with a vertical RecyclerView of comments and a close icon that
 * dismisses it. The window and its list are built on the first show call and reused after that.
 * Each show places the window just below the anchor view passed in.
 */
package com.cynotor.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示全部评论
 */

public class AllCommentPopWindow {

  /**
   * Created lazily by show and null until then, so dismiss may only be called after the first
   * show.
   */
  private PopupWindow headPopupWindow = null;
  private View showPupView = null;
  private Activity activity = null;

  public AllCommentPopWindow(Activity activity) {
    this.activity = activity;
  }

  public void dismiss(){
    headPopupWindow.dismiss();
  }

  public void show(View view) {
    // Build and wire the window only once; later calls skip straight to positioning the existing
    // window.
    if (headPopupWindow == null) {
      showPupView = LayoutInflater.from(activity).inflate(R.layout.pop_allcomment, null);
      headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
      headPopupWindow.setOutsideTouchable(false);
      headPopupWindow.setAnimationStyle(R.style.UnOpenDialogAnimation);
      headPopupWindow.setTouchable(true);
      headPopupWindow.setFocusable(false);
      headPopupWindow.update();
      showPupView.setFocusableInTouchMode(true);
      headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // Runs only while the window is first being built, so the list and close handler are bound a
      // single time.
      loadData(showPupView);
    }
    // On Android N and later the popup is placed by absolute window coordinates: an anchor whose
    // top is at y=200 with height 48 puts the popup's top edge at y=248, with x=0.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
      int[] location=new int[2];
      //获取view在当前窗口的位置
      view.getLocationInWindow(location);
      //显示在view的正下方
      headPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1]+view.getHeight());
    }else {
      // Before Android N, the framework's drop-down placement under the anchor is used instead.
      headPopupWindow.showAsDropDown(view);
    }
  }

  /**
   * Binds the close icon and the comment list inside the inflated popup view; show calls it once,
   * when the window is built.
   */
  public void loadData(View showPupView){
    RecyclerView recyclerview = (RecyclerView) showPupView.findViewById(R.id.recyclerView);
    ImageView ivClose =  showPupView.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        headPopupWindow.dismiss();
      }
    });
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
    recyclerview.setLayoutManager(mLinearLayoutManager);
    // The adapter is given an empty list, so no comment rows are shown.
    ArrayList<String> datas = new ArrayList<>();

    CommentAdapter commentAdapter = new CommentAdapter(datas);
    recyclerview.setAdapter(commentAdapter);
    commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });

  }

  private OnPayItemClickListener itemClickListener;
  public  interface OnPayItemClickListener {
    void onItemClick(int position);
  }
}
