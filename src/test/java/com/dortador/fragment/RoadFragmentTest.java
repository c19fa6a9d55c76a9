/*
 * Tests the Road tab map in MainActivity and provides the map helpers the other screen tests
 * share. markers reads the marker views from the map's first child layer and filters them by the
 * resource id their drawable was created from. addUnknownPoint and addBlankPoint insert odd
 * records into the stub server's points list, and the caller removes them in finally.
 * assertLocationReleased reads the app's location client by reflection.
 */
package com.dortador.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dortador.AppTest;
import com.dortador.MainActivity;
import com.dortador.R;
import com.dortador.activity.GetVideoDetailActivity;
import com.dortador.activity.InputMessageActivity;
import com.dortador.activity.TrafficActivity;
import com.dortador.activity.VideoPicActivity;
import com.dortador.activity.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Road tab's map; the points by type and the hide/show switch. */
public class RoadFragmentTest extends AppTest {
    /**
     * Indexed by point type minus 1: type 1 is jk_dzjc, type 12 icon_12_sp, type 18 yd; type 19
     * has no entry.
     */
    private static final int[] ICONS = {R.mipmap.jk_dzjc, R.mipmap.icon_2_parking, R.mipmap.icon_3_gas,
            R.mipmap.icon_4_bank, R.mipmap.icon_5_shopping, R.mipmap.icon_6_bus, R.mipmap.icon_7_hotel,
            R.mipmap.icon_8_jq, R.mipmap.icon_9_restauran, R.mipmap.icon_10_yy, R.mipmap.icon_11_kk,
            R.mipmap.icon_12_sp, R.mipmap.icon_13_xinhao, R.mipmap.icon_14_ydp, R.mipmap.icon_15_jt,
            R.mipmap.icon_16_dc, R.mipmap.icon_17_ct, R.mipmap.yd};

    private static MainActivity roadTab() {
        // The string extra "index" = "1" opens MainActivity on this tab.
        return open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("index", "1"));
    }

    /** The marker views drawn on the map, with the given icon (0: all). */
    public static List<View> markers(Activity activity, int icon) {
        // Expects child 0 of the MapView to be the marker layer and every child of it to be an
        // ImageView; any other view fails the cast.
        ViewGroup layer = (ViewGroup) ((MapView) activity.findViewById(R.id.bmapView)).getChildAt(0);
        List<View> found = new ArrayList<View>();
        for (int i = 0; i < layer.getChildCount(); i++) {
            ImageView view = (ImageView) layer.getChildAt(i);
            // No resource id is 0, so 0 is used to mean all markers.
            if (icon == 0 || shadowOf(view.getDrawable()).getCreatedFromResId() == icon) {
                found.add(view);
            }
        }
        return found;
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Adds, first in the list, a point of a type no map has an icon for (19); the caller removes it. */
    public static Map<String, String> addUnknownPoint() {
        Map<String, String> point = new HashMap<String, String>();
        point.put("id", "98");
        point.put("type", "19");
        point.put("lat", "25.0450");
        point.put("lng", "102.7100");
        // Put at index 0, so it comes before every normal point; the other points are still drawn
        // after it.
        server.list("points").add(0, point);
        return point;
    }

    /** A point without coordinates, at the given place in the server's list. */
    public static Map<String, String> addBlankPoint(int at) {
        Map<String, String> blank = new HashMap<String, String>();
        blank.put("id", "99");
        blank.put("type", "3");
        blank.put("lat", "");
        blank.put("lng", "");
        // On the Road tab drawing stops at this point (placed at 5, it leaves 5 markers), while
        // the other map screens skip it.
        server.list("points").add(at, blank);
        return blank;
    }

    /** The app's location client (the stand-in's fields) holds no listener and is stopped. */
    public static void assertLocationReleased() {
        // Reads the private fields client, listeners and started by name; renaming them breaks
        // this check.
        Object client = ReflectionHelpers.getField(app().locationService, "client");
        assertTrue(ReflectionHelpers.<List<?>>getField(client, "listeners").isEmpty());
        assertFalse(ReflectionHelpers.<Boolean>getField(client, "started"));
    }

    @Test
    public void mapWithTrafficPositionPointsAndLinks() throws Exception {
        MainActivity main = roadTab();
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        // 21 markers at zoom 18 means the points are drawn and the map has moved to the position.
        await(() -> markers(main, 0).size() == 21 && map.getMapStatus().zoom == 18f);
        assertEquals(25.0430, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(102.7250, map.getMapStatus().target.longitude, 1e-9);

        // Traffic starts on; each click on lk_lampLin flips it and swaps the lk_lamp background.
        assertTrue(map.isTrafficEnabled());
        click(main, R.id.lk_lampLin);
        assertFalse(map.isTrafficEnabled());
        assertEquals(R.mipmap.footer_road, background(main, R.id.lk_lamp));
        click(main, R.id.lk_lampLin);
        assertTrue(map.isTrafficEnabled());
        assertEquals(R.mipmap.lk_lamp, background(main, R.id.lk_lamp));

        List<View> cameras = markers(main, R.mipmap.icon_12_sp); // points 12, 19, 20, 21: vorp 1, 1, 2, 3
        // A vorp of 1 opens the live view with the camera's stream url.
        cameras.get(0).performClick();
        assertEquals("rtsp://203.0.113.10:554/live/12", opened(GetVideoDetailActivity.class).getStringExtra("url"));
        // A vorp of 2 opens the point screen.
        cameras.get(2).performClick();
        assertEquals("20", opened(VideoPicActivity.class).getStringExtra("locationid"));
        // A vorp of 3 shows a dialog whose lookVideo button opens the live view and closes the
        // dialog.
        cameras.get(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lookVideo).performClick();
        assertEquals("rtsp://203.0.113.10:554/live/21", opened(GetVideoDetailActivity.class).getStringExtra("url"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        markers(main, R.mipmap.yd).get(0).performClick();
        assertEquals("http://203.0.113.10:8678/index.php?m=news&a=detail&id=1",
                opened(WebActivity.class).getStringExtra("url"));

        // The three bottom buttons open the traffic report, the input screen and the web page for
        // the map icons.
        click(main, R.id.bobao);
        opened(TrafficActivity.class);
        click(main, R.id.sb);
        opened(InputMessageActivity.class);
        click(main, R.id.ssb);
        assertTrue(opened(WebActivity.class).getStringExtra("url").endsWith("a=mapiconcaption"));
    }

    @Test
    public void eachTypeHasItsIconAndTheSwitchHidesAndRedraws() throws Exception {
        MainActivity main = roadTab();
        await(() -> markers(main, 0).size() == 21);
        List<Map<String, String>> points = server.list("points");
        for (int i = 0; i < 21; i++) {
            // For example, a point of type "12" gives ICONS[11], icon_12_sp; markers follow the
            // order of the server's list.
            int icon = ICONS[Integer.parseInt(points.get(i).get("type")) - 1];
            assertEquals("point " + (i + 1), icon, shadowOf(((ImageView) markers(main, 0).get(i)).getDrawable())
                    .getCreatedFromResId());
        }
        // The first click removes all markers and shows lk_camera; the second redraws all 21 with
        // lk_camera_press.
        click(main, R.id.hotPoint);
        assertEquals(0, markers(main, 0).size());
        assertEquals(R.mipmap.lk_camera, background(main, R.id.hotPointImage));
        click(main, R.id.hotPoint);
        assertEquals(21, markers(main, 0).size());
        assertEquals(R.mipmap.lk_camera_press, background(main, R.id.hotPointImage));
        markers(main, R.mipmap.icon_12_sp).get(2).performClick();
        assertEquals("20", opened(VideoPicActivity.class).getStringExtra("locationid"));
    }

    @Test
    public void drawingStopsAtThePointWithoutCoordinates() throws Exception {
        Map<String, String> blank = addBlankPoint(5);
        try {
            MainActivity main = roadTab();
            // Waits for at least 5 and then asserts exactly 5, so any marker drawn past the blank
            // point would fail the test.
            await(() -> markers(main, 0).size() >= 5);
            assertEquals(5, markers(main, 0).size());
        } finally {
            server.list("points").remove(blank);
        }
    }

    @Test
    public void pointOfUnknownTypeIsLeftOut() throws Exception {
        Map<String, String> unknown = addUnknownPoint();
        try {
            MainActivity main = roadTab();
            // Still 21: the leading unknown point is skipped and every point after it is drawn.
            await(() -> markers(main, 0).size() == 21);
        } finally {
            server.list("points").remove(unknown);
        }
    }

    @Test
    public void leavingReleasesTheLocationService() {
        Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("index", "1"))
                .setup().destroy();
        assertLocationReleased();
    }
}
