package app.ads;

import android.content.Intent;
import android.util.Log;

import com.bradetra.inframesphotoeditor.R;

import d.d.b.a.a.l;
import d.d.b.a.a.z.b_2;

/**
 * On load failure, opens the intent at once; on success stores the ad, shows it and continues from
 * its callback.
 */
public class AdLoadCallback extends b_2 {

    public final Intent intent;

    public AdLoadCallback(Intent intent) {
        super();
        this.intent = intent;
    }

    @Override
    public void a(l loadAdError) {
        Log.i("AD_TAG", loadAdError.b);
        // Clears any stale ad before navigating.
        d.d.b.b.a.b = null;
        d.d.b.b.a.a();
        d.d.b.b.a.c_4.startActivity(intent);
        d.d.b.b.a.c_4.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void b(Object interstitialAd) {
        d.d.b.b.a.b = (d.d.b.a.a.z.a) interstitialAd;
        d.d.b.b.a.b.d(d.d.b.b.a.c_4);
        // The interstitial callback reuses this object's intent for navigation after the ad.
        d.d.b.b.a.b.b(new InterstitialCallback(this));
        Log.i("AD_TAG", "onAdLoaded");
    }
}
