// Stand-in for PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

/** Called each time the highlighted option changes, before the user confirms. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
