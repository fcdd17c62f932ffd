/*
 * Keeps at most one progress dialog in a static field. showDialog closes any dialog already up
 * before showing a new one, and closeDialog dismisses it and drops the reference.
 */
package world.crickettips.worldcricketbattingtips.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one waiting dialog shown while a request is under way.
 */
public class CustomDialog {
    private static ProgressDialog dialog;

    public static void showDialog(Activity activity, String message) {
        closeDialog(activity);
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back cannot dismiss it, so each request path has to end in closeDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public static void closeDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
