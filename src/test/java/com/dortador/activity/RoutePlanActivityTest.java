/*
 * Opens RoutePlanActivity with two fixed places and checks three things: the three plan rows it
 * adds to the plans layout, which row is drawn in blue, and saving the route. lit reads the
 * highlight from each row's time colour and turns it into a string such as X--. Saving is tried
 * first as a guest and then after logging in on the same screen, and the stored collect is
 * compared field by field.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.bean.SearchCityInfo;

import java.util.Map;

import org.junit.Test;

/** The plans between two places, one highlighted; saving the route to My road. */
public class RoutePlanActivityTest extends AppTest {
    /**
     * All places are in 昆明, and latitude and longitude stay strings, as the saved collect holds
     * them.
     */
    private static SearchCityInfo place(String name, String lat, String lng) {
        SearchCityInfo place = new SearchCityInfo();
        place.setName(name);
        place.setCity("昆明");
        place.setLatitude(lat);
        place.setLongitude(lng);
        return place;
    }

    private static LinearLayout plans() throws Exception {
        Intent intent = new Intent(app(), RoutePlanActivity.class)
                .putExtra("from", place("翠湖公园", "25.051", "102.712"))
                .putExtra("to", place("世博园", "25.074", "102.759"));
        RoutePlanActivity screen = open(RoutePlanActivity.class, intent);
        LinearLayout plans = (LinearLayout) screen.findViewById(R.id.plans);
        // The plans arrive after the screen opens, so the helper waits for all three rows before
        // any test reads them.
        await(() -> plans.getChildCount() == 3);
        return plans;
    }

    private static String text(View plan, int id) {
        return ((TextView) plan.findViewById(id)).getText().toString();
    }

    /** The plans' highlight: X for a plan drawn in blue, - for the others. */
    private static String lit(LinearLayout plans) {
        String lit = "";
        for (int i = 0; i < plans.getChildCount(); i++) {
            // A row counts as lit only when its time colour equals R.color.blue exactly; any other
            // colour gives -.
            lit += ((TextView) plans.getChildAt(i).findViewById(R.id.time)).getCurrentTextColor()
                    == plans.getResources().getColor(R.color.blue) ? "X" : "-";
        }
        return lit;
    }

    @Test
    public void listsPlansAndSavesTheRoute() throws Exception {
        LinearLayout plans = plans();
        RoutePlanActivity screen = (RoutePlanActivity) plans.getContext();
        View first = plans.getChildAt(0);
        assertEquals("1", text(first, R.id.pos));
        // The first plan shows 12, 6.5 and 30 in its time, distance and speeds fields. Joining
        // them with | checks all three in one comparison.
        assertEquals("12|6.5|30", text(first, R.id.time) + "|" + text(first, R.id.distance) + "|" + text(first, R.id.speeds));
        assertEquals("X--", lit(plans));

        // As a guest, saving is refused. Logging in afterwards lets the same screen save without
        // being reopened.
        click(screen, "保存");
        shows(screen, "请先登录");
        String id = login("RoutePlanTest1");
        click(screen, "保存");
        shows(screen, "收藏成功");
        Map<String, String> saved = server.collects.get(server.collects.size() - 1);
        // type 2 is the same value MyRoadActivityTest's addRoute sends for a saved route.
        assertEquals(id + "|2|翠湖公园|昆明|25.051|102.712|世博园|昆明|25.074|102.759",
                String.join("|", saved.get("userid"), saved.get("type"), saved.get("begin_address"),
                        saved.get("begin_city"), saved.get("begin_lat"), saved.get("begin_lng"),
                        saved.get("end_address"), saved.get("end_city"), saved.get("end_lat"), saved.get("end_lng")));
    }

    @Test
    public void tappedPlanIsTheOnlyOneHighlighted() throws Exception {
        LinearLayout plans = plans();
        // Each tap moves the highlight, so exactly one X remains whichever row was tapped last.
        plans.getChildAt(2).performClick();
        assertEquals("--X", lit(plans));
        plans.getChildAt(1).performClick();
        assertEquals("-X-", lit(plans));
    }
}
