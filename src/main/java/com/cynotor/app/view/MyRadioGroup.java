/*
 * Keeps at most one RadioButton checked among all radio buttons anywhere inside this layout,
 * including ones nested in child layouts. hookButtons walks the view tree on inflate and on every
 * addView, giving each RadioButton one shared listener. When a button becomes checked, that
 * listener recursively unchecks every other RadioButton under the group and then reports the
 * checked button's id. The updating flag blocks re-entry while those unchecks fire their own
 * callbacks.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与 RadioGroup 相同，但 RadioButton 可以嵌在子布局里（支付方式一行一个，带图标文字）。
 * 同组里只保留一个选中，选中变化时回调 onCheckedChanged(group, 选中按钮的 id)。
 */
public class MyRadioGroup extends LinearLayout {

    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks call back here with isChecked false and return at once, so only the newly
            // checked button goes on to clear the others and notify.
            if (updating || !isChecked) return;
            updating = true;
            uncheckOthers(MyRadioGroup.this, buttonView);
            updating = false;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Hooks the new child and any RadioButtons nested inside it, so buttons added after
        // inflation join the group too.
        hookButtons(child);
    }

    private void hookButtons(View view) {
        // A CompoundButton keeps a single OnCheckedChangeListener, so this replaces any listener
        // the button already had.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(buttonListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) hookButtons(group.getChildAt(i));
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) uncheckOthers(group.getChildAt(i), checked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
