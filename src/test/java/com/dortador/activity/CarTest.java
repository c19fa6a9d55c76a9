/*
 * Tests of the car screens: listing and swipe-deleting cars, adding and editing a car through the
 * plate pickers, the plate length check, and load failures. Cars are set up by calling carAdd on
 * the server directly, and results are read back from the server's cars list with carnos. pick
 * drives a picker screen as a user would, by setting its WheelView and confirming, then hands the
 * picker's result back to the screen that started it.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CarTest extends AppTest {
    @Test
    public void deletesTheSwipedCars() throws Exception {
        String id = login("CarTest1");
        for (String no : new String[]{"云A11111", "云A22222", "云A33333"}) {
            call("carAdd", id, car(no));
        }
        MyCarActivity activity = open(MyCarActivity.class);
        ListView list = activity.findViewById(R.id.list);
        // Rows appear only after the list request answers, so the test waits for all three.
        await(() -> list.getChildCount() == 3);
        swipeAndDelete(activity, list, 1);
        // the server's removal comes before the app's answer: swipe again once the list has it too
        await(() -> carnos(id).equals("云A11111 云A33333 ") && list.getChildCount() == 2);
        swipeAndDelete(activity, list, 1);
        await(() -> carnos(id).equals("云A11111 "));
    }

    @Test
    public void addsACarWithThePickedPlate() throws Exception {
        String id = login("CarTest2");
        AddCarActivity activity = open(AddCarActivity.class);
        // Index 6 of the province picker and index 1 of the letter picker, with the typed digits,
        // make up the plate checked below.
        pick(activity, R.id.province, ChangeProvinceActivity.class, 6);
        pick(activity, R.id.A, ProvinceZMActivity.class, 1);
        click(activity, R.id.more);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "车架号说明"));
        type(activity, R.id.carNum, "54321");
        type(activity, R.id.carColor, "黑色");
        click(activity, R.id.save);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("云B54321", carnos(id).trim());
    }

    @Test
    public void editsATappedCar() throws Exception {
        String id = login("CarTest3");
        call("carAdd", id, car("云A12345"));
        MyCarActivity list = open(MyCarActivity.class);
        ListView rows = list.findViewById(R.id.list);
        await(() -> rows.getChildCount() == 1);
        // Tapping a row starts the edit screen for a result, with the car to edit in its intent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        EditCarActivity activity = open(EditCarActivity.class, intent);
        pick(activity, R.id.A, ProvinceZMActivity.class, 1);
        type(activity, R.id.carNum, "99999");
        click(activity, R.id.save);
        assertEquals("云B99999", carnos(id).trim());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusesAPlateOfOtherLength() throws Exception {
        String id = login("CarTest4");
        AddCarActivity activity = open(AddCarActivity.class);
        // Four digits are refused, and nothing reaches the server.
        type(activity, R.id.carNum, "1234");
        click(activity, R.id.save);
        shows(activity, "请填写正确的车牌号!");
        assertEquals("", carnos(id));
    }

    @Test
    public void saysWhenTheCarListsFailToLoad() throws Exception {
        login("CarTest5");
        server.down = true;
        shows(open(MyCarActivity.class), "加载失败，请稍后再试！");
        shows(open(CarListActivity.class), "加载失败，请稍后再试！");
    }

    private static Map<String, String> car(String carno) {
        // Every field carAdd is sent, with only the plate varying between cars.
        return Map.of("carno", carno, "carvin", "123456", "color", "白色", "phone", "13800000000", "is_common", "0");
    }

    private static String carnos(String userid) {
        StringBuilder s = new StringBuilder();
        synchronized (server) { // the server's thread changes the list under this lock
            for (Map<String, String> c : server.cars) {
                if (userid.equals(c.get("userid"))) {
                    // Each plate is followed by a space, so two plates read "云A11111 云A33333 " and
                    // no cars read as an empty string.
                    s.append(c.get("carno")).append(' ');
                }
            }
        }
        return s.toString();
    }

    /** Swipes the row left past a third of the list's width, then taps its 删除. */
    private static void swipeAndDelete(Activity activity, ListView list, int row) {
        View child = list.getChildAt(row);
        // The touch starts 5px from the right edge at the row's vertical middle and moves to half
        // that x, past a third of the width.
        float y = child.getTop() + child.getHeight() / 2f, x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, so the swipe takes no time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x / 2, y, 0));
        click(activity, "删除");
    }

    /** Taps the field, turns the picker's wheel to the item and confirms; the result comes back. */
    private static void pick(Activity activity, int field, Class<? extends Activity> picker, int item) {
        click(activity, field);
        // The field starts the picker for a result; its class is checked before the picker is
        // opened with that intent.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity page = open(picker, started.intent);
        ((WheelView) page.findViewById(R.id.wheel)).setCurrentItem(item);
        // The wheel was set with setCurrentItem, which changes the item without any drag, so
        // confirming returns that item.
        click(page, R.id.commit);
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the caller here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
    }
}
