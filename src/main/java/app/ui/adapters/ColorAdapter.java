/*
 * Backs a RecyclerView of plain square views. Binding parses each entry of colors, paints the cell
 * with it and sets a tap to pass that same int to the EditorCallback's setColor.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorCallback;

/**
 * Horizontal strip of colour swatches, one per "#RRGGBB" line, each one fifth of the screen wide;
 * a tap sends that colour to the editor.
 */
public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] colors;
    public int screenWidth;
    public EditorCallback listener;

    public ColorAdapter(Context context, String[] colors, int screenWidth, EditorCallback listener) {
        this.context = context;
        this.colors = colors;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // Each cell's side is a fifth of screenWidth; with a 1080 px width each cell is 216 px, so
        // five fit across.
        swatch.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 5, screenWidth / 5));
        return new RecyclerView.ViewHolder(swatch) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Surrounding whitespace is trimmed before parsing, and a string Color.parseColor cannot
        // read throws here, during binding. The value is final so the click handler can capture
        // it.
        final int color = Color.parseColor(colors[position].trim());
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setColor(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
