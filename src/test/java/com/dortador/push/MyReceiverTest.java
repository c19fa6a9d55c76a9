/*
 * Sends JPush broadcasts to the app and checks its receiver: the JSON extra of a received
 * notification is kept as a route, and opening the notification starts RoutePlanActivity with
 * "from" and "to" SearchCityInfo built from that route. push idles the main looper after each
 * broadcast, so the receiver has run before the next step. The "other" key in ROUTE is an extra
 * field the route does not use.
 */
package com.dortador.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.dortador.AppTest;
import com.dortador.activity.RoutePlanActivity;
import com.dortador.bean.SearchCityInfo;

import org.junit.Test;

/** A pushed route, shown as a route plan when the notification is opened. */
public class MyReceiverTest extends AppTest {
    private static final String ROUTE = "{\"begin_address\":\"翠湖公园\",\"begin_city\":\"昆明\",\"begin_lat\":\"25.051\","
            + "\"begin_lng\":\"102.712\",\"end_address\":\"世博园\",\"end_city\":\"昆明\",\"end_lat\":\"25.074\","
            + "\"end_lng\":\"102.759\",\"other\":\"x\"}";

    private static void push(String action, String extra) {
        // Every broadcast carries notification id 7.
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // With null no extra is set, as for the opened broadcast in the first test.
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String route(Intent plan) {
        SearchCityInfo from = (SearchCityInfo) plan.getSerializableExtra("from");
        SearchCityInfo to = (SearchCityInfo) plan.getSerializableExtra("to");
        // Joins the eight fields with "|" so that one assertion checks the whole route.
        return String.join("|", from.getName(), from.getCity(), from.getLatitude(), from.getLongitude(),
                to.getName(), to.getCity(), to.getLatitude(), to.getLongitude());
    }

    @Test
    public void openedNotificationShowsThePushedRoute() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, ROUTE);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        assertEquals("翠湖公园|昆明|25.051|102.712|世博园|昆明|25.074|102.759",
                route(opened(RoutePlanActivity.class)));
    }

    @Test
    public void badJsonKeepsTheLastRoute() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, ROUTE);
        // Truncated JSON on a second receive and non-JSON on open both leave the first route as
        // the one shown.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"begin_address\":\"北京路\",");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertEquals("翠湖公园|昆明|25.051|102.712|世博园|昆明|25.074|102.759",
                route(opened(RoutePlanActivity.class)));
    }
}
