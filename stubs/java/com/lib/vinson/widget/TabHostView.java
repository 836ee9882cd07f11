// Stand-in replacement of the outside library's TabHostView widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: a content area above a row of tabs (icon text over title text). Selecting a
 * tab replaces the content with a new instance of its fragment class in the activity's
 * FragmentManager (tag "tab" + index), so a page is always built from the current data.
 */
public class TabHostView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#9E9E9E");

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final List<String[]> icons = new ArrayList<>();
    private final List<Class<?>> fragClasses = new ArrayList<>();
    private final List<TextView[]> tabViews = new ArrayList<>();
    private FragmentActivity activity;
    private int current = -1;

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(newViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a tab; the first tab added is shown at once. */
    public void addTab(FragmentActivity activity, String iconDef, String iconSel, String title, Class<?> fragClass) {
        this.activity = activity;
        final int index = fragClasses.size();
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 8, 0, 8);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(index);
            }
        });
        TextView icon = new TextView(getContext());
        icon.setTextSize(20);
        icon.setGravity(Gravity.CENTER);
        button.addView(icon);
        TextView name = new TextView(getContext());
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        name.setText(title);
        button.addView(name);
        tabBar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        icons.add(new String[]{iconDef, iconSel});
        fragClasses.add(fragClass);
        tabViews.add(new TextView[]{icon, name});
        if (current < 0) {
            setTab(index);
        } else {
            styleTabs();
        }
    }

    /** Shows a new instance of tab index's fragment. */
    public void setTab(int index) {
        current = index;
        styleTabs();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Tabs left by an earlier TabHostView of the activity (setContentView again) go too.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("tab") && fragment.getId() != content.getId()) {
                transaction.remove(fragment);
            }
        }
        Fragment fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragClasses.get(index).getName());
        transaction.replace(content.getId(), fragment, "tab" + index);
        transaction.commitNowAllowingStateLoss();
    }

    /** Gives tab index its fragment class and, when it is the current tab, shows a new instance. */
    public void reloadFragView(int index, Class<?> fragClass) {
        fragClasses.set(index, fragClass);
        if (index == current) {
            setTab(index);
        }
    }

    private void styleTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            int color = i == current ? COLOR_SELECTED : COLOR_NORMAL;
            tabViews.get(i)[0].setText(icons.get(i)[i == current ? 1 : 0]);
            tabViews.get(i)[0].setTextColor(color);
            tabViews.get(i)[1].setTextColor(color);
        }
    }

    /**
     * A generated view id clear of small fixed ids (the app's action bar item has id 2), so a
     * lookup by id finds this view and nothing else.
     */
    static int newViewId() {
        int id;
        do {
            id = View.generateViewId();
        } while (id < 100);
        return id;
    }
}
