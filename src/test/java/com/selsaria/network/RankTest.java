package com.selsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.selsaria.network.activity.MainActivity;
import com.selsaria.network.activity.RecordResultActivity;
import com.selsaria.network.activity.SpeedResultActivity;
import com.selsaria.network.bean.RankInfo;
import com.selsaria.network.bean.RankInfoVo;
import com.selsaria.network.bean.Record;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.connect.HttpCallBack;
import com.selsaria.network.connect.RankEngine;
import com.selsaria.network.fragment.RankFragment;
import com.selsaria.network.util.AESUtils;
import com.selsaria.tool.util.LibLoginUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import fi.iki.elonen.NanoHTTPD;
import standin.StandInServer;

/** Job 5 (rank page, six boards) and job 3's rank button. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class RankTest {

    /**
     * Runs after each test because the rank button test turns VIP on and the other tests expect a
     * normal user.
     */
    @After
    public void tearDown() {
        LibLoginUtil.setVip(false);
    }

    @Test
    public void rankPageShowsEachBoardInOrderAndCachesIt() {
        StandInServer.start();
        // Per type: city, province, operator and channel. Type 0 records have no operator or
        // channel but carry a phone maker and model; type 1 records are the reverse.
        String[][] places = {{"测试市", "测试", null, null}, {"样例市", "样例", "中国移动", "5G"}};
        for (int type = 0; type < 2; type++) {
            // Posts speeds 9004 down to 9001 for types 0 and 1; the assertions below expect these
            // four to be the top places of boards 0 and 1.
            for (int i = 4; i >= 1; i--) {
                Record r = new Record();
                r.setSpeed(9000 + i);
                r.setType(type);
                r.setCity(places[type][0]);
                r.setProvince(places[type][1]);
                r.setIsp(places[type][2]);
                r.setChannel(places[type][3]);
                r.setCompany(type == 0 ? "小米" : null);
                r.setModel(type == 0 ? "MI 9" : null);
                send(r);
            }
        }
        MainActivity main = AppRun.start();
        // Index 2 of the bottom menu is the rank page.
        tab(main.findViewById(R.id.bottomMenu), 2);
        for (int type = 0; type < 6; type++) {
            // The page is looked up by its type argument, and its ViewPager must then show it as
            // the current item.
            tab(main.findViewById(R.id.slidingTabLayout), type);
            View page = page(main, type).getView();
            assertEquals(type, ((ViewPager) page.getParent()).getCurrentItem());
            int t = type;
            // Waits until the board has been cached, then checks the cached list is ordered by
            // speed, highest first.
            AppRun.waitFor(() -> Hawk.get("rank" + t) != null, 10);
            List<RankInfo> cached = Hawk.get("rank" + type);
            for (int i = 1; i < cached.size(); i++) {
                assertTrue(cached.get(i - 1).getSpeed() >= cached.get(i).getSpeed());
            }
            List<List<String>> rows = rows(page);
            String[] place = places[type % 2];
            // Boards 0 and 1 put the top three in a separate header, so the list holds
            // cached.size() minus 3 rows and starts at place 4 with 9001Mbps. The name is the
            // province plus a user-kind suffix, for example 测试宽带用户 on board 0.
            if (type < 2) {
                String name = place[1] + (type == 0 ? "宽带用户" : "手机用户");
                assertEquals(View.VISIBLE, page.findViewById(R.id.rank_top).getVisibility());
                assertEquals(name, text(page, R.id.rank_first_name));
                assertEquals("9004Mbps", text(page, R.id.rank_first_speed));
                assertEquals("9002Mbps", text(page, R.id.rank_third_speed));
                assertEquals(cached.size() - 3, count(page));
                // The fourth text is maker and model joined by a space on board 0, and operator
                // and channel joined with no space on board 1.
                assertEquals(Arrays.asList("4", name, place[0],
                        type == 0 ? "小米 MI 9" : "中国移动5G", "9001Mbps"), rows.get(0));
            } else {
                // Boards 2 to 5 list every cached entry from place 1. Rows are labelled by city on
                // boards 2 and 3 and by province on 4 and 5, using places[type % 2], and the first
                // two rows must name different places.
                assertEquals(cached.size(), count(page));
                assertEquals(Arrays.asList("1", place[type < 4 ? 0 : 1], "9004Mbps"), rows.get(0));
                assertNotEquals(rows.get(0).get(1), rows.get(1).get(1));
                assertEquals("2", rows.get(1).get(0));
            }
        }
    }

    @Test
    public void undecryptableOrFailedAnswersKeepCacheAndTwoEntriesShow() throws Exception {
        MainActivity main = AppRun.start();
        // Waits until the first launch has cached all six boards, so the failing round below has
        // cached data to keep or replace.
        AppRun.waitFor(() -> IntStream.range(0, 6).allMatch(t -> Hawk.get("rank" + t) != null), 10);
        List<RankInfo> two = ((List<RankInfo>) Hawk.get("rank3")).subList(0, 2);
        String shortData = StandInServer.encrypt(new Gson().toJson(two));
        AtomicInteger asked = new AtomicInteger();
        // Requests with a type parameter get: HTTP 500 for types 4 and 5, a fixed string the test
        // expects not to decrypt for even types 0 and 2, and the two-entry reply for odd types 1
        // and 3. Requests without a type get 404, and asked counts only the typed ones, six in
        // all.
        NanoHTTPD bad = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession s) {
                String type = s.getParms().get("type");
                if (type == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
                }
                asked.incrementAndGet();
                int t = Integer.parseInt(type);
                return t > 3 ? newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "")
                        : newFixedLengthResponse("{\"code\":0,\"data\":\"" + (t % 2 == 0 ? "bm90IGFlcw==" : shortData) + "\"}");
            }
        };
        bad.start();
        String server = System.getProperty("network.server");
        // Cached size of each board before the failing round, used to show which caches were left
        // untouched.
        int[] sizes = new int[6];
        for (int t = 0; t < 6; t++) {
            sizes[t] = ((List<?>) Hawk.get("rank" + t)).size();
        }
        try {
            System.setProperty("network.server", "http://127.0.0.1:" + bad.getListeningPort() + "/");
            // A fresh MainActivity loads all six boards from the failing server.
            MainActivity again = AppRun.open(MainActivity.class, main.getIntent());
            // Ready when six typed requests have been answered, boards 0 to 2 show no rows and
            // board 3 shows two.
            AppRun.waitFor(() -> asked.get() == 6 && count(page(again, 0).getView()) + count(page(again, 1).getView())
                    + count(page(again, 2).getView()) == 0 && count(page(again, 3).getView()) == 2, 10);
            for (int t = 0; t < 6; t++) {
                View page = page(again, t).getView();
                // Boards 1 and 3 replace their cache with the two entries; boards 0, 2, 4 and 5
                // keep their old size. Board 1's two entries both go into the header, so rank_top
                // is visible over an empty list, while board 0 hides it. Boards 0 and 2 show no
                // rows, board 3 shows 2, and boards 4 and 5 still show their cached rows.
                boolean twoRows = t == 1 || t == 3;
                assertEquals(twoRows ? 2 : sizes[t], ((List<?>) Hawk.get("rank" + t)).size());
                if (t < 2) {
                    assertEquals(twoRows ? View.VISIBLE : View.GONE, page.findViewById(R.id.rank_top).getVisibility());
                }
                assertEquals(t > 3 ? sizes[t] : t == 3 ? 2 : 0, count(page));
            }
        } finally {
            System.setProperty("network.server", server);
            bad.stop();
        }
    }

    @Test
    public void rankButtonRecordsResultAndOpensRecordWithServerRank() {
        MainActivity main = AppRun.start();
        // Board 0 is fetched directly so the expected rank of a 100.5 Mbps result is one plus the
        // entries strictly faster; if three beat it, the record screen must show 4.
        List<RankInfo> before = board(0);
        int higher = 0;
        for (RankInfo r : before) {
            higher += r.getSpeed() > 100.5 ? 1 : 0;
        }
        SpeedResultActivity report = report(main);
        report.findViewById(R.id.rank).performClick();
        AppRun.idleFor(1000);
        // As a normal user the tap only shows a dialog with the membership text and starts no
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> locked = new ArrayList<>();
        AppRun.texts(dialog.getWindow().getDecorView(), locked);
        assertTrue("locked for a normal user", dialog.isShowing() && locked.contains("开通会员后即可使用测速排名"));
        assertNull(shadowOf(report).getNextStartedActivity());
        dialog.dismiss();
        // As VIP, each of two taps must open RecordResultActivity showing the rank, speed, IP,
        // network kind, name and device. The final assertion checks board 0 grew by exactly one,
        // so only one record is posted across both taps and none while locked.
        LibLoginUtil.setVip(true);
        for (int tap = 0; tap < 2; tap++) {
            report.findViewById(R.id.rank).performClick();
            AppRun.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null, 10);
            Intent intent = shadowOf(report).getNextStartedActivity();
            assertEquals(RecordResultActivity.class.getName(), intent.getComponent().getClassName());
            RecordResultActivity result = AppRun.open(RecordResultActivity.class, intent);
            List<String> texts = new ArrayList<>();
            AppRun.texts(result.getWindow().getDecorView(), texts);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                    String.valueOf(higher + 1), "100.5Mbps", "127.0.0.5", "宽带", "TestWifi", "小米 MI 9")));
            AppRun.tap(result.findViewById(R.id.back));
            assertTrue(result.isFinishing());
        }
        assertEquals("sent once, and not while locked", before.size() + 1, board(0).size());
    }

    /**
     * Builds a type 1 result with the fields the record screen is expected to show, and opens
     * SpeedResultActivity in history mode with it.
     */
    private static SpeedResultActivity report(MainActivity main) {
        SpeedInfo info = new SpeedInfo();
        info.setType(1);
        info.setName("TestWifi");
        info.setIp("127.0.0.5");
        info.setCompany("小米");
        info.setModel("MI 9");
        info.setDownloadMaxSpeed(100.5);
        info.setDownloadAverSpeed(80);
        info.setTime(System.currentTimeMillis());
        Intent intent = new Intent(main, SpeedResultActivity.class);
        intent.putExtra(SpeedResultActivity.SPEED_INFO, info);
        intent.putExtra(SpeedResultActivity.HISTORY, true);
        return AppRun.open(SpeedResultActivity.class, intent);
    }

    /**
     * Posts a record and waits for success; an error sets done to 2, so the wait for 1 runs out
     * and the assertion fails.
     */
    private static void send(Record record) {
        AtomicInteger done = new AtomicInteger();
        RankEngine.record(record, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T t) {
                done.set(1);
            }

            @Override
            public void onError() {
                done.set(2);
            }
        });
        assertTrue(AppRun.waitFor(() -> done.get() == 1, 10));
    }

    /**
     * Reads a board straight from RankEngine: the success payload is a RankInfoVo whose data is
     * decrypted with AESUtils and parsed with Gson. An error leaves got[0] null, so the wait
     * fails.
     */
    private static List<RankInfo> board(int type) {
        String[] got = new String[1];
        RankEngine.getRankByType(type, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T t) {
                got[0] = AESUtils.decrypt(((RankInfoVo) t).getData());
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(AppRun.waitFor(() -> got[0] != null, 10));
        return new Gson().fromJson(got[0], new TypeToken<List<RankInfo>>() {
        }.getType());
    }

    /**
     * Walks the child fragments of each RankFragment and returns the one whose type argument
     * matches, failing if none does.
     */
    private static Fragment page(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p.getArguments().getInt("type") == type) {
                        return p;
                    }
                }
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Taps the index-th tab of a tab strip (the bottom menu or the rank page's tabs). */
    private static void tab(ViewGroup strip, int index) {
        // A strip whose first child is a ViewGroup keeps its tabs inside that child; otherwise the
        // strip's own children are the tabs.
        View tabs = strip.getChildAt(0) instanceof ViewGroup ? strip.getChildAt(0) : strip;
        AppRun.tap(((ViewGroup) tabs).getChildAt(index));
        AppRun.idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int count(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Visible texts of each laid-out row of the page's list. */
    private static List<List<String>> rows(View page) {
        // The whole window is laid out at 1080x1920 so the list creates rows; only rows that fit
        // on screen are returned, not the full adapter.
        View root = page.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            AppRun.texts(list.getChildAt(i), row);
            rows.add(row);
        }
        return rows;
    }
}
