/*
 * Tests the floating rate overlay that the find page's monitor row switches on and off. The test
 * delivers the service's start intents by hand, feeds received-byte totals through the
 * TrafficStats shadow, and waits for the overlay's text. It also drags and taps the overlay, turns
 * it off and on across a new MainActivity, and checks that the stored switch follows the overlay
 * permission.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.service.FloatingService;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;

/** Job 7: the floating monitor switched from the find page. */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /**
     * Built once and then reused with each new intent, so later starts reach the same service
     * instance as a real restart would.
     */
    private ServiceController<FloatingService> service;
    /**
     * A running received-bytes total, raised by received() and fed to the TrafficStats shadow.
     */
    private int rx = 1000000;

    /** Delivers the start the app asked for to the service (Robolectric runs none itself). */
    private MainActivity started(MainActivity main) {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The first start creates the service, and each later start only hands the new intent to
        // the existing one.
        service = service == null ? Robolectric.buildService(FloatingService.class, it).create() : service.withIntent(it);
        service.startCommand(0, 1);
        AppRun.idle();
        return main;
    }

    private static View toggle(MainActivity main, boolean click) {
        // Opens the find page again each time, so the row belongs to the given activity.
        View v = FindTest.findPage(main).findViewById(R.id.find_monitor);
        if (click) v.performClick();
        AppRun.idle();
        return v.findViewById(R.id.float_check);
    }

    private static View overlay() {
        return FloatingService.getInstance().floatView;
    }

    private static void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        overlay().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void received(int bytes, String shown) {
        // Raises the total by the given bytes and waits up to 5 seconds for the overlay text. For
        // example, 2621440 bytes is 2.5×1048576 and must show "3mb/s", and 512000 is 500×1024 and
        // shows "500kb/s".
        ShadowTrafficStats.setTotalRxBytes(rx += bytes);
        assertTrue(shown, AppRun.waitFor(() -> shown.contentEquals(((TextView) overlay().findViewById(R.id.speed)).getText()), 5));
    }

    @Test
    public void switchShowsLiveRateOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = started(AppRun.start());
        toggle(main, true);
        View floatView = overlay();
        assertTrue(floatView.isAttachedToWindow());
        received(0, "0kb/s");
        received(2621440, "3mb/s");
        received(512000, "500kb/s");

        // A drag from (100,100) to (160,180) must leave the window at x -60 and y 180.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 160, 180);
        touch(MotionEvent.ACTION_UP, 160, 180);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatView.getLayoutParams();
        assertEquals("-60,180", lp.x + "," + lp.y);
        // A press and release without a move counts as a tap, and it opens MainActivity.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        Intent open = FindTest.nextStarted();
        assertEquals("MainActivity", FindTest.screen(open));

        MainActivity again = started(AppRun.open(MainActivity.class, open));
        // The service outlives the activity and keeps the same overlay view.
        assertTrue(overlay() == floatView);
        received(2621440, "3mb/s");
        toggle(again, true);
        assertFalse(floatView.isAttachedToWindow());
        // With the switch off, more bytes arrive, but the text must stay "3mb/s" for 3 seconds, so
        // sampling has stopped.
        ShadowTrafficStats.setTotalRxBytes(rx += 512000);
        assertFalse("sampling goes on while off", AppRun.waitFor(() -> !"3mb/s".contentEquals(
                ((TextView) floatView.findViewById(R.id.speed)).getText()), 3));
        toggle(again, true);
        assertTrue(floatView.isAttachedToWindow());
        received(0, "0kb/s");
        // 1024000 bytes is 1000×1024 and is still shown in kb/s.
        received(1024000, "1000kb/s");
    }

    @Test
    public void storedSwitchFollowsOverlayPermission() {
        LibSPUtil.getInstance().put("speed_float", true);
        // The stored switch is on, but without overlay permission the row must show off.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = started(AppRun.start());
        assertEquals(R.drawable.icon_switch_off, shadowOf(toggle(main, false).getBackground()).getCreatedFromResId());
        // Switching on without permission opens the system overlay-permission screen for this
        // package, clears the stored flag, and leaves the overlay detached.
        toggle(main, true);
        Intent it = FindTest.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:com.selsaria.network", it.getAction() + " " + it.getData());
        assertFalse(LibSPUtil.getInstance().getBoolean("speed_float", true));
        assertFalse(overlay().isAttachedToWindow());

        ShadowSettings.setCanDrawOverlays(true);
        LibSPUtil.getInstance().put("speed_float", true);
        // With permission granted and the flag stored as on, a new MainActivity shows the switch
        // on and attaches the overlay without a click.
        main = started(AppRun.open(MainActivity.class, main.getIntent()));
        assertEquals(R.drawable.icon_switch_on, shadowOf(toggle(main, false).getBackground()).getCreatedFromResId());
        assertTrue(overlay().isAttachedToWindow());
    }
}
