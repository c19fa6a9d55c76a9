/*
 * Tests of the start and main screens: the automatic login from the saved account and its failure
 * paths, the version check, tab switching and pressing back twice to quit, and the home banner.
 * later advances the main looper's clock, so delayed work such as the start screen's pause and the
 * banner's timer runs without real waiting. Tests that change the shared server's world values put
 * them back in finally blocks.
 */
package com.dortador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dortador.activity.StartActivity;
import com.dortador.activity.WebActivity;
import com.dortador.fragment.HomeFragment;
import com.dortador.fragment.MoreFragment;
import com.dortador.fragment.MyFragment;
import com.dortador.fragment.RoadFragment;
import com.dortador.utils.JudgeLogin;
import com.klr.tools.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {
    private static void later(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A fragment counts only when it is of the type and also visible, since the manager can hold
     * fragments that aren't showing.
     */
    private static boolean visible(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
        // The tab switch is applied through the looper, so the looper is idled before the
        // fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLogsInWithTheSavedAccountAndOffersTheNewerVersion() throws Exception {
        String id = login("StartTest1");
        // Clearing the in-memory user and the saved id leaves only the saved username and
        // password, so the start screen has to log in by itself.
        app().setmUserData(null);
        SharedPreference.put(app(), "id", "");
        // The server reports version 1.10 while the package reports 1.9, so the main screen should
        // offer an update; the old value comes back in finally because the server is shared.
        Object version = server.world.put("app_version_num", "1.10");
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        try {
            open(StartActivity.class);
            // One second of looper time lets the start screen finish its delayed step and start
            // the next screen.
            later(1000);
            Intent main = opened(MainActivity.class);
            assertEquals(id, app().getmUserData().getUserid());
            assertEquals(id, SharedPreference.get(app(), "id", ""));
            Map<String, String> user = server.users.stream().filter(u -> id.equals(u.get("userid"))).findFirst().get();
            // The automatic login also sends a longitude, which the server stores on the user.
            assertEquals("102.725", user.get("lng"));
            open(MainActivity.class, main);
            assertEquals("有最新的软件包，是否下载更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            server.world.put("app_version_num", version);
        }
    }

    /** A start whose automatic login fails reaches the main screen logged out. */
    private static void splash() {
        // Only the in-memory user is cleared and the saved username stays, so each call tries an
        // automatic login that the caller has made fail.
        app().setmUserData(null);
        SharedPreference.put(app(), "username", "StartTest26");
        open(StartActivity.class);
        later(1000);
        open(MainActivity.class, started());
        assertFalse(JudgeLogin.JudgeLogin(app()));
    }

    @Test
    public void startReachesTheMainScreenWhenTheLoginCannotBeDone() throws Exception {
        login("StartTest26");
        // A wrong saved password, then a server that is down, then no active network: each start
        // must still end on the main screen logged out.
        SharedPreference.put(app(), "password", "changed");
        splash();
        server.down = true;
        splash();
        server.down = false;
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        splash();
        // The main screen is also opened against an empty banner list; the old list is restored
        // afterwards.
        Object banner = server.world.put("banner", new ArrayList<>());
        try {
            open(MainActivity.class);
        } finally {
            server.world.put("banner", banner);
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceQuits() throws Exception {
        // The index extra of "1" opens the main screen on the road tab.
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("index", "1"));
        assertTrue(visible(main, RoadFragment.class));
        tab(main, 3);
        assertTrue(visible(main, MoreFragment.class));
        assertFalse(visible(main, RoadFragment.class));
        tab(main, 2);
        assertTrue(visible(main, MyFragment.class));
        tab(main, 0);
        assertTrue(visible(main, HomeFragment.class));
        // The first back press only shows a prompt and leaves the activity running; the second
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shows(main, "再按一次退出应用");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerTurnsByItselfAndOpensTheItemPage() throws Exception {
        MainActivity main = open(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = (ViewPager) ((ViewGroup) home.getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        // The banner pager shows page 1 with the first banner's title, and two seconds of timer
        // move it to page 2.
        assertEquals(1, pager.getCurrentItem());
        shows(main, server.list("banner").get(0).get("title"));
        later(2000);
        assertEquals(2, pager.getCurrentItem());
        // A click on the pager's first child must open the detail URL of the second banner entry.
        pager.getChildAt(0).performClick();
        Intent web = opened(WebActivity.class);
        assertEquals(server.list("banner").get(1).get("detail_url"), web.getStringExtra("url"));
        // Four more seconds of timer turns bring the pager back to page 1.
        later(4000);
        assertEquals(1, pager.getCurrentItem());
    }
}
