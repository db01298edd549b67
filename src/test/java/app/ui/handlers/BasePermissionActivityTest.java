/*
 * Tests StartActivity's permission handling. A denial shows a snackbar that leads to the app's
 * settings page, and a grant resumes the action that asked for the permission. Only permissions
 * not yet granted are requested, and a result containing any denial counts as refused. Each test
 * boots the harness and sets up a fresh start activity, and request code 100 is used both when
 * asking and when feeding results back.
 */
package app.ui.handlers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import com.bradetra.inframesphotoeditor.R;
import com.bradetra.inframesphotoeditor.activities.FramesDisplayActivity;
import com.bradetra.inframesphotoeditor.activities.MyPostActivity;
import com.bradetra.inframesphotoeditor.activities.StartActivity;
import com.google.android.material.snackbar.SnackbarContentLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class BasePermissionActivityTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Application app;
    StartActivity s;

    @Before
    public void start() throws Exception {
        app = Harness.boot();
        s = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void deniedOffersTheSettingsPageGrantedRunsThePendingFlow() throws Exception {
        shadowOf(app).denyPermissions(WRITE);
        // Clicking the first home grid entry needs WRITE, which is denied, so the activity asks
        // for WRITE alone.
        s.homeGrid.performItemClick(null, 0, 0);
        assertArrayEquals(new String[]{WRITE}, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        // Cleared so that the check after the result sees only what the result itself started.
        shadowOf(s).clearNextStartedActivities();
        // A denial starts nothing and instead shows a snackbar whose action opens the app details
        // settings page for this package.
        s.onRequestPermissionsResult(100, new String[]{WRITE}, new int[]{PERMISSION_DENIED});
        Harness.idle();
        assertNull(shadowOf(s).getNextStartedActivity());
        TextView text = s.findViewById(R.id.snackbar_text);
        assertTrue(text.isShown());
        assertEquals(s.getString(R.string.runtime_permission_msg), text.getText().toString());
        Button action = ((SnackbarContentLayout) text.getParent()).getActionView();
        assertEquals(s.getString(R.string.SETTING), action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bradetra.inframesphotoeditor", settings.getDataString());

        // The second click records the same pending action, and granting it now runs that action,
        // which opens the saved posts screen.
        s.homeGrid.performItemClick(null, 0, 0);
        shadowOf(s).clearNextStartedActivities();
        shadowOf(app).grantPermissions(WRITE);
        s.onRequestPermissionsResult(100, new String[]{WRITE}, new int[]{PERMISSION_GRANTED});
        Harness.idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(MyPostActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksOnlyForMissingPermissionsAndOneDenialDeniesAll() throws Exception {
        // pendingAction 1 is the flow that opens FramesDisplayActivity; an empty list, or a list
        // with everything already granted, runs it at once without any request.
        s.pendingAction = 1;
        s.checkAndRequestPermissions(new String[0], 100);
        assertEquals(FramesDisplayActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.checkAndRequestPermissions(new String[]{READ, WRITE}, 100);
        assertEquals(FramesDisplayActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(s).getLastRequestedPermission());

        // With READ granted and WRITE denied, only WRITE is requested.
        shadowOf(app).denyPermissions(WRITE);
        s.checkAndRequestPermissions(new String[]{READ, WRITE}, 100);
        assertArrayEquals(new String[]{WRITE}, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        shadowOf(s).clearNextStartedActivities();
        // Neither a result with one denial nor an empty result starts the pending flow, and the
        // snackbar is shown instead.
        s.onRequestPermissionsResult(100, new String[]{READ, WRITE}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        s.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(s.findViewById(R.id.snackbar_text).isShown());
    }
}
