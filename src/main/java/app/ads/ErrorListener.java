package app.ads;

import d.a.b.q;
import d.a.b.u;

/**
 * Ignores request errors so earlier data stays in place.
 */
public class ErrorListener implements q.a {
    @Override
    public void a(u error) {

    }
}
