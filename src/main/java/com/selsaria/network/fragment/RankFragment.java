/*
 * Ranking screen with six tabs over a ViewPager. Each page is a list fragment whose type equals
 * its tab position: 0 and 1 come from RankUserFragment, 2 to 5 from RankCityFragment.
 */
package com.selsaria.network.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selsaria.network.R;
import com.selsaria.network.adapter.ViewPagerAdapter;
import com.selsaria.network.view.MySlidingTabLayout;

import java.util.ArrayList;

/**
 * 排行榜
 */

public class RankFragment extends BaseFragment {

    @BindView(R.id.slidingTabLayout)
    MySlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched to pages by index, so this array and mFragments must keep the same length
     * and order.
     */
    private final String[] mTitles = {
            "宽带榜", "流量榜", "市宽带榜", "市流量榜", "省宽带榜", "省流量榜"
    };

    @Override
    protected int setContentLayout() {
        return R.layout.fg_rank;
    }

    @Override
    protected void initUI(View view) {
        mFragments.add(RankUserFragment.lunch(0));
        mFragments.add(RankUserFragment.lunch(1));
        mFragments.add(RankCityFragment.lunch(2));
        mFragments.add(RankCityFragment.lunch(3));
        mFragments.add(RankCityFragment.lunch(4));
        mFragments.add(RankCityFragment.lunch(5));

        adapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 6 keeps every ranking page alive once created instead of rebuilding it on
        // swipe.
        viewPager.setOffscreenPageLimit(mFragments.size());
        slidingTabLayout.setViewPager(viewPager, mTitles);
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {

    }
}
