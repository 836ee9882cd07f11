// Stand-in replacement of the outside library's IconEditClearView widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.myinterface.OnIconEditClearListener;

import java.util.List;
import java.util.regex.Pattern;

/**
 * An input row (a single-line AutoCompleteTextView plus a "×" that empties it) above a red error
 * line that is hidden while there is no error. Text and focus changes of the input go to the
 * {@link OnIconEditClearListener}. The input takes the android:inputType of the layout.
 */
public class IconEditClearView extends LinearLayout {

    private final AutoCompleteTextView input;
    private final TextView error;
    private OnIconEditClearListener listener;
    private boolean hasError;
    private boolean selectionEndOnFocus;

    public IconEditClearView(Context context) {
        this(context, null);
    }

    public IconEditClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        input = new AutoCompleteTextView(context);
        input.setSingleLine(true);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        input.setSaveEnabled(false);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
        if (a.hasValue(0)) {
            input.setInputType(a.getInt(0, 0));
        }
        a.recycle();
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView clear = new TextView(context);
        clear.setText("\u00d7");
        clear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        clear.setTextColor(Color.GRAY);
        clear.setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        clear.setPadding(pad, 0, pad, 0);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
                input.requestFocus();
            }
        });
        row.addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        error = new TextView(context);
        error.setTextColor(Color.parseColor("#E53935"));
        error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        error.setVisibility(GONE);
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.OnTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && selectionEndOnFocus) {
                    moveCursorToEnd();
                }
                if (listener != null) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /** Text changes (as typed or set) and focus changes of the input go to l. */
    public void setOnIconEditClearListener(OnIconEditClearListener l) {
        this.listener = l;
    }

    /** A non-empty msg shows it as the error; an empty msg clears the error. */
    public void setErrorInfo(String msg) {
        if (TextUtils.isEmpty(msg)) {
            clearError();
            return;
        }
        hasError = true;
        error.setText(msg);
        error.setVisibility(VISIBLE);
    }

    public void clearError() {
        hasError = false;
        error.setText("");
        error.setVisibility(GONE);
    }

    public boolean isHasError() {
        return hasError;
    }

    /** The input field (an AutoCompleteTextView). */
    public EditText getInputView() {
        return input;
    }

    /** Sets the input's text (the listener hears it like typing) and puts the cursor at the end. */
    public void setInputInfo(String text) {
        input.setText(text, false);
        moveCursorToEnd();
    }

    /** From now on the cursor goes to the end of the text whenever the input gains focus. */
    public void setSeletionEnd() {
        selectionEndOnFocus = true;
    }

    /**
     * Limits input to numbers with at most integerDigits before and decimalDigits after the dot.
     * Text that begins with a letter is not limited, so codes such as "D023N" or "OFF" can still be typed.
     * extra, when not null, is applied after this filter.
     */
    public void setReservedDecimal(int integerDigits, int decimalDigits, InputFilter extra) {
        InputFilter decimal = new DecimalFilter(integerDigits, decimalDigits);
        input.setFilters(extra == null ? new InputFilter[]{decimal} : new InputFilter[]{decimal, extra});
    }

    /** Replaces the input's filters with filter. */
    public void setInputFilter(InputFilter filter) {
        input.setFilters(new InputFilter[]{filter});
    }

    /** Offers items as suggestions from the first typed character. */
    public void setAutoComplete(int itemLayoutRes, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), itemLayoutRes, android.R.id.text1, items);
        input.setAdapter(adapter);
        input.setThreshold(1);
    }

    private void moveCursorToEnd() {
        input.setSelection(input.getText().length());
    }

    /** Accepts digits with a limited number of places before and after one dot. */
    private static final class DecimalFilter implements InputFilter {
        private final Pattern allowed;

        DecimalFilter(int integerDigits, int decimalDigits) {
            String intPart = "\\d{0," + integerDigits + "}";
            String pattern = decimalDigits > 0
                    ? intPart + "(\\.\\d{0," + decimalDigits + "})?"
                    : intPart;
            allowed = Pattern.compile(pattern);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (start == end) {
                return null; // deletion
            }
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (!result.isEmpty() && Character.isLetter(result.charAt(0))) {
                return null; // a code such as "D023N" or "OFF"
            }
            return allowed.matcher(result).matches() ? null : "";
        }
    }
}
