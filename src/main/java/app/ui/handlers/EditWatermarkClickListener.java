/*
 * Confirm handler of the dialog that edits an existing text sticker. The dialog closes first; an
 * empty field only shows a toast, and otherwise the typed text goes into activity.selectedText,
 * which WatermarkClickListener set when the sticker was made.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetra.inframesphotoeditor.activities.BlurStyleActivity;

/**
 * Confirm handler for BlurStyleActivity's edit-text dialog; it replaces the text of the selected
 * sticker.
 */
public class EditWatermarkClickListener implements View.OnClickListener {
    public final BlurStyleActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public EditWatermarkClickListener(BlurStyleActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT).show();
        } else {
            activity.selectedText.setText(editText.getText().toString());
            // The sticker is resized to fit its new text, then put back into quotesStickerView,
            // and the view is redrawn so the change shows.
            activity.selectedText.resizeText();
            activity.quotesStickerView.replace(activity.selectedText);
            activity.quotesStickerView.invalidate();
        }
    }
}
