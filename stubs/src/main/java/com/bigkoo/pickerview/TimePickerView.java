// Stand-in (stubs/) for Android-PickerView's TimePickerView (3.x Builder API): year/month/day
// (and hour/minute) columns in a bottom dialog, the day column following the month; submit hands
// the picked Date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Builder mBuilder;
    private Calendar mDate;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        mDate = builder.date;
    }

    /** The date the columns start on (today when never set). */
    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        final Builder b = mBuilder;
        Calendar start = mDate != null ? mDate : Calendar.getInstance();
        LinearLayout row = new LinearLayout(b.context);
        final NumberPicker year = column(b, row, START_YEAR, END_YEAR, start.get(Calendar.YEAR), "年");
        final NumberPicker month = column(b, row, 1, 12, start.get(Calendar.MONTH) + 1, "月");
        final NumberPicker day = column(b, row, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH),
                start.get(Calendar.DAY_OF_MONTH), "日");
        boolean withTime = b.type == Type.YEAR_MONTH_DAY_HOUR_MIN;
        final NumberPicker hour = withTime ? column(b, row, 0, 23, start.get(Calendar.HOUR_OF_DAY), "时") : null;
        final NumberPicker minute = withTime ? column(b, row, 0, 59, start.get(Calendar.MINUTE), "分") : null;
        NumberPicker.OnValueChangeListener daysFollow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                b.fill(day, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), null);
            }
        };
        year.setOnValueChangedListener(daysFollow);
        month.setOnValueChangedListener(daysFollow);
        b.showDialog(row, new PickerBuilder.OnSubmit() {
            @Override
            public void onSubmit(View submitView) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year.getValue(), month.getValue() - 1, day.getValue(),
                        hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue(), 0);
                if (b.listener != null) {
                    b.listener.onTimeSelect(picked.getTime(), submitView);
                }
            }
        });
    }

    private static NumberPicker column(Builder b, LinearLayout row, int min, int max, int value, final String label) {
        NumberPicker np = b.newColumn(row);
        np.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return (v < 10 ? "0" : "") + v + label;
            }
        });
        b.fill(np, min, max, null);
        np.setValue(value);
        return np;
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Labels sit on every row here (the NumberPicker shows one label per value). */
        public Builder isCenterLabel(boolean centerLabel) {
            // The centerLabel argument is ignored in this stub; in Android-PickerView, true draws
            // the unit only beside the selected value and false draws it beside every value.
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
