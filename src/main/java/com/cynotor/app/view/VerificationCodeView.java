/*
 * An EditText limited to six digits that draws its own row of six square boxes, one digit per box,
 * in place of its text. A TextWatcher redraws after every edit and passes the whole current string
 * to the listener: complete when it has six characters, incomplete otherwise, including after
 * deletions. While the view has focus, the box for the next digit to type is outlined in blue.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 验证码输入框：一排方格，每格一位数字；输满全部方格时回调 verificationCodeComplete，
 * 未满（含删除后）回调 verificationCodeIncomplete。
 */
@SuppressLint("AppCompatCustomView")
public class VerificationCodeView extends EditText {

    /** 方格数，即验证码位数 */
    private static final int CODE_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnVerificationCodeCompleteListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, so the string never holds more characters than there
        // are boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        // With long-click and the cursor off, the text selection handles and caret stay hidden,
        // since they would not match the custom boxes.
        setLongClickable(false);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1.5f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(22 * density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // The redraw comes before the listener check, so the boxes update even with no
                // listener set.
                if (listener == null) return;
                String code = s.toString();
                if (code.length() == CODE_LENGTH) {
                    listener.verificationCodeComplete(code);
                } else {
                    listener.verificationCodeIncomplete(code);
                }
            }
        });
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.listener = listener;
    }

    /** 画方格与各位数字（不画 EditText 自身的文字） */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The side is the smaller of the height and each box's share of the width after five gaps:
        // width 300 and gap 8 give (300 - 40) / 6 ≈ 43.3, so a 60px-tall view uses 43.3.
        float side = Math.min(h, (w - gap * (CODE_LENGTH - 1)) / CODE_LENGTH);
        // Width left over when the height limits the side is split evenly on both sides to keep
        // the row centred.
        float left = getPaddingLeft() + (w - side * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = getPaddingTop() + (h - side) / 2;
        String code = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + side, top + side);
            // 下一位待输入的方格高亮
            boxPaint.setColor(i == code.length() && isFocused() ? Color.parseColor("#1E88E5") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < code.length()) {
                // Offsetting by half of ascent plus descent centres each digit vertically in its
                // box.
                canvas.drawText(code.substring(i, i + 1), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
            left += side + gap;
        }
    }

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeIncomplete(String verificationCode);

        void verificationCodeComplete(String verificationCode);
    }
}
