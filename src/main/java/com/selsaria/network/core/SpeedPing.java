package com.selsaria.network.core;

import android.app.Activity;

import com.selsaria.network.Interface.SpeedPingCallBack;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.util.Config;

import java.io.InputStream;

/**
 * Latency test: times GET requests to the host's latency address.
 */
public class SpeedPing extends SpeedTask {

    /** Times count requests: onCurrent(ms) each, then onFinal(average ms); any failure gives onError once. */
    public void ping(Activity activity, int count, HostInfo host, SpeedPingCallBack callBack) {
        start(() -> {
            long sum = 0;
            for (int i = 0; i < count && !isStopped(); i++) {
                long begin = System.nanoTime();
                InputStream in = get(host, "latency", Config.SPEED_TIME_OUT_PING);
                while (in.read() >= 0) {
                }
                in.close();
                // rounded up: a reply takes some time, and 0 would read as "no result"
                int ms = (int) Math.ceil((System.nanoTime() - begin) / 1e6);
                sum += ms;
                post(() -> callBack.onCurrent(ms));
            }
            int avg = (int) (sum / count);
            post(() -> callBack.onFinal(avg));
        }, callBack::onError);
    }
}
