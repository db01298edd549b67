/*
 * Base activity that checks runtime permissions, asks for any that are missing, and reports the
 * outcome through two abstract callbacks tagged with the request code. checkAndRequestPermissions
 * calls onPermissionsGranted straight away when nothing is missing; otherwise the result arrives
 * in onRequestPermissionsResult. On denial, that method also shows a Snackbar with an action that
 * opens the app's system settings page.
 */
package app.ui.handlers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.InstallTimePermissionResult;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.ActionClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.bradetra.inframesphotoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePermissionActivity extends AppCompatActivity {

    /**
     * Subclasses receive the request code they passed to checkAndRequestPermissions, so one
     * activity can tell apart several requests.
     */
    public abstract void onPermissionsGranted(int requestCode);
    public abstract void onPermissionsDenied(int requestCode);

    public void checkAndRequestPermissions(String[] permissionList, final int requestCode){

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Only permissions not yet granted are kept, so the system is asked only for those.
        for (int i=0; i < permissionList.length; i++){
            if(ContextCompat.checkSelfPermission(getApplicationContext(), permissionList[i]) != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(permissionList[i]);
        }

        String[] newPermissionList = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);

        // When everything is already granted, the callback runs at once and no dialog appears.
        if(newPermissionList.length == 0)
            onPermissionsGranted(requestCode);
        else{

            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
            // entry is granted; two denied permissions give -2.
            int sumOfPermissions = 0;
            boolean somePermissionsForeverDenied = false;

            for(String permission: newPermissionList){
                sumOfPermissions += ContextCompat.checkSelfPermission(this, permission);
                if(!somePermissionsForeverDenied){
                    somePermissionsForeverDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && shouldShowRequestPermissionRationale(permission);
                }
            }

            // Every entry here was just found not granted, so the sum is normally negative and the
            // request goes ahead; the else branch is reached only if the state changed between the
            // two checks.
            if(sumOfPermissions != PackageManager.PERMISSION_GRANTED){
                for (String permission : newPermissionList) {
                    // A null or empty name stops the request with IllegalArgumentException.
                    if (TextUtils.isEmpty(permission)) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(newPermissionList) + " must not contain null or empty values");
                    }
                }
                // From API 23 the system shows its dialog, and the answer comes back through
                // onRequestPermissionsResult with this request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(newPermissionList, requestCode);
                } else {
                    // Before runtime permissions the result is delivered on the main thread
                    new Handler(Looper.getMainLooper()).post(new InstallTimePermissionResult(newPermissionList, this, requestCode));
                }
            }
            else
                onPermissionsGranted(requestCode);

        }


    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same sum rule applies: 0 means every result was granted.
        int sum = 0;

        for(int val: grantResults)
            sum += val;

        // An empty grantResults, as when the request is interrupted, is treated as denied.
        if(grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED){

            onPermissionsGranted(requestCode);

        }else{

            try {
                // The content root is the view the Snackbar is attached to.
                View view = findViewById(android.R.id.content);

                Snackbar snackbar = Snackbar.make(view, getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG);

                String actionText = getString(R.string.SETTING);

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);

                    }
                };

                // The action view is taken from the first child of the Snackbar's view, which is
                // expected to be a SnackbarContentLayout; any other layout makes the cast throw,
                // and the catch below takes it.
                TextView snackActionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                // actionText comes from a string resource and the listener was just created, so
                // the action branch is the one that normally runs.
                if (!TextUtils.isEmpty(actionText) && clickListener != null) {
                    snackbar.hasAction = true;

                    snackActionView.setVisibility(View.VISIBLE);
                    snackActionView.setText(actionText);

                    snackActionView.setOnClickListener(new ActionClickListener(snackbar, clickListener));
                }else {
                    snackActionView.setVisibility(View.GONE);
                    snackActionView.setOnClickListener(null);
                    snackbar.hasAction = false;
                }


                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.GREEN);
                ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
                // The action text is green and the message text is cyan.
                snackbar.show();
            }catch (Exception e){
                // Any failure while building the Snackbar is only printed; the denial callback
                // below still runs.
                e.printStackTrace();
            }

            onPermissionsDenied(requestCode);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestStoragePermission() {
        final String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code 100 is what the callbacks receive for this storage request.
        checkAndRequestPermissions(PERMISSIONS, 100);
    }

}
