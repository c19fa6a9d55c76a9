/*
 * Drives the camera list (GetVideoActivity), the live view (GetVideoDetailActivity) and the camera
 * point screen (VideoPicActivity) under Robolectric, against the stub server inherited from
 * AppTest. The helpers find point records in server.list("points"), register a playable stream
 * with ShadowMediaPlayer and captured frames with ShadowMediaMetadataRetriever, and record in the
 * player field each MediaPlayer the app creates. stream has to be called before the screen that
 * plays the stream is opened, so that the player created then is recorded and finds its media
 * info. Tests that empty or extend the server's lists put them back in finally, so later tests see
 * the usual data.
 */
package com.dortador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortador.AppTest;
import com.dortador.R;
import com.dortador.fragment.RoadFragmentTest;
import com.dortador.https.HproseHttpPost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The camera list, the live view and the camera point with its captured frames. */
public class VideoTest extends AppTest {
    /**
     * Set by the create listener from stream and read by the await conditions; JUnit makes a new
     * instance for each test, so every test starts with it empty.
     */
    private final AtomicReference<MediaPlayer> player = new AtomicReference<MediaPlayer>();

    /**
     * Linear search of the server's point records by id; callers expect the id to exist and use
     * the result directly.
     */
    private static Map<String, String> point(String id) {
        for (Map<String, String> p : server.list("points")) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The camera's stream, playable after the delay (never when it is -1); notes the app's player. */
    private String stream(String id, int preparationDelay) {
        String url = point(id).get("video");
        // The 600000 ms duration is longer than any test, so the stream never completes by itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(600000, preparationDelay));
        // The listener replaces any earlier one, and every new player overwrites the field, so it
        // always holds the most recently created player.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(mp));
        return url;
    }

    /**
     * Passes a url and the username "admin" but no password extra.
     */
    private static GetVideoDetailActivity live(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetVideoDetailActivity.class);
        return open(GetVideoDetailActivity.class, intent.putExtra("url", url).putExtra("username", "admin"));
    }

    private void awaitPlayer(State state) throws Exception {
        // Checks for null first because the field stays empty until the app creates its player.
        await(() -> player.get() != null && shadowOf(player.get()).getState() == state);
    }

    private static int progress(GetVideoDetailActivity activity) {
        // VISIBLE while the stream is preparing and GONE once it plays, as the tests assert.
        return activity.findViewById(R.id.liveProgressBar).getVisibility();
    }

    private static void toast(String text) throws Exception {
        // Looks only at the latest toast, so an earlier toast with the same text satisfies it at
        // once; that is why the third test resets toasts.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Map<String, String> collect(String uid, String pointId) {
        for (Map<String, String> c : server.collects) {
            // A collect only matches with the same user id, a type of "1" and the same point id.
            if (c.get("userid").equals(uid) && "1".equals(c.get("type")) && pointId.equals(c.get("point_id"))) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void cameraListCollectsAndPlaysTheTappedCamera() throws Exception {
        String uid = login("VideoTest1");
        GetVideoActivity activity = open(GetVideoActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        shows(activity, point("19").get("name"));
        // Row 1 is point 19 and row 0 (clicked below) is point 12, so the list shows 12 before 19.
        list.getChildAt(1).findViewById(R.id.collect).performClick();
        toast("收藏成功！");
        assertNotNull(collect(uid, "19"));
        shadowOf(list).performItemClick(0);
        Intent intent = started();
        assertEquals(point("12").get("video"), intent.getStringExtra("url"));
        // Registered after the click but before the live view opens; a delay of 0 lets preparation
        // finish as soon as the looper runs.
        stream("12", 0);
        GetVideoDetailActivity detail = open(GetVideoDetailActivity.class, intent);
        await(() -> progress(detail) == View.GONE);
        // STARTED shows that the app called start once preparation finished.
        assertEquals(State.STARTED, shadowOf(player.get()).getState());
    }

    @Test
    public void liveShowsProgressUntilPlayingAndStopsWhenTheStreamBreaks() throws Exception {
        GetVideoDetailActivity detail = live(stream("19", 1000));
        awaitPlayer(State.PREPARING);
        assertEquals(View.VISIBLE, progress(detail));
        // Advances the main looper's clock by the 1000 ms preparation delay, so the prepared
        // callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> progress(detail) == View.GONE);
        // Error what=1 (MediaPlayer.MEDIA_ERROR_UNKNOWN), extra 0, sent while the stream is
        // playing.
        shadowOf(player.get()).invokeErrorListener(1, 0);
        toast("暂无数据");
        assertEquals(State.END, shadowOf(player.get()).getState());
    }

    @Test
    public void liveOpenFailsOnAnUnknownStreamOrAnErrorWhileStarting() throws Exception {
        // No media info is registered for this url, so opening it fails and the progress bar ends
        // hidden.
        GetVideoDetailActivity unknown = live("rtsp://203.0.113.10:554/live/none");
        toast("开启播放库失败");
        assertEquals(View.GONE, progress(unknown));
        // A delay of -1 keeps the player preparing, so the error below arrives while the stream is
        // still starting.
        live(stream("19", -1));
        awaitPlayer(State.PREPARING);
        // The first case left the same text as the latest toast; without the reset the next wait
        // would pass at once.
        ShadowToast.reset();
        shadowOf(player.get()).invokeErrorListener(1, 0);
        toast("开启播放库失败");
        assertEquals(State.END, shadowOf(player.get()).getState());
    }

    @Test
    public void cameraPointCollectsShowsPointsAndCapturesOnlyWhilePlaying() throws Exception {
        String uid = login("VideoTest4");
        Map<String, String> point = point("21");
        String url = stream("21", 1000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A frame at position 0 for the early captures.
        frame(url, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPicActivity.class)
                .putExtra("url", url).putExtra("username", point.get("username"))
                .putExtra("password", point.get("password")).putExtra("locationid", "21");
        VideoPicActivity activity = open(VideoPicActivity.class, intent);
        shows(activity, point.get("name"));
        shows(activity, point.get("address"));
        // Child 0 of the map view is the marker layer; it has to hold one marker for every server
        // point.
        ViewGroup markers = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bmapView)).getChildAt(0);
        await(() -> markers.getChildCount() == server.list("points").size());
        click(activity, R.id.collect);
        shows(activity, "收藏成功！");
        assertNotNull(collect(uid, "21"));
        // the captures at the start find the stream still starting; the one 10 s later takes a frame
        await(() -> ShadowLog.getLogsForTag("======timer====").size() > 0);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // No capture has worked yet because the player is still preparing.
        assertEquals(0, list.getCount());
        awaitPlayer(State.PREPARING);
        // Completing preparation 1 s later lets playback start, and the frame is then registered
        // at the player's current position so the next capture finds a bitmap there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame(url, player.get().getCurrentPosition());
        // The next capture comes on the real-time timer, up to 10 s later.
        awaitLong(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
    }

    private static Intent pointIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPicActivity.class).putExtra("locationid", id);
    }

    /** Waits until the app's requests have answered: their threads end once they post the answer. */
    private static void answered() throws Exception {
        // Polls until no HproseHttpPost thread is left; idling the main looper then runs the
        // answers those threads posted.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HproseHttpPost));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collecting a point whose data did not come answers a failure; the hot points switch off and on. */
    private static void collectAndSwitchPoints(VideoPicActivity activity) throws Exception {
        click(activity, R.id.collect);
        shows(activity, "收藏失败，请稍后再试！");
        click(activity, R.id.hotPoint);
        click(activity, R.id.hotPoint);
    }

    @Test
    public void cameraListAndPointAnswerAFailedLoad() throws Exception {
        login("VideoTest5");
        // While down is set, the server fails every request.
        server.down = true;
        shows(open(GetVideoActivity.class), "加载失败，请稍后再试！");
        VideoPicActivity activity = open(VideoPicActivity.class, pointIntent("21"));
        // Waits for the failed answer to reach the screen before looking for its message.
        answered();
        shows(activity, "加载失败，请稍后再试！");
        collectAndSwitchPoints(activity);
    }

    @Test
    public void cameraListAndPointTakeAnswersWithoutPoints() throws Exception {
        login("VideoTest6");
        List<Map<String, String>> points = server.list("points");
        // Copied before clearing, because clear empties the same list the server answers from.
        List<Map<String, String>> saved = new ArrayList<Map<String, String>>(points);
        points.clear();
        try {
            GetVideoActivity cameras = open(GetVideoActivity.class);
            ListView list = (ListView) cameras.findViewById(R.id.list);
            // A set adapter shows that the empty answer arrived.
            await(() -> list.getAdapter() != null);
            assertEquals(0, list.getCount());
            VideoPicActivity activity = open(VideoPicActivity.class, pointIntent("21"));
            answered();
            collectAndSwitchPoints(activity);
        } finally {
            points.addAll(saved);
        }
    }

    @Test
    public void cameraPointLeavesOutPointsOfUnknownTypeOrWithoutCoordinates() throws Exception {
        Map<String, String> unknown = RoadFragmentTest.addUnknownPoint(), blank = RoadFragmentTest.addBlankPoint(0);
        try {
            VideoPicActivity activity = open(VideoPicActivity.class, pointIntent("21"));
            // The unknown-type point and the blank point are both skipped, so the markers equal
            // the list size minus 2.
            await(() -> RoadFragmentTest.markers(activity, 0).size() == server.list("points").size() - 2);
        } finally {
            server.list("points").remove(unknown);
            server.list("points").remove(blank);
        }
    }

    @Test
    public void cameraPointReleasesItsTimerAndLocationListenerWhenClosed() throws Exception {
        // Snapshot taken before the screen starts; any thread found later that is not in it was
        // started by the screen.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<VideoPicActivity> screen = Robolectric.buildActivity(VideoPicActivity.class, pointIntent("21")).setup();
        Set<Thread> timers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        // Keeps only the new threads with the "Timer-" prefix that java.util.Timer gives its
        // threads by default.
        timers.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        Thread timer = timers.iterator().next();
        // Runs the whole closing lifecycle; the timer thread has to exit once the screen cancels
        // it.
        screen.pause().stop().destroy();
        await(() -> !timer.isAlive());
        RoadFragmentTest.assertLocationReleased();
    }

    private static void frame(String url, int position) {
        // Frames are keyed by time in microseconds, so a position in ms is multiplied by 1000; a
        // small 64x48 bitmap is enough.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(url), position * 1000L,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    /** await over two of its spans: the frame timer of VideoPicActivity runs on real time, every 10 s. */
    private static void awaitLong(Callable<Boolean> condition) throws Exception {
        try {
            // The second wait runs only if the first one times out with an AssertionError.
            await(condition);
        } catch (AssertionError e) {
            await(condition);
        }
    }
}
