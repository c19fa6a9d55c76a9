/*
 * Base class for the Robolectric tests: once per class it calls Loopback.install and starts a
 * StubServer on the same port, then offers helpers to open activities, find and click views by
 * their shown text, type into fields and wait on the main looper. Network answers are posted to
 * the main looper, so any check after a request goes through await, which idles the looper until a
 * condition holds. login and call go through the app's own HproseHttpUtils client, so test setup
 * reaches the server by the same route as the app. The server is static, so its records last from
 * test to test, which is why each test registers under its own name.
 */
package com.dortador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortador.base.AppApplication;
import com.dortador.bean.UserDatas;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.klr.tools.SharedPreference;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.Loopback;
import server.StubServer;

/**
 * Shared by the tests: the server stand-in on the loopback, reached only through the proxy setting;
 * native graphics, as the start runs the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void network() {
        // Runs once per test class; the port can be set with the stub.port system property.
        int port = Integer.getInteger("stub.port", 8678);
        Loopback.install(port);
        server = StubServer.start(port);
    }

    /** A test that takes the server down (server.down) gets it back for the next one. */
    @After
    public void serverUp() {
        server.down = false;
    }

    protected static AppApplication app() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background calls post their answers there). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The wait gives up after ten seconds of wall-clock time and throws an AssertionError, so
        // a missing answer fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every task already posted to the main looper, where the answers are
            // delivered, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep gives other threads time to make progress between checks.
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through creation, start, resume and first layout, so its
        // views can be found right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    protected static Intent started() {
        // Each call removes the intent it returns from the shadow's queue, so successive calls see
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app started, which must be the given screen. */
    protected static Intent opened(Class<?> screen) {
        Intent intent = started();
        // Full class names are compared, so the intent must name an explicit component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown view whose text is the given one, in the activity's window (overlays included). */
    protected static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        // Views that aren't shown are skipped with their whole subtree, so text on a hidden screen
        // or tab never matches.
        if (!view.isShown()) {
            return null;
        }
        // Matching is exact on the full text, and the search is depth first, returning the first
        // match in child order.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity's window shows the text. */
    protected static void shows(Activity activity, String text) throws Exception {
        await(() -> find(activity, text) != null);
    }

    protected static void click(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        // The matching text is often a label inside a clickable row or button, so the walk climbs
        // to the nearest clickable ancestor before clicking.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers a new user on the server and logs in as the app does: saved account and user data. */
    protected static String login(String name) throws Exception {
        Map<String, String> reg = new HashMap<String, String>();
        // Registration sends every field the app's form sends, with the fixed password 123456 that
        // the login below reuses.
        String[][] fields = {{"username", name}, {"password", "123456"}, {"confirmpassword", "123456"},
                {"mobile", "13800000000"}, {"realname", "张三"}, {"certno", "530102199001011234"}, {"carvin", "123456"},
                {"create_lng", ""}, {"create_lat", ""}};
        for (String[] field : fields) {
            reg.put(field[0], field[1]);
        }
        call("userReg", reg);
        Map<String, String> form = new HashMap<String, String>();
        form.put("username", name);
        form.put("password", "123456");
        form.put("lng", "");
        form.put("lat", "");
        UserDatas user = new com.google.gson.Gson().fromJson(call("userLogin", form), UserDatas.class);
        // The in-memory user and the saved id, username and password are set the way a login in
        // the app leaves them, so screens that check the login state see this user.
        app().setmUserData(user.getData());
        SharedPreference.put(app(), "id", user.getData().getUserid());
        SharedPreference.put(app(), "username", name);
        SharedPreference.put(app(), "password", "123456");
        return user.getData().getUserid();
    }

    /** Calls the server through the app's own client and returns its JSON text. */
    protected static String call(String method, Object... params) throws Exception {
        // The reference ends up holding either the result re-serialised to JSON or the exception;
        // await below idles the main looper until one of them is set.
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        HproseHttpUtils.post().url(method).params(params).build().execute(new ResponseListener<Object>() {
            public void onSuccess(Object data) {
                answer.set(new com.google.gson.Gson().toJson(data));
            }

            public void onExceptionError(Exception e) {
                answer.set(e);
            }
        }, Object.class);
        await(() -> answer.get() != null);
        // A failed call is rethrown, so a setup step that should succeed fails at the call.
        if (answer.get() instanceof Exception) {
            throw (Exception) answer.get();
        }
        return (String) answer.get();
    }
}
