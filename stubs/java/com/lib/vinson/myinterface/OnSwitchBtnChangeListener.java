// Stand-in replacement of the outside library's OnSwitchBtnChangeListener, written from the app's callers.
package com.lib.vinson.myinterface;

import android.view.View;

/** Told when the user toggles a {@link com.lib.vinson.widget.SwitchButton}. */
public interface OnSwitchBtnChangeListener {

    /** v is the switch that changed, isChecked its new state. */
    void onSwitchBtnChange(View v, boolean isChecked);
}
