/*
 * Opens this app's Play Store page in whatever app handles the link, then finishes StartActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradetra.inframesphotoeditor.activities.StartActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public RateAppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The package name is read at run time, so the link follows the installed application id.
        String link = "https://play.google.com/store/apps/details?id="
                + activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        activity.startActivity(i);
        // The activity finishes right after the view intent starts, so pressing back from the
        // store does not return to it.
        activity.finish();
    }
}
