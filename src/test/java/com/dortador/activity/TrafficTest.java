/*
 * Tests the traffic events list in TrafficActivity and the news tabs in TrafficInfoActivity
 * against the server's news lists. TrafficActivity is checked against category 18, and the tabs
 * against 4 and 5. Expected titles and URLs are read from server.list through news, so the tests
 * follow whatever the server holds. Loading more goes through RefreshLayout's scroll listener.
 * Both loading more and refreshing need a one-second idle of the main looper before the list
 * changes.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.bean.NewLists;
import com.dortador.view.RefreshLayout;

import java.time.Duration;

import org.junit.Test;

/** The traffic events and traffic news lists, their paging and their pages. */
public class TrafficTest extends AppTest {

    /**
     * Reads one field of the i-th entry in the server list named news plus the category; news("5",
     * 0, "title") reads from list news5.
     */
    private static String news(String category, int i, String key) {
        return server.list("news" + category).get(i).get(key);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /** Shows the last row and lets the list come to rest there, as after a fling: RefreshLayout loads more. */
    private static void loadMore(Activity activity) {
        ListView list = list(activity);
        // The list must rest on its last row before the idle scroll state is reported by hand. The
        // idle in between lets the selection take effect first.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((RefreshLayout) activity.findViewById(R.id.swipe_container))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The load runs after a one-second delay, so the looper is moved past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String row(Activity activity, int i) {
        // The title comes from the adapter item, not the row view, so rows that are off screen can
        // be read too.
        return ((NewLists) list(activity).getItemAtPosition(i)).getTitle();
    }

    @Test
    public void eventsListOpensTheTappedItem() throws Exception {
        TrafficActivity activity = open(TrafficActivity.class);
        await(() -> list(activity).getCount() == 10);
        shows(activity, news("18", 0, "title"));
        shadowOf(list(activity)).performItemClick(1);
        Intent intent = started();
        assertEquals(news("18", 1, "detail_url"), intent.getStringExtra("url"));
        WebActivity web = open(WebActivity.class, intent);
        assertEquals(news("18", 1, "detail_url"),
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void loadMoreAppendsUntilTheEndAndRefreshReplaces() throws Exception {
        TrafficActivity activity = open(TrafficActivity.class);
        await(() -> list(activity).getCount() == 10);
        loadMore(activity);
        // The second page holds two items, so the list grows from 10 to 12 and keeps the original
        // first row.
        await(() -> list(activity).getCount() == 12);
        assertEquals(news("18", 0, "title"), row(activity, 0));
        assertEquals(news("18", 11, "title"), row(activity, 11));
        // mNews is cleared so the wait below sees the answer to the next load. That answer comes
        // back with flag 0 and adds no rows.
        activity.mNews = null;
        loadMore(activity);
        await(() -> activity.mNews != null);
        assertEquals("0", activity.mNews.getFlag());
        assertEquals(12, list(activity).getCount());
        // Refresh replaces the list with page one, ten rows ending at the tenth server entry.
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> list(activity).getCount() == 10);
        assertEquals(news("18", 9, "title"), row(activity, 9));
    }

    @Test
    public void newsTabsReplaceTheListAndOpenTheTappedItem() throws Exception {
        TrafficInfoActivity activity = open(TrafficInfoActivity.class);
        shows(activity, news("4", 0, "title"));
        loadMore(activity);
        // The first tab is scrolled to its end before the switch. The 交管公开 tab must then hold
        // exactly the three news5 entries, starting with its first.
        click(activity, "交管公开");
        shows(activity, news("5", 2, "title"));
        assertEquals(3, list(activity).getCount());
        assertEquals(news("5", 0, "title"), row(activity, 0));
        shadowOf(list(activity)).performItemClick(0);
        Intent intent = started();
        assertEquals(news("5", 0, "detail_url"), intent.getStringExtra("url"));
        // News items open in WebsActivity, not WebActivity, and its title reads 资讯详情.
        WebsActivity web = open(WebsActivity.class, intent);
        assertEquals("资讯详情", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void newsListsAnswerAFailedLoad() throws Exception {
        // The server is down before either screen opens, so both first loads fail and show the
        // load-failure text.
        server.down = true;
        shows(open(TrafficActivity.class), "加载失败，请稍后再试！");
        shows(open(TrafficInfoActivity.class), "加载失败，请稍后再试！");
    }
}
