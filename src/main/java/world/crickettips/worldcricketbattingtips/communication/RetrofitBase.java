/*
 * Builds one Retrofit on first use and hands the same instance to every later caller. Responses
 * come back as plain strings through the scalars converter, and callbacks are posted to the main
 * looper.
 */
package world.crickettips.worldcricketbattingtips.communication;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one Retrofit. The system property crick.base.url, where set, points it at another
 * server than CommunicationConstant.BASE_URL.
 */
public class RetrofitBase {
    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        // The base URL is read only here, so changing crick.base.url later has no effect until the
        // cached field is cleared.
        if (retrofit == null) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("crick.base.url", CommunicationConstant.BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // callbacks touch the screens, so they run on the main thread
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
