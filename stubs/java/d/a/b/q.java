// Stand-in for Volley's Response (shrunk name d.a.b.q): holds its listener interfaces, b_2 for a reply and a for an error.
package d.a.b;

public class q {
    public interface b_2 {
        void a(Object response);
    }

    public interface a {
        void a(u error);
    }
}
