/*
 * Confirm handler of the dialog that adds a text sticker. After closing the dialog, it either
 * warns about empty text or builds a centred, white TextSticker in the Signika font and adds it to
 * quotesStickerView. It then locks stickerView, unlocks quotesStickerView and switches
 * BlurStyleActivity to its text tab and option layout.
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
import com.bradetra.inframesphotoeditor.activities.BlurStyleActivity;
import com.xiaopo.flying.sticker.TextSticker;

/**
 * Confirm handler for BlurStyleActivity's add-text dialog; it builds a new text sticker from the
 * typed text.
 */
public class WatermarkClickListener implements View.OnClickListener {
    public final BlurStyleActivity activity;
    public final Dialog dialog;
    public final EditText editText;

    public WatermarkClickListener(BlurStyleActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only a field with no characters counts as empty; text made of spaces alone still becomes
        // a sticker.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Add text first.", Toast.LENGTH_SHORT).show();
        } else {
            TextSticker textSticker = new TextSticker(activity);
            textSticker.setText(editText.getText().toString());
            textSticker.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Signika-Regular.otf"));
            textSticker.setTextColor(Color.WHITE);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();
            activity.quotesStickerView.addSticker(textSticker);
            activity.stickerView.setLocked(true);
            activity.stickerView.invalidate();
            activity.quotesStickerView.setLocked(false);
            activity.quotesStickerView.invalidate();
            // Recorded so a later EditWatermarkClickListener edits this sticker.
            activity.selectedText = textSticker;
            // The remaining calls hide the sticker-alpha and edit layers, select the text tab and
            // show its layout, so the text options are what is left open.
            activity.hideStickerAlpha();
            activity.hideEditLayers();
            activity.editNavigation.setSelectedItemId(R.id.tab_edit_Text);
            activity.textLayout.setVisibility(View.VISIBLE);
            activity.showTextOptionLayout();
        }
    }
}
