/*
 * A Volley error listener for StartActivity that does nothing when a request fails.
 */
package app.ui.handlers;

import com.bradetra.inframesphotoeditor.activities.StartActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener implements Response.ErrorListener {
    /**
     * The activity argument is not kept.
     */
    public EmptyErrorListener(StartActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
