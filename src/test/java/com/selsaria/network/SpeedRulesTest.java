/*
 * Checks the speed feature's fixed rules and engine behaviour: SpeedUtil's unit conversion,
 * description bands, percent table, gauge scale and nearest-server choice, and how SpeedPing,
 * SpeedDownload and SpeedUpload report failure and stopping. The style-dependent checks write the
 * speed_style preference through LibSPUtil before each SpeedUtil call, so every result depends on
 * that write coming first. The engine test gives each engine its own Calls counter and lets a
 * fixed wait pass before reading the counts.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsaria.network.Interface.SpeedDownloadCallBack;
import com.selsaria.network.Interface.SpeedPingCallBack;
import com.selsaria.network.Interface.SpeedUploadCallBack;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.core.SpeedDownload;
import com.selsaria.network.core.SpeedPing;
import com.selsaria.network.core.SpeedUpload;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The rules the speed test, its report and the history rest on. */
@RunWith(RobolectricTestRunner.class)
public class SpeedRulesTest {

    /** Counts what a speed engine calls back. */
    static class Calls implements SpeedPingCallBack, SpeedDownloadCallBack, SpeedUploadCallBack {
        /**
         * Separate counters: current for each progress callback, fin for each final result and
         * error for each failure. Each instance is handed to exactly one engine, so counts from
         * different engines never mix.
         */
        int current, fin, error;

        /**
         * The int overload receives ping progress and the double overload below receives download
         * and upload progress; both add to current.
         */
        public void onCurrent(int ping) {
            current++;
        }

        public void onCurrent(double speed) {
            current++;
        }

        public void onFinal(int avg) {
            fin++;
        }

        /**
         * Both onFinal overloads add to fin, so a ping result and a transfer result count the same
         * way.
         */
        public void onFinal(double avg, double maxSpeed) {
            fin++;
        }

        public void onError() {
            error++;
        }
    }

    /**
     * Builds a HostInfo with only its URL set, which is all the engines are given here.
     */
    private static HostInfo host(String url) {
        HostInfo h = new HostInfo();
        h.setUrl(url);
        return h;
    }

    /**
     * Stores the display style first, then joins value and unit: style 1 with 12.5 gives "1.56" +
     * "MB/S".
     */
    private static String result(int style, double mbps) {
        LibSPUtil.getInstance().put("speed_style", style);
        SpeedResult r = SpeedUtil.getSpeedResult(mbps);
        return r.getValue() + r.getType();
    }

    @Test
    public void unitConversions() {
        // Style 0 keeps Mbps. Style 1 divides by eight into MB/S with two decimals (12.5 / 8 =
        // 1.5625, shown as 1.56). Style 2 gives whole KB/S. Zero and negative speeds both show 0.
        assertEquals("12.5Mbps", result(0, 12.5));
        assertEquals("1.56MB/S", result(1, 12.5));
        assertEquals("1601KB/S", result(2, 12.5));
        assertEquals("0MB/S", result(1, 0));
        assertEquals("0KB/S", result(2, -1));
    }

    @Test
    public void descriptionBands() {
        String[] ping = {"几乎察觉不出延迟，玩游戏特别顺畅", "可以正常游戏，没有明显的延迟情况", "对抗类游戏能感觉出明显延迟，稍有停顿",
                "无法正常游戏，有卡顿，丢包并掉线现象"};
        double[] pings = {30, 31, 50, 51, 100, 101};
        for (int i = 0; i < pings.length; i++) {
            // The index (i + 1) / 2 maps 30 to band 0, 31 and 50 to band 1, 51 and 100 to band 2,
            // and 101 to band 3. Each bound therefore belongs to the lower band.
            assertEquals(ping[(i + 1) / 2], SpeedUtil.getPingDescription(pings[i]));
        }
        String[] download = {"特别卡顿，无法正常观看", "经常卡顿，无法正常观看", "画面不流畅，观看特别费劲", "偶尔卡顿，勉强可以观看",
                "画面流畅，能正常观看", "特别流畅，可任意快进"};
        // Each download value picks its own text in order, from 0.1 for the first text to 1 for
        // the last.
        double[] downloads = {0.1, 0.2, 0.3, 0.5, 0.8, 1};
        for (int i = 0; i < downloads.length; i++) {
            assertEquals("看1080P高清电影" + download[i], SpeedUtil.getDownloadDescription(downloads[i]));
        }
        // The photo time is 10 divided by the upload speed: 5 gives 2 and 3 gives 3.33. Zero speed
        // takes a separate branch that ends in s.
        assertEquals("发送一张照片需要2秒", SpeedUtil.getUploadDescription(5));
        assertEquals("发送一张照片需要3.33秒", SpeedUtil.getUploadDescription(3));
        assertEquals("发送一张照片需要2s", SpeedUtil.getUploadDescription(0));
        double[] speeds = {0, 5, 7.5, 10, 30, 50, 100, 250, 500, 750, 2000};
        int[] percents = {0, 10, 20, 30, 45, 60, 80, 90, 95, 97, 99};
        for (int i = 0; i < speeds.length; i++) {
            // Percent follows a fixed table: for example, 7.5 gives 20 and 2000 gives 99.
            assertEquals(percents[i], SpeedUtil.getSpeedPercent(speeds[i]));
        }
        String[] words = {"慢如蜗牛", "健步如飞", "翩若惊鸿", "快若闪电", "你是个王者", "这是个传说", "超越人类极限"};
        int[] bands = {10, 11, 20, 21, 40, 41, 60, 61, 80, 81, 99, 100};
        for (int i = 0; i < bands.length; i++) {
            // Same pairing as the ping check: 10 is band 0, 11 to 20 is band 1, and so on up to
            // 100 as band 6.
            assertEquals(words[(i + 1) / 2], SpeedUtil.getSpeedDescription(bands[i]));
        }
    }

    /** The gauge's ticks are evenly spaced: each tick value the speed page sets lands on its own mark. */
    @Test
    public void gaugeScaleMeetsTicks() {
        int[][] ticks = {{0, 5, 10, 50, 100, 250, 500, 750, 1000}, {0, 1, 2, 3, 5, 10, 20, 50, 100}};
        int[] max = {1000, 100};
        for (int style = 0; style < 2; style++) {
            LibSPUtil.getInstance().put("speed_style", style);
            for (int i = 0; i < ticks[style].length; i++) {
                // Tick i of eight maps to max * i / 8; for example, style 0 puts 50 at 375 of
                // 1000.
                assertEquals(max[style] * i / 8f, SpeedUtil.getShowSpeed(ticks[style][i]), 0.01);
            }
            // Speeds above the top of the scale clamp to max.
            assertEquals(max[style], SpeedUtil.getShowSpeed(max[style] * 3), 0);
            // 1.5 times the second tick lies halfway between the second and third ticks (7.5
            // between 5 and 10, or 1.5 between 1 and 2). It must land at 1.5 / 8 of max, which
            // shows the scale is linear within each segment.
            assertEquals(max[style] * 1.5f / 8, SpeedUtil.getShowSpeed(ticks[style][1] * 1.5), 0.01);
        }
    }

    @Test
    public void serverListNearestFirst() {
        String[][] places = {{"39.9", "116.4", "北京"}, {"23.1", "113.3", "广州"}, {"0", "0", "上海"}};
        for (String[] place : places) {
            LibSPUtil.getInstance().put("latitude", place[0]);
            LibSPUtil.getInstance().put("longitude", place[1]);
            List<String> names = new ArrayList<>();
            // findServer answers through a callback; only the first host's name is recorded. A
            // fresh list for each place means an earlier answer cannot satisfy this wait.
            SpeedUtil.findServer(null, hosts -> names.add(hosts.get(0).getName()));
            assertTrue(AppRun.waitFor(() -> !names.isEmpty(), 5));
            assertEquals(place[2], names.get(0));
        }
    }

    /** A dead or refused host: one onError and no onFinal; after stop() no callback at all. */
    @Test
    public void failuresGiveOneErrorAndStopGivesNoCallback() {
        StandInServer.start();
        Calls ping = new Calls(), download = new Calls(), upload = new Calls(), stopped = new Calls();
        // Port 1 on loopback refuses the connection, which gives the ping engine a dead host.
        new SpeedPing().ping(null, 4, host("http://127.0.0.1:1/"), ping);
        new SpeedDownload().download(null, 1, host("speed/dead/"), download);
        new SpeedUpload().upload(null, host("speed/dead/"), 1, upload);
        SpeedDownload live = new SpeedDownload();
        live.download(null, 1, host("speed/sh/"), stopped);
        // stop() is called right after download() on the same engine, and the final check expects
        // no callback of any kind from it.
        live.stop();
        // The condition never holds, so this waits out the full timeout to let late callbacks
        // arrive.
        AppRun.waitFor(() -> false, 4);
        for (Calls c : new Calls[]{ping, download, upload}) {
            assertEquals(1, c.error);
            assertEquals(0, c.fin);
        }
        // Upload progress is not checked here; only ping and download must report no progress.
        assertEquals(0, ping.current + download.current);
        assertEquals(0, stopped.current + stopped.fin + stopped.error);
    }
}
