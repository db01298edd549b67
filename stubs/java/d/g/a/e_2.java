// Stand-in for Picasso's load callback (shrunk name d.g.a.e_2): b() on success, a(error) on failure, on the main thread.
package d.g.a;

public interface e_2 {
    void b();

    void a(Exception e);
}
