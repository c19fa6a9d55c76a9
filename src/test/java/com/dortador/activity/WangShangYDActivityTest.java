/*
 * Opens WangShangYDActivity against the stub server and checks its map: 25 markers in all, 4 of
 * them with the lwicon network-picture icon, and clicks that open VideoPicActivity or
 * LwtpDetailActivity with the right extras. It uses the RoadFragmentTest helpers to count markers
 * by icon, add odd points and check that the location client is released. Tests that change the
 * server's lists restore them in finally.
 */
package com.dortador.activity;

import static com.dortador.fragment.RoadFragmentTest.addBlankPoint;
import static com.dortador.fragment.RoadFragmentTest.addUnknownPoint;
import static com.dortador.fragment.RoadFragmentTest.assertLocationReleased;
import static com.dortador.fragment.RoadFragmentTest.markers;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.dortador.AppTest;
import com.dortador.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The road map as a screen, with the road-network picture points. */
public class WangShangYDActivityTest extends AppTest {
    @Test
    public void networkPointOpensItsNameAndPicture() throws Exception {
        WangShangYDActivity screen = open(WangShangYDActivity.class);
        // Both counts are awaited because the point markers and the network-picture markers come
        // from two separate lists, points and topology.
        await(() -> markers(screen, 0).size() == 25 && markers(screen, R.mipmap.lwicon).size() == 4);
        // The third camera marker is point 20, which opens the point screen rather than the live
        // view.
        markers(screen, R.mipmap.icon_12_sp).get(2).performClick();
        assertEquals("20", opened(VideoPicActivity.class).getStringExtra("locationid"));

        // The second network marker carries topology id "2".
        markers(screen, R.mipmap.lwicon).get(1).performClick();
        Intent intent = opened(LwtpDetailActivity.class);
        assertEquals("2", intent.getStringExtra("id"));
        LwtpDetailActivity detail = open(LwtpDetailActivity.class, intent);
        shows(detail, "南屏街口");
        ImageView image = (ImageView) detail.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void pointsOfUnknownTypeOrWithoutCoordinatesAreLeftOut() throws Exception {
        Map<String, String> unknown = addUnknownPoint(), blank = addBlankPoint(0);
        try {
            WangShangYDActivity screen = open(WangShangYDActivity.class);
            // Still 25: the unknown-type point and the blank point are both left out, unlike on
            // the Road tab, where drawing stops at a blank point.
            await(() -> markers(screen, 0).size() == 25 && markers(screen, R.mipmap.lwicon).size() == 4);
        } finally {
            server.list("points").remove(unknown);
            server.list("points").remove(blank);
        }
    }

    @Test
    public void noPointsAndNoNetworkPicturesThenTheSwitchTwice() throws Exception {
        // Copies taken before clearing, because clear empties the lists the server answers from.
        List<Map<String, String>> points = new ArrayList<Map<String, String>>(server.list("points"));
        List<Map<String, String>> topology = new ArrayList<Map<String, String>>(server.list("topology"));
        server.list("points").clear();
        server.list("topology").clear();
        try {
            WangShangYDActivity screen = open(WangShangYDActivity.class);
            // Both fields set means both empty answers arrived.
            await(() -> screen.datas != null && screen.lwtpData != null);
            // Switching the markers off and on with no data draws nothing.
            click(screen, R.id.hotPoint);
            click(screen, R.id.hotPoint);
            assertEquals(0, markers(screen, 0).size());
        } finally {
            server.list("points").addAll(points);
            server.list("topology").addAll(topology);
        }
    }

    @Test
    public void leavingReleasesTheLocationService() {
        // Sets the screen up and destroys it at once; destroying it must release the location
        // client.
        Robolectric.buildActivity(WangShangYDActivity.class).setup().destroy();
        assertLocationReleased();
    }
}
