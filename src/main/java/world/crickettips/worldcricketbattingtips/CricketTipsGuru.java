/*
 * Application subclass that publishes itself through a static Context field when the app process
 * starts.
 */
package world.crickettips.worldcricketbattingtips;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class CricketTipsGuru extends MultiDexApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
