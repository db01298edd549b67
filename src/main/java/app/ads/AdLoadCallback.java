/*
 * Loads an interstitial ad and carries the Intent to open once the ad flow ends. On failure it
 * clears AdHelper's stored ad, hides the loading indicator and starts the intent at once with the
 * push-left transition. On success it stores and shows the ad, then attaches an
 * InterstitialCallback that starts the same intent after the ad closes or fails to show.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.bradetra.inframesphotoeditor.R;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {

    public final Intent intent;

    public AdLoadCallback(Intent intent) {
        super();
        this.intent = intent;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("AD_TAG", loadAdError.getMessage());
        AdHelper.interstitialAd = null;
        AdHelper.dismissLoading();
        AdHelper.activity.startActivity(intent);
        AdHelper.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdHelper.interstitialAd = interstitialAd;
        AdHelper.interstitialAd.show(AdHelper.activity);
        AdHelper.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        Log.i("AD_TAG", "onAdLoaded");
    }
}
