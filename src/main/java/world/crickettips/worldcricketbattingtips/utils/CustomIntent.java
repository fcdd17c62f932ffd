/*
 * Opens a screen by its class with a plain explicit intent and, when asked, finishes the calling
 * screen so back does not return to it.
 */
package world.crickettips.worldcricketbattingtips.utils;

import android.app.Activity;
import android.content.Intent;

public class CustomIntent {

    /**
     * Starts the given screen; the calling screen is closed when finish is true.
     */
    public static void startActivity(Activity activity, Class<?> screen, boolean finish) {
        activity.startActivity(new Intent(activity, screen));
        if (finish) {
            activity.finish();
        }
    }
}
