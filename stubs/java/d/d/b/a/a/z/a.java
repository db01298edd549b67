// Stand-in for the ads SDK's InterstitialAd (shrunk name d.d.b.a.a.z.a), no network: a load answers on the next turn of
// the main looper, with an ad when the device has an active network, else with a "No fill" error; showing it reports
// shown, then dismissed.
package d.d.b.a.a.z;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import d.d.b.a.a.k;
import d.d.b.a.a.l;

public class a {
    k callback;

    public static void a(Context context, String unitId, b_2 loadCallback) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loadCallback.b(new a());
            } else {
                loadCallback.a(new l("No fill: no network"));
            }
        });
    }

    public void b(k callback) {
        this.callback = callback;
    }

    // The callback is read when the post runs, so one set just after d() still hears of it.
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            k shown = callback;
            if (shown != null) {
                shown.c();
                shown.a();
            }
        });
    }
}
