/*
 * Shows a full-screen popup with a five-column grid of video entries. Tapping an entry reports its
 * position to the listener given at construction and then closes the popup. The window, grid and
 * adapter are built on the first show call and reused after that. Each show places the window just
 * below the anchor view.
 */
package com.cynotor.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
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
import com.cynotor.app.adapter.PopNumRecyclerViewAdapter;
import com.cynotor.app.model.InfoBean;

import java.util.List;

/**
 * 展示全部视频
 */

public class AllVideoPopWindow {

  /**
   * Created lazily by show and null until then, so dismiss may only be called after the first
   * show.
   */
  private PopupWindow headPopupWindow = null;
  private Activity activity;
  /**
   * May be null, in which case a tapped entry only closes the popup.
   */
  private OnPayItemClickListener listener;
  public AllVideoPopWindow(Activity activity,OnPayItemClickListener listener) {
    this.activity = activity;
    this.listener =listener;
  }

  public void dismiss(){
    headPopupWindow.dismiss();
  }

  /**
   * Only the list passed on the first call is bound to the grid, because later calls find the
   * window already built and skip loadData.
   */
  public void show(View view, List<InfoBean> courseVideoInfo) {
    if (headPopupWindow == null) {
      View showPupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_numvideo, null);
      headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
      headPopupWindow.setOutsideTouchable(false);
      headPopupWindow.setAnimationStyle(R.style.UnOpenDialogAnimation);
      headPopupWindow.setTouchable(true);
      headPopupWindow.setFocusable(false);
      headPopupWindow.update();
      showPupView.setFocusableInTouchMode(true);
      headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      loadData(showPupView,courseVideoInfo);
    }
    // From Android N on, y is the anchor's top in window coordinates plus its height: top 300 and
    // height 60 put the popup at y=360, x=0.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
      int[] location=new int[2];
      //获取view在当前窗口的位置
      view.getLocationInWindow(location);
      //显示在view的正下方
      headPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1]+view.getHeight());
    }else {
      // Before Android N, the framework's drop-down placement under the anchor is used.
      headPopupWindow.showAsDropDown(view);
    }
  }

  /**
   * Wires the close icon and the grid for the inflated popup; show calls it once, when the window
   * is first built.
   */
  public void loadData(View showPupView, List<InfoBean> courseVideoInfo){
    RecyclerView recyclerview = (RecyclerView) showPupView.findViewById(R.id.recyclerView);
    ImageView ivClose =  showPupView.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        headPopupWindow.dismiss();
      }
    });
    // Five entries per row, so 12 entries fill rows of 5, 5 and 2.
    recyclerview.setLayoutManager(new GridLayoutManager(activity, 5));

    PopNumRecyclerViewAdapter commentAdapter = new PopNumRecyclerViewAdapter(R.layout.item_pop_numvideo,courseVideoInfo);
    recyclerview.setAdapter(commentAdapter);
    commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // The position is the adapter index into courseVideoInfo, so 0 means the first entry.
          if (listener!=null){
            listener.onItemClick(position);
          }
          headPopupWindow.dismiss();
      }
    });

  }


  public  interface OnPayItemClickListener {
    void onItemClick(int position);
  }
}
