/*
 * Builds four equal-width text tabs in code and keeps their selected state and colour in step with
 * a ViewPager in both directions. A tap switches the page without animation and marks the tab. A
 * page change from elsewhere marks the matching tab through the listener added in setViewPager.
 * Until a pager is set, taps only move the highlight.
 */
package com.selsaria.network.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selsaria.tool.util.ad.AdBannerUtil;

/**
 * Bottom bar of the main screen: four tabs that switch the pages of the ViewPager and follow its page changes.
 */
public class BottomMenuView extends LinearLayout {
    private static final String[] TITLES = {"测速", "历史", "排行", "发现"};
    private final TextView[] tabs = new TextView[TITLES.length];
    private ViewPager viewPager;
    private AdBannerUtil adBannerUtil;

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12 dp of vertical padding converted to pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(index, false);
                select(index);
            });
            // Width 0 with weight 1 splits the bar into equal quarters.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the highlight to the pager's current page at binding time, since the listener
        // reports only later changes.
        select(viewPager.getCurrentItem());
    }

    /** Keeps the banner helper of the screen that holds this menu. */
    public void setAdBannerUtil(AdBannerUtil adBannerUtil) {
        this.adBannerUtil = adBannerUtil;
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // A position outside 0..3 highlights no tab.
            tabs[i].setTextColor(i == position ? 0xFF1E88E5 : 0xFF888888);
        }
    }
}
