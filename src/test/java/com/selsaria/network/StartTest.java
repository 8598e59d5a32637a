/*
 * Starts the app from its launcher and checks the main screen: four pager pages, the reward and
 * update preferences written, FloatingService started and no update dialog showing. The first test
 * also prints the visible texts, checks the speed page's layout against the title bar, and draws
 * the whole window into target/main-screen.png. The second test stores update info and reopens
 * MainActivity, expecting the update dialog to appear.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.service.FloatingService;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

/** Job 1: from the launcher to the main screen; also the README's start command, which prints it and saves its picture. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensMainScreenWithParameters() throws Exception {
        MainActivity main = AppRun.start();

        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        assertEquals(4, pager.getAdapter().getCount());
        // Startup must have stored a non-negative rewardAd value and non-empty update info.
        assertTrue(LibSPUtil.getInstance().getInt("rewardAd", -1) >= 0);
        assertFalse(LibSPUtil.getInstance().getString("update_info").isEmpty());
        // The next service in the application's started-service queue must be FloatingService.
        assertEquals(FloatingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog may exist, but it must not be showing.
        assertFalse("no update dialog for the current version", dialog != null && dialog.isShowing());

        View root = main.getWindow().getDecorView();
        List<String> texts = AppRun.shownTexts(root);
        System.out.println("Main screen: " + texts);
        assertTrue(texts.contains("开始测速"));
        int[] top = new int[2];
        main.findViewById(R.id.type).getLocationInWindow(top);
        // The type row's y position in the window must be at least the action bar's height, so the
        // row does not sit under the title bar.
        assertTrue("speed page's top row under the title bar", top[1] >= main.getSupportActionBar().getHeight());
        Rect start = new Rect();
        View button = main.findViewById(R.id.start);
        // getGlobalVisibleRect returns true only if some part of the button is visible, and equal
        // heights mean none of it is clipped vertically.
        assertTrue("start button cut off", button.getGlobalVisibleRect(start) && start.height() == button.getHeight());
        // NATIVE graphics mode lets this draw produce real pixels. PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen picture: target/main-screen.png");
    }

    @Test
    public void newerStoredUpdateShowsDialog() {
        MainActivity first = AppRun.start();
        // Written after the first start, which stores its own update_info, so only the reopened
        // MainActivity reads this value.
        LibSPUtil.getInstance().put("update_info",
                "{\"type\":1,\"versionCode\":118,\"versionName\":\"6.6.8\",\"content\":\"修复问题\"}");
        AppRun.open(MainActivity.class, first.getIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
