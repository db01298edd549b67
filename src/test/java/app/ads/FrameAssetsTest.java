/*
 * Tests two FrameAssets helpers: reading a stream into a string, which keeps the text read before
 * a stream error, and capturing a view into a bitmap over a white or background-coloured base.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAssetsTest {
    @Test
    public void readStreamToStringReadsAllOrWhatCameBeforeAnError() {
        // The 3000 bytes here span several reads; the expected prefix below shows that the reader
        // asks for 1024 bytes at a time.
        String text = "frame ".repeat(500);
        assertEquals(text, FrameAssets.readStreamToString(new ByteArrayInputStream(text.getBytes())));
        var failsAfterOneRead = new FilterInputStream(new ByteArrayInputStream(text.getBytes())) {
            int reads;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // The first read succeeds and every later one throws, so only the first 1024 bytes
                // arrive, and the helper returns that text instead of failing.
                if (reads++ > 0) throw new IOException("reset");
                return super.read(b, off, len);
            }
        };
        assertEquals(text.substring(0, 1024), FrameAssets.readStreamToString(failsAfterOneRead));
    }

    @Test
    public void captureViewPutsWhiteOrTheBackgroundUnderTheView() {
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint red = new Paint();
                red.setColor(Color.RED);
                canvas.drawRect(0, 0, 5, 10, red);
            }
        };
        // The red rectangle covers x 0 to 5 of a 10 by 10 view, so pixel (2,5) is drawn and pixel
        // (7,5) shows only what captureView paints beneath the view.
        view.layout(0, 0, 10, 10);
        Bitmap shot = FrameAssets.captureView(view);
        assertEquals(Color.RED, shot.getPixel(2, 5));
        assertEquals(Color.WHITE, shot.getPixel(7, 5));
        // With a background set, that colour replaces white under the undrawn half.
        view.setBackgroundColor(Color.GREEN);
        shot = FrameAssets.captureView(view);
        assertEquals(Color.RED, shot.getPixel(2, 5));
        assertEquals(Color.GREEN, shot.getPixel(7, 5));
    }
}
