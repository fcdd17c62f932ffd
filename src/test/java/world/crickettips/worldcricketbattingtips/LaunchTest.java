/*
 * Checks the manifest wiring: the launcher is the sign-in screen, and the Application object is
 * CricketTipsGuru and is published as CricketTipsGuru.appContext. It also checks that every
 * declared screen starts against an empty server.
 */
package world.crickettips.worldcricketbattingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import world.crickettips.worldcricketbattingtips.view.ScrLogin;

public class LaunchTest extends ScreenTest {

    @Test
    public void launcherIsTheSignInScreenOfTheApplication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ScrLogin.class.getName(), launch.getComponent().getClassName());

        AppCompatActivity login = Robolectric.buildActivity(ScrLogin.class, launch).setup().get();
        // appContext must be the very Application instance the screen runs under.
        assertSame(login.getApplication(), CricketTipsGuru.appContext);
        assertEquals(CricketTipsGuru.class, CricketTipsGuru.appContext.getClass());
        assertEquals("Cricket Tips Guru", login.getSupportActionBar().getTitle());
    }

    @Test
    public void everyDeclaredScreenStartsAndResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] screens = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed, so adding or removing a screen in the manifest means changing this
        // number; each screen is started with no intent extras.
        assertEquals(13, screens.length);
        for (ActivityInfo screen : screens) {
            start(Class.forName(screen.name).asSubclass(Activity.class));
        }
    }
}
