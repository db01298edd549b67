// Stands in for AndroidX RecyclerView: one item view per adapter position, made and bound through the
// adapter (e_2) and holders (a0), laid out by its layout manager as a scrollable row, column or grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private e_2 adapter;
    private LinearLayoutManager layout;
    private ItemAnimator animator;
    private LinearLayout content;
    private final List<a0> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(e_2 adapter) {
        this.adapter = adapter;
        adapter.a_4.view = this;
        rebuild();
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        rebuild();
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.animator = animator;
    }

    /** The adapter position of an item view, or -1 when it is not one of this view's items. */
    public int getChildAdapterPosition(View child) {
        for (a0 holder : holders)
            if (holder.b == child) return holder.position;
        return -1;
    }

    // A new scroller for the layout manager's orientation, filled with a holder per position.
    private void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layout == null) return;
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dataSetChanged();
    }

    // Holders are made or dropped to match the count, then all are placed and rebound.
    void dataSetChanged() {
        if (content == null) return;
        int count = adapter.a();
        while (holders.size() > count) holders.remove(holders.size() - 1);
        while (holders.size() < count) holders.add(adapter.d(this, 0));
        place();
        for (int i = 0; i < count; i++) adapter.c(holders.get(i), i);
    }

    void rangeChanged(int start, int count) {
        if (content == null) return;
        for (int i = start; i < start + count; i++) {
            adapter.c(holders.get(i), i);
            if (animator != null) animator.animateChange(holders.get(i).b);
        }
    }

    void rangeRemoved(int start, int count) {
        if (content == null) return;
        for (int i = 0; i < count; i++) holders.remove(start).position = -1;
        place();
    }

    // Puts the item views in order (in rows of spanCount for a grid) and numbers the holders.
    private void place() {
        for (a0 holder : holders)
            if (holder.b.getParent() != null) ((ViewGroup) holder.b.getParent()).removeView(holder.b);
        content.removeAllViews();
        int spans = layout.spanCount;
        LinearLayout row = null;
        for (int i = 0; i < holders.size(); i++) {
            a0 holder = holders.get(i);
            holder.position = i;
            if (spans == 1) {
                content.addView(holder.b);
                continue;
            }
            if (i % spans == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                content.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            ViewGroup.LayoutParams p = holder.b.getLayoutParams();
            LinearLayout.LayoutParams cell = p instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(0, p != null ? p.height : LayoutParams.WRAP_CONTENT);
            cell.width = 0;
            cell.weight = 1;
            row.addView(holder.b, cell);
        }
    }

    /** The adapter: d makes a holder, c binds it to a position, a counts the positions. */
    public abstract static class e_2 {
        public final Observable a_4 = new Observable();

        public abstract a0 d(ViewGroup parent, int viewType);

        public abstract void c(a0 holder, int position);

        public abstract int a();
    }

    /** Tells the view an adapter is set on what changed: b all, c a range changed, d a range removed. */
    public static class Observable {
        RecyclerView view;

        public void b() {
            if (view != null) view.dataSetChanged();
        }

        public void c(int positionStart, int itemCount) {
            if (view != null) view.rangeChanged(positionStart, itemCount);
        }

        public void d(int positionStart, int itemCount) {
            if (view != null) view.rangeRemoved(positionStart, itemCount);
        }
    }

    /** The holder of one item view (b) and the position it is bound to. */
    public abstract static class a0 {
        public final View b;
        int position = -1;

        public a0(View itemView) {
            b = itemView;
        }
    }

    /** Animates an item view that was rebound after a change. */
    public abstract static class ItemAnimator {
        public abstract void animateChange(View item);
    }
}
