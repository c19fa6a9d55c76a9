/*
 * Follows a hot-road search from SearchAddressActivity into GeoCoderActivity and counts the map's
 * markers through RoadFragmentTest.markers. markers(map, 0) gives the totals checked here; a
 * drawable id gives the markers with that icon. The total is one marker for the searched place
 * plus the points within 5 km. Points come from the server's points list. Tests that add an
 * unknown-type or blank point remove it in finally, so the shared list stays as it was for other
 * tests.
 */
package com.dortador.activity;

import static com.dortador.fragment.RoadFragmentTest.addBlankPoint;
import static com.dortador.fragment.RoadFragmentTest.addUnknownPoint;
import static com.dortador.fragment.RoadFragmentTest.markers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dortador.AppTest;
import com.dortador.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A hot road fills the field; the map centres on the place and shows the points near it. */
public class SearchAddressActivityTest extends AppTest {
    @Test
    public void hotRoadCentresTheMapWithNearbyPoints() throws Exception {
        login("SearchAddressTest1");
        SearchAddressActivity search = open(SearchAddressActivity.class);
        ListView list = (ListView) search.findViewById(R.id.list);
        // The hot-road list holds six entries, and item 1 fills the address field with 东风西路.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        shadowOf(list).performItemClick(1);
        assertEquals("东风西路", ((EditText) search.findViewById(R.id.address)).getText().toString());
        click(search, R.id.search);
        Intent intent = opened(GeoCoderActivity.class);
        // The road typed in the field travels in the extra named city, which GeoCoderActivity
        // reads as the place to find.
        assertEquals("东风西路", intent.getStringExtra("city"));

        GeoCoderActivity map = open(GeoCoderActivity.class, intent);
        await(() -> markers(map, 0).size() == 21); // the place and the 20 points within 5 km
        // Only the place itself carries icon_marka, so exactly one marker has that icon.
        assertEquals(1, markers(map, R.drawable.icon_marka).size());
        assertEquals(0, markers(map, R.mipmap.icon_8_jq).size()); // point 8 is 18 km away
        LatLng centre = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        // The map is centred on the found place, checked to within 1e-9 degrees.
        assertEquals(25.0400, centre.latitude, 1e-9);
        assertEquals(102.7010, centre.longitude, 1e-9);
    }

    @Test
    public void unknownPlaceIsNotFound() throws Exception {
        GeoCoderActivity map = open(GeoCoderActivity.class,
                new Intent(app(), GeoCoderActivity.class).putExtra("city", "火星大道"));
        await(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown place shows the not-found toast and adds no marker at all, not even one for
        // the place.
        assertEquals(0, markers(map, 0).size());
    }

    private static GeoCoderActivity map(String place) {
        return open(GeoCoderActivity.class, new Intent(app(), GeoCoderActivity.class).putExtra("city", place));
    }

    @Test
    public void unknownTypeIsLeftOutAndTheIconSwitchesThePoints() throws Exception {
        login("SearchAddressTest2");
        Map<String, String> unknown = addUnknownPoint();
        // The added point is removed in finally, so a failed assertion cannot leave it in
        // server.list("points") for later tests.
        try {
            GeoCoderActivity map = map("东风西路");
            await(() -> markers(map, 0).size() == 21);
            // The first tap hides the points and keeps the place; the second brings them back. The
            // unknown-type point is never drawn, so the total stays at 21.
            click(map, R.id.hotPointImage);
            assertEquals(1, markers(map, 0).size()); // the place stays
            click(map, R.id.hotPointImage);
            assertEquals(21, markers(map, 0).size());
        } finally {
            server.list("points").remove(unknown);
        }
    }

    @Test
    public void pointWithoutCoordinatesIsLeftOut() throws Exception {
        // As a guest all 21 points are in range, so with the place the total is 22. A blank point
        // that was drawn would make it 23.
        Map<String, String> blank = addBlankPoint(0);
        try {
            GeoCoderActivity map = map("东风西路"); // as a guest: all 21 points
            await(() -> markers(map, 0).size() == 22);
        } finally {
            server.list("points").remove(blank);
        }
    }

    @Test
    public void placeWithoutNearbyPointsThenTheSwitchTwice() throws Exception {
        login("SearchAddressTest3");
        GeoCoderActivity map = map("昆明长水国际机场"); // no point within 5 km
        // A non-null datas shows that the points answer has arrived, even though none of them is
        // near.
        await(() -> map.datas != null);
        click(map, R.id.hotPoint);
        // Two taps on hotPoint return to the starting state, and with no nearby points only the
        // place marker remains.
        click(map, R.id.hotPoint);
        assertEquals(1, markers(map, 0).size());
    }
}
