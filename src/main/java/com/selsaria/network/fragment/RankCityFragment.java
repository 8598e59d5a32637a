/*
 * Shows one ranking list, picked by an integer type, first from cache and then from the network.
 * initData copies any list that Hawk cached under "rank" plus the type. getData then asks
 * RankEngine for that type, decrypts the payload with AESUtils, parses it with Gson, replaces the
 * shown list and caches it again when it is non-empty.
 */
package com.selsaria.network.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsaria.network.R;
import com.selsaria.network.adapter.RankCityAdapter;
import com.selsaria.network.bean.RankInfo;
import com.selsaria.network.bean.RankInfoVo;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.network.connect.HttpCallBack;
import com.selsaria.network.connect.RankEngine;
import com.selsaria.network.util.AESUtils;
import com.selsaria.tool.util.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜详情
 */

public class RankCityFragment extends BaseFragment{

    private static final String TYPE = "type";
    public int type = 0;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    private RankCityAdapter adapter;
    private List<RankInfo> data = new ArrayList<>();


    /**
     * Factory that stores the type in the arguments bundle, which the framework restores with the
     * fragment, so initUI can read it back.
     */
    public static RankCityFragment lunch(int type){
        RankCityFragment rankCityFragment = new RankCityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        rankCityFragment.setArguments(bundle);
        return rankCityFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_rank_item;
    }

    @Override
    protected void initUI(View view) {
        // A missing key falls back to type 0; getArguments() must be non-null, so the fragment has
        // to be made through lunch.
        type = getArguments().getInt(TYPE,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        // The adapter is given the fragment itself rather than the activity.
        adapter = new RankCityAdapter(this,data,R.layout.item_rank_city);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {
        // The key is "rank" plus the type, so type 3 reads "rank3"; a missing or empty cache just
        // leaves the list empty until the request returns.
        List<RankInfo> tempList = Hawk.get("rank"+type);
        if(tempList!=null&&tempList.size()>0){
            data.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    private void getData() {
        RankEngine.getRankByType(type, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T obj) {
                // Unchecked cast: RankEngine must hand back a RankInfoVo for this callback.
                RankInfoVo rankInfoVo = (RankInfoVo) obj;
                // The list is cleared before any checks. An empty or undecryptable response leaves
                // it empty, but the cache is left untouched.
                data.clear();
                if(StringUtil.isNotEmpty(rankInfoVo.getData())){
                    String dataStr = AESUtils.decrypt(rankInfoVo.getData());
                    if(dataStr!=null){
                        List<RankInfo> tempList = new Gson().fromJson(dataStr,new TypeToken<List<RankInfo>>(){}.getType());
                        // Any list with at least one entry is shown and cached.
                        if(tempList!=null&&tempList.size()>0){
                            data.addAll(tempList);
                            Hawk.put("rank"+type,data);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public void onSpeedTypeEvent(SpeedTypeEvent event) {
        super.onSpeedTypeEvent(event);
        // Rebinds rows after a unit change without refetching.
        adapter.notifyDataSetChanged();
    }
}
