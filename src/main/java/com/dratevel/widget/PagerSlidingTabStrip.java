/*
 * setViewPager builds one centred TextView tab per adapter page and registers the strip as the
 * pager's page listener. From then on, onPageSelected shades the tab at the new index and scrolls
 * it toward the middle. The tabs are rebuilt only in setViewPager, so a later change in page count
 * or titles shows only after calling it again. The pager must already have its adapter, since its
 * count and titles are read at once.
 */
package com.dratevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs, one per page title of a ViewPager's adapter. A tap selects the page;
 * the current page's tab is shaded and scrolled into the middle.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With few tabs, the tab row is stretched to at least the strip's width; the tabs
        // themselves keep their own widths.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Removing first means a repeated setViewPager call does not register the strip twice and
        // shade each page twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 16 dp converted to pixels, for example 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A per-iteration copy, because the click lambda can capture only an effectively final
            // value.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Shades and centres the current page's tab immediately, without waiting for the first
        // page change.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The selected tab gets a faint translucent black background; every other tab is
            // cleared, so exactly one tab stays shaded.
            tabs.getChildAt(i).setBackgroundColor(i == position ? 0x22000000 : 0);
        }
        View tab = tabs.getChildAt(position);
        // Target x places the tab's centre at the strip's centre. A tab at left 500 and 200 px
        // wide, in a 600 px strip, gives 300; the scroll view keeps the target within its scroll
        // range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
