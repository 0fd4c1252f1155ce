// Stand-in for Android-PickerView's OnTimeSelectChangeListener (the library is not served here):
// called with the date shown each time one of the time picker's wheels moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
