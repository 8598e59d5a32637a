/*
 * Lists saved speed-test records from HistoryDAO and lets the user wipe them. The list is reloaded
 * on every onResume and on each SpeedEvent, and only rebound on SpeedTypeEvent. Each reload swaps
 * the contents of the one list the adapter holds and shows either the list or the empty view,
 * never both.
 */
package com.selsaria.network.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.selsaria.network.R;
import com.selsaria.network.adapter.HistoryAdapter;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.bean.eventbus.SpeedEvent;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.network.db.HistoryDAO;
import com.selsaria.network.util.UIHelper;
import com.selsaria.network.view.EmptyView;
import com.selsaria.network.view.SpacesDecoration;
import com.selsaria.tool.util.LibAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */

public class HistoryFragment extends BaseFragment {

    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private List<SpeedInfo> historyList = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.fg_history;
    }

    @Override
    protected void initUI(View view) {
        // Views are looked up by hand here; the binding class only wires the clear button.
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setText("暂无测速记录");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacesDecoration(0, 0, 30, 0));
        adapter = new HistoryAdapter(activity, historyList, R.layout.item_history);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        List<SpeedInfo> dataList = HistoryDAO.getInstance().getHistoryList();
        // Clear-and-add keeps the list instance the adapter was built with; assigning a new list
        // would leave the adapter showing stale rows.
        historyList.clear();
        historyList.addAll(dataList);
        adapter.notifyDataSetChanged();
        // With zero records the list is hidden and the empty view's text is shown; with one or
        // more it is the reverse.
        recyclerView.setVisibility(dataList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onSpeedEvent(SpeedEvent event) {
        super.onSpeedEvent(event);
        // Same steps as getData, run when a SpeedEvent arrives instead of on resume.
        List<SpeedInfo> dataList = HistoryDAO.getInstance().getHistoryList();
        historyList.clear();
        historyList.addAll(dataList);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(dataList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.actionbar_right_btn)
    public void onViewClicked() {
        UIHelper.showTowButtonDialog(activity, null, "确定清理测速历史？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Records are deleted right away; the 1000 ms delay only postpones hiding the
                // progress dialog, the toast and the reload.
                showProgressDialog("清理中，请稍后");
                HistoryDAO.getInstance().clean();
                LibAppUtils.runOnUIDelayed(() -> {
                    hideProgressDialog();
                    showToast("清理成功");
                    getData();
                }, 1000);
            }
        });
    }

    @Override
    public void onSpeedTypeEvent(SpeedTypeEvent event) {
        super.onSpeedTypeEvent(event);
        // Only rebinds rows; records are not reloaded when the unit changes.
        adapter.notifyDataSetChanged();
    }
}
