/*
 * Checks the device scan reached from the find page. Wi-Fi state is faked through Robolectric
 * shadows, and an ARP table is written to a temporary file that MacUtil.arpPath is pointed at. The
 * scan screen is then opened from the started intent and its counts, rows, detail editing and
 * rescan are checked. Other tests bind MacAdapter rows directly, check the toast shown without
 * Wi-Fi, and call MacUtil.readArp on crafted tables. tearDown restores VIP and arpPath because
 * both are static and would carry into later tests.
 */
package com.selsaria.network;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.RouterActivity;
import com.selsaria.network.activity.RouterDetailActivity;
import com.selsaria.network.adapter.MacAdapter;
import com.selsaria.network.bean.MacInfo;
import com.selsaria.network.core.MacUtil;
import com.selsaria.network.fragment.FindFragment;
import com.selsaria.tool.activity.LibInputActivity;
import com.selsaria.tool.util.LibLoginUtil;

import org.byteam.superadapter.SuperViewHolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 9: device scan from the find page, the device detail, and the ARP reading and counting rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RouterTest {
    private static final String ARP = "IP address       HW type     Flags       HW address            Mask     Device\n"
            + "127.0.0.2        0x1         0x2         28:6c:07:aa:00:02     *        wlan0\n"
            + "127.0.0.3        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
            + "127.0.0.4        0x1         0x2         f4:f2:6d:aa:00:04     *        wlan0\n"
            + "127.0.0.6        0x1         0x2         00:11:22:aa:00:06     *        wlan0\n";

    @After
    public void tearDown() {
        LibLoginUtil.setVip(false);
        MacUtil.arpPath = "/proc/net/arp";
    }

    private static void wifi(boolean connected) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("TestWifi");
        shadowOf(wi).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wi).setMacAddress("00:03:93:aa:00:05");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Writes the table to a temp file deleted on exit and points MacUtil.arpPath at it, so the
     * code reads this table instead of the system one.
     */
    private static void arp(String text) throws Exception {
        File file = File.createTempFile("arp", ".txt");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        MacUtil.arpPath = file.getPath();
    }

    /** Clicks the find grid's 蹭网检测 entry. */
    private static MainActivity clickScan(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(3);
        // Lets the page change settle so the find fragment's grid has laid-out rows to search.
        AppRun.idle();
        RecyclerView grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) grid = f.getView().findViewById(R.id.recyclerView);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (texts(row).contains("蹭网检测")) row.performClick();
        }
        AppRun.idle();
        return main;
    }

    /**
     * Follows the started intent to RouterActivity and waits for five children in the radar layout
     * while the result layout is still hidden. It then advances the clock 8000 ms, by which time
     * the radar must be gone.
     */
    private static RouterActivity scan(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        RouterActivity router = AppRun.open(RouterActivity.class, next);
        ViewGroup radar = router.findViewById(R.id.radar_layout);
        assertTrue(AppRun.waitFor(() -> radar.getChildCount() == 5, 20));
        assertEquals(View.GONE, router.findViewById(R.id.router_layout).getVisibility());
        AppRun.idleFor(8000);
        assertEquals(View.GONE, radar.getVisibility());
        return router;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppRun.texts(view, out);
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first list row whose texts include the given text, or fails listing every text
     * of the list.
     */
    private static View row(RouterActivity router, String text) {
        ViewGroup list = router.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void scanListsDevicesAndDetailEditsSurviveNewScan() throws Exception {
        wifi(true);
        arp(ARP);
        LibLoginUtil.setVip(true);
        MainActivity main = clickScan(AppRun.start());
        RouterActivity router = scan(main);
        assertEquals("Wifi：TestWifi", text(router, R.id.router_wifi));
        // Four online: the device itself plus .2, .4 and .6. Only the device itself counts as
        // known, leaving three unknown.
        assertEquals("在线设备：4台", text(router, R.id.router_count));
        assertEquals("1", text(router, R.id.count_known));
        assertEquals("3", text(router, R.id.count_unknown));
        View list = router.findViewById(R.id.recyclerView);
        // Waits until the unknown rows show their company texts before the full list is compared.
        AppRun.waitFor(() -> texts(list).contains("小米") && texts(list).contains("TP-LINK")
                && texts(list).contains("未知"), 10);
        // Each row gives name, IP and company. The device's own row comes first, then the table
        // entries in order, and the .6 row shows the unknown-company text.
        assertEquals("[本机, IP:127.0.0.5, apple, 未知设备, IP:127.0.0.2, 小米, 未知设备, IP:127.0.0.4, TP-LINK, "
                + "未知设备, IP:127.0.0.6, 未知]", texts(list).toString());

        row(router, "IP:127.0.0.4").performClick();
        RouterDetailActivity detail = AppRun.open(RouterDetailActivity.class, shadowOf(router).getNextStartedActivity());
        detail.findViewById(R.id.name).performClick();
        Intent inputIntent = shadowOf(detail).getNextStartedActivity();
        LibInputActivity input = AppRun.open(LibInputActivity.class, inputIntent);
        // The input form's first child is the EditText, prefilled with the current name, and its
        // second is the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        EditText edit = (EditText) form.getChildAt(0);
        assertEquals("未知设备", edit.getText().toString());
        edit.setText("客厅路由器");
        form.getChildAt(1).performClick();
        assertTrue(input.isFinishing());
        shadowOf(detail).receiveResult(inputIntent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppRun.idle();
        assertEquals("客厅路由器", text(detail, R.id.name_value));
        // Tapping the type value marks the device known, moving one device from unknown to known
        // on the scan screen. The new name is expected as the list's fourth text, the second row's
        // name, so the edited device now follows the device's own row.
        detail.findViewById(R.id.type_value).performClick();
        AppRun.idle();
        assertEquals("2", text(router, R.id.count_known));
        assertEquals("2", text(router, R.id.count_unknown));
        assertEquals("客厅路由器", texts(list).get(3));

        // A new scan must keep the edits: the same known count and identical row texts.
        RouterActivity.lunch(router);
        RouterActivity again = scan(router);
        assertEquals("2", text(again, R.id.count_known));
        assertEquals(texts(list), texts(again.findViewById(R.id.recyclerView)));
    }

    @Test
    public void reusedRowKeepsItsDeviceWhenAnEarlierLookupReturns() {
        // One view holder is bound to a device that needs a company lookup and then at once
        // rebound to a device whose company is set. The first lookup must still fill its own
        // MacInfo, but the row must keep showing the second device's company.
        MainActivity main = AppRun.start();
        MacInfo looked = new MacInfo();
        looked.setMac("28:6c:07:aa:00:02");
        MacInfo known = new MacInfo();
        known.setMac("00:03:93:aa:00:05");
        known.setCompany("Apple");
        MacAdapter adapter = new MacAdapter(main, Arrays.asList(looked, known), R.layout.item_mac);
        SuperViewHolder row = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertTrue(AppRun.waitFor(() -> looked.getCompany() != null, 10));
        assertEquals("Xiaomi Communications", looked.getCompany());
        assertEquals("apple", ((TextView) row.itemView.findViewById(R.id.company)).getText().toString());
    }

    @Test
    public void scanNeedsWifi() throws Exception {
        // With no active network, the find entry only shows a toast and starts no activity.
        wifi(false);
        MainActivity main = clickScan(AppRun.start());
        assertEquals("请先连接WIFI", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Runs readArp and waits for its callback, which must arrive on the main looper; returns the
     * first list delivered.
     */
    private static List<MacInfo> read() {
        List<List<MacInfo>> out = new ArrayList<>();
        MacUtil.readArp(list -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            out.add(list);
        });
        assertTrue(AppRun.waitFor(() -> !out.isEmpty(), 20));
        return out.get(0);
    }

    @Test
    public void arpParsingAndCounting() throws Exception {
        arp(ARP.replace("wlan0\n127.0.0.4", "wlan0\nbad line\n127.0.0.5        0x1         0x2         "
                + "00:03:93:aa:00:05     *        wlan0\n127.0.0.4"));
        MacInfo saved = new MacInfo();
        saved.setMac("00:11:22:aa:00:06");
        saved.setCustom("电视");
        saved.setKnown(true);
        saved.setCompany("Samsung");
        MacUtil.updateMac(saved);
        wifi(true);
        List<MacInfo> list = read();
        // Four entries in table order (.2, .5, .4, .6), with the device's own entry marked as mine
        // and known; the bad line and the .3 entry are left out.
        assertEquals(4, list.size());
        assertEquals("127.0.0.5", list.get(1).getIp());
        assertTrue(list.get(1).isMy() && list.get(1).isKnown() && !list.get(0).isMy());
        assertEquals("28:6c:07:aa:00:02", list.get(0).getMac());
        MacInfo tv = list.get(3);
        // The saved custom name, company and known flag are merged into the scanned entry by MAC,
        // while the IP comes from the table.
        assertEquals("电视 Samsung 127.0.0.6", tv.getCustom() + " " + tv.getCompany() + " " + tv.getIp());
        assertTrue(tv.isKnown());
        // Known: the device itself and the saved TV make 2. Unknown: .2 and .4 make 2.
        assertEquals(2, MacUtil.getMacCount(list, true));
        assertEquals(2, MacUtil.getMacCount(list, false));

        // With the table unreadable, only the device itself is returned, built from the Wi-Fi
        // info; once that info is reset to an empty one, nothing is returned.
        MacUtil.arpPath = "/nonexistent/arp";
        list = read();
        assertEquals(1, list.size());
        assertTrue(list.get(0).isMy());
        assertEquals("00:03:93:aa:00:05", list.get(0).getMac());
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(ShadowWifiInfo.newInstance());
        assertTrue(read().isEmpty());
    }
}
