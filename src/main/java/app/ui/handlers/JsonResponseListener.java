/*
 * Handles StartActivity's JSON response by storing its "a_list" array on the activity and setting
 * a StyleAdapter on the home grid. That adapter shows FrameAssets.menuIcon entries first and the
 * listed items after them.
 */
package app.ui.handlers;

import com.bradetra.inframesphotoeditor.activities.StartActivity;

import app.ads.FrameAssets;
import app.ui.adapters.StyleAdapter;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject> {
    public final StartActivity activity;

    public JsonResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            // adApps is set before the adapter is built, and the adapter is given the same array.
            activity.adApps = jsonObject.getJSONArray("a_list");
            activity.homeGrid.setAdapter(new StyleAdapter(activity, FrameAssets.menuIcon, activity.adApps));
        } catch (JSONException e) {
            // If "a_list" is missing or isn't an array, adApps and the grid are left as they were.
            e.printStackTrace();
        }
    }
}
