/*
 * Base class for the screen tests. Before each test it starts a CrickServer on a free port, points
 * the app's cached Retrofit at it and resets the app's singletons; after each test it stops that
 * server. Each helper step that can send a request ends in settle, so the next assertion sees the
 * finished result.
 */
package world.crickettips.worldcricketbattingtips;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.CrickServer;
import world.crickettips.worldcricketbattingtips.communication.RetrofitBase;
import world.crickettips.worldcricketbattingtips.model.CustomerList;
import world.crickettips.worldcricketbattingtips.model.MemberList;
import world.crickettips.worldcricketbattingtips.storage.CustomerData;

/**
 * Each test gets its own stand-in server with empty data, and the app's singletons as a new
 * process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = CrickServer.start(0);
        useServer("http://localhost:" + server.getAddress().getPort() + "/crick/");
        // Clears CustomerData's cached instance and preferences by field name through reflection,
        // so renaming those fields breaks every test.
        setStatic(CustomerData.class, "_instance", null);
        setStatic(CustomerData.class, "_sharedPreferences", null);
        setStatic(CustomerData.class, "_sharedPrefEditor", null);
        MemberList.getInstance().clearList();
        CustomerList.getInstance().clearList();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Points the app's one Retrofit at baseUrl, as the crick.base.url setting does at start. */
    protected static void useServer(String baseUrl) throws Exception {
        System.setProperty("crick.base.url", baseUrl);
        // Dropping the cached Retrofit makes the next getInstance read the new property.
        setStatic(RetrofitBase.class, "retrofit", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target is how reflection sets a static field.
        field.set(null, value);
    }

    /** Asks the stand-in directly, as another device would, e.g. "add_contact.php?c_name=A&c_contact=1". */
    protected String serve(String request) throws IOException {
        // Goes straight to this test's server, bypassing the app and its Retrofit, and returns the
        // whole body decoded as UTF-8.
        URL url = new URL("http://localhost:" + server.getAddress().getPort() + "/crick/" + request);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until no request is under way and every callback has run. */
    protected static void settle() throws InterruptedException {
        // Retrofit uses an OkHttpClient when none is given, and its dispatcher tells how many
        // calls are running or queued.
        OkHttpClient client = (OkHttpClient) RetrofitBase.getInstance().callFactory();
        long end = System.currentTimeMillis() + 10_000;
        // Calls run on OkHttp's threads while their callbacks are posted to the paused main
        // looper. The loop therefore alternates idling the looper with short sleeps until no call
        // is left, and fails after ten seconds.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
        } while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0);
        // One more idle runs the callbacks posted after the last call finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the screen through create, start and resume; settle then waits for any requests
     * those steps started.
     */
    protected static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /** Starts, as Android would, the screen that from has just asked for. */
    protected static Activity next(Activity from) throws Exception {
        // Takes the intent out of the queue, so each started screen is followed only once; the
        // screen is built with that intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Calls onResume directly, for a screen that should react when a screen it started has
     * finished.
     */
    protected static void resume(Activity activity) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Null when the layout shows no error.
     */
    protected static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
