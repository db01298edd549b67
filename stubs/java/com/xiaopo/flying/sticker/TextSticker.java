// Stand-in for the sticker library's TextSticker: text laid out in a StaticLayout sized to it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private String text = "";
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public float lineSpacingMultiplier = 1f, lineSpacingExtra;
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
        resizeText();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
    }

    /** Lays the text out again after the text, its paint, alignment or line spacing changed. */
    public void resizeText() {
        // The layout here is as wide as the text, so the sticker grows with its text, while the
        // library's resizeText keeps the sticker's bounds and shrinks the text size until the text
        // fits.
        int w = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, w).setAlignment(alignment)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier).setIncludePad(false).build();
    }

    public int width() {
        return layout.getWidth();
    }

    public int height() {
        return layout.getHeight();
    }

    protected void onDraw(Canvas canvas) {
        layout.draw(canvas);
    }
}
