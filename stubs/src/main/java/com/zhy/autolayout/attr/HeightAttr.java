// Stand-in (stubs/) for the AutoLayout library's HeightAttr: a height given in design pixels,
// written into the view's layout params as real pixels when the parent Auto*Layout measures.
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

public class HeightAttr {

    private final int mPxVal;
    private final boolean mBaseWidth;

    /** baseWidth/baseHeight: non-zero picks the screen side the value scales with (height by default). */
    public HeightAttr(int pxVal, int baseWidth, int baseHeight) {
        mPxVal = pxVal;
        mBaseWidth = baseWidth != 0 && baseHeight == 0;
    }

    public void apply(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = mBaseWidth ? AutoUtils.getPercentWidthSize(mPxVal) : AutoUtils.getPercentHeightSize(mPxVal);
    }
}
