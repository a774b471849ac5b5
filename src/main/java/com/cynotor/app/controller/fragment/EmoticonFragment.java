/*
 * Builds one page of an emoticon picker as four rows of seven image cells. The page is chosen by
 * the argument given to newInstance, which onCreate reads and shifts by one. loadData then fills
 * the rows with bitmaps scaled down from EmoticonUtil.emoticonResData. A tap passes the emoticon's
 * index and bitmap to the listener set through setOnClickLister. The listener is read at tap time,
 * so it can be set after the page is built.
 */
package com.cynotor.app.controller.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.chat.utils.EmoticonUtil;
import com.cynotor.app.utils.UIUtils;

public class EmoticonFragment extends BaseFragment {
    @BindView(R.id.ll_emoticon)
    LinearLayout llEmoticon;
    private EmoticonListener listener;
    private int position;
    /**
     * Running cell counter, starting at 1 and incremented once per cell before getindex reads it.
     */
    int positions = 1;


    @Override
    public int layoutId() {
        return R.layout.fragment_emoticon;
    }

    @Override
    public void loadData() {
        for (int i = 0; i < 4; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            for (int j = 0; j < 7; j++) {
                // Once an index passes the end of the resource table the row stops. Later rows
                // also stop at their first cell, so they are added empty.
                int index = getindex(positions++);
                if (index < EmoticonUtil.emoticonResData.length) {
                    // Each bitmap is decoded at roughly a 19dp square, so the grid does not hold
                    // full-size images.
                    final Bitmap bitmap = creatBitmap(UIUtils.getContext().getResources(), EmoticonUtil.emoticonResData[index], UIUtils.dip2px(19), UIUtils.dip2px(19));
                    final int finalIndex = index;
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(bitmap);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    linearLayout.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.clickEmoticon(finalIndex, bitmap);
                            }
                        }
                    });
                } else {
                    break;
                }

            }
            llEmoticon.addView(linearLayout);
        }

    }

    /**
     * Works from the positions field, which is already incremented. Page 1 gives positions-2, so
     * its first cell is 0. Page 2 gives positions+26, so its first cell is 28, just after page 1's
     * 28 cells. Page 3 starts at 56. Any other page gets index 0 for every cell.
     */
    private int getindex(int num) {
        int index = 0;
        switch (position) {
            case 1:
                index = positions - 2;
                break;
            case 2:
                index = positions + 26;
                break;
            case 3:
                index = positions + 54;
                break;
        }
        return index;
    }

    /**
     * 缩放获得Bitmap
     */
    private Bitmap creatBitmap(Resources res, int resid, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size, and the second decode produces the
        // subsampled pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resid, options);
        options.inSampleSize = cacuInSize(options, w, h);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resid, options);
    }

    /**
     * Picks the smaller rounded ratio, so the image is never shrunk below the target on either
     * side. For example, a 76x114 image with a 38x38 target gives height 2 and width 3, so the
     * factor is 2. An image already within the target keeps factor 1.
     */
    private int cacuInSize(BitmapFactory.Options options, int w, int h) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSize = 1;
        if (outHeight > h || outWidth > w) {
            int hround = Math.round((float) outHeight / (float) h);
            int wround = Math.round((float) outWidth / (float) w);
            if (hround < wround) {
                inSize = hround;
            } else {
                inSize = wround;
            }
        }
        return inSize;
    }

    public static EmoticonFragment newInstance(int position) {

        EmoticonFragment fragment = new EmoticonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored 0 becomes page 1, which matches the cases in getindex.
        position = getArguments().getInt("position", 0);
        position++;

        Log.d("position", "" + position);
    }

    public interface EmoticonListener {
        void clickEmoticon(int index, Bitmap bitmap);
    }

    public void setOnClickLister(EmoticonListener listener) {
        this.listener = listener;
    }
}
