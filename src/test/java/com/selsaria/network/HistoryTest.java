/*
 * Seeds two saved speed tests through the history DAO, opens the history tab of the main screen
 * and drives its list under Robolectric. It lays the list out at a fixed size to check row order,
 * spacing and texts. It then taps a row to check the intent for the result screen, long-presses a
 * row to delete it, and uses the action bar button to clear everything. The DAO is emptied first
 * so counts start from the two seeded records, and each step works on the state the step before it
 * left.
 */
package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.SpeedResultActivity;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.db.HistoryDAO;
import com.selsaria.network.fragment.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 4: the history page lists saved tests newest first, opens one, deletes one, clears all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Builds a type 1 record with ping 20 and upload 3 so row texts such as 20MS and 3Mbps are
     * predictable, then stores it. The later id comparisons rely on addHistory leaving the stored
     * id on this same returned object.
     */
    private static SpeedInfo save(String name, long time, double download) {
        SpeedInfo info = new SpeedInfo();
        info.setName(name);
        info.setType(1);
        info.setTime(time);
        info.setPingAverSpeed(20);
        info.setDownloadMaxSpeed(download);
        info.setUploadMaxSpeed(3);
        HistoryDAO.getInstance().addHistory(info);
        return info;
    }

    /**
     * Collects every text found under the view through AppRun.texts into a fresh list, so row
     * contents can be matched with contains.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppRun.texts(view, out);
        return out;
    }

    @Test
    public void listOpenDeleteAndClear() {
        // Starts from empty storage so the adapter count is exactly the two records saved below.
        HistoryDAO.getInstance().clean();
        // Times are epoch milliseconds: 1.6e12 for OldWifi is earlier than 1.7e12 for NewWifi, so
        // with newest first NewWifi must be row 0.
        save("OldWifi", 1_600_000_000_000L, 12);
        SpeedInfo newer = save("NewWifi", 1_700_000_000_000L, 50.5);
        // After launch, the bottom menu's second child is tapped to switch to the history page.
        MainActivity main = AppRun.start();
        ((ViewGroup) main.findViewById(R.id.bottomMenu)).getChildAt(1).performClick();
        AppRun.idle();
        // If no HistoryFragment is attached, page stays null and the findViewById call below
        // throws.
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) {
                page = f.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The RecyclerView creates no child rows until it is measured and laid out, so it is given
        // a 1080x1920 area before getChildCount is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // The gap between the bottom of row 0 and the top of row 1 must be 30 px.
        assertEquals("rows spaced", 30, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
        // Row 0 is the newer record: ping 20 shows as 20MS, download 50.5 as 50.5Mbps and upload 3
        // as 3Mbps.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("NewWifi", "20MS", "50.5Mbps", "3Mbps")));
        assertTrue(texts(list.getChildAt(1)).contains("OldWifi"));

        // A plain click must start SpeedResultActivity in history mode, carrying the clicked
        // record, matched by id.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedResultActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(SpeedResultActivity.HISTORY, false));
        assertEquals(newer.getId(), ((SpeedInfo) open.getSerializableExtra(SpeedResultActivity.SPEED_INFO)).getId());

        // A long press on the older row opens a confirm dialog; confirming must remove it from
        // both the DAO and the adapter, leaving only NewWifi.
        list.getChildAt(1).performLongClick();
        AppRun.clickDialog("确定");
        List<SpeedInfo> left = HistoryDAO.getInstance().getHistoryList();
        assertEquals(1, left.size());
        assertEquals(newer.getId(), left.get(0).getId());
        assertEquals(1, list.getAdapter().getItemCount());

        // Clearing also goes through a confirm dialog; the clock is then advanced 1000 ms so work
        // queued after the confirm runs before the toast and storage are checked.
        AppRun.tap(page.findViewById(R.id.actionbar_right_btn));
        AppRun.clickDialog("确定");
        AppRun.idleFor(1000);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HistoryDAO.getInstance().getHistoryList().isEmpty());
        // With no records left, the list is hidden and the empty view shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());
    }
}
