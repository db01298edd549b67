/*
 * Backs a RecyclerView of text cells that all show "Abc" in white. Binding loads the typeface for
 * each position from the assets' fonts folder, applies it to the cell and sets a tap to pass that
 * same Typeface object to EditorCallback.setTypeface.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorCallback;

/**
 * Horizontal strip of font samples, each a word drawn in a font from assets/fonts; a tap sends
 * that typeface to the editor.
 */
public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] fonts;
    public int screenWidth;
    public EditorCallback listener;

    public FontAdapter(Context context, String[] fonts, int screenWidth, EditorCallback listener) {
        this.context = context;
        this.fonts = fonts;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(context);
        // The cells are the same size as the colour swatches, with each side a fifth of
        // screenWidth.
        sample.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 5, screenWidth / 5));
        sample.setGravity(Gravity.CENTER);
        sample.setTextColor(Color.WHITE);
        sample.setText("Abc");
        return new RecyclerView.ViewHolder(sample) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new Typeface is created from assets every time a cell is bound; for example, an entry
        // "Signika-Regular.otf" opens "fonts/Signika-Regular.otf".
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]);
        ((TextView) holder.itemView).setTypeface(typeface);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one cell per entry of fonts, in array order.
        return fonts.length;
    }
}
