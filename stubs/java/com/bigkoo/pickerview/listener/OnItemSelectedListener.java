// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.listener.OnItemSelectedListener):
// told the index of the item a wheel settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
