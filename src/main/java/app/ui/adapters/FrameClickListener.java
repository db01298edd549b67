/*
 * Maps a tapped frame cell back to its frame number and passes it to the adapter's EditorCallback.
 */
package app.ui.adapters;

import android.view.View;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reverses the position as FrameAdapter's URL does, so with frameCount 10 a tap at
        // position 2 calls setFrame(7).
        adapter.listener.setFrame(
                adapter.frameCount - position - 1
        );
    }
}
