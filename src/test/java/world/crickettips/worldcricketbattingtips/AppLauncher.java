/*
 * Boots the app in Robolectric as a device would and prints the launcher screen as text. It prints
 * the base URL, the Application class, the screen class and its action bar title, then every
 * visible text, field, button and labelled image. When no base URL is given, it starts a
 * CrickServer first and points the property at it before any screen builds its Retrofit.
 */
package world.crickettips.worldcricketbattingtips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CrickServer;

/**
 * The start, not a test: starts the stand-in server (unless -Dcrick.base.url names a server),
 * launches the app's launcher screen in Robolectric as Android would (Application first) and
 * prints what that screen shows. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        HttpServer server = null;
        if (System.getProperty("crick.base.url") == null) {
            // Port 0 lets the system pick a free port, which is read back from the bound address.
            server = CrickServer.start(0);
            System.setProperty("crick.base.url", "http://localhost:" + server.getAddress().getPort() + "/crick/");
        }
        System.out.println("Server: " + System.getProperty("crick.base.url"));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, and setup runs the screen through
        // create, start and resume.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the main-thread callbacks the screen posted while starting; unlike
        // ScreenTest.settle, it does not wait for network calls.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        if (screen instanceof AppCompatActivity) {
            System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        }
        print(screen.findViewById(android.R.id.content));
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Walks the view tree depth first; a hidden view is skipped together with everything inside
     * it.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Order matters here: Button extends TextView, so it is tested first, and an image is
        // printed only if it has a content description.
        if (view instanceof TextInputLayout) {
            EditText field = ((TextInputLayout) view).getEditText();
            System.out.println("  field: " + ((TextInputLayout) view).getHint() + " [" + field.getText() + "]");
            // Returns so that the EditText inside the layout is not printed a second time as plain
            // text.
            return;
        } else if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  " + (view.isClickable() ? "button: " : "image: ") + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child));
            }
        }
    }
}
