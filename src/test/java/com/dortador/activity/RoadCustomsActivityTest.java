/*
 * Tests the two screens that choose a route's ends. RoadCustomsActivity picks each end through
 * ChangesAddressActivity. RoadCustomActivity searches from its own from and to fields into one
 * shared list. Both must end by starting RoutePlanActivity with SearchCityInfo extras named from
 * and to, which are checked for name, city and latitude.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.bean.SearchCityInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Start and end picked, the route planned between them. */
public class RoadCustomsActivityTest extends AppTest {
    /** Taps the field, finds the place in ChangesAddressActivity, picks the first and hands the result back. */
    private static void pick(RoadCustomsActivity custom, int field, String type, String keyword, int code)
            throws Exception {
        click(custom, field);
        // The request's type extra tells the picker which end it fills: 2 for the start and 3 for
        // the end here. The picker answers with 555 or 666.
        ShadowActivity.IntentForResult request = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(type, request.intent.getStringExtra("type"));
        ChangesAddressActivity picker = open(ChangesAddressActivity.class, request.intent);
        ListView list = (ListView) picker.findViewById(R.id.list);
        type(picker, R.id.keyword, keyword);
        // Typing starts a search that fills the list later, so the wait comes before the tap.
        await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertEquals(code, shadowOf(picker).getResultCode());
        // The picker's result intent is handed back under the same code, so the custom screen
        // fills the tapped field.
        shadowOf(custom).receiveResult(request.intent, code, shadowOf(picker).getResultIntent());
    }

    private static void assertPlace(String name, String lat, Intent plan, String key) {
        SearchCityInfo place = (SearchCityInfo) plan.getSerializableExtra(key);
        assertEquals(name, place.getName());
        assertEquals("昆明", place.getCity());
        assertEquals(lat, place.getLatitude());
    }

    @Test
    public void picksStartAndEndThenPlans() throws Exception {
        RoadCustomsActivity custom = open(RoadCustomsActivity.class);
        pick(custom, R.id.from, "2", "翠湖", 555);
        pick(custom, R.id.to, "3", "世博", 666);
        assertEquals("世博园", ((TextView) custom.findViewById(R.id.to)).getText().toString());
        click(custom, R.id.search);
        Intent plan = opened(RoutePlanActivity.class);
        assertPlace("翠湖公园", "25.051", plan, "from");
        assertPlace("世博园", "25.074", plan, "to");
    }

    @Test
    public void poiSearchVariantPlansTheSame() throws Exception {
        RoadCustomActivity custom = open(RoadCustomActivity.class);
        ListView list = (ListView) custom.findViewById(R.id.list);
        ((TextView) custom.findViewById(R.id.from)).setText("翠湖");
        await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        ((TextView) custom.findViewById(R.id.to)).setText("世博");
        // The list may still hold the 翠湖 results, so the wait also requires the first item to be
        // 世博园.
        await(() -> list.getAdapter().getCount() > 0
                && "世博园".equals(((SearchCityInfo) list.getAdapter().getItem(0)).getName()));
        shadowOf(list).performItemClick(0);
        click(custom, R.id.search);
        Intent plan = opened(RoutePlanActivity.class);
        assertPlace("翠湖公园", "25.051", plan, "from");
        assertPlace("世博园", "25.074", plan, "to");
    }
}
