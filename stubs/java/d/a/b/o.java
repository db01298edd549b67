// Stand-in for Volley's Request base class (shrunk name d.a.b.o<T>): what the queue p sends, how it parses the reply
// and whom it tells.
package d.a.b;

public abstract class o<T> {
    final int method;
    final String url;
    final String body;
    final q.a errorListener;

    protected o(int method, String url, String body, q.a errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.errorListener = errorListener;
    }

    // Runs off the main thread.
    protected abstract T parse(String reply) throws Exception;

    // Runs on the main thread.
    protected abstract void deliver(T response);
}
