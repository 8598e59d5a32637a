package com.selsaria.network.core;

import android.app.Activity;

import com.selsaria.network.Interface.SpeedDownloadCallBack;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.util.Config;

import java.io.InputStream;

/**
 * Download test: reads the host's download address for a number of seconds, reopening it when a
 * body ends.
 */
public class SpeedDownload extends SpeedTask {
    private InputStream in;

    /** onCurrent(Mbps) every Config.SPEED_SPACING_TIME ms, then onFinal(average, maximum); a failure gives onError once. */
    public void download(Activity activity, int seconds, HostInfo host, SpeedDownloadCallBack callBack) {
        byte[] buffer = new byte[65536];
        start(() -> {
            double[] result;
            try {
                result = measure(seconds, () -> {
                    if (in == null) {
                        in = get(host, "download", Config.SPEED_TIME_OUT);
                    }
                    int n = in.read(buffer);
                    if (n < 0) {
                        in.close();
                        in = null;
                        return 0;
                    }
                    return n;
                }, callBack::onCurrent);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            post(() -> callBack.onFinal(result[0], result[1]));
        }, callBack::onError);
    }
}
