// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.model.IPickerViewData), which no
// registry here serves: an item that tells the wheels the text to show for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
