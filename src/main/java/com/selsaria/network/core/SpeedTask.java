package com.selsaria.network.core;

import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.util.Config;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared part of SpeedPing, SpeedDownload and SpeedUpload: work on a background thread, callbacks on
 * the UI thread, and stop() after which no callback follows.
 */
abstract class SpeedTask {
    private volatile boolean stopped;

    interface Work {
        void run() throws Exception;
    }

    interface Chunk {
        /** Moves some bytes and returns how many. */
        int next() throws IOException;
    }

    interface Rate {
        /** Takes one interval's rate in Mbps. */
        void accept(double mbps);
    }

    /** Ends the work; no callback follows. */
    public void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }

    /** Runs r on the UI thread unless stopped by then. */
    void post(Runnable r) {
        LibAppUtils.runOnUI(() -> {
            if (!stopped) {
                r.run();
            }
        });
    }

    /** Runs work in the background; a failure posts onError once and ends it. */
    void start(Work work, Runnable onError) {
        new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                post(onError);
            }
        }).start();
    }

    /** Opens host url + path with both timeouts set. */
    static HttpURLConnection open(HostInfo host, String path, int timeout) throws IOException {
        String url = host.getUrl();
        url = url.startsWith("http") ? url : LibConfig.getServer() + url;
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        return c;
    }

    /** GETs host url + path and returns its body; any status but 200 fails. */
    static InputStream get(HostInfo host, String path, int timeout) throws IOException {
        HttpURLConnection c = open(host, path, timeout);
        if (c.getResponseCode() != 200) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
        return c.getInputStream();
    }

    /**
     * Repeats chunk for the given seconds, posting each interval's rate in Mbps to current, and
     * returns {average, maximum} in Mbps.
     */
    double[] measure(int seconds, Chunk chunk, Rate current) throws IOException {
        long start = System.currentTimeMillis();
        long end = start + seconds * 1000L;
        long last = start;
        long now = start;
        long total = 0;
        long part = 0;
        double max = 0;
        while (now < end && !stopped) {
            int n = chunk.next();
            total += n;
            part += n;
            now = System.currentTimeMillis();
            if (now - last >= Config.SPEED_SPACING_TIME || now >= end) {
                double rate = mbps(part, now - last);
                max = Math.max(max, rate);
                post(() -> current.accept(rate));
                part = 0;
                last = now;
            }
        }
        return new double[]{mbps(total, now - start), max};
    }

    private static double mbps(long bytes, long ms) {
        return ms <= 0 ? 0 : StringUtil.formatDouble(bytes * 8 * 1000.0 / ms / 1048576);
    }
}
