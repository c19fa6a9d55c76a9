/*
 * Checks the traffic-violation screens: WeizhangSeeActivity shows the user's car and its
 * violations filtered by the kind tabs, and the four WeiZhang fragments list the violations for
 * the car and type given in their arguments. host attaches a fragment to a bare FragmentActivity
 * the way its screen would. The stub server returns fixed violations for the car 云A12345, so the
 * expected counts depend on that data.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.fragment.WeiZhang1Fragment;
import com.dortador.fragment.WeiZhang2Fragment;
import com.dortador.fragment.WeiZhang3Fragment;
import com.dortador.fragment.WeiZhangFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WeizhangTest extends AppTest {
    /** Shows the violation fragment for car 云A12345 and the given kind, as its screen does. */
    private static FragmentActivity host(Fragment fragment, String type) {
        Bundle args = new Bundle();
        args.putString("card", "云A12345");
        args.putString("type", type);
        fragment.setArguments(args);
        FragmentActivity host = open(FragmentActivity.class);
        // commitNow runs the transaction at once, so the fragment's view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void listsTheFirstCarsViolationsByKind() throws Exception {
        String id = login("WeizhangTest1");
        // Adds the car through the server call, so the screen has a car to query.
        call("carAdd", id, Map.of("carno", "云A12345", "carvin", "1", "color", "白色", "phone", "1", "is_common", "1"));
        WeizhangSeeActivity activity = open(WeizhangSeeActivity.class);
        ListView list = activity.findViewById(R.id.list);
        // All kinds give 2 violations, the lin2 tab 1 and the lin4 tab 0, which also shows the
        // empty toast.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("云A12345", ((TextView) activity.findViewById(R.id.card)).getText().toString());
        click(activity, R.id.lin2);
        await(() -> list.getAdapter().getCount() == 1);
        shows(activity, "违法行为：超速行驶");
        click(activity, R.id.lin4);
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals("暂无违章记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fragmentsListTheViolationsOfTheirArguments() throws Exception {
        Fragment[] fragments = {new WeiZhangFragment(), new WeiZhang1Fragment(), new WeiZhang2Fragment(),
                new WeiZhang3Fragment()};
        // The type argument is i % 3, giving "0", "1", "2", "0"; so the first and the last
        // fragment both get type "0", and each expects 2.
        int[] counts = {2, 1, 1, 2};
        for (int i = 0; i < fragments.length; i++) {
            host(fragments[i], String.valueOf(i % 3));
            ListView list = fragments[i].getView().findViewById(R.id.list);
            int count = counts[i];
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        }
    }

    @Test
    public void saysWhenTheCarsOrViolationsFailToLoad() throws Exception {
        String id = login("WeizhangTest3");
        // Down before opening, so the car list itself fails to load.
        server.down = true;
        shows(open(WeizhangSeeActivity.class), "加载失败，请稍后再试！");
        server.down = false;
        call("carAdd", id, Map.of("carno", "云A12345", "carvin", "1", "color", "白色", "phone", "1", "is_common", "1"));
        WeizhangSeeActivity activity = open(WeizhangSeeActivity.class);
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        // Down again after a successful load, so the tab's request fails and the list is emptied
        // to 0.
        server.down = true;
        click(activity, R.id.lin2);
        shows(activity, "加载失败，请稍后再试！");
        assertEquals(0, list.getAdapter().getCount());
        shows(host(new WeiZhang1Fragment(), "1"), "加载失败，请稍后再试！");
    }

    @Test
    public void saysWhenTheUserHasNoCar() throws Exception {
        login("WeizhangTest2");
        open(WeizhangSeeActivity.class);
        // A user without a car gets this toast in place of a list.
        await(() -> "请您先添加查询车辆!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
