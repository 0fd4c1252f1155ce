/*
 * Lets a province name be shown in the picker library, which displays the text returned by
 * getPickerViewText. The index is kept alongside the name.
 */
package com.obmevia.smartpark.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class ProvinceBean implements IPickerViewData {
    private String sheng;
    private int index;

    public ProvinceBean(int index, String sheng) {
        this.index = index;
        this.sheng = sheng;
    }

    @Override
    public String getPickerViewText() {
        return sheng;
    }
}
