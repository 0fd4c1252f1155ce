// Stand-in for Android-PickerView's TimePickerView (the library is not served here): wheels for
// the date/time fields the type array asks for (year, month, day, hour, minute, second; each wheel
// tagged with that English name), starting at the current time. "确定" hands the date shown to
// the OnTimeSelectListener; every wheel move reports it to the OnTimeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Each field's wheel is an Android NumberPicker, unlike the library, which draws its own
 * WheelView.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener changeListener, boolean[] type, boolean isDialog) {
        super(context, isDialog);
        this.timeSelectListener = timeSelectListener;
        this.changeListener = changeListener;

        Calendar now = Calendar.getInstance();
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setTag(TAGS[i]);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(value[i]);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelMoved();
                }
            });
            pickers[i] = picker;
            if (type[i]) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                wheels.addView(picker);
                wheels.addView(label);
            }
        }
    }

    private void onWheelMoved() {
        // The day wheel follows the length of the month shown.
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(getDate());
        }
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return calendar.getTime();
    }

    @Override
    protected void onConfirm(View v) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getDate(), v);
        }
    }
}
