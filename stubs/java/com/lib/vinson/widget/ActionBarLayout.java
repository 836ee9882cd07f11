// Stand-in replacement of the outside library's ActionBarLayout widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A blue title bar: child 0 an empty left item, child 1 the centred bold title, child 2 the right
 * item (view id 2) whose word is the android:text attribute of this element. Click listeners set
 * on the bar go to the right item only.
 */
public class ActionBarLayout extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView rightItem;

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);
        int side = (int) (64 * density);
        int pad = (int) (12 * density);

        TextView left = new TextView(context);
        left.setTextColor(Color.WHITE);
        left.setGravity(Gravity.CENTER);
        addView(left, new LayoutParams(side, barHeight));

        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        addView(title, new LayoutParams(0, barHeight, 1f));

        TextView right = new TextView(context);
        right.setId(2);
        right.setTextColor(Color.WHITE);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.setGravity(Gravity.CENTER);
        right.setMinWidth(side);
        right.setPadding(pad, 0, pad, 0);
        right.setSingleLine(true);
        right.setText(readText(context, attrs));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightItem = right;
    }

    private static CharSequence readText(Context context, AttributeSet attrs) {
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID_NS, "text");
    }

    /** Child index as a TextView: 0 left item, 1 title, 2 right item. */
    public TextView getView(int index) {
        return (TextView) getChildAt(index);
    }

    /** Sets l on the right item (id 2) only. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        rightItem.setOnClickListener(l);
    }
}
