// Stand-in for the sticker library's TextSticker: text laid out in a StaticLayout sized to it.
package d.h.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class i extends f_2 {
    public String q = "";
    public final TextPaint m = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment p = Layout.Alignment.ALIGN_CENTER;
    public float t = 1f, u;
    private StaticLayout layout;

    public i(Context context) {
        m.setTextSize(32 * context.getResources().getDisplayMetrics().density);
        l();
    }

    /** Lays the text out again after q, m, p, t or u changed. */
    public void l() {
        int w = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(q, m)));
        layout = StaticLayout.Builder.obtain(q, 0, q.length(), m, w).setAlignment(p)
                .setLineSpacing(u, t).setIncludePad(false).build();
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
