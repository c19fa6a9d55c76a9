/*
 * Exercises MyRoadActivity's saved routes and watched points against the server's collects list.
 * Routes are added through call("collectAdd") with type 2 and points with type 1. The first list
 * row is tapped, an AlertView item is chosen by its text, and the dialog or activity that follows
 * is checked. The route map taken from server.collects is the one the server edits, so renames,
 * alert changes and deletion are read straight from it. The failure test switches server.down on
 * and off around each tab switch and detail request.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.bean.SearchCityInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Saved routes (rename, details, alert switch, delete) and watched points. */
public class MyRoadActivityTest extends AppTest {
    /**
     * Builds a map from alternating keys and values. An odd count throws
     * ArrayIndexOutOfBoundsException when it reads the value for the last key.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        return form;
    }

    /** Taps the first route, then the AlertView item, and returns the dialog it opens. */
    private static Dialog choose(MyRoadActivity screen, String item) {
        shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(0);
        click(screen, item);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * These names and coordinates are the ones RoutePlanActivity later receives, so the detail
     * check compares against them.
     */
    private static void addRoute(String id) throws Exception {
        call("collectAdd", id, form("type", "2", "begin_address", "翠湖公园", "begin_city", "昆明", "begin_lat", "25.051",
                "begin_lng", "102.712", "end_address", "世博园", "end_city", "昆明", "end_lat", "25.074", "end_lng", "102.759"));
    }

    /** Waits for the load failure message, then lets it hide (2 s). */
    private static void loadFailed(MyRoadActivity screen) throws Exception {
        shows(screen, "加载失败，请稍后再试！");
        // Idling three seconds runs past the message's 2 s hide time before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void routesAndWatchedPoints() throws Exception {
        String id = login("MyRoadTest1");
        addRoute(id);
        call("collectAdd", id, form("type", "1", "point_id", "12"));
        // Two items were just added, so the route is second from the end and the point is last.
        Map<String, String> route = server.collects.get(server.collects.size() - 2);
        MyRoadActivity screen = open(MyRoadActivity.class);
        shows(screen, "翠湖公园-世博园");

        Dialog rename = choose(screen, "重命名");
        ((EditText) rename.findViewById(R.id.etName)).setText("上班路线");
        rename.findViewById(R.id.commit).performClick();
        shows(screen, "上班路线");
        // The rename is checked both on screen and in the server's own map for the route.
        assertEquals("上班路线", route.get("title"));

        choose(screen, "查看详情");
        Intent plan = opened(RoutePlanActivity.class);
        assertEquals("1", plan.getStringExtra("type"));
        assertEquals("翠湖公园", ((SearchCityInfo) plan.getSerializableExtra("from")).getName());
        // type 1 and the from and to places come from the saved route; 102.759 is its end_lng.
        assertEquals("102.759", ((SearchCityInfo) plan.getSerializableExtra("to")).getLongitude());

        Dialog alert = choose(screen, "修改提醒状态");
        alert.findViewById(R.id.click).performClick();
        alert.findViewById(R.id.commit).performClick();
        assertEquals("1", route.get("alerted"));

        choose(screen, "删除").findViewById(R.id.commit).performClick();
        // Deleting removes the very map object from server.collects, and leaves the routes tab
        // with no rows.
        assertFalse(server.collects.contains(route));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());

        click(screen, R.id.jkdLin);
        shows(screen, "二环北路监控");
    }

    @Test
    public void failedLoadsSaySo() throws Exception {
        addRoute(login("MyRoadTest2"));
        server.down = true;
        MyRoadActivity screen = open(MyRoadActivity.class);
        loadFailed(screen);
        server.down = false;
        click(screen, R.id.lkLin);
        shows(screen, "翠湖公园-世博园");
        server.down = true;
        click(screen, R.id.jkdLin);
        loadFailed(screen);
        assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter()); // no route rows under the points tab
        server.down = false;
        click(screen, R.id.lkLin);
        shows(screen, "翠湖公园-世博园");
        server.down = true;
        // With the server down, asking for details fails to load, and no activity is started, as
        // the assertNull on started() checks.
        choose(screen, "查看详情");
        loadFailed(screen);
        assertNull(started());
    }
}
