/*
 * Drives the admin side of the app in Robolectric through the ScreenTest helpers. Each test
 * reaches an admin screen as a user would: ten taps on the sign-in title, the admin sign-in, then
 * a tile on the admin home. Data is seeded by calling the per-test server directly with serve,
 * then checked on screen and, where it matters, back at the server.
 */
package world.crickettips.worldcricketbattingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import world.crickettips.worldcricketbattingtips.view.ScrAddContact;
import world.crickettips.worldcricketbattingtips.view.ScrAdmin;
import world.crickettips.worldcricketbattingtips.view.ScrAllCustomer;
import world.crickettips.worldcricketbattingtips.view.ScrAllMember;
import world.crickettips.worldcricketbattingtips.view.ScrLogin;
import world.crickettips.worldcricketbattingtips.view.ScrTestActivity;
import world.crickettips.worldcricketbattingtips.view.ScrUpdateContact;
import world.crickettips.worldcricketbattingtips.view.scrAdminHome;
import world.crickettips.worldcricketbattingtips.view.scrPreviouseResult;
import world.crickettips.worldcricketbattingtips.view.scrPrevoiuseMatch;

public class AdminJobsTest extends ScreenTest {

    /** Through the hidden door on the sign-in screen. */
    private Activity admin() throws Exception {
        Activity login = start(ScrLogin.class);
        // Ten taps are needed: CustomerJobsTest shows a countdown toast after seven taps and the
        // admin screen opening only on the tenth.
        for (int tap = 0; tap < 10; tap++) {
            click(login, R.id.tv_singin);
        }
        return next(login);
    }

    /**
     * Starts from a fresh sign-in screen on every call, signs in with the pair the sign-in test
     * shows is accepted, taps tile on the admin home and returns the screen that tile started.
     */
    private Activity adminScreen(int tile) throws Exception {
        Activity admin = admin();
        type(admin, R.id.et_username, "admin_user");
        type(admin, R.id.et_password, "ADMIN_PASSWORD_PLACEHOLDER");
        click(admin, R.id.bt_submit);
        Activity home = next(admin);
        click(home, tile);
        return next(home);
    }

    /** The text of view id in each row that the list shows. */
    private static List<String> rows(Activity activity, int list, int id) {
        RecyclerView recycler = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        // getChildCount counts the views the RecyclerView has attached, not the adapter's items,
        // so rows that were never laid out are not read.
        for (int row = 0; row < recycler.getChildCount(); row++) {
            texts.add(((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity activity, int list, int row, int id) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(row).findViewById(id);
    }

    /** Taps the first row's delete icon and answers the question with button. */
    private static void deleteFirstRow(Activity contacts, int button) throws InterruptedException {
        // The delete icon is expected to raise an AlertDialog; the latest dialog is cast to the
        // androidx type so its buttons can be fetched by DialogInterface constant.
        row(contacts, R.id.rc_member, 0, R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /**
     * Empty fields flag both inputs. A wrong username flags only the username, and a wrong
     * password flags only the password and starts nothing. Only the accepted pair opens
     * scrAdminHome.
     */
    @Test
    public void adminSignInTakesOnlyItsOwnUsernameAndPassword() throws Exception {
        Activity admin = admin();
        assertEquals(ScrAdmin.class, admin.getClass());
        click(admin, R.id.bt_submit);
        assertEquals("Enter Username", error(admin, R.id.til_username));
        assertEquals("Enter password", error(admin, R.id.til_password));

        type(admin, R.id.et_username, "admin");
        type(admin, R.id.et_password, "ADMIN_PASSWORD_PLACEHOLDER");
        click(admin, R.id.bt_submit);
        assertEquals("Wrong username", error(admin, R.id.til_username));
        // The password error is null here, so each submit clears the errors from the previous
        // attempt.
        assertNull(error(admin, R.id.til_password));

        type(admin, R.id.et_username, "admin_user");
        type(admin, R.id.et_password, "admin_password");
        click(admin, R.id.bt_submit);
        assertNull(error(admin, R.id.til_username));
        assertEquals("Wrong password", error(admin, R.id.til_password));
        // getNextStartedActivity removes the intent it returns, so a null here means none of the
        // three rejected submits started a screen.
        assertNull(shadowOf(admin).getNextStartedActivity());

        type(admin, R.id.et_password, "ADMIN_PASSWORD_PLACEHOLDER");
        click(admin, R.id.bt_submit);
        assertEquals(scrAdminHome.class, next(admin).getClass());
    }

    @Test
    public void adminHomeTilesOpenTheirScreens() throws Exception {
        assertEquals(ScrAllMember.class, adminScreen(R.id.ll_add_number).getClass());
        assertEquals(ScrAllCustomer.class, adminScreen(R.id.ll_customer_list).getClass());
        assertEquals(scrPrevoiuseMatch.class, adminScreen(R.id.ll_previous).getClass());
    }

    @Test
    public void contactsAreListedAddedEditedAndDeleted() throws Exception {
        // Seeded before the screen opens, so its first load must already show this one contact.
        serve("add_contact.php?c_name=Tipster&c_contact=9000000001");
        Activity contacts = adminScreen(R.id.ll_add_number);
        assertEquals(List.of("Tipster"), rows(contacts, R.id.rc_member, R.id.tv_name));

        contacts.findViewById(R.id.bt_plus).performClick();
        Activity add = next(contacts);
        assertEquals(ScrAddContact.class, add.getClass());
        // An empty form reports the name first; the 9-digit number then fails the length check.
        click(add, R.id.bt_add);
        assertEquals("Enter full name", error(add, R.id.til_name));
        type(add, R.id.et_name, "Second");
        type(add, R.id.et_number, "900000000");
        click(add, R.id.bt_add);
        assertEquals("Number should be 10 digits", error(add, R.id.til_number));
        type(add, R.id.et_number, "9000000001");
        click(add, R.id.bt_add);
        // A number already on the server is refused with a toast, and the add screen stays open
        // for another try.
        assertEquals("this contact is already exist.", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.et_number, "9000000002");
        click(add, R.id.bt_add);
        assertTrue(add.isFinishing());
        // The test calls onResume on the list screen after the add screen finishes and expects the
        // new number appended after the seeded one, so the list reloads on resume.
        resume(contacts);
        assertEquals(List.of("9000000001", "9000000002"), rows(contacts, R.id.rc_member, R.id.tv_contact));

        // Editing the second row must open ScrUpdateContact already filled with that row's name
        // and number.
        row(contacts, R.id.rc_member, 1, R.id.img_edit).performClick();
        Activity edit = next(contacts);
        assertEquals(ScrUpdateContact.class, edit.getClass());
        assertEquals("Second", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("9000000002", ((TextView) edit.findViewById(R.id.et_number)).getText().toString());
        type(edit, R.id.et_name, "Renamed");
        click(edit, R.id.bt_update);
        assertTrue(edit.isFinishing());
        resume(contacts);
        assertEquals(List.of("Tipster", "Renamed"), rows(contacts, R.id.rc_member, R.id.tv_name));

        // The negative answer must leave both rows. The positive one removes the first row, and
        // the server's own contact list no longer holds it.
        deleteFirstRow(contacts, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows(contacts, R.id.rc_member, R.id.tv_name).size());
        deleteFirstRow(contacts, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Renamed"), rows(contacts, R.id.rc_member, R.id.tv_name));
        assertFalse(serve("get_all_contacts.php").contains("Tipster"));
    }

    /**
     * Two customers registered straight on the server are listed in registration order. Tapping a
     * card opens a details dialog with that customer's name, contact and time, and its edit button
     * closes the dialog. The share menu item starts a chooser around an ACTION_SEND intent whose
     * text has a NAME and a CONTACT line for each customer.
     */
    @Test
    public void customersAreListedShownAndShared() throws Exception {
        serve("customer_register.php?c_name=Ravi&c_contact=9876543210");
        serve("customer_register.php?c_name=Asha&c_contact=9123456789");
        Activity customers = adminScreen(R.id.ll_customer_list);
        assertEquals(List.of("Ravi", "Asha"), rows(customers, R.id.rv_customer, R.id.tv_name));

        row(customers, R.id.rv_customer, 1, R.id.cardview_id).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Asha", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9123456789", ((TextView) details.findViewById(R.id.tv_contact)).getText().toString());
        String time = ((TextView) details.findViewById(R.id.tv_time)).getText().toString();
        // The time must appear verbatim as the c_time value in the server's JSON, so the dialog
        // shows the stored string unchanged; the time is also the failure message.
        assertTrue(time, serve("get_all_customers_for_adim.php").contains("\"c_time\":\"" + time + "\""));
        details.findViewById(R.id.bt_edit).performClick();
        assertFalse(details.isShowing());

        assertTrue(shadowOf(customers).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(customers).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        for (String expected : new String[]{"NAME : Ravi", "CONTACT : 9876543210", "NAME : Asha", "CONTACT : 9123456789"}) {
            assertTrue(text, text.contains(expected));
        }
    }

    /**
     * Each table row holds the error layout, the field, the error the next submit must show and
     * the value then typed to clear it. Every click therefore fails at exactly one field, so the
     * table order is the order in which the screen checks its fields. The fourth row reuses team
     * 2: the same team as team 1 passes the empty check but trips the sameness check, and a
     * different team then clears it.
     */
    @Test
    public void addMatchChecksEachFieldInOrderThenShowsAsLastResult() throws Exception {
        Activity match = adminScreen(R.id.ll_previous);
        Object[][] fields = {
                {R.id.til_bname, R.id.et_bname, "Enter Banner name", "Final"},
                {R.id.til_team1, R.id.et_team1, "Enter Team1", "India"},
                {R.id.til_team2, R.id.et_team2, "Enter Team2", "India"},
                {R.id.til_team2, R.id.et_team2, "Team1 and Team1 are same", "Australia"},
                {R.id.til_team1scor, R.id.et_team1scor, "Enter team1 scor", "180"},
                {R.id.til_team2scor, R.id.et_team2scor, "Enter team2 scor", "175"},
                {R.id.til_winnerteam, R.id.et_winnerteam, "Enter Winning team", "India"},
                {R.id.til_winner, R.id.et_winner, "Enter Winner", "Kohli"},
                {R.id.til_toss, R.id.et_toss, "Enter Toss Winner", "Australia"},
                {R.id.til_allfancy, R.id.et_all_fancy, "Enter All Fancy", "Yes"},
        };
        for (Object[] field : fields) {
            click(match, R.id.bt_add);
            assertEquals(field[2], error(match, (Integer) field[0]).toString());
            type(match, (Integer) field[1], (String) field[3]);
        }
        // The server's reply is pinned before the last submit, which shows that the ten rejected
        // clicks sent nothing that changed it.
        assertEquals("{\"message\":402}", serve("getprevouism.php"));
        click(match, R.id.bt_add);
        assertTrue(match.isFinishing());

        // A freshly started result screen shows the match just sent, with the winning team
        // followed by WILL WIN THE MATCH.
        Activity result = start(scrPreviouseResult.class);
        assertEquals("Final", ((TextView) result.findViewById(R.id.tv_Banner)).getText().toString());
        assertEquals("India WILL WIN THE MATCH", ((TextView) result.findViewById(R.id.tv_winnerTeam)).getText().toString());
    }

    /**
     * No data is seeded here, yet the adapter must hold eight entries. The first three names are
     * fixed, and counts must never rise from one row to the next.
     */
    @Test
    public void leaderboardListsItsEntriesHighestCountFirst() throws Exception {
        Activity board = start(ScrTestActivity.class);
        // Uses the adapter's item count rather than rows(), which sees only attached rows.
        assertEquals(8, ((RecyclerView) board.findViewById(R.id.rv_customer)).getAdapter().getItemCount());
        List<String> names = rows(board, R.id.rv_customer, R.id.tv_name);
        List<String> counts = rows(board, R.id.rv_customer, R.id.tv_count);
        assertEquals(List.of("Cristen Stuart", "Gal Gadot", "Scarlett Johansson"), names.subList(0, 3));
        // Compares each count with the one above it, from the second row on. A count cell that is
        // not a whole number makes parseInt throw, which fails the test.
        for (int row = 1; row < counts.size(); row++) {
            assertTrue(counts.toString(), Integer.parseInt(counts.get(row - 1)) >= Integer.parseInt(counts.get(row)));
        }
    }

    /**
     * With the server unreachable, the latest dialog, which is the wait dialog the screen opened,
     * must already be dismissed once the failed request has settled.
     */
    @Test
    public void leaderboardClosesItsWaitDialogWhenTheServerCannotBeReached() throws Exception {
        useServer("http://localhost:1/crick/");
        start(ScrTestActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
