/*
 * Launch screen that either starts the app or, when reopened with restart, only shows the splash
 * ad and closes. On a normal start it shows the protocol with the permission list; initProtocol
 * fetches server parameters, stores them, reapplies ad settings and then calls the listener. The
 * Handler's message 0 ends the screen, opening MainActivity first unless restarting; message 1
 * becomes message 0 while the activity is still alive.
 */
package com.selsaria.network.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selsaria.network.R;
import com.selsaria.network.util.Config;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.Interface.ParamInitListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.activity.LibLunchActivity;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.ParamEngine;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.ad.LibAdHelper;

import org.json.JSONObject;

public class LunchActivity extends LibLunchActivity {
    public static void lunch(Context context, boolean restart) {
        Intent it = new Intent();
        // NEW_TASK lets a Context that is not an Activity start this screen.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("restart", restart);
        it.setClass(context, LunchActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void initUI() {
        bg.setBackgroundResource(R.drawable.lunch);
        // A Handler built with no Looper argument binds to the looper of the thread running
        // initUI.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (restart) {
                            finish();
                        } else {
                            MainActivity.lunch(LunchActivity.this);
                            finish();
                        }
                        break;
                    case 1:
                        // Skipping when finishing avoids a second finish or launching MainActivity
                        // from a screen already closing.
                        if (!isFinishing()) {
                            handler.sendEmptyMessage(0);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        if (restart) {
            adSplashUtil.initSplashAd();
        } else {
            showProtocol(this, UIHelper.getPermList(), null);
        }
    }

    @Override
    protected void initAdConfig() {
        // The Config defaults apply until the server has sent a value for the key.
        LibAdHelper.getInstance().setBannerAd(LibSPUtil.getInstance().getInt("bannerAd_2", Config.BANNER_AD_DEFAULT));
        LibAdHelper.getInstance().setSplashAd(LibSPUtil.getInstance().getInt("splashAd_2", Config.SPLASH_AD_DEFAULT));
        LibAdHelper.getInstance().setJumpInter(LibSPUtil.getInstance().getInt("jumpInter", Config.JUMP_INTER_AD_DEFAULT));
        LibAdHelper.getInstance().setRewardAd(LibSPUtil.getInstance().getInt("rewardAd", Config.REWARD_AD_DEFAULT));
    }

    @Override
    protected void initProtocol(ParamInitListener listener) {
        ParamEngine.getParam(LibHelper.getPlf(), new LibHttpCallBack() {

            @Override
            public <T> void onSuccess(JSONObject result, T response) {
                // Timestamp is written on every success, even if result is null or parsing fails
                // below.
                LibSPUtil.getInstance().put("sys_params_time", System.currentTimeMillis());
                try {
                    if (result != null) {
                        // Each key is copied only when present, so a response lacking a key keeps
                        // the value stored earlier; optInt yields 0 for a value that is not a
                        // number. Example: a response with bannerAd_2 of 3 stores 3, which
                        // initAdConfig then applies instead of the default.
                        if (result.has("updateInfo")) {
                            LibSPUtil.getInstance().put("update_info", result.optString("updateInfo"));
                        }
                        if (result.has("bannerAd_2")) {
                            LibSPUtil.getInstance().put("bannerAd_2", result.optInt("bannerAd_2"));
                        }
                        if (result.has("splashAd_2")) {
                            LibSPUtil.getInstance().put("splashAd_2", result.optInt("splashAd_2"));
                        }
                        if (result.has("bigInter")) {
                            LibSPUtil.getInstance().put("bigInter", result.optInt("bigInter"));
                        }
                        if (result.has("jumpInter")) {
                            LibSPUtil.getInstance().put("jumpInter", result.optInt("jumpInter"));
                        }
                        if (result.has("rewardAd")) {
                            LibSPUtil.getInstance().put("rewardAd", result.optInt("rewardAd"));
                        }
                        LibConfig.setCommonParam(result);
                        // Reapplies the ad settings from the values just stored.
                        initAdConfig();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any exception above, so startup continues even on a bad response.
                if (listener != null) {
                    listener.init();
                }
            }

            @Override
            public void onError() {
                // A failed request also continues startup, using whatever values were stored
                // before.
                if (listener != null) {
                    listener.init();
                }
            }
        });
    }
}
