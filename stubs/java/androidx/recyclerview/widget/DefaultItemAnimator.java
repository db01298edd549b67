// Stands in for RecyclerView's DefaultItemAnimator: a rebound item fades in.
package androidx.recyclerview.widget;

import android.view.View;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    public void animateChange(View item) {
        item.setAlpha(0f);
        item.animate().alpha(1f).setDuration(120);
    }
}
