// Stand-in replacement of the outside library's TitleViewPager widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled pages: a row of page titles above a page area. {@link #complete()} adds every page
 * fragment at once to the activity's support FragmentManager (the first shown, the others
 * hidden); tapping a title shows its page. When the view leaves the window its pages are removed
 * from the FragmentManager again.
 */
public class TitleViewPager extends LinearLayout {

    private static final int POS_MIDDLE = 0;
    private static final int POS_LEFT = 1;
    private static final int POS_RIGHT = 2;
    private static final int DEFAULT_NORMAL_TEXT = Color.parseColor("#616161");
    private static final int DEFAULT_SELECTED_TEXT = Color.parseColor("#1E88E5");
    private static final int DEFAULT_SELECTED_BG = Color.parseColor("#E3F2FD");

    private final LinearLayout nav;
    private final FrameLayout pageContainer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<String> titles = new ArrayList<>();
    private final List<Class<? extends Fragment>> pageClasses = new ArrayList<>();
    private final List<TextView> navItems = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    private FragmentActivity activity;
    private int current;
    private boolean completed;
    private boolean waitingForAttach;

    private int normalTitleColorRes;
    private int selectedTitleColorRes;
    private boolean selectedBold;
    private final int[] normalBgColors = {Color.WHITE, Color.WHITE, Color.WHITE};
    private final int[] selectedBgRes = {0, 0, 0};

    public TitleViewPager(Context context) {
        this(context, null);
    }

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int onePx = Math.max(1, (int) getResources().getDisplayMetrics().density);

        nav = new LinearLayout(context);
        nav.setOrientation(HORIZONTAL);
        nav.setPadding(onePx, onePx, onePx, onePx);
        addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pageContainer = new FrameLayout(context);
        pageContainer.setId(newViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Records a page; ctx is the FragmentActivity whose FragmentManager will hold the page. */
    public void addPager(Context ctx, String title, Class<? extends Fragment> fragClass) {
        FragmentActivity a = findActivity(ctx);
        if (a != null) {
            activity = a;
        }
        titles.add(title);
        pageClasses.add(fragClass);
    }

    /** Background drawable of the title row. */
    public TitleViewPager setNavigateBg(int drawableRes) {
        nav.setBackgroundResource(drawableRes);
        return this;
    }

    /** Divider drawable drawn between the titles. */
    public TitleViewPager setNavigateDivide(int drawableRes) {
        nav.setDividerDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        nav.setShowDividers(SHOW_DIVIDER_MIDDLE);
        return this;
    }

    /** Text colours (colour resource ids) of unselected and selected titles; bold for the selected one. */
    public TitleViewPager setNavTitle(int normalColorRes, int selectedColorRes, boolean bold) {
        normalTitleColorRes = normalColorRes;
        selectedTitleColorRes = selectedColorRes;
        selectedBold = bold;
        styleNav();
        return this;
    }

    /**
     * Title backgrounds by position (first = left, last = right, others = middle): the colour
     * (ARGB) when unselected and the drawable resource when selected.
     */
    public TitleViewPager setNavBg(int normalMiddleColor, int selectedMiddleRes, int normalLeftColor, int selectedLeftRes,
                                   int normalRightColor, int selectedRightRes) {
        normalBgColors[POS_MIDDLE] = normalMiddleColor;
        normalBgColors[POS_LEFT] = normalLeftColor;
        normalBgColors[POS_RIGHT] = normalRightColor;
        selectedBgRes[POS_MIDDLE] = selectedMiddleRes;
        selectedBgRes[POS_LEFT] = selectedLeftRes;
        selectedBgRes[POS_RIGHT] = selectedRightRes;
        styleNav();
        return this;
    }

    /** Margins of the title row in pixels. */
    public TitleViewPager setNavigateMargin(int l, int t, int r, int b) {
        LayoutParams lp = (LayoutParams) nav.getLayoutParams();
        lp.setMargins(l, t, r, b);
        nav.setLayoutParams(lp);
        return this;
    }

    /** Builds the title row and adds every recorded page to the FragmentManager, showing the first. */
    public void complete() {
        completed = true;
        if (current >= titles.size()) {
            current = 0;
        }
        buildNav();
        removePages(new ArrayList<>(pages));
        pages.clear();
        addPages();
    }

    private void buildNav() {
        nav.removeAllViews();
        navItems.clear();
        float density = getResources().getDisplayMetrics().density;
        int padV = (int) (8 * density);
        int padH = (int) (4 * density);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(padH, padV, padH, padV);
            item.setClickable(true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            nav.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            navItems.add(item);
        }
        styleNav();
    }

    private void addPages() {
        if (activity == null) {
            activity = findActivity(getContext());
        }
        if (activity == null || titles.isEmpty()) {
            return;
        }
        if (activity.findViewById(pageContainer.getId()) != pageContainer) {
            // not yet in the activity's view hierarchy: done in onAttachedToWindow
            waitingForAttach = true;
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pageClasses.size(); i++) {
            Fragment page = fm.getFragmentFactory().instantiate(activity.getClassLoader(), pageClasses.get(i).getName());
            transaction.add(pageContainer.getId(), page);
            if (i != current) {
                transaction.hide(page);
            }
            pages.add(page);
        }
        commit(transaction);
    }

    private void select(int index) {
        if (index < 0 || index >= titles.size()) {
            return;
        }
        current = index;
        styleNav();
        if (activity == null || pages.isEmpty()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (!page.isAdded()) {
                continue;
            }
            if (i == index) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        commit(transaction);
    }

    private void styleNav() {
        int count = navItems.size();
        for (int i = 0; i < count; i++) {
            TextView item = navItems.get(i);
            int pos = i == 0 ? POS_LEFT : (i == count - 1 ? POS_RIGHT : POS_MIDDLE);
            if (i == current) {
                if (selectedBgRes[pos] != 0) {
                    item.setBackgroundResource(selectedBgRes[pos]);
                } else {
                    item.setBackgroundColor(DEFAULT_SELECTED_BG);
                }
                item.setTextColor(color(selectedTitleColorRes, DEFAULT_SELECTED_TEXT));
                item.setTypeface(selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                item.setBackgroundColor(normalBgColors[pos]);
                item.setTextColor(color(normalTitleColorRes, DEFAULT_NORMAL_TEXT));
                item.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private int color(int res, int fallback) {
        if (res == 0) {
            return fallback;
        }
        try {
            return ContextCompat.getColor(getContext(), res);
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waitingForAttach || (completed && pages.isEmpty())) {
            waitingForAttach = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (completed && pages.isEmpty() && isAttachedToWindow()) {
                        addPages();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pages.isEmpty()) {
            return;
        }
        final List<Fragment> added = new ArrayList<>(pages);
        pages.clear();
        // This may run while the FragmentManager executes a transaction, so the removal waits.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                removePages(added);
            }
        });
    }

    private void removePages(List<Fragment> list) {
        if (activity == null || list.isEmpty()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = null;
        for (Fragment page : list) {
            if (page.isAdded() && !page.isRemoving() && page.getParentFragmentManager() == fm) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.remove(page);
            }
        }
        if (transaction != null) {
            commit(transaction);
        }
    }

    private static void commit(FragmentTransaction transaction) {
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            if (e.getMessage() == null || !e.getMessage().contains("already executing")) {
                throw e;
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private static FragmentActivity findActivity(Context ctx) {
        Context c = ctx;
        while (c != null) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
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
