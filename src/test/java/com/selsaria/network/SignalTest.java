/*
 * Drives the Wi-Fi and SIM signal screens. Static helpers set shadow Wi-Fi, network and telephony
 * state, and clickFind taps a named entry on the find page. readings opens the started screen
 * through an ActivityController, changes the signal while it runs, and checks that a new list
 * entry and the dashboard show the new value. Further tests check the refusal toasts without Wi-Fi
 * or a SIM, the quality bands and gradient colours, and the SIM level reported when there is no
 * cell signal.
 */
package com.selsaria.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.network.activity.DetectionSimActivity;
import com.selsaria.network.activity.DetectionWifiActivity;
import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.fragment.FindFragment;
import com.selsaria.network.view.DashboardSimView;
import com.selsaria.network.view.DashboardWifiView;
import com.selsaria.tool.util.LibLoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.net.InetAddress;
import java.util.Collections;

/** Jobs 10 and 11: Wi-Fi and SIM signal screens from the find page; the quality bands and colours. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    @After
    public void tearDown() {
        LibLoginUtil.setVip(false);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Device on Wi-Fi inside 127.0.0.0/8 with this RSSI. */
    static void wifi(int rssi) {
        // The checked exception from getByName is rethrown as an AssertionError, so the helper
        // needs no throws clause and can run inside a Runnable lambda; the helper also makes Wi-Fi
        // the active network.
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("TestWifi");
        try {
            shadowOf(wi).setInetAddress(InetAddress.getByName("127.0.0.5"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(wi).setRssi(rssi);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    /**
     * Replaces the active network with a connected one of the given type and subtype.
     */
    static void network(int type, int subtype) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** SIM present (or not) and an LTE cell with this dBm (none when null). */
    static void sim(boolean present, Integer dbm) {
        // The SIM state decides whether the SIM screen may open; with dbm null the signal strength
        // holds no cells.
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(present ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setNetworkOperatorName("TestMobile");
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(dbm == null
                ? Collections.<CellSignalStrength>emptyList()
                : Collections.<CellSignalStrength>singletonList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build())).build());
    }

    /** Clicks the find grid's row with this name. */
    static void clickFind(MainActivity main, String name) {
        // Matches on the text of each row's name view; only rows laid out in the grid are
        // searched, and it fails when none match.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                RecyclerView grid = f.getView().findViewById(R.id.recyclerView);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View row = grid.getChildAt(i);
                    if (name.contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
                        row.performClick();
                        AppRun.idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no find row " + name);
    }

    /** Opens the screen the row starts, lets it read for a while, checks list and dashboard, and closes it. */
    private void readings(String row, Class<? extends Activity> type, Runnable change, String last) {
        // Waits for at least two readings, runs change, then waits for at least one more. The
        // dashboard's content description must then equal last, and the last list bar's value its
        // first three characters, for example -80 from -80dBm 信号弱.
        MainActivity main = AppRun.start();
        clickFind(main, row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The controller is kept so the screen is paused, stopped and destroyed in finally even
        // when an assertion fails.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
        try {
            RecyclerView list = screen.get().findViewById(R.id.recyclerView);
            assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 2, 5));
            change.run();
            int before = list.getAdapter().getItemCount();
            assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() >= before + 1, 4));
            assertEquals(last, screen.get().findViewById(R.id.sesameView).getContentDescription().toString());
            // A 1080x600 layout makes the list create its rows so findViewByPosition can return
            // the last bar.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            View bar = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            assertEquals(last.substring(0, 3), ((TextView) bar.findViewById(R.id.value)).getText().toString());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void wifiScreenShowsOneReadingEachSecond() {
        LibLoginUtil.setVip(true);
        // Starts at -60 dBm, then drops to -80, which is below -70 and so falls in the weak band.
        wifi(-60);
        readings("WIFI信号检测", DetectionWifiActivity.class, () -> wifi(-80), "-80dBm 信号弱");
    }

    @Test
    public void simScreenShowsOneReadingEachSecond() {
        LibLoginUtil.setVip(true);
        // -95 dBm falls in the middle band; -80 is at or above -85 and so is strong.
        sim(true, -95);
        readings("手机信号检测", DetectionSimActivity.class, () -> sim(true, -80), "-80dBm 信号强");
    }

    @Test
    public void screensOpenOnlyOnWifiWithSim() {
        MainActivity main = AppRun.start();
        // On a mobile LTE network with no SIM, both entries must refuse with a toast and start
        // nothing.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        sim(false, null);
        clickFind(main, "WIFI信号检测");
        assertEquals("请先连接WIFI", ShadowToast.getTextOfLatestToast());
        clickFind(main, "手机信号检测");
        assertEquals("请先插入SIM卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void qualityBandsAndColours() {
        // By these boundary values, Wi-Fi is strong at -55 and above, middle from -56 to -70, and
        // weak at -71 and below. SIM uses the same shape 30 dB lower: -85, -86 to -100, and -101.
        assertEquals("强强中中弱", NetworkUtils.getWifiQuality(-40) + NetworkUtils.getWifiQuality(-55)
                + NetworkUtils.getWifiQuality(-56) + NetworkUtils.getWifiQuality(-70) + NetworkUtils.getWifiQuality(-71));
        assertEquals("强强中中弱", NetworkUtils.getSimQuality(-70) + NetworkUtils.getSimQuality(-85)
                + NetworkUtils.getSimQuality(-86) + NetworkUtils.getSimQuality(-100) + NetworkUtils.getSimQuality(-101));
        DashboardWifiView wifi = new DashboardWifiView(app(), null);
        // getColors returns a two-colour gradient pair. For Wi-Fi, -50 ends on green, -65 runs
        // green to orange, and -90 orange to red. For SIM, -90 ends on orange and -85 runs orange
        // to green.
        int start = 0xFFFF5722, green = 0xFF4CAF50, orange = 0xFFFF9800, red = 0xFFF44336;
        assertArrayEquals(new int[]{start, green}, wifi.getColors(-50));
        assertArrayEquals(new int[]{green, orange}, wifi.getColors(-65));
        assertArrayEquals(new int[]{orange, red}, wifi.getColors(-90));
        DashboardSimView sim = new DashboardSimView(app(), null);
        assertArrayEquals(new int[]{start, orange}, sim.getColors(-90));
        assertArrayEquals(new int[]{orange, green}, sim.getColors(-85));
        // With no cell in the signal strength, getSimLevel reports -120 through its callback once
        // the main looper has run.
        sim(true, null);
        int[] level = {0};
        NetworkUtils.getSimLevel(app(), l -> level[0] = l);
        AppRun.idle();
        assertEquals(-120, level[0]);
    }
}
