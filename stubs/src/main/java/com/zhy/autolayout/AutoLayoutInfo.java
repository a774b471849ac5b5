// Stand-in (stubs/) for the AutoLayout library's AutoLayoutInfo: the size attributes of one child
// of an Auto*Layout, applied to the child's layout params each time the parent measures.
package com.zhy.autolayout;

import android.view.View;

import com.zhy.autolayout.attr.HeightAttr;

public class AutoLayoutInfo {

    private HeightAttr mHeight;

    /** A later attribute of the same kind replaces the earlier one. */
    public void addAttr(HeightAttr attr) {
        mHeight = attr;
    }

    public void fillAttrs(View view) {
        if (mHeight != null) {
            mHeight.apply(view);
        }
    }
}
