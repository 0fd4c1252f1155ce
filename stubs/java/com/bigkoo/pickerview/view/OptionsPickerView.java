// Stand-in for Android-PickerView's OptionsPickerView (the library is not served here): one wheel
// (tagged "options1") showing the items given to setPicker (an IPickerViewData shows its picker
// text, anything else its toString()). "确定" hands the index shown to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener) {
        super(context, false);
        this.optionsSelectListener = optionsSelectListener;
        picker = new NumberPicker(context);
        picker.setTag("options1");
        wheels.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    @Override
    protected void onConfirm(View v) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
