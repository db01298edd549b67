/*
 * Handles confirming an edit to the selected text sticker on SquareActivity: it sets the new text,
 * resizes the sticker and replaces it in the quote sticker view.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetra.inframesphotoeditor.activities.SquareActivity;

public class EditTextClickListener implements View.OnClickListener {
    public final SquareActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public EditTextClickListener(SquareActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {

        // The dialog closes first, so empty input also closes it.
        dialog.dismiss();

        // Only an exactly empty string is rejected; whitespace is accepted as text.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT)
                    .show();
        } else {

            // selectedTextSticker must already be set, as AddTextClickListener does, or this
            // throws NullPointerException.
            activity.selectedTextSticker.setText(editText.getText().toString());
            // resizeText() runs after the text changes, as in AddTextClickListener, before the sticker is
            // passed to the view.
            activity.selectedTextSticker.resizeText();
            // The same sticker object, now edited, is passed to replace, and the view is
            // invalidated so it redraws.
            activity.quoteStickerView
                    .replace(activity.selectedTextSticker);

            activity.quoteStickerView.invalidate();

            dialog.dismiss();

        }

    }
}
