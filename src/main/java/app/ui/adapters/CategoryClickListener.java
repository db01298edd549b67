/*
 * On a category tap, reads that category's sticker count into FrameAssets.maxStickers and then
 * opens the sticker dialog for the folder at the same position.
 */
package app.ui.adapters;

import android.view.View;

import app.ads.FrameAssets;

import org.json.JSONException;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The "s_count" value is a string that is parsed to an int; if the JSON read fails,
            // maxStickers keeps its previous value and the dialog still opens.
            FrameAssets.maxStickers = Integer.parseInt(
                    FrameAssets.stickerCounts.getJSONObject(position).getString("s_count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.openStickerDialog(FrameAssets.stickerFolder[position]);
    }
}
