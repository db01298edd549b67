// Stand-in for the ads SDK's InterstitialAdLoadCallback (shrunk name d.d.b.a.a.z.b_2): a(error) failed, b(ad) loaded.
package d.d.b.a.a.z;

import d.d.b.a.a.l;

public abstract class b_2 {
    public void a(l error) {
    }

    public void b(Object ad) {
    }
}
