/*
 * Passes a tapped sticker's position to the adapter's EditorCallback.
 */
package app.ui.adapters;

import android.view.View;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Unlike FrameClickListener, the position goes through without being reversed.
        adapter.listener.setFrame(position);
    }
}
