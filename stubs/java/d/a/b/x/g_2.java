// Stand-in for Volley's JsonObjectRequest (shrunk name d.a.b.x.g_2): a request (0 = GET) whose reply is a JSONObject.
package d.a.b.x;

import d.a.b.o;
import d.a.b.q;

import org.json.JSONException;
import org.json.JSONObject;

public class g_2 extends o<JSONObject> {
    final q.b_2 listener;

    public g_2(int method, String url, JSONObject body, q.b_2 listener, q.a errorListener) {
        super(method, url, body == null ? null : body.toString(), errorListener);
        this.listener = listener;
    }

    @Override
    protected JSONObject parse(String reply) throws JSONException {
        return new JSONObject(reply);
    }

    @Override
    protected void deliver(JSONObject response) {
        listener.a(response);
    }
}
