// Stand-in for Android-PickerView's IPickerViewData (the library is not served here): an item that
// tells the options picker what text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
