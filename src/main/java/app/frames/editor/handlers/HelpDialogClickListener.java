/*
 * A ticked box stores true under the "delete_image_help" key in the default shared preferences,
 * and then the dialog is dismissed.
 */
package app.frames.editor.handlers;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.bradetra.inframesphotoeditor.activities.MyPostActivity;

/**
 * Closes the long-press help dialog, remembering not to show it again when the box is ticked.
 */
public class HelpDialogClickListener implements DialogInterface.OnClickListener {
    public final MyPostActivity activity;
    public final CheckBox checkBox;

    public HelpDialogClickListener(MyPostActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An unticked box writes nothing, so any value stored earlier is left as it was.
        if (checkBox.isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean("delete_image_help", true).apply();
        }
        dialog.dismiss();
    }
}
