// Stand-in replacement of the outside library's SwitchButton widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lib.vinson.myinterface.OnSwitchBtnChangeListener;

/**
 * An on/off toggle: "ON" in white on a blue pill when checked, "OFF" on a grey pill when not.
 * A click toggles it and tells the listener; {@link #setChecked} does not.
 */
public class SwitchButton extends TextView {

    private static final int COLOR_ON = Color.parseColor("#1E88E5");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private boolean checked;
    private OnSwitchBtnChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTypeface(Typeface.DEFAULT_BOLD);
        setMinWidth((int) (56 * density));
        setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        setClickable(true);
        setFocusable(false);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                render();
                if (listener != null) {
                    listener.onSwitchBtnChange(SwitchButton.this, checked);
                }
            }
        });
        render();
    }

    /** Sets the state without calling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        render();
    }

    public boolean isChecked() {
        return checked;
    }

    /** The listener is called after each user toggle with the new state. */
    public void setOnSwitchBtnChangeListener(OnSwitchBtnChangeListener l) {
        this.listener = l;
    }

    private void render() {
        setText(checked ? "ON" : "OFF");
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(14 * getResources().getDisplayMetrics().density);
        bg.setColor(checked ? COLOR_ON : COLOR_OFF);
        setBackground(bg);
    }
}
