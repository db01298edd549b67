/*
 * Handles full-screen events for an interstitial whose AdLoadCallback it keeps, so it can reach
 * the pending Intent. When the ad is dismissed or fails to show, it hides AdHelper's loading
 * indicator and starts that intent on AdHelper's activity with the push-left transition. When the
 * ad is shown, it clears AdHelper's stored interstitial.
 */
package app.ads;

import android.util.Log;

import com.bradetra.inframesphotoeditor.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {

    public final AdLoadCallback loadCallback;

    public InterstitialCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdHelper.dismissLoading();
        AdHelper.activity.startActivity(loadCallback.intent);
        AdHelper.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        Log.d("AD_TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AD_TAG", "The ad failed to show.");
        AdHelper.dismissLoading();
        AdHelper.activity.startActivity(loadCallback.intent);
        AdHelper.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdHelper.interstitialAd = null;
        Log.d("AD_TAG", "The ad was shown.");
    }
}
