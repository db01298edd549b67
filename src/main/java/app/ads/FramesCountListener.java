/*
 * Volley success listener that stores count_frames in FrameAssets.framesCount; if the key is
 * missing, it prints the trace and keeps the old array.
 */
package app.ads;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FramesCountListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            FrameAssets.framesCount = jsonObject.getJSONArray("count_frames");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
