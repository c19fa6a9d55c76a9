package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Loopback;
import server.StubServer;

/**
 * The start: runs the app as Android would, here under Robolectric (its host). Starts the server
 * stand-in on the loopback, points the JVM's network at it, launches the manifest's launcher
 * activity, follows the activities it starts, then prints the screen reached and saves a picture of
 * it to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Read from the system property stub.port, else 8678. Both the loopback routing and the server
     * take this one value, so they always agree.
     */
    static final int PORT = Integer.getInteger("stub.port", 8678);

    @BeforeClass
    public static void network() {
        Loopback.install(PORT);
        StubServer.start(PORT);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws IndexOutOfBoundsException when no activity matches; when several match,
        // the first one is taken.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setClassName changes launch itself and returns it, so launch and intent are the same
        // object.
        Intent intent = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = null;
        // Each pass takes the activity through create, start and resume, runs the main looper, and
        // then asks for the next started intent. The loop ends when that is null, and activity
        // keeps the last one built.
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The main looper is paused under Robolectric. idleFor moves its clock 3 seconds ahead
            // and runs every task due by then, such as the stubs' posted callbacks or a timed move
            // to another screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Each call takes the oldest started intent off the application's queue, so an intent
            // is never followed twice.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        List<String> texts = new ArrayList<String>();
        // The decor view is the window's top view, so the texts come from the whole window in
        // depth-first order.
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        // The qualifiers give a 360x640 dp screen at xhdpi, which is 2 px per dp, so a full-window
        // decor view is 720x1280 pixels. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist, this throws
        // FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/start.png");
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are collected;
        // an empty text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
