// Stand-in (stubs/) for Android-PickerView's OptionsPickerView (3.x Builder API): one to three
// linked option columns (the second and third follow the first and second) in a bottom dialog;
// submit hands the picked indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Each call to show rebuilds the columns from the lists passed to setPicker. A change in an
 * earlier column refills the columns that depend on it. On submit, the listener gets the chosen
 * indexes, with 0 for any column that is absent.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mBuilder;
    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
    }

    public void show() {
        final Builder b = mBuilder;
        LinearLayout row = new LinearLayout(b.context);
        // Columns here are platform NumberPicker widgets, not the library's own wheel views, so
        // the wheel's look and scrolling differ.
        final NumberPicker c1 = b.newColumn(row);
        final NumberPicker c2 = mItems2 != null ? b.newColumn(row) : null;
        final NumberPicker c3 = mItems3 != null ? b.newColumn(row) : null;
        b.fill(c1, 0, size(mItems1) - 1, labels(mItems1));
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (c2 != null) {
                    List<T> level2 = at(mItems2, c1.getValue());
                    b.fill(c2, 0, size(level2) - 1, labels(level2));
                }
                if (c3 != null) {
                    List<T> level3 = at(at(mItems3, c1.getValue()), c2 == null ? 0 : c2.getValue());
                    b.fill(c3, 0, size(level3) - 1, labels(level3));
                }
            }
        };
        follow.onValueChange(c1, 0, 0);
        c1.setOnValueChangedListener(follow);
        if (c2 != null) {
            c2.setOnValueChangedListener(follow);
        }
        b.showDialog(row, new PickerBuilder.OnSubmit() {
            @Override
            public void onSubmit(View submitView) {
                if (b.listener != null) {
                    b.listener.onOptionsSelect(c1.getValue(), c2 == null ? 0 : c2.getValue(),
                            c3 == null ? 0 : c3.getValue(), submitView);
                }
            }
        });
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[size(items)];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return labels;
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
