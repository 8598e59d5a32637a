/*
 * Drives the network analysis screen from the find page. On Wi-Fi, a VIP run must fill every
 * field. On mobile, a click without VIP only brings up a lock dialog, a host list where every host
 * fails ends with a failure toast, and a list whose first host fails still completes using the
 * next host.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.NetAnalysisActivity;
import com.selsaria.network.bean.HostInfo;
import com.selsaria.tool.util.LibLoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 8: network analysis from the find page, on Wi-Fi and on mobile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * Clears VIP after each test so the next one starts locked.
     */
    @After
    public void tearDown() {
        LibLoginUtil.setVip(false);
    }

    /**
     * Starts the app, taps the find page's analysis entry, and builds the activity from the intent
     * that tap started.
     */
    private static NetAnalysisActivity open() {
        MainActivity main = AppRun.start();
        SignalTest.clickFind(main, "网络分析");
        return AppRun.open(NetAnalysisActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(NetAnalysisActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<HostInfo> hosts(String... urls) {
        List<HostInfo> hosts = new ArrayList<>();
        for (String url : urls) {
            HostInfo host = new HostInfo();
            host.setUrl(url);
            hosts.add(host);
        }
        return hosts;
    }

    private static void runToEnd(NetAnalysisActivity a) {
        // Waits up to 40 seconds for the closing toast. It then checks the formats of the results,
        // such as "35ms", "12.5Mbps" and "100M", and checks that the progress dialog is closed.
        assertTrue(AppRun.waitFor(() -> "分析完成".equals(ShadowToast.getTextOfLatestToast()), 40));
        assertTrue(text(a, R.id.ping).matches("\\d+ms"));
        assertTrue(text(a, R.id.download).matches("[\\d.]+Mbps"));
        assertTrue(text(a, R.id.band).matches("\\d+M"));
        assertTrue(text(a, R.id.upload).matches("[\\d.]+Mbps"));
        assertFalse(text(a, R.id.pingDescription).isEmpty());
        assertFalse(text(a, R.id.downloadDescription).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void analysisOnWifiFillsEveryField() {
        LibLoginUtil.setVip(true);
        // A signal of -60 on Wi-Fi is expected to rate as the middle quality grade.
        SignalTest.wifi(-60);
        NetAnalysisActivity a = open();
        a.findViewById(R.id.test).performClick();
        runToEnd(a);
        assertEquals("WIFI", text(a, R.id.type));
        assertEquals("TestWifi", text(a, R.id.wifiName));
        assertEquals("127.0.0.1", text(a, R.id.ip));
        assertEquals("127.0.0.5", text(a, R.id.local_ip));
        assertEquals("-60", text(a, R.id.signal));
        assertEquals("中", text(a, R.id.quality));
    }

    @Test
    public void analysisOnMobileIsLockedThenEndsWhenEveryHostFailsAndSkipsFailingHost() {
        SignalTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        SignalTest.sim(true, -95);
        NetAnalysisActivity a = open();
        a.findViewById(R.id.test).performClick();
        AppRun.idle();
        Dialog locked = ShadowDialog.getLatestDialog();
        // The lock dialog shows and the type field stays empty, so no analysis started without
        // VIP.
        assertTrue(locked != null && locked.isShowing());
        assertEquals("", text(a, R.id.type));
        locked.dismiss();

        LibLoginUtil.setVip(true);
        // With a single host that fails, the run has to end on its own with the failure toast
        // within 20 seconds.
        MyApplication.getInstance().host = hosts("speed/none/");
        a.findViewById(R.id.test).performClick();
        assertTrue(AppRun.waitFor(() -> "分析失败".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failing host comes first, so the run must move on to the second. The network fields
        // are already filled after one idle, before the measurements finish.
        MyApplication.getInstance().host = hosts("speed/none/", "speed/sh/");
        a.findViewById(R.id.test).performClick();
        AppRun.idle();
        assertEquals("4G", text(a, R.id.type));
        assertEquals("TestMobile", text(a, R.id.wifiName));
        assertEquals("无", text(a, R.id.local_ip));
        assertEquals("-95dBm", text(a, R.id.signal));
        assertEquals("中", text(a, R.id.quality));
        runToEnd(a);
    }
}
