/*
 * Tests the saved-posts screen. It lists the image files in the app's folder under public
 * Pictures, three to a row, and shows a long-press hint once. Long press and taps build a
 * selection, which is deleted after a confirmation that can be remembered, and missing storage is
 * reported. item() and shown() walk the recycler's first child, a view of rows, to reach the i-th
 * cell and to count all cells. answerRemembering() ticks the dialog's checkbox and confirms, and
 * the app stores that choice in the default shared preferences.
 */
package com.bradetra.inframesphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import com.bradetra.inframesphotoeditor.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest {
    MyPostActivity a;

    View item(int i) {
        // Cells sit in rows of three, so item i is in row i / 3, column i % 3; item 3, for
        // example, is the first cell of the second row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.recyclerView.getChildAt(0)).getChildAt(0);
        return ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
    }

    int shown() {
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.recyclerView.getChildAt(0)).getChildAt(0);
        int n = 0;
        for (int r = 0; r < rows.getChildCount(); r++) n += ((ViewGroup) rows.getChildAt(r)).getChildCount();
        return n;
    }

    void answerRemembering() throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        // Resetting clears the latest dialog so that a later check for no dialog sees null.
        ShadowAlertDialog.reset();
    }

    @Test
    public void listsSelectsAndDeletesSavedImages() throws Exception {
        var app = Harness.boot();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frame Editor");
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            try (var out = new FileOutputStream(new File(dir, "image_" + i + ".jpg"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        var screen = Robolectric.buildActivity(MyPostActivity.class).setup();
        a = screen.get();
        Harness.idleUntil(() -> a.adapter.getItemCount() == 4);
        assertEquals(4, a.adapter.getItemCount());
        // Four files give one full row of three and a second row of one.
        assertEquals(3, ((ViewGroup) item(0).getParent()).getChildCount());
        assertEquals(1, ((ViewGroup) item(3).getParent()).getChildCount());
        // The hint dialog appears on the first visit, and answering it with the box ticked sets
        // delete_image_help.
        assertEquals(a.getString(R.string.longpresstodelete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answerRemembering();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("delete_image_help", false));
        screen.pause().resume(); // back on the screen: the grid follows the new listing from its start
        // Right after resume the cell count must match the adapter's count, whatever that is at
        // the moment, so no stale cells remain.
        assertEquals(a.adapter.getItemCount(), shown());
        Harness.idleUntil(() -> a.adapter.getItemCount() == 4);
        assertEquals(4, shown());

        // A long press starts selection mode with that item selected, and taps then toggle items,
        // so tapping item 3 twice brings the count back to 1.
        item(1).performLongClick();
        assertEquals(View.VISIBLE, a.selectionToolbar.getVisibility());
        assertEquals("1", a.selectedCountText.getText().toString());
        item(3).performClick();
        assertEquals("2", a.selectedCountText.getText().toString());
        item(3).performClick();
        assertEquals("1", a.selectedCountText.getText().toString());
        // Back first leaves selection mode and does not close the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.selectionToolbar.getVisibility());
        assertFalse(a.isFinishing());

        item(1).performLongClick();
        item(2).performClick();
        // Items 1 and 2 are selected, so items 0 and 3 must survive the delete.
        String kept0 = a.adapter.paths.get(0), kept3 = a.adapter.paths.get(3);
        a.deleteButton.performClick();
        // Confirming with the box ticked sets delete_image_alert and deletes the two selected
        // files; the adapter shrinks to 2 and selection mode ends.
        answerRemembering();
        assertTrue(prefs.getBoolean("delete_image_alert", false));
        assertEquals(2, dir.list().length);
        assertTrue(new File(kept0).exists() && new File(kept3).exists());
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(View.GONE, a.selectionToolbar.getVisibility());

        // "remember me" was ticked: the next delete asks nothing
        item(0).performLongClick();
        item(1).performClick();
        a.deleteButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, a.noImageText.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        // Outside selection mode, back finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutStorageSaysSoAndShowsNoImages() throws Exception {
        Harness.boot();
        // With storage removed, the screen shows the not-found toast and the empty text over an
        // empty adapter.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        a = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        Harness.idle();
        assertEquals(a.getString(R.string.msg_SDnotFound), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.adapter.getItemCount());
        assertEquals(View.VISIBLE, a.noImageText.getVisibility());
    }
}
