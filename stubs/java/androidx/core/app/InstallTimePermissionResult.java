// Stands in for ActivityCompat's pre-runtime-permission path (AndroidX core): reports each
// permission's install-time grant state to the activity's onRequestPermissionsResult.
package androidx.core.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class InstallTimePermissionResult implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public InstallTimePermissionResult(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        PackageManager pm = activity.getPackageManager();
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++)
            results[i] = pm.checkPermission(permissions[i], activity.getPackageName());
        // Calls the Activity method directly, unlike AndroidX, which reports only to activities
        // implementing OnRequestPermissionsResultCallback.
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
