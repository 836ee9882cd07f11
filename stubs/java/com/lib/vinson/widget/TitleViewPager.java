// Stand-in replacement of the outside library's TitleViewPager widget, written from the app's callers.
package com.lib.vinson.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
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
 * Titled pages: a row of page titles above a page area. complete() adds every page at once to the
 * activity's FragmentManager, the first shown and the others hidden; tapping a title shows its
 * page. When the view leaves the window its pages are removed again.
 */
public class TitleViewPager extends LinearLayout {
    private final LinearLayout nav;
    private final FrameLayout pageContainer;
    private final List<String> titles = new ArrayList<>();
    private final List<Class<? extends Fragment>> pageClasses = new ArrayList<>();
    private final List<TextView> navItems = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    private FragmentActivity activity;
    private int current;

    private int normalTitleColorRes;
    private int selectedTitleColorRes;
    private boolean selectedBold;
    // By position: 0 middle, 1 left (first), 2 right (last).
    private final int[] normalBgColors = new int[3];
    private final int[] selectedBgRes = new int[3];

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nav = new LinearLayout(context);
        addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageContainer = new FrameLayout(context);
        pageContainer.setId(TabHostView.newViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Records a page; ctx is the FragmentActivity whose FragmentManager will hold it. */
    public void addPager(Context ctx, String title, Class<? extends Fragment> fragClass) {
        activity = (FragmentActivity) ctx;
        titles.add(title);
        pageClasses.add(fragClass);
    }

    public TitleViewPager setNavigateBg(int drawableRes) {
        nav.setBackgroundResource(drawableRes);
        return this;
    }

    public TitleViewPager setNavigateDivide(int drawableRes) {
        nav.setDividerDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        nav.setShowDividers(SHOW_DIVIDER_MIDDLE);
        return this;
    }

    /** Title colours (colour resources), unselected and selected; bold for the selected one. */
    public TitleViewPager setNavTitle(int normalColorRes, int selectedColorRes, boolean bold) {
        normalTitleColorRes = normalColorRes;
        selectedTitleColorRes = selectedColorRes;
        selectedBold = bold;
        return this;
    }

    /** Title backgrounds by position: the colour when unselected, the drawable when selected. */
    public TitleViewPager setNavBg(int normalMiddleColor, int selectedMiddleRes, int normalLeftColor, int selectedLeftRes,
                                   int normalRightColor, int selectedRightRes) {
        normalBgColors[0] = normalMiddleColor;
        selectedBgRes[0] = selectedMiddleRes;
        normalBgColors[1] = normalLeftColor;
        selectedBgRes[1] = selectedLeftRes;
        normalBgColors[2] = normalRightColor;
        selectedBgRes[2] = selectedRightRes;
        return this;
    }

    /** Margins of the title row in pixels. */
    public TitleViewPager setNavigateMargin(int l, int t, int r, int b) {
        ((LayoutParams) nav.getLayoutParams()).setMargins(l, t, r, b);
        return this;
    }

    /** Builds the title row and adds every page to the FragmentManager, showing the first. */
    public void complete() {
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            item.setPadding(pad / 2, pad, pad / 2, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            nav.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            navItems.add(item);
        }
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pageClasses.size(); i++) {
            Fragment page = fm.getFragmentFactory().instantiate(activity.getClassLoader(), pageClasses.get(i).getName());
            transaction.add(pageContainer.getId(), page);
            if (i != current) {
                transaction.hide(page);
            }
            pages.add(page);
        }
        transaction.commitNowAllowingStateLoss();
        styleNav();
    }

    private void select(int index) {
        current = index;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == index) {
                transaction.show(pages.get(i));
            } else {
                transaction.hide(pages.get(i));
            }
        }
        transaction.commitNowAllowingStateLoss();
        styleNav();
    }

    private void styleNav() {
        for (int i = 0; i < navItems.size(); i++) {
            TextView item = navItems.get(i);
            int position = i == 0 ? 1 : i == navItems.size() - 1 ? 2 : 0;
            if (i == current) {
                item.setBackgroundResource(selectedBgRes[position]);
                item.setTextColor(ContextCompat.getColor(getContext(), selectedTitleColorRes));
                item.setTypeface(selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                item.setBackgroundColor(normalBgColors[position]);
                item.setTextColor(ContextCompat.getColor(getContext(), normalTitleColorRes));
                item.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pages.isEmpty()) {
            return;
        }
        // This may run while the FragmentManager executes a transaction, so the removal is queued.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            transaction.remove(page);
        }
        transaction.commitAllowingStateLoss();
        pages.clear();
    }
}
