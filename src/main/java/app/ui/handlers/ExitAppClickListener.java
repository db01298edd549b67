/*
 * Closes the exit dialog and then finishes StartActivity.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.bradetra.inframesphotoeditor.activities.StartActivity;

public class ExitAppClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public ExitAppClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();

    }
}
