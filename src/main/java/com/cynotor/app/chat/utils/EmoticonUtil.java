/*
 * Maps emoticon indices to drawable resources and loads them sized for inline text. The array
 * position is the index stored in face elements and typed into the input box, so the order is part
 * of the message format. getEmoticon checks the index range, loads the drawable through
 * ContextCompat and gives it a square size.
 */
package com.cynotor.app.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.cynotor.app.R;

/**
 * 聊天表情：表情编号即 emoticonResData 的下标（消息里的 TIMFaceElem 存的就是这个编号），三页共 84 个
 */
public class EmoticonUtil {

    /**
     * Reordering, inserting or removing entries changes which picture every already-sent index
     * shows, while appending at the end keeps existing indices valid. Valid indices run from 0 to
     * length minus one.
     */
    public static final int[] emoticonResData = {
            R.drawable.emoji_1f600, R.drawable.emoji_1f601, R.drawable.emoji_1f602, R.drawable.emoji_1f603,
            R.drawable.emoji_1f604, R.drawable.emoji_1f605, R.drawable.emoji_1f606, R.drawable.emoji_1f607,
            R.drawable.emoji_1f608, R.drawable.emoji_1f609, R.drawable.emoji_1f60a, R.drawable.emoji_1f60b,
            R.drawable.emoji_1f60c, R.drawable.emoji_1f60d, R.drawable.emoji_1f60e, R.drawable.emoji_1f60f,
            R.drawable.emoji_1f610, R.drawable.emoji_1f611, R.drawable.emoji_1f612, R.drawable.emoji_1f613,
            R.drawable.emoji_1f614, R.drawable.emoji_1f615, R.drawable.emoji_1f616, R.drawable.emoji_1f617,
            R.drawable.emoji_1f618, R.drawable.emoji_1f619, R.drawable.emoji_1f61a, R.drawable.emoji_1f61b,
            R.drawable.emoji_1f61c, R.drawable.emoji_1f61d, R.drawable.emoji_1f61e, R.drawable.emoji_1f61f,
            R.drawable.emoji_1f620, R.drawable.emoji_1f621, R.drawable.emoji_1f622, R.drawable.emoji_1f623,
            R.drawable.emoji_1f624, R.drawable.emoji_1f625, R.drawable.emoji_1f626, R.drawable.emoji_1f627,
            R.drawable.emoji_1f628, R.drawable.emoji_1f629, R.drawable.emoji_1f62a, R.drawable.emoji_1f62b,
            R.drawable.emoji_1f62c, R.drawable.emoji_1f62d, R.drawable.emoji_1f62e, R.drawable.emoji_1f62f,
            R.drawable.emoji_1f630, R.drawable.emoji_1f631, R.drawable.emoji_1f632, R.drawable.emoji_1f633,
            R.drawable.emoji_1f634, R.drawable.emoji_1f635, R.drawable.emoji_1f636, R.drawable.emoji_1f637,
            R.drawable.emoji_1f638, R.drawable.emoji_1f639, R.drawable.emoji_1f63a, R.drawable.emoji_1f63b,
            R.drawable.emoji_1f63c, R.drawable.emoji_1f63d, R.drawable.emoji_1f63e, R.drawable.emoji_1f63f,
            R.drawable.emoji_1f640, R.drawable.emoji_1f641, R.drawable.emoji_1f642, R.drawable.emoji_1f643,
            R.drawable.emoji_1f644, R.drawable.emoji_1f645, R.drawable.emoji_1f646, R.drawable.emoji_1f647,
            R.drawable.emoji_1f648, R.drawable.emoji_1f649, R.drawable.emoji_1f64a, R.drawable.emoji_1f64b,
            R.drawable.emoji_1f64c, R.drawable.emoji_1f64d, R.drawable.emoji_1f64e, R.drawable.emoji_1f64f,
            R.drawable.emoji_1f44d, R.drawable.emoji_1f44e, R.drawable.emoji_1f44f, R.drawable.emoji_1f44c
    };

    /**
     * 编号对应的表情图，边长 sizePx；编号不存在时为 null
     */
    public static Drawable getEmoticon(Context context, int index, int sizePx) {
        // Out-of-range indices, such as -1 or a value equal to the array length, yield null, and
        // TextMessage then shows the index as plain digits.
        if (index < 0 || index >= emoticonResData.length) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, emoticonResData[index]);
        if (drawable != null) {
            // ImageSpan sizes itself from these bounds, so a size of 60 px gives a 60×60 box
            // anchored at the top-left corner.
            drawable.setBounds(0, 0, sizePx, sizePx);
        }
        return drawable;
    }
}
