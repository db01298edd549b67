package app.ads;

import d.a.b.q;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the count_frames array; a missing key leaves the old value.
 */
public class FramesCountListener implements q.b_2 {
    @Override
    public void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            FrameAssets.framesCount = jsonObject.getJSONArray("count_frames");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
