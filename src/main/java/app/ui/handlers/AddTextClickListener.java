/*
 * Handles confirming the add-text dialog on SquareActivity: it creates a white, centered
 * TextSticker from the entered text and adds it to the quote sticker view. It then switches the
 * activity into text editing. The new sticker is stored in selectedTextSticker, which
 * EditTextClickListener later changes.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetra.inframesphotoeditor.R;
import com.bradetra.inframesphotoeditor.activities.SquareActivity;
import com.xiaopo.flying.sticker.TextSticker;

public class AddTextClickListener implements View.OnClickListener {
    public final SquareActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public AddTextClickListener(SquareActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {

        // The dialog is closed before the check, so empty input also closes it.
        dialog.dismiss();

        // Only an exactly empty string is rejected; text made of spaces gets a sticker.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT)
                    .show();
        } else {

            TextSticker textStickers = new TextSticker(activity);
            textStickers.setText(editText.getText().toString());

            // The font is loaded from the app's assets on every confirm.
            Typeface face = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/Signika-Regular.otf");

            textStickers.setTypeface(face);
            textStickers.setTextColor(Color.WHITE);
            textStickers.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            // resizeText runs after the text, typeface and alignment are set, so the size is
            // worked out from the final text.
            textStickers.resizeText();
            activity.quoteStickerView.addSticker(textStickers);

            // Locks stickerView and unlocks quoteStickerView, then invalidates both so each view
            // redraws with its new value.
            activity.stickerView.setLocked(true);
            activity.stickerView.invalidate();

            activity.quoteStickerView.setLocked(false);
            activity.quoteStickerView.invalidate();

            // EditTextClickListener edits this sticker later, so it must be set before any text
            // edit.
            activity.selectedTextSticker = textStickers;

            activity.hideStickerAlphaBar();
            activity.hideEditPanels();

            // Selecting the text tab in the bottom navigation before showing the text layout.
            activity.bottomNavigation.setSelectedItemId(R.id.tab_edit_Text);

            activity.textLayout.setVisibility(View.VISIBLE);

            activity.showTextOptions();

            dialog.dismiss();
        }

    }
}
