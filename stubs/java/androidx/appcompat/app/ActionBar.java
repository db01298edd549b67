// Stands in for AppCompat's ActionBar: the activity's framework action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(showUp);
    }

    public void setTitle(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }
}
