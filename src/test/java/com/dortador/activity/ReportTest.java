/*
 * Covers case reports and road reports end to end. Case reports use the MybaActivity list,
 * ReportDetailActivity and the AddBAActivity form; road reports use InputMessageActivity. Data
 * goes straight into server.reports or is sent through call. Screens are opened in turn with the
 * intent the previous one started, and results from picker screens are handed back with
 * receiveResult, so the form sees them as returned activities. The photo and place helpers replay
 * the gallery-then-crop flow and the address-picking flow that the forms need before they will
 * submit. Paging steps go through later, because the list applies its answers after a one-second
 * delay.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.AppTest;
import com.dortador.MainActivity;
import com.dortador.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class ReportTest extends AppTest {
    /**
     * Picture content sent as the report's thumb with filetype png. The detail test only needs the
     * ImageView to end up with a drawable from it.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void showsTheReportWithPictureAndStatus() throws Exception {
        String id = login("ReportTest1");
        call("setReportInfo", id, Map.of("title", "被剐蹭", "thumb", PNG, "filetype", "png",
                "place", "翠湖公园", "info", "停车时被剐蹭", "carno", "云A12345"));
        MybaActivity activity = open(MybaActivity.class);
        ListView list = activity.findViewById(R.id.list);
        // Waiting for a child row, not just the adapter count, makes sure the row view exists,
        // which getChildAt(0) needs.
        await(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Opens the detail with the intent the list started, so the screen gets whatever the list
        // put in it.
        ReportDetailActivity detail = open(ReportDetailActivity.class, started());
        shows(detail, "未处理");
        shows(detail, "停车时被剐蹭");
        ImageView image = detail.findViewById(R.id.inputPhoto);
        // The picture arrives after the text, so the test waits for the drawable instead of
        // checking it at once.
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void refreshReplacesTheListAndLoadMoreAppendsPages() throws Exception {
        String id = login("ReportTest2");
        // Twelve reports make a first page of ten and a second page of two. report inserts at
        // index 0, so the last one added leads the list.
        for (int i = 1; i <= 12; i++) {
            report(id, "报案" + i);
        }
        MybaActivity activity = open(MybaActivity.class);
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // onLoad asks for the next page, whose two rows are appended, giving 12.
        activity.onLoad();
        later(() -> list.getAdapter().getCount() == 12);
        // A third onLoad finds nothing further. The only sign of this is the log message, after
        // which the count must still be 12.
        activity.onLoad();
        later(() -> ShadowLog.getLogs().stream().anyMatch(log -> ("" + log.msg).contains("没有更多数据了")));
        assertEquals(12, list.getAdapter().getCount());
        // The new report goes to the front of the server list. onRefresh reloads page one, so the
        // list drops back to ten rows with the new title among them.
        report(id, "新报案");
        activity.onRefresh();
        later(() -> list.getAdapter().getCount() == 10);
        shows(activity, "新报案");
    }

    @Test
    public void saysWhenTheReportsFailToLoad() throws Exception {
        login("ReportTest7");
        server.down = true;
        shows(open(MybaActivity.class), "加载失败，请稍后再试！");
        // The detail screen reads its report from the id extra, so it can be opened without the
        // list.
        shows(open(ReportDetailActivity.class, new Intent(app(), ReportDetailActivity.class).putExtra("id", "1")),
                "加载失败，请稍后再试！");
    }

    @Test
    public void comingBackToTheListShowsEachReportOnce() throws Exception {
        String id = login("ReportTest8");
        for (int i = 1; i <= 12; i++) {
            report(id, "报案" + i);
        }
        // The controller is kept so the lifecycle can be driven by hand after both pages have
        // loaded.
        ActivityController<MybaActivity> screen = Robolectric.buildActivity(MybaActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        screen.get().onLoad();
        later(() -> list.getAdapter().getCount() == 12);
        screen.pause().stop().restart().resume(); // back from a report's detail (restart starts it)
        // The await waits for the list to leave the twelve-row state. The assert then requires
        // exactly one page, so appending a fresh page to the old rows would fail here.
        await(() -> list.getAdapter().getCount() != 12);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void sendsAReportWithPictureCarAndPlace() throws Exception {
        String id = login("ReportTest3");
        // This car becomes the single row CarListActivity shows for the pick.
        call("carAdd", id, Map.of("carno", "云A12345", "carvin", "1", "color", "白色", "phone", "1", "is_common", "1"));
        MybaActivity reports = open(MybaActivity.class);
        click(reports, R.id.right);
        AddBAActivity activity = open(AddBAActivity.class, started());
        photo(activity);
        click(activity, R.id.inputCar);
        // The car field starts CarListActivity for a result. That intent is opened as a real
        // screen, and the picked row's result code and intent are fed back to the form.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        CarListActivity cars = open(CarListActivity.class, pick.intent);
        ListView list = cars.findViewById(R.id.list);
        await(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        place(activity, R.id.changeAddress);
        type(activity, R.id.inputReason, "被剐蹭");
        type(activity, R.id.content, "停车时被剐蹭");
        click(activity, R.id.goInput);
        assertEquals("报案成功", ShadowToast.getTextOfLatestToast());
        // No reports existed before, so index 0 is the one this form sent.
        Map<String, String> sent = server.reports.get(0);
        assertEquals(id + " 云A12345 翠湖公园 未处理", sent.get("userid") + " " + sent.get("carno") + " "
                + sent.get("place") + " " + sent.get("status"));
        // The thumb is a full URL. Stripping the scheme and host leaves the path under which the
        // server keeps the upload, and that entry must hold bytes.
        assertTrue(server.uploads.get(sent.get("thumb").replaceAll("^http://[^/]+", "")).length > 0);
    }

    @Test
    public void reportNeedsTitleTextCarAndPicture() throws Exception {
        login("ReportTest4");
        AddBAActivity activity = open(AddBAActivity.class);
        click(activity, R.id.goInput);
        shows(activity, "请填写标题！");
        type(activity, R.id.inputReason, "被剐蹭");
        click(activity, R.id.goInput);
        shows(activity, "请填写案情介绍！");
        type(activity, R.id.content, "停车时被剐蹭");
        click(activity, R.id.goInput);
        shows(activity, "请填写报案车辆！");
        ((TextView) activity.findViewById(R.id.inputCar)).setText("云A12345");
        click(activity, R.id.goInput);
        // The picture is checked last of the four fields: title, text, car, then picture.
        shows(activity, "请上传报案图片！");
    }

    @Test
    public void sendsARoadReportThenSharesItAndOpensTheRoadTab() throws Exception {
        String id = login("ReportTest5");
        InputMessageActivity activity = open(InputMessageActivity.class);
        photo(activity);
        click(activity, R.id.inputCategory);
        click(activity, "事故");
        place(activity, R.id.changeAddress);
        type(activity, R.id.content, "东风广场追尾");
        click(activity, R.id.goInput);
        // The last road report is the one just sent. Its type is 2 for the 事故 category, and its
        // address is the place chosen through place.
        Map<String, String> sent = server.roadReports.get(server.roadReports.size() - 1);
        assertEquals(id + " 2 东风广场追尾 翠湖公园", sent.get("userid") + " " + sent.get("type") + " " + sent.get("info") + " " + sent.get("address"));
        // After sending, a dialog asks about sharing. Its commit opens a second dialog whose QQ
        // item has to appear before it can be tapped.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.commit).performClick();
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> find(share, "QQ") != null);
        find(share, "QQ").performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling the first dialog starts MainActivity with index 1, the road tab in the test's
        // name.
        asked.findViewById(R.id.cancle).performClick();
        Intent road = started();
        assertEquals(MainActivity.class.getName() + " 1", road.getComponent().getClassName() + " " + road.getStringExtra("index"));
    }

    @Test
    public void roadReportNeedsPictureCategoryTextAndPlace() throws Exception {
        login("ReportTest6");
        InputMessageActivity activity = open(InputMessageActivity.class);
        click(activity, R.id.goInput);
        shows(activity, "请上传图片！");
        photo(activity);
        click(activity, R.id.goInput);
        shows(activity, "请选择分类！");
        click(activity, R.id.inputCategory);
        click(activity, "拥堵");
        click(activity, R.id.goInput);
        shows(activity, "请添加描述！");
        type(activity, R.id.content, "堵车");
        click(activity, R.id.changeAddress);
        // The address page comes back with code 444 but an empty intent, so no place is set and
        // the form still asks for one.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 444, new Intent());
        click(activity, R.id.goInput);
        shows(activity, "请选择位置！");
    }

    @Test
    public void saysWhenAReportFailsToSend() throws Exception {
        login("ReportTest9");
        AddBAActivity activity = open(AddBAActivity.class);
        photo(activity);
        type(activity, R.id.inputReason, "被剐蹭");
        type(activity, R.id.content, "停车时被剐蹭");
        ((TextView) activity.findViewById(R.id.inputCar)).setText("云A12345");
        // Both forms are filled before the server goes down, so each click fails only at sending
        // and shows its own failure text.
        InputMessageActivity road = open(InputMessageActivity.class);
        photo(road);
        click(road, R.id.inputCategory);
        click(road, "拥堵");
        type(road, R.id.content, "堵车");
        place(road, R.id.changeAddress);
        server.down = true;
        click(activity, R.id.goInput);
        shows(activity, "添加报案失败，请稍后再试！");
        click(road, R.id.goInput);
        shows(road, "提交失败，请稍后再试！");
    }

    @Test
    public void cropsTheTakenPhotoWhenTheGalleryKeepsNoCopy() throws Exception {
        login("ReportTest10");
        // Mounted storage and a media provider whose insert returns null set up the case in the
        // test's name: the gallery keeps no copy of the taken photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(NoMedia.class, "media");
        Uri taken = Uri.parse("content://camera/photo/1");
        // Both forms share the camera path, so the same steps run for each one.
        for (Activity activity : new Activity[]{open(AddBAActivity.class), open(InputMessageActivity.class)}) {
            click(activity, R.id.inputPhoto);
            click(activity, "拍照");
            IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A 20x20 bitmap is written to the file named by EXTRA_OUTPUT, so the form finds a
            // picture there.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                    new Intent().setData(taken).putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
            // The crop request that follows must carry the Uri from the camera result's data.
            assertEquals(taken, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
        }
    }

    /** A media store that keeps no picture (its insert gives no address). */
    public static class NoMedia extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * query and getType return null and delete and update return 0, so any query or change
         * finds nothing.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * Inserts at the front and uses the title as id, so titles within one test must differ and the
     * newest leads the list. Map.of is immutable; the HashMap copy is a map the server can edit.
     */
    private static void report(String userid, String title) {
        server.reports.add(0, new HashMap<String, String>(Map.of("id", title, "userid", userid, "title", title,
                "time", "2016-05-02 08:30", "status", "未处理")));
    }

    /** Lets the list's one-second delay pass, then waits for the answer. */
    private static void later(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(condition);
    }

    /** Picks a picture from the gallery, then crops it as the app asks. */
    private static void photo(Activity activity) {
        // The gallery request must use ACTION_PICK. Once the picked Uri comes back, the form must
        // ask for the camera CROP action, and the cropped bitmap returns in the data extra.
        click(activity, R.id.inputPhoto);
        click(activity, "从相册中选择");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }

    /** Picks 翠湖公园 on the address page opened by the control; the place comes back under 444. */
    private static void place(Activity activity, int control) throws Exception {
        click(activity, control);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The address page is opened with the form's own request intent, so it answers with the
        // result code that form expects.
        ChangeAddressActivity page = open(ChangeAddressActivity.class, pick.intent);
        type(page, R.id.keyword, "翠湖公园");
        ListView list = page.findViewById(R.id.list);
        // Typing starts a search whose one row comes later; the wait comes before the tap.
        await(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The page's result code and intent are passed back unchanged, so the form sees exactly
        // what the page set.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}
