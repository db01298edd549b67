/*
 * Runs CropImage on a generated image and checks the saved result. An aspect ratio crops a region
 * of the full image, while an aspect of 0 by 0 keeps it whole. Corner drags keep the ratio, and
 * moves are clamped to the image. Cancel or an unreadable path finish with no result. crop()
 * builds the launch intent from an image path, a scale flag and aspect extras, falling back to a
 * 400 by 300 photo from StylesTest. saved() presses save and decodes the file named in the result.
 */
package com.bradetra.inframesphotoeditor.activities;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.touch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import com.bradetra.inframesphotoeditor.R;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    static CropImage crop(String path, int aspectX, int aspectY) throws Exception {
        path = path != null ? path : StylesTest.file(StylesTest.photo(400, 300), "crop.png");
        Intent i = new Intent().putExtra("image-path", path).putExtra("scale", true)
                .putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
        return Robolectric.buildActivity(CropImage.class, i).setup().get();
    }

    static Bitmap saved(CropImage a) throws Exception {
        a.findViewById(R.id.btnCropSave).performClick();
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        Path file = Path.of(shadowOf(a).getResultIntent().getStringExtra("image-path"));
        byte[] head = Files.readAllBytes(file);
        // The leading bytes FF D8 are the JPEG start-of-image marker, so the crop is saved as JPEG
        // even though the source is a PNG.
        assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        return BitmapFactory.decodeFile(file.toString());
    }

    @Test
    public void aspectCropsThatPartOfTheFullImageAndFreeKeepsItAll() throws Exception {
        // 600 by 900 reduces to 2:3, and the tallest 2:3 box in a 400 by 300 image is 200 by 300,
        // so the ratio rather than the raw numbers sets the size.
        Bitmap part = saved(crop(null, 600, 900));
        assertEquals(200, part.getWidth());
        assertEquals(300, part.getHeight());
        assertTrue(Color.red(part.getPixel(90, 150)) > 200);
        assertTrue(Color.blue(part.getPixel(110, 150)) > 200);
        Bitmap whole = saved(crop(null, 0, 0));
        assertEquals(400, whole.getWidth());
        assertEquals(300, whole.getHeight());
    }

    @Test
    public void draggedCornerKeepsTheAspectAndMovesStayInsideTheImage() throws Exception {
        CropImage a = crop(null, 2, 3);
        Harness.layout(a.getWindow().getDecorView());
        CropImage.CropView v = a.cropView;
        // The corner and centre are in image coordinates; toView maps them to screen coordinates
        // so the touches land on the handle and inside the box.
        float[] corner = {v.rect.right, v.rect.bottom, v.rect.centerX(), v.rect.centerY()};
        v.toView.mapPoints(corner);
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]));
        // Dragging the corner up and left shrinks the box; the height ends below 300 while width
        // times 3 still equals height times 2.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, corner[0] - 30, corner[1] - 60));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, corner[0] - 30, corner[1] - 60));
        // A touch 20 pixels from the centre grabs the whole box; dragging it to the origin would
        // pass the image edge, so it stops with left and top at 0.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, corner[2] - 20, corner[3] - 20));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0));
        assertEquals(0, v.rect.left, 0.01);
        assertEquals(0, v.rect.top, 0.01);
        Bitmap part = saved(a);
        assertTrue(part.getHeight() < 300);
        assertEquals(part.getWidth() * 3, part.getHeight() * 2);
    }

    @Test
    public void cancelAndUnreadableImageReturnNothing() throws Exception {
        CropImage a = crop(null, 0, 0);
        a.findViewById(R.id.btnCropCancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
        // An unreadable path makes the activity finish during setup, canceled and with no result
        // intent.
        CropImage missing = crop("/nowhere/photo.jpg", 2, 3);
        assertTrue(missing.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(missing).getResultCode());
        assertNull(shadowOf(missing).getResultIntent());
    }
}
