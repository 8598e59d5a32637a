/*
 * Tests Wi-Fi file transfer starting from the find grid. open taps the grid entry, sets the Wi-Fi
 * and storage permissions, and builds the WifiTransferActivity the tap started. With Wi-Fi and
 * permission granted, the screen runs a web server on the Wi-Fi address at port 12345. The tests
 * reach it with HttpURLConnection to upload by multipart form, list files and download them. Other
 * tests cover missing Wi-Fi with retry and a missing storage permission. tearDown stops the server
 * in every case so a failed test cannot leave the port bound.
 */
package com.selsaria.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.WifiTransferActivity;
import com.selsaria.network.fragment.FindFragment;
import com.selsaria.network.util.Config;
import com.selsaria.network.wifitransfer.ServerRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/** Job 12: Wi-Fi file transfer, from the find page's entry to the screen and its web server. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {
    /**
     * The address the screen shows and the server listens on: the Wi-Fi IP set by wifi, plus port
     * 12345.
     */
    private static final String URL = "http://127.0.0.5:12345";
    /**
     * Kept so tests can drive the screen's lifecycle, for example destroying it to check that the
     * server stops.
     */
    private ActivityController<WifiTransferActivity> screen;

    @After
    public void tearDown() {
        ServerRunner.stopServer();
    }

    /** Sets the device's Wi-Fi: SSID TestWifi at this address, or none. */
    private static void wifi(String ip) throws Exception {
        // With a null ip the WifiInfo stays empty, so the screen sees no SSID or address.
        WifiInfo wi = ShadowWifiInfo.newInstance();
        if (ip != null) {
            shadowOf(wi).setSSID("TestWifi");
            shadowOf(wi).setInetAddress(InetAddress.getByName(ip));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
    }

    /** Starts the app, taps "WIFI传文件" on the find grid and opens the screen it starts. */
    private WifiTransferActivity open(String ip, boolean storage) throws Exception {
        MainActivity main = AppRun.start();
        wifi(ip);
        // Granted before the screen is built so it starts with storage permission; without it, the
        // screen asks for permission first.
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        RecyclerView grid = null;
        // The grid is found through the FindFragment, and only rows already laid out as children
        // are searched for the entry.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                grid = f.getView().findViewById(R.id.recyclerView);
            }
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if ("WIFI传文件".contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
                row.performClick();
            }
        }
        // The tap must have started WifiTransferActivity; its intent is then replayed into a
        // controller the test owns.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiTransferActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(WifiTransferActivity.class, next).setup();
        AppRun.idle();
        return screen.get();
    }

    private static String text(WifiTransferActivity a, int id) {
        TextView v = a.findViewById(id);
        // Hidden views read as null, so assertNull below means the view is not visible.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream, then decodes the body as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), UTF_8);
    }

    /** Posts a file as a browser's form does (multipart, field "file") and returns the page answered. */
    private static String post(String name, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(URL + "/").openConnection();
        c.setDoOutput(true);
        // The body is built by hand with boundary XyZ: one part named file carrying the given
        // filename, closed by --XyZ--. An empty name plays the role of a form sent with no file
        // chosen.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n").getBytes(UTF_8));
        }
        // Reading the response sends the request and returns the page the server answers with.
        return read(c);
    }

    /**
     * Any failure to connect counts as refused, not only an actual refusal.
     */
    private static boolean refused(String host) {
        try (Socket s = new Socket(host, 12345)) {
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private static void assertNoServer() {
        // Both the flag and a real connection attempt must show that the server is down.
        assertFalse(ServerRunner.serverIsRunning);
        assertTrue("a server still listens", refused("127.0.0.5"));
    }

    @Test
    public void sentFileIsSavedListedAndCloseStopsServer() throws Exception {
        WifiTransferActivity a = open("127.0.0.5", true);
        assertEquals(URL, text(a, R.id.mTvWifiIp));
        assertEquals("TestWifi", text(a, R.id.mTvWifiName));
        assertNull(text(a, R.id.tvRetry));

        // The space and the Chinese name exercise encoding, and nanoTime gives a file that no
        // earlier run left behind.
        String name = "照片 " + System.nanoTime() + ".txt";
        assertTrue(post(name, "你好 wifi").contains("上传成功：" + name));
        assertTrue("form sent with no file chosen", post("", "").contains("请选择文件"));
        // The upload is written under WIFI_DATA_PATH with its original name and content.
        assertEquals("你好 wifi", new String(Files.readAllBytes(new File(Config.WIFI_DATA_PATH, name).toPath()), UTF_8));
        assertTrue(new File(Config.WIFI_CACHE_PATH).isDirectory());
        String page = read((HttpURLConnection) new URL(URL + "/").openConnection());
        assertTrue(page.contains(name) && page.contains("<form"));
        // URLEncoder turns spaces into +, which a path reads as a literal plus, so they are
        // replaced with %20 for the download link.
        String link = URL + "/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        assertEquals("你好 wifi", read((HttpURLConnection) new URL(link).openConnection()));
        assertTrue("listens only on the Wi-Fi address", refused("127.0.0.1"));

        a.findViewById(R.id.wifi_book_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, cm.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.idle();
        // The toast is read only after idling, which lets the main looper process the click's
        // effects.
        assertEquals("成功复制到粘贴板", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.wifi_book_send).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));

        // The first back press is cancelled and leaves the server running; the second is confirmed
        // and finishes the screen.
        a.onBackPressed();
        AppRun.clickDialog("取消");
        assertFalse(a.isFinishing());
        assertTrue(ServerRunner.serverIsRunning);
        a.onBackPressed();
        AppRun.clickDialog("确定");
        assertTrue(a.isFinishing());
        screen.pause().stop().destroy();
        // Destroying the screen must stop the server.
        assertNoServer();
    }

    @Test
    public void noWifiShowsRetryAndRetryStartsOneServer() throws Exception {
        WifiTransferActivity a = open(null, true);
        // Without Wi-Fi, the name falls back, retry shows, the address and copy row are hidden,
        // and no server runs.
        assertEquals("未知wifi", text(a, R.id.mTvWifiName));
        assertEquals("重试", text(a, R.id.tvRetry));
        assertNull(text(a, R.id.mTvWifiIp));
        assertEquals(View.GONE, a.findViewById(R.id.copyLayout).getVisibility());
        assertEquals("请开启wifi并重试", text(a, R.id.tv_content));
        assertNoServer();
        a.findViewById(R.id.wifi_book_copy).performClick();
        // Pressing copy with no address puts nothing on the clipboard.
        assertFalse(((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        AppRun.idle();

        wifi("127.0.0.5");
        // Retry after Wi-Fi appears starts the server and shows the address at once.
        a.findViewById(R.id.tvRetry).performClick();
        assertEquals(URL, text(a, R.id.mTvWifiIp));
        assertTrue(ServerRunner.serverIsRunning);
        AppRun.idle();
        // A second retry while the server is running must not break it: an upload still succeeds
        // afterwards.
        a.findViewById(R.id.tvRetry).performClick();
        assertTrue(post("a.txt", "x").contains("上传成功"));
        screen.pause().stop().destroy();
        assertNoServer();
        // Stopping a server that is already stopped must leave it stopped.
        ServerRunner.stopServer();
        assertNoServer();
    }

    @Test
    public void storagePermissionComesFirst() throws Exception {
        WifiTransferActivity a = open("127.0.0.5", false);
        // Without storage permission, the screen first requests WRITE_EXTERNAL_STORAGE and starts
        // no server.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNoServer();
        // Empty arrays are passed both times, so the outcome rests on the permissions the
        // application actually holds: first a toast pointing to the permission settings, then,
        // once the permissions are granted, the server.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        AppRun.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("权限设置"));
        assertNoServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(URL, text(a, R.id.mTvWifiIp));
        assertTrue(ServerRunner.serverIsRunning);
        screen.destroy();
        assertNoServer();
    }
}
