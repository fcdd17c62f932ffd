/*
 * Shows text as a short toast; callers may pass any Context, not only an activity.
 */
package world.crickettips.worldcricketbattingtips.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
