/*
 * Guide.show calls getView each time it displays, then reads the anchor, fit and offsets to
 * compute that view's margins. Values that match none of the constants fall back to bottom
 * anchoring and centring.
 */
package com.cynotor.app.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的说明内容：放在高亮目标的哪一侧（anchor）、沿该侧怎样对齐（fitPosition），再偏移若干 dp。
 */
public interface Component {

    /** anchor：内容在目标的左 / 右 / 下 / 上方，或盖在目标上 */
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /** fitPosition：与目标的起始边对齐 / 末尾边对齐 / 居中 */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** dp */
    int getXOffset();

    /** dp */
    int getYOffset();
}
