/*
 * Blank page that only inflates fg_empty; FindFragment uses three of them as empty pages behind
 * its speed-unit tabs.
 */
package com.selsaria.network.fragment;

import android.view.View;

import com.selsaria.network.R;

public class EmptyFragment extends BaseFragment {

    @Override
    protected int setContentLayout() {
        return R.layout.fg_empty;
    }

    @Override
    protected void initUI(View view) {

    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {

    }
}
