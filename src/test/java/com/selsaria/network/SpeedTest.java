/*
 * Drives the speed page end to end under Robolectric. A normal user is blocked by a dialog, while
 * a VIP run measures ping, download and upload, saves one history row and opens
 * SpeedResultActivity with the SpeedInfo. Other tests cover a dead first host followed by a live
 * one, pressing stop, leaving the screen during upload, and the report's figures for a given
 * SpeedInfo. start fakes a connected Wi-Fi named TestWifi and empties the history, so count
 * assertions begin at zero. tearDown resets VIP so no test inherits the unlocked state.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.SpeedResultActivity;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.db.HistoryDAO;
import com.selsaria.network.util.Config;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2: the speed test from SpeedFragment's start button to the saved result and its report. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    /**
     * The activity under test; text reads from it, so a test that replaces the screen must
     * reassign it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        LibLoginUtil.setVip(false);
    }

    /** Starts the app on the test Wi-Fi and returns the speed page's view with the given id. */
    private <T extends View> T start(int id) throws Exception {
        main = AppRun.start();
        Context app = RuntimeEnvironment.getApplication();
        // TestWifi reappears later as the saved result's name; the active network is marked as
        // connected Wi-Fi.
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("TestWifi");
        shadowOf(wi).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Cleared after the app starts, so the history holds no rows when the test begins.
        HistoryDAO.getInstance().clean();
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startTestsSavesResultAndOpensReport() throws Exception {
        View start = start(R.id.start);
        start.performClick();
        AppRun.idle();
        // A normal user's start press shows a dialog and leaves the stop button hidden, meaning no
        // run began.
        assertTrue("locked for a normal user", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.stop).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        LibLoginUtil.setVip(true);
        start.performClick();
        // The stop button appears as soon as start is pressed, before any measurement.
        assertEquals(View.VISIBLE, main.findViewById(R.id.stop).getVisibility());
        // The download figure leaves its idle "0" once measuring has made progress; 15 is the wait
        // limit.
        assertTrue(AppRun.waitFor(() -> !text(R.id.download_value).equals("0"), 15));
        LineChart chart = main.findViewById(R.id.chart);
        assertTrue(chart.getData().getEntryCount() > 0);
        assertTrue(Integer.parseInt(text(R.id.ping_value)) > 0);
        // The run ends by saving to history. The extra idle time runs queued main-thread work
        // before the started activity is inspected.
        assertTrue(AppRun.waitFor(() -> !HistoryDAO.getInstance().getHistoryList().isEmpty(), 30));
        AppRun.idleFor(1000);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedResultActivity.class.getName(), next.getComponent().getClassName());
        SpeedInfo info = (SpeedInfo) next.getSerializableExtra(SpeedResultActivity.SPEED_INFO);
        // All three averages must be positive, and the maximum download cannot be below the
        // average.
        assertTrue(info.getPingAverSpeed() > 0 && info.getDownloadAverSpeed() > 0 && info.getUploadAverSpeed() > 0);
        assertTrue(info.getDownloadMaxSpeed() >= info.getDownloadAverSpeed());
        assertEquals("TestWifi", info.getName());
        List<SpeedInfo> history = HistoryDAO.getInstance().getHistoryList();
        assertEquals(1, history.size());
        // The report and the history row describe the same result: same id and same upload
        // maximum.
        assertEquals(info.getId(), history.get(0).getId());
        assertEquals(info.getUploadMaxSpeed(), history.get(0).getUploadMaxSpeed(), 0);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The run also stores the city preference, and 上海市 is the value expected in this
        // environment.
        assertEquals("上海市", LibSPUtil.getInstance().getString("city"));
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void deadHostFailsOverAndStopReturnsToIdle() throws Exception {
        View start = start(R.id.start);
        HostInfo dead = new HostInfo();
        dead.setUrl("speed/dead/");
        HostInfo live = new HostInfo();
        live.setUrl("speed/bj/");
        // The dead host comes first, so a run that reaches a download figure must have moved on to
        // the live host.
        MyApplication.getInstance().host = new ArrayList<>(Arrays.asList(dead, live));
        LibLoginUtil.setVip(true);
        start.performClick();
        assertTrue(AppRun.waitFor(() -> !text(R.id.download_value).equals("0"), 15));
        assertTrue(Integer.parseInt(text(R.id.ping_value)) > 0);

        // Stop resets the buttons immediately; the waits below let any late engine callbacks
        // arrive before the figures are read.
        main.findViewById(R.id.stop).performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stop).getVisibility());
        AppRun.waitFor(() -> false, 10);
        AppRun.idleFor(2000);
        // Both figures are back at 0, nothing was saved and no report opened, so a stopped run
        // leaves no result.
        assertEquals("0", text(R.id.download_value));
        assertEquals("0", text(R.id.upload_value));
        assertTrue(HistoryDAO.getInstance().getHistoryList().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeUploadTimeoutSavesNothing() throws Exception {
        start(R.id.start);
        // A second MainActivity built through a controller can be paused, stopped and destroyed by
        // the test. main is switched to it so that text reads its views.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        main = screen.get();
        LibLoginUtil.setVip(true);
        main.findViewById(R.id.start).performClick();
        // The msg text marks the upload phase, and the screen is torn down only once that phase is
        // reached.
        assertTrue(AppRun.waitFor(() -> text(R.id.msg).equals("正在测试上传速度"), 30));
        screen.pause().stop().destroy();
        // Idles for the upload time limit plus two seconds, giving a run that was not stopped time
        // to finish; the history must still be empty.
        AppRun.idleFor(Config.SPEED_TIME_COMPLETE + 2000);
        assertTrue(HistoryDAO.getInstance().getHistoryList().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void reportShowsFiguresOfResult() {
        main = AppRun.start();
        // Fixed figures: ping 40, download average 5 and maximum 7.5, upload maximum 2.5, type 4.
        SpeedInfo info = new SpeedInfo();
        info.setCompany("Maker");
        info.setModel("M1");
        info.setPingAverSpeed(40);
        info.setDownloadAverSpeed(5);
        info.setDownloadMaxSpeed(7.5);
        info.setUploadMaxSpeed(2.5);
        info.setName("中国移动");
        info.setType(4);
        SpeedResultActivity.lunch(main, info, false);
        SpeedResultActivity report = AppRun.open(SpeedResultActivity.class, shadowOf(main).getNextStartedActivity());
        List<String> texts = new ArrayList<>();
        AppRun.texts(report.getWindow().getDecorView(), texts);
        // The expected texts agree with SpeedRulesTest: 7.5 maps to 20% and 20 maps to 健步如飞. Ping
        // 40 falls in the 31 to 50 band, and 10 / 2.5 gives 4 seconds per photo. 中国移动4G joins the
        // name and the type.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Maker M1", "8M", "中国移动4G", "20%",
                "健步如飞，领先全国", "7.5Mbps", "40MS", "可以正常游戏，没有明显的延迟情况", "看1080P高清电影特别流畅，可任意快进",
                "2.5Mbps", "发送一张照片需要4秒")));
        // Tapping close must finish the report.
        AppRun.tap(report.findViewById(R.id.close));
        assertTrue(report.isFinishing());
    }
}
