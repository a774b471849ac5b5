/*
 * Shows full-size images the user can swipe through. It reads paths, title and a start position
 * from the intent. Each page is an ImageView created when the pager asks for it, loaded through
 * GlideLoader, and removed when the pager discards it. The title bar shows "title(n/total)" when
 * there is more than one image and follows each page change.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.glide.GlideLoader;

import java.util.ArrayList;

/**
 * 查看大图：extras paths（图片地址或本地路径）、title、position（先显示的那张）；左右滑动切换
 */
public class TaskBigImgActivity extends BaseTitleActivity {
    @BindView(R.id.big_img_vp)
    ViewPager bigImgVp;
    private ArrayList<String> paths;
    private String title;

    @Override
    public int layoutId() {
        return R.layout.activity_task_big_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        paths = getIntent().getStringArrayListExtra("paths");
        // Missing paths become an empty list, so the pager shows nothing and the title is just the
        // name.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        title = getIntent().getStringExtra("title");
        int position = getIntent().getIntExtra("position", 0);
        bigImgVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so the view is its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(TaskBigImgActivity.this);
                GlideLoader.loadUrlFixImage(TaskBigImgActivity.this, paths.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bigImgVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // Only positions from 1 to size-1 are applied; 0 is already the default, and anything out
        // of range stays on the first image. For example, position 5 with three paths opens the
        // first.
        if (position > 0 && position < paths.size()) {
            bigImgVp.setCurrentItem(position, false);
        }
        // Called directly because no page-selected event fires when the pager stays on the first
        // page.
        showTitle(bigImgVp.getCurrentItem());
    }

    private void showTitle(int position) {
        // A null title becomes empty. Title "Photos" at position 1 of three paths gives
        // "Photos(2/3)"; a single image shows just "Photos".
        String name = title == null ? "" : title;
        txtTabTitle.setText(paths.size() > 1 ? name + "(" + (position + 1) + "/" + paths.size() + ")" : name);
    }
}
