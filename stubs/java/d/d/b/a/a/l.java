// Stand-in for the ads SDK's LoadAdError (shrunk name d.d.b.a.a.l): why an ad did not load; b is its message.
package d.d.b.a.a;

public class l extends a {
    public final String b;

    public l(String b) {
        this.b = b;
    }
}
