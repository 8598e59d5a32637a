/*
 * Checks the find page: its unit tabs redraw the speed page's gauge and figure, its tool grid
 * opens the right screen or a lock dialog depending on VIP, and the settings screen it leads to
 * handles update checks, links and the recommend switch. The helpers locate fragments, read which
 * activity the last click started, and draw the gauge onto a bitmap so Robolectric's canvas shadow
 * can record its text and arcs.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.MoreActivity;
import com.selsaria.network.fragment.FindFragment;
import com.selsaria.network.fragment.SpeedFragment;
import com.selsaria.network.view.speedview.PointerSpeedometer;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 6: the find page's unit tabs and tool grid; job 13: the settings screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @After
    public void lock() {
        LibLoginUtil.setVip(false);
    }

    /**
     * Returns the first attached fragment of that type, or null if there is none.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The find page, reached by its tab in the bottom menu. */
    static View findPage(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomMenu)).getChildAt(3).performClick();
        // Runs the tab switch so the find fragment has a view before it is looked up.
        AppRun.idle();
        return page(main, FindFragment.class).getView();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reduces an intent to its screen's simple class name, for example ".activity.MoreActivity"
     * gives "MoreActivity", and a missing intent gives "none".
     */
    static String screen(Intent it) {
        return it == null ? "none" : it.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Clicks every grid row: "name>started screen", or "name>unlock" for a shown dialog. */
    private static String clickGrid(View find) {
        while (nextStarted() != null) ;
        // The empty loop above drains intents started earlier, so each row's result is the intent
        // that row's own click started.
        RecyclerView grid = find.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
            AppRun.idle();
            String what = screen(nextStarted());
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog can be left over from an earlier row, so only one still showing
            // counts. It is dismissed so it cannot count again for the next row.
            if (what.equals("none") && d != null && d.isShowing()) {
                what = "unlock";
                d.dismiss();
            }
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText() + ">" + what);
        }
        return out.toString();
    }

    /** The gauge's tick labels, unit and value, its green arc's sweep, then the download figure. */
    private static String shown(View find, int tab, View speed) {
        // The tab strip's first child holds the tabs in order. A real tap is used, so the touch
        // goes to whatever covers the tab on screen.
        View t = ((ViewGroup) ((ViewGroup) find.findViewById(R.id.slidingTabLayout)).getChildAt(0)).getChildAt(tab);
        AppRun.tap(t);
        AppRun.idle();
        View gauge = speed.findViewById(R.id.speedView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // The gauge is laid out at 400×400 before drawing, because onDraw sizes everything from
        // its width and height.
        gauge.layout(0, 0, 400, 400);
        gauge.draw(canvas);
        ShadowCanvas sc = shadowOf(canvas);
        StringBuilder out = new StringBuilder(((TextView) t.findViewById(com.flyco.tablayout.R.id.tv_tab_title)).getText() + ":");
        // The texts come out in drawing order: the tick labels, then the unit, then the value.
        for (int i = 0; i < sc.getTextHistoryCount(); i++) out.append(' ').append(sc.getDrawnTextEvent(i).text);
        // Arc 0 is the grey 270° track, and arc 1 is the green sweep up to the needle.
        out.append(' ').append(Math.round(sc.getDrawnArc(1).sweepAngle)).append('°');
        return out + " " + ((TextView) speed.findViewById(R.id.download_value)).getText();
    }

    @Test
    public void unitTabsRedrawSpeedPage() {
        MainActivity main = AppRun.start();
        View find = findPage(main), speed = page(main, SpeedFragment.class).getView();
        PointerSpeedometer gauge = speed.findViewById(R.id.speedView);
        // stop() ends the animation at once, so the needle rests at 200 Mbps for every drawing
        // below.
        gauge.speedTo(200);
        gauge.stop();
        // 25 is 200/8 in the byte unit. The 208° sweep falls between tick 6 (20) at 202.5° and
        // tick 7 (50) at 236.25°, since tick i sits at 270·i/8.
        assertEquals("MB/s: 0 1 2 3 5 10 20 50 100 Mb/s 25 208° 0Mb/s", shown(find, 1, speed));
        assertEquals("KB/s: 0 500 1K 5K 10K 25K 50K 75K 100K Kb/s 25601 158° 0Kb/s", shown(find, 2, speed));
        // In Mbps the 158° sweep falls between tick 4 (100) at 135° and tick 5 (250) at 168.75°,
        // the same angle as on the KB/s scale.
        assertEquals("Mbps: 0 5 10 50 100 250 500 750 1000 Mbps 200 158° 0Mbps", shown(find, 0, speed));
        shown(find, 2, speed);
        // A new MainActivity built from the same intent must open on the last chosen tab, index 2,
        // so the choice outlives the activity.
        MainActivity again = AppRun.open(MainActivity.class, main.getIntent());
        assertEquals(2, ((ViewPager) findPage(again).findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void gridEntriesOpenTheirScreens() {
        MainActivity main = AppRun.start();
        // An active Wi-Fi connection is set up before the grid is clicked, so the transfer row
        // opens its screen.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View find = findPage(main);
        String tail = ", WIFI传文件>WifiTransferActivity, 小游戏>LibGameActivity, 工具箱>RecommendActivity, 设置>MoreActivity]";
        // Without VIP the three detection rows show the unlock dialog, while the other rows open
        // their screens either way.
        assertEquals("[网络分析>NetAnalysisActivity, 蹭网检测>unlock, WIFI信号检测>unlock, 手机信号检测>unlock" + tail, clickGrid(find));
        LibLoginUtil.setVip(true);
        assertEquals("[网络分析>NetAnalysisActivity, 蹭网检测>RouterActivity, WIFI信号检测>DetectionWifiActivity, "
                + "手机信号检测>DetectionSimActivity" + tail, clickGrid(find));
    }

    /**
     * Stored update info naming a version newer than the installed v6.6.7.
     */
    private static final String UPDATE = "{\"type\":1,\"versionCode\":118,\"versionName\":\"6.6.8\"}";

    /** Settings, opened by the grid's last row. */
    private static MoreActivity more(MainActivity main) {
        ((RecyclerView) findPage(main).findViewById(R.id.recyclerView)).getChildAt(7).performClick();
        // The grid's eighth row is the settings entry.
        return AppRun.open(MoreActivity.class, nextStarted());
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
        return nextStarted();
    }

    /**
     * Returns the drawable resource the switch image was created from, which tells on from off.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.ad_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void updateCheckShowsDialogOrLatest() {
        MainActivity main = AppRun.start();
        MoreActivity more = more(main);
        assertEquals("v6.6.7", ((TextView) more.findViewById(R.id.act_set_update_version)).getText().toString());
        assertEquals(View.GONE, more.findViewById(R.id.act_set_update_new).getVisibility());
        // Clears the dialogs shown during start-up, so a null latest dialog after the click proves
        // the update check opened none.
        ShadowDialog.reset();
        click(more, R.id.act_set_update);
        assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // After the stored info is written, settings is opened again so it reads the info and
        // shows the "new" badge.
        LibSPUtil.getInstance().put("update_info", UPDATE);
        more = more(main);
        // Toasts are cleared before the click, so a null toast proves the update dialog replaced
        // the "already latest" toast.
        ShadowToast.reset();
        assertEquals(View.VISIBLE, more.findViewById(R.id.act_set_update_new).getVisibility());
        click(more, R.id.act_set_update);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsEntriesAndRecommendSwitch() {
        MainActivity main = AppRun.start();
        MoreActivity more = more(main);
        Intent market = click(more, R.id.act_set_good);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.selsaria.network", market.getAction() + " " + market.getData());
        assertEquals("LibProtocolActivity LibPrivacyWebActivity LibFeedBackActivity", screen(click(more, R.id.act_set_about))
                + " " + screen(click(more, R.id.act_set_privacy)) + " " + screen(click(more, R.id.act_set_service)));
        // Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND text.
        Intent share = click(more, R.id.act_set_share).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(text, text.contains("测速高手是一款专业的网络测速工具") && text.contains("pkgname=com.selsaria.network"));

        assertEquals(R.drawable.icon_switch_on, icon(more));
        click(more, R.id.ad_switch);
        assertEquals(R.drawable.icon_switch_off, icon(more));
    }
}
