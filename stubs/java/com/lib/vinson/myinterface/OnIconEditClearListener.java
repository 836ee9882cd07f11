// Stand-in replacement of the outside library's OnIconEditClearListener, written from the app's callers.
package com.lib.vinson.myinterface;

import android.view.View;

/**
 * Receives the text and focus changes of the input field of an
 * {@link com.lib.vinson.widget.IconEditClearView}.
 */
public interface OnIconEditClearListener {

    /** Called from the input's TextWatcher.onTextChanged. */
    void OnTextChanged(CharSequence s, int start, int before, int count);

    /** Called when the input field gains or loses focus. */
    void onFocusChange(View v, boolean hasFocus);
}
