// Stand-in (stubs/) for Android-PickerView's shared picker options (title bar texts, colours,
// sizes, cyclic wheels) and its bottom dialog: a title bar (cancel, title, submit) over a row of
// NumberPicker columns. Submit hands the picked values to the caller's listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Chained setters return the concrete builder type and collect title-bar and wheel options. The
 * package-level helpers then use those options to build NumberPicker columns and the bottom dialog
 * that OptionsPickerView shows. On submit, the caller's callback runs before the dialog closes.
 */
public abstract class PickerBuilder<B extends PickerBuilder<B>> {

    final Context context;
    String titleText = "";
    String submitText = "确定";
    String cancelText = "取消";
    int titleColor = Color.BLACK;
    int submitColor = Color.parseColor("#057dff");
    int cancelColor = Color.parseColor("#057dff");
    int titleBgColor = Color.parseColor("#f5f5f5");
    int textColorCenter = Color.parseColor("#2a2a2a");
    int titleSize = 18;
    int subCalSize = 17;
    int contentSize = 18;
    boolean outSideCancelable = true;
    boolean cyclic;

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) { titleText = text; return self(); }

    public B setSubmitText(String text) { submitText = text; return self(); }

    public B setCancelText(String text) { cancelText = text; return self(); }

    public B setTitleColor(int color) { titleColor = color; return self(); }

    public B setSubmitColor(int color) { submitColor = color; return self(); }

    public B setCancelColor(int color) { cancelColor = color; return self(); }

    public B setTitleBgColor(int color) { titleBgColor = color; return self(); }

    public B setTextColorCenter(int color) { textColorCenter = color; return self(); }

    public B setTitleSize(int sp) { titleSize = sp; return self(); }

    /** Text size of the submit and cancel buttons. */
    public B setSubCalSize(int sp) { subCalSize = sp; return self(); }

    public B setContentTextSize(int sp) { contentSize = sp; return self(); }

    public B setContentSize(int sp) { contentSize = sp; return self(); }

    public B setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return self(); }

    public B isCyclic(boolean isCyclic) { cyclic = isCyclic; return self(); }

    interface OnSubmit {
        void onSubmit(View submitView);
    }

    NumberPicker newColumn(LinearLayout row) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker only gained text colour and size setters in API 29, so on older devices
        // textColorCenter and the content size are ignored here, unlike the library, whose wheels
        // apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            np.setTextColor(textColorCenter);
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        row.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return np;
    }

    /** Range and labels of a column; keeps the value inside the new range. */
    void fill(NumberPicker np, int min, int max, String[] labels) {
        int value = np.getValue();
        np.setDisplayedValues(null);
        np.setMinValue(min);
        np.setMaxValue(Math.max(min, max));
        if (labels != null) {
            np.setDisplayedValues(labels.length > 0 ? labels : new String[]{""});
        }
        np.setValue(Math.min(Math.max(value, min), Math.max(min, max)));
        np.setWrapSelectorWheel(cyclic);
    }

    Dialog showDialog(LinearLayout row, final OnSubmit onSubmit) {
        // This stub always shows a platform Dialog pinned to the bottom of the window, whereas the
        // library by default adds the picker view to the activity's decor view.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(cancelText, cancelColor, subCalSize, pad);
        TextView title = text(titleText, titleColor, titleSize, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(submitText, submitColor, subCalSize, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.onSubmit(v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView text(String s, int color, int sp, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(pad, 0, pad, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    private int dp(int v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                context.getResources().getDisplayMetrics()));
    }
}
