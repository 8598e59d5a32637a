/*
 * Shows a user speed ranking for the kind of connection chosen by the type argument, first from
 * the list cached under "rank"+type and then from the server. The server payload is an encrypted
 * string that is decrypted and parsed from JSON into RankInfo items. When the parsed list is
 * non-empty, it is kept in data and cached again. showData splits data into the three header
 * places and the rest list, which the adapter shares by reference. showData runs again on a unit
 * change so the speeds are reformatted.
 */
package com.selsaria.network.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.selsaria.network.R;
import com.selsaria.network.adapter.RankUserAdapter;
import com.selsaria.network.bean.RankInfo;
import com.selsaria.network.bean.RankInfoVo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.bean.eventbus.SpeedTypeEvent;
import com.selsaria.network.connect.GlideHelper;
import com.selsaria.network.connect.HttpCallBack;
import com.selsaria.network.connect.RankEngine;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.util.AESUtils;
import com.selsaria.network.util.RankUtil;
import com.selsaria.tool.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户排行榜: the first three users above the list, the rest in the list (numbered from 4).
 */
public class RankUserFragment extends BaseFragment {

    private static final String TYPE = "type";
    /**
     * Read from the arguments in initUI, and it picks both the server board and the cache key.
     */
    public int type = 0;
    @BindView(R.id.rank_top)
    View rankTop;
    @BindViews({R.id.rank_first_avatar, R.id.rank_second_avatar, R.id.rank_third_avatar})
    List<CircleImageView> topAvatars;
    @BindViews({R.id.rank_first_name, R.id.rank_second_name, R.id.rank_third_name})
    List<TextView> topNames;
    @BindViews({R.id.rank_first_speed, R.id.rank_second_speed, R.id.rank_third_speed})
    List<TextView> topSpeeds;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RankUserAdapter adapter;
    /**
     * Full board in rank order, from the cache or the server.
     */
    private List<RankInfo> data = new ArrayList<>();
    /**
     * Entries from index 3 on. The adapter holds this same list object, so the list is refilled in
     * place and never replaced.
     */
    private List<RankInfo> rest = new ArrayList<>();

    /**
     * @param type 0 broadband users, 1 mobile users
     */
    public static RankUserFragment lunch(int type) {
        RankUserFragment fragment = new RankUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_rank_user;
    }

    @Override
    protected void initUI(View view) {
        // Requires the fragment to have been created through lunch, because without arguments
        // getArguments() returns null.
        type = getArguments().getInt(TYPE, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new RankUserAdapter(activity, rest, R.layout.item_rank_user);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData() {
        // The cached board shows at once, then the network refreshes it.
        List<RankInfo> tempList = Hawk.get("rank" + type);
        // A missing or empty cache leaves data empty, so showData hides the header.
        if (tempList != null && tempList.size() > 0) {
            data.addAll(tempList);
        }
        // Runs before getData so the cached board appears while the request is still running.
        showData();
        getData();
    }

    private void getData() {
        RankEngine.getRankByType(type, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T obj) {
                RankInfoVo rankInfoVo = (RankInfoVo) obj;
                // Same rule as RankCityFragment: cleared first, any list with at least one entry is shown and cached.
                data.clear();
                if (StringUtil.isNotEmpty(rankInfoVo.getData())) {
                    // decrypt returns null when decryption fails, which skips parsing.
                    String dataStr = AESUtils.decrypt(rankInfoVo.getData());
                    if (dataStr != null) {
                        List<RankInfo> tempList = new Gson().fromJson(dataStr, new TypeToken<List<RankInfo>>() {
                        }.getType());
                        if (tempList != null && tempList.size() > 0) {
                            data.addAll(tempList);
                            // Caches the whole list under the same key that initData reads back
                            // with Hawk.get.
                            Hawk.put("rank" + type, data);
                        }
                    }
                }
                // rankTop is null once the views are unbound, so a reply that arrives after the
                // view is gone does not touch any views.
                if (rankTop != null) {
                    showData();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fills the three header places and the list from data.
     */
    private void showData() {
        // The header is hidden only when there are no entries at all. With one or two entries, the
        // unused places are blanked below.
        rankTop.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            // Example: with 2 entries, place index 2 gets null, so it shows the default avatar and
            // empty texts.
            RankInfo info = i < data.size() ? data.get(i) : null;
            CircleImageView avatar = topAvatars.get(i);
            if (info != null && StringUtil.isNotEmpty(info.getAvatar())) {
                GlideHelper.loadImage(avatar, info.getAvatar(), GlideHelper.ImageType.OVAL, true);
            } else {
                GlideHelper.loadDefaultAvatar(avatar);
            }
            if (info != null) {
                SpeedResult s = SpeedUtil.getSpeedResult(info.getSpeed());
                topNames.get(i).setText(RankUtil.getUserName(info));
                // Value and unit from SpeedUtil are joined with no space between them.
                topSpeeds.get(i).setText(s.getValue() + s.getType());
            } else {
                topNames.get(i).setText("");
                topSpeeds.get(i).setText("");
            }
        }
        rest.clear();
        if (data.size() > 3) {
            // Example: 10 entries give rest the indices 3..9, which the list shows numbered 4..10.
            rest.addAll(data.subList(3, data.size()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A unit change redraws the header and the rows in the new unit.
     */
    @Override
    public void onSpeedTypeEvent(SpeedTypeEvent event) {
        super.onSpeedTypeEvent(event);
        // Skipped while the views are not bound.
        if (rankTop != null) {
            showData();
        }
    }
}
