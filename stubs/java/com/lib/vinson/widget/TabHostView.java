// Stand-in replacement of the outside library's TabHostView widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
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
 * A bottom tab bar: a content area above a row of tab buttons (icon text over title text).
 * Selecting a tab replaces the content with a new instance of that tab's fragment class in the
 * activity's support FragmentManager (tag "tab" + index), so a page is always built from the
 * app's current data.
 */
public class TabHostView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#9E9E9E");
    private static final String TAG_PREFIX = "tab";

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final List<Tab> tabs = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private int current = -1;

    private static final class Tab {
        String iconDef;
        String iconSel;
        Class<?> fragClass;
        TextView icon;
        TextView title;
    }

    public TabHostView(Context context) {
        this(context, null);
    }

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        content = new FrameLayout(context);
        content.setId(newViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a tab. iconDef/iconSel are short symbols shown as text (unselected/selected). The first
     * tab added becomes the current one and is shown at once.
     */
    public void addTab(FragmentActivity activity, String iconDef, String iconSel, String title, Class<?> fragClass) {
        this.activity = activity;
        final Context ctx = getContext();
        float density = getResources().getDisplayMetrics().density;
        final int index = tabs.size();

        Tab tab = new Tab();
        tab.iconDef = iconDef;
        tab.iconSel = iconSel;
        tab.fragClass = fragClass;

        LinearLayout button = new LinearLayout(ctx);
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (5 * density);
        button.setPadding(0, pad, 0, pad);
        button.setClickable(true);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(index);
            }
        });

        tab.icon = new TextView(ctx);
        tab.icon.setGravity(Gravity.CENTER);
        tab.icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.addView(tab.icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.title = new TextView(ctx);
        tab.title.setGravity(Gravity.CENTER);
        tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.title.setText(title);
        button.addView(tab.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tabBar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);

        if (current < 0) {
            setTab(index);
        } else {
            styleTabs();
        }
    }

    /** Makes tab index current and shows a new instance of its fragment class. */
    public void setTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        current = index;
        styleTabs();
        showCurrent();
    }

    /**
     * Gives tab index a (new) fragment class; when index is the current tab its page is replaced
     * by a new instance of fragClass now.
     */
    public void reloadFragView(final int index, final Class<?> fragClass) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadFragView(index, fragClass);
                }
            });
            return;
        }
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (fragClass != null) {
            tabs.get(index).fragClass = fragClass;
        }
        if (index == current) {
            showCurrent();
        }
    }

    private void styleTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == current;
            int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
            tab.icon.setText(selected ? tab.iconSel : tab.iconDef);
            tab.icon.setTextColor(color);
            tab.title.setTextColor(color);
        }
    }

    private void showCurrent() {
        if (activity == null || current < 0) {
            return;
        }
        if (activity.findViewById(content.getId()) != content) {
            // not yet part of the activity's view hierarchy: try again once attached
            post(new Runnable() {
                @Override
                public void run() {
                    if (activity.findViewById(content.getId()) == content) {
                        showCurrent();
                    }
                }
            });
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        Class<?> fragClass = tabs.get(current).fragClass;
        if (!Fragment.class.isAssignableFrom(fragClass)) {
            throw new IllegalArgumentException(fragClass + " is not a Fragment");
        }
        Fragment fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragClass.getName());

        FragmentTransaction transaction = fm.beginTransaction();
        // Drop tab pages left by an earlier TabHostView of this activity and fragments whose
        // container is no longer in the view hierarchy (e.g. after setContentView was called again).
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded() || f.isRemoving()) {
                continue;
            }
            String tag = f.getTag();
            boolean staleTab = tag != null && tag.matches(TAG_PREFIX + "\\d+") && f.getId() != content.getId();
            boolean orphan = f.getId() != 0 && f.getId() != content.getId() && activity.findViewById(f.getId()) == null;
            if (staleTab || orphan) {
                transaction.remove(f);
            }
        }
        transaction.replace(content.getId(), fragment, TAG_PREFIX + current);
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            if (e.getMessage() == null || !e.getMessage().contains("already executing")) {
                throw e;
            }
            // called while the FragmentManager is executing a transaction: run it right after
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A generated view id kept clear of small fixed ids (the app's action bar item uses id 2),
     * so that a lookup by id finds this view and nothing else.
     */
    private static int newViewId() {
        int id;
        do {
            id = View.generateViewId();
        } while (id < 100);
        return id;
    }
}
