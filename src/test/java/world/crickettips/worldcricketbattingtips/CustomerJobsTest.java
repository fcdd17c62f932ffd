/*
 * Drives the customer side in Robolectric through ScreenTest: sign-in and its checks,
 * registration, the call and chat buttons, the home tiles, the latest match result and the hidden
 * admin door. Customers, contacts and matches are created on the per-test server with serve or
 * through the screens. What a screen sends out is read back as the intents it started, and chat
 * intents resolve only after installWhatsApp registers a matching handler.
 */
package world.crickettips.worldcricketbattingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import world.crickettips.worldcricketbattingtips.storage.CustomerData;
import world.crickettips.worldcricketbattingtips.view.ScrAboutUs;
import world.crickettips.worldcricketbattingtips.view.ScrAdmin;
import world.crickettips.worldcricketbattingtips.view.ScrHome;
import world.crickettips.worldcricketbattingtips.view.ScrLogin;
import world.crickettips.worldcricketbattingtips.view.ScrRegister;
import world.crickettips.worldcricketbattingtips.view.scrPreviouseResult;

public class CustomerJobsTest extends ScreenTest {

    private Activity signIn(String name, String number) throws Exception {
        Activity login = start(ScrLogin.class);
        type(login, R.id.et_name, name);
        type(login, R.id.et_number, number);
        click(login, R.id.bt_log);
        // A successful sign-in closes the sign-in screen, and this helper checks that on every
        // use.
        assertTrue(login.isFinishing());
        return next(login);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void installWhatsApp() {
        // Registers com.whatsapp.Send with an ACTION_VIEW filter for https links in Robolectric's
        // package manager, so a view intent aimed at that package resolves to an activity.
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(send, filter);
    }

    private static void assertWhatsAppTo(Activity from, String number) {
        Intent whatsApp = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Each call consumes one started intent; the number is checked as the phone query
        // parameter of its https data.
        assertEquals("91" + number, whatsApp.getData().getQueryParameter("phone"));
    }

    /**
     * The first sign-in with a new pair registers the customer and greets them by name. The same
     * pair again finds the customer and greets them as returning, because server data lasts for
     * the whole test.
     */
    @Test
    public void signInWelcomesANewCustomerThenWelcomesThemAgain() throws Exception {
        Activity home = signIn("Ravi", "9876543210");
        assertTrue(ShadowToast.showedToast("Welcome Ravi"));
        assertEquals(ScrHome.class, home.getClass());

        assertEquals(ScrHome.class, signIn("Ravi", "9876543210").getClass());
        assertTrue(ShadowToast.showedToast("Welcome Again"));
    }

    /**
     * Fields are checked name, then number, then length, one error per submit. The server's
     * customer list reply at the end is how the test sees that no registration reached it.
     */
    @Test
    public void signInChecksNameThenNumberAndSendsNothingUntilBothPass() throws Exception {
        Activity login = start(ScrLogin.class);
        click(login, R.id.bt_log);
        assertEquals("Enter name", error(login, R.id.til_name));

        type(login, R.id.et_name, "Ravi");
        click(login, R.id.bt_log);
        assertEquals("Enter mobile", error(login, R.id.til_number));

        type(login, R.id.et_number, "987654321");
        click(login, R.id.bt_log);
        // The name error from the first submit is cleared once the name is filled.
        assertNull(error(login, R.id.til_name));
        assertEquals("Number should be 10 digits", error(login, R.id.til_number));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("{\"message\":402}", serve("get_all_customers_for_adim.php"));
    }

    /**
     * With the server unreachable, sign-in shows a failure toast and stays on the same screen.
     */
    @Test
    public void signInShowsAFailureWhenTheServerCannotBeReached() throws Exception {
        useServer("http://localhost:1/crick/");
        Activity login = start(ScrLogin.class);
        type(login, R.id.et_name, "Ravi");
        type(login, R.id.et_number, "9876543210");
        click(login, R.id.bt_log);
        assertEquals("Something went wrong please try again later.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Opening registration keeps sign-in alive underneath. A 5-character password is too short,
     * and a mismatched confirmation is then the only error. A valid form returns to a new sign-in
     * screen with the number filled in and an alert asking the user to sign in. Registering the
     * same contact again gets a toast.
     */
    @Test
    public void registerChecksPasswordsThenReturnsToSignInWithTheNumber() throws Exception {
        Activity login = start(ScrLogin.class);
        click(login, R.id.tv_register);
        assertFalse(login.isFinishing());
        Activity register = next(login);
        assertEquals(ScrRegister.class, register.getClass());
        type(register, R.id.et_name, "Asha");
        type(register, R.id.et_number, "9123456789");
        type(register, R.id.et_budget, "5000");
        type(register, R.id.et_password, "12345");
        click(register, R.id.bt_log);
        assertEquals("Minimum password length should be 6 digits", error(register, R.id.til_password));

        type(register, R.id.et_password, "123456");
        type(register, R.id.et_confirm_password, "123465");
        click(register, R.id.bt_log);
        assertNull(error(register, R.id.til_password));
        assertEquals("Password did not matched", error(register, R.id.til_confirm_password));

        type(register, R.id.et_confirm_password, "123456");
        click(register, R.id.bt_log);
        Activity back = next(register);
        assertEquals(ScrLogin.class, back.getClass());
        assertEquals("9123456789", ((EditText) back.findViewById(R.id.et_number)).getText().toString());
        assertEquals("Registration successful please login.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Built directly rather than through next, because only its duplicate check matters here.
        Activity again = Robolectric.buildActivity(ScrRegister.class).setup().get();
        type(again, R.id.et_name, "Asha");
        type(again, R.id.et_number, "9123456789");
        type(again, R.id.et_budget, "5000");
        type(again, R.id.et_password, "123456");
        type(again, R.id.et_confirm_password, "123456");
        click(again, R.id.bt_log);
        assertEquals("User with this contact is already exist.", toast());
    }

    /**
     * The connected contact is set straight on CustomerData. The call button first asks for
     * CALL_PHONE; once that is granted, the call goes out as ACTION_CALL to a tel: URI built from
     * the contact. The chat button then opens a chat to the same contact.
     */
    @Test
    public void loginButtonsReachTheConnectedContact() throws Exception {
        CustomerData.getInstance().setConnectedContact("9000000001");
        installWhatsApp();
        ScrLogin login = start(ScrLogin.class);
        click(login, R.id.fab_call);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The test delivers the permission answer itself by calling the callback directly, with
        // the request code it expects the screen to have used.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919000000001", call.getDataString());

        click(login, R.id.fab_watsapp);
        assertWhatsAppTo(login, "9000000001");
    }

    /**
     * A contact on the server is fetched after sign-in, shown on the about screen and kept in
     * CustomerData as the connected contact. Both the chat tile and the mail tile then open a chat
     * to it.
     */
    @Test
    public void homeTilesReachAContactThatStaysConnected() throws Exception {
        serve("add_contact.php?c_name=Tipster&c_contact=9000000002");
        installWhatsApp();
        Activity home = signIn("Ravi", "9876543210");
        click(home, R.id.ll_about_us);
        Activity about = next(home);
        assertEquals(ScrAboutUs.class, about.getClass());
        assertEquals("9000000002", text(about, R.id.tv_no));
        assertEquals("9000000002", CustomerData.getInstance().getConnectedContact());

        click(home, R.id.ll_watsapp);
        assertWhatsAppTo(home, "9000000002");
        click(home, R.id.ll_mail);
        assertWhatsAppTo(home, "9000000002");
    }

    /**
     * Before any contact exists, the call tile only shows a wait toast. After a contact and two
     * matches are added, a fresh sign-in lets the tile open the result screen for the later match,
     * with the toss and winning teams shown in their sentence forms.
     */
    @Test
    public void homeWaitsForContactsThenOpensTheLatestMatchResult() throws Exception {
        Activity home = signIn("Ravi", "9876543210");
        click(home, R.id.ll_call);
        assertEquals("Please wait fetching details", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        serve("add_contact.php?c_name=Tipster&c_contact=9000000002");
        // This query tail is shared by both matches, so they differ only in the leading fields.
        String match = "&team1_scor=180&team2_scor=175&winner=Kohli&all_fancy=Yes&comment=1";
        serve("registerPrevouis.php?banner_name=Old&team_1=A&team_2=B&winning_team=A&toss=B" + match);
        serve("registerPrevouis.php?banner_name=Final&team_1=India&team_2=Australia&winning_team=India&toss=Australia" + match);
        // A fresh sign-in, so the home screen loads the newly seeded data.
        home = signIn("Ravi", "9876543210");
        click(home, R.id.ll_call);
        Activity result = next(home);
        assertEquals(scrPreviouseResult.class, result.getClass());
        assertEquals("Final", text(result, R.id.tv_Banner));
        assertEquals("India", text(result, R.id.tv_team1));
        assertEquals("Australia", text(result, R.id.tv_team2));
        assertEquals("180", text(result, R.id.tv_team1scor));
        assertEquals("175", text(result, R.id.tv_team2scor));
        assertEquals("Kohli", text(result, R.id.tv_winner));
        assertEquals("Australia WILL WIN THE TOSS", text(result, R.id.tv_toss));
        assertEquals("India WILL WIN THE MATCH", text(result, R.id.tv_winnerTeam));
        assertEquals("Yes", text(result, R.id.tv_all_fancy));
    }

    /**
     * Both the sign-in title and the home logo count taps for each screen. Seven taps bring a
     * toast asking for three more, the ninth still opens nothing and the tenth opens ScrAdmin.
     */
    @Test
    public void tenTapsOnSignInOrHomeOpenAdmin() throws Exception {
        for (Activity screen : new Activity[]{start(ScrLogin.class), signIn("Ravi", "9876543210")}) {
            int door = screen instanceof ScrLogin ? R.id.tv_singin : R.id.iv_crick;
            for (int tap = 1; tap <= 7; tap++) {
                click(screen, door);
            }
            assertEquals("Click three more time to open admin mode", toast());
            click(screen, door);
            click(screen, door);
            assertNull(shadowOf(screen).getNextStartedActivity());
            click(screen, door);
            assertEquals(ScrAdmin.class, next(screen).getClass());
        }
    }
}
