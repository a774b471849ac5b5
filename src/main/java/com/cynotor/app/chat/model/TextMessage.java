/*
 * Converts between the input box's spanned text and an IM message made of text and face elements,
 * and turns that message back into display text. Sending walks the emoticon spans from left to
 * right and cuts the text between them into text elements. Displaying rebuilds the same
 * digits-under-ImageSpan shape, and the list summary replaces each face with a placeholder.
 */
package com.cynotor.app.chat.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cynotor.app.chat.utils.EmoticonUtil;
import com.cynotor.app.utils.UIUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 文字消息，可夹着表情：输入框里的表情是一段写着表情编号、带 ImageSpan 的文字（见 ChatInput.clickEmoticon），
 * 发送时每个表情成为一个 TIMFaceElem，其余文字成为 TIMTextElem。
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    /** 由输入框的内容生成要发送的消息 */
    public TextMessage(Spanned input) {
        super(new TIMMessage());
        // Spans are sorted by start position so the walk goes left to right, whatever order they
        // were added in.
        ImageSpan[] spans = input.getSpans(0, input.length(), ImageSpan.class);
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return input.getSpanStart(a) - input.getSpanStart(b);
            }
        });
        // from marks the end of the last consumed span; for example, "ok5!" with a span on "5"
        // yields text "ok", face 5, then text "!".
        int from = 0;
        for (ImageSpan span : spans) {
            int start = input.getSpanStart(span);
            int end = input.getSpanEnd(span);
            addText(input.subSequence(from, start).toString());
            try {
                TIMFaceElem face = new TIMFaceElem();
                // The characters under the span must be the decimal emoticon index; anything else
                // falls into the catch and is sent as ordinary text.
                face.setIndex(Integer.parseInt(input.subSequence(start, end).toString()));
                message.addElement(face);
            } catch (NumberFormatException e) {
                addText(input.subSequence(start, end).toString());
            }
            from = end;
        }
        addText(input.subSequence(from, input.length()).toString());
    }

    private void addText(String text) {
        // Empty pieces, such as the gap between two adjacent spans or before a leading span, add
        // no element.
        if (!text.isEmpty()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
        }
    }

    @Override
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                summary.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                summary.append("[表情]");
            }
        }
        return summary.toString();
    }

    @Override
    public CharSequence getContent(Context context) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        // Emoticons are drawn 20dp square, converted to pixels once per call.
        int size = UIUtils.dip2px(20);
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                content.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                int index = ((TIMFaceElem) elem).getIndex();
                Drawable face = EmoticonUtil.getEmoticon(context, index, size);
                int start = content.length();
                // The index digits stay under the span, matching the input box format; an index
                // with no drawable is left as plain digits.
                content.append(String.valueOf(index));
                if (face != null) {
                    content.setSpan(new ImageSpan(face, ImageSpan.ALIGN_BASELINE), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return content;
    }
}
