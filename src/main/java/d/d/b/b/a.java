package d.d.b.b;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdLoadCallback;

/**
 * The app's ad helper: banner, interstitial before the next screen, the loading dialog and the
 * network check.
 */
public class a {
    /** Ads are on. */
    public static boolean adsEnabled = true;
    /** The loaded interstitial, until it is shown. */
    public static InterstitialAd b;
    /** The activity that navigates once the interstitial is done. */
    public static Activity c_4;
    /** The loading dialog. */
    public static ProgressDialog e;

    public static boolean m() {
        return adsEnabled;
    }

    public static void t(Activity activity, AdView adView) {
        adView.loadAd();
    }

    /**
     * Loads an interstitial and shows it before the intent is started; a failed load starts the
     * intent at once.
     */
    public static void e(Intent intent, Activity activity, String unitId) {
        c_4 = activity;
        C(activity);
        InterstitialAd.load(activity, unitId, new AdLoadCallback(intent));
    }

    public static void C(Activity activity) {
        e = new ProgressDialog(activity);
        e.setMessage("Please wait...");
        e.setCancelable(false);
        e.show();
    }

    public static void a() {
        if (e != null && e.isShowing()) {
            e.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
