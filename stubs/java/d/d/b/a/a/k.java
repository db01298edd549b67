// Stand-in for the ads SDK's FullScreenContentCallback (shrunk name d.d.b.a.a.k): a() dismissed, b(error) failed to
// show, c() shown.
package d.d.b.a.a;

public abstract class k {
    public void a() {
    }

    public void b(a error) {
    }

    public void c() {
    }
}
