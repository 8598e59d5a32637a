/* Stand-in for the maker's library class LibFragment (not the real library). */
package com.selsaria.tool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selsaria.tool.activity.LibActivity;
import com.selsaria.tool.util.LibUIHelper;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base fragment: inflates setContentLayout(), binds views, registers with EventBus, then the init hooks. */
public abstract class LibFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initUI(view);
        initListener(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /** The host must be a LibActivity. */
    public void showProgressDialog(String msg) {
        ((LibActivity) requireActivity()).showProgressDialog(msg);
    }

    public void hideProgressDialog() {
        if (getActivity() != null) {
            ((LibActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showToast(String msg) {
        LibUIHelper.showToast(msg);
    }

    protected abstract int setContentLayout();

    protected abstract void initUI(View view);

    protected abstract void initListener(View view);

    protected abstract void initData();
}
