// Stand-in for Volley's VolleyError (shrunk name d.a.b.u): why a request failed (HTTP error, I/O error, bad reply).
package d.a.b;

public class u extends Exception {
    public u(Throwable cause) {
        super(cause);
    }
}
