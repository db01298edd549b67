package app.ads;

import android.content.Intent;
import android.util.Log;

import com.bradetra.inframesphotoeditor.R;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * On load failure, opens the intent at once; on success stores the ad, shows it and continues from
 * its callback.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {

    public final Intent intent;

    public AdLoadCallback(Intent intent) {
        super();
        this.intent = intent;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("AD_TAG", loadAdError.getMessage());
        // Clears any stale ad before navigating.
        d.d.b.b.a.b = null;
        d.d.b.b.a.a();
        d.d.b.b.a.c_4.startActivity(intent);
        d.d.b.b.a.c_4.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        d.d.b.b.a.b = interstitialAd;
        d.d.b.b.a.b.show(d.d.b.b.a.c_4);
        // The interstitial callback reuses this object's intent for navigation after the ad.
        d.d.b.b.a.b.setFullScreenContentCallback(new InterstitialCallback(this));
        Log.i("AD_TAG", "onAdLoaded");
    }
}
