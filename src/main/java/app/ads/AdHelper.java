package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's ad helper: banner, interstitial before the next screen, the loading dialog and the
 * network check.
 */
public class AdHelper {
    /** Ads are on. */
    public static boolean adsEnabled = true;
    /** The loaded interstitial, until it is shown. */
    public static InterstitialAd interstitialAd;
    /** The activity that navigates once the interstitial is done. */
    public static Activity activity;
    /** The loading dialog. */
    public static ProgressDialog loadingDialog;

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void loadBanner(Activity activity, AdView adView) {
        adView.loadAd();
    }

    /**
     * Loads an interstitial and shows it before the intent is started; a failed load starts the
     * intent at once.
     */
    public static void showInterstitial(Intent intent, Activity activity, String unitId) {
        // Stored before the load starts, so the activity is in place whenever the load callback
        // runs.
        AdHelper.activity = activity;
        // The dialog cannot be cancelled by the user, so it stays up until dismissLoading is
        // called.
        showLoading(activity);
        InterstitialAd.load(activity, unitId, new AdLoadCallback(intent));
    }

    public static void showLoading(Activity activity) {
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
