/*
 * Shows the edited picture from the shared FrameAssets holder and lets the user save it or share
 * it. On creation the picture is written once to forShare.jpg, and the resulting FileProvider URI
 * is published in FrameAssets.shareUri for every share path to read. The save button writes a
 * separate timestamped JPEG. The "more" button opens the system chooser, while the three app
 * buttons run a ShareTask that targets one package and turns the string result of shareToApp into
 * a toast. The share file is deleted again when the activity is destroyed.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetra.inframesphotoeditor.R;

import app.ads.AdHelper;
import app.ads.ContextHolder;
import app.ads.FrameAssets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ShareActivity extends AppCompatActivity{

    public RelativeLayout saveLayout;
    public ImageView moreButton;
    /**
     * Created in ShareTask.onPreExecute and dismissed in onPostExecute, so it exists only while a
     * task runs.
     */
    public ProgressDialog progressDialog = null;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView shareImageView;
    public ContextHolder shareHelper;
    /**
     * Sent as EXTRA_TEXT by both share paths; the checkbox swaps it between the promotional text
     * and an empty string.
     */
    public String shareText;
    public CheckBox shareCheckBox;
    /**
     * Set by each app button just before its ShareTask starts, so the "not installed" toast can
     * name the app.
     */
    public String targetAppName;

    // Returns "true", "not_installed", "image_null" or "false"
    public static String shareToApp(ShareActivity activity, String packageName) {
        String result;
        try {
            if (!FrameAssets.shareUri.equals("")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FrameAssets.shareUri);
                intent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
                intent.setPackage(packageName);
                // Preset before startActivity, so an ActivityNotFoundException leaves this value
                // as the result instead of "true".
                result = "not_installed";
                try {
                    // setPackage limits the intent to the one target package, so this throws
                    // ActivityNotFoundException when that package has no matching activity.
                    activity.startActivity(intent);
                    result = "true";
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                result = "image_null";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "false";
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is shown without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_activity);

        if (AdHelper.isAdsEnabled()) {
            AdHelper.loadBanner(ShareActivity.this
                    , findViewById(R.id.adView));
        }

        shareHelper = new ContextHolder(ShareActivity.this);
        shareImageView = findViewById(R.id.imgShareView);
        shareImageView.setImageBitmap(FrameAssets.editedBitmap);

        shareCheckBox = findViewById(R.id.chkShare);
        // Promotional text made of the app name, a newline, then the store URL with this package
        // name appended directly after it.
        shareText = "Status generated from "
                + getResources().getString(R.string.app_name)
                + "\n"
                + FrameAssets.playStoreUrl
                + getPackageName();

        //saveLayout
        saveLayout = findViewById(R.id.relEditSave);
        //moreButton
        moreButton = findViewById(R.id.imgEditShareMore);
        //whatsappButton
        whatsappButton = findViewById(R.id.imgEditShareWhatsapp);
        //facebookButton
        facebookButton = findViewById(R.id.imgEditShareFacebook);
        //instagramButton
        instagramButton = findViewById(R.id.imgEditShareInstagram);


        // Must run after shareHelper is assigned, because it reads shareHelper.context. It must
        // also run before any share button is used, since it sets FrameAssets.shareUri.
        createShareImage();


        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap bitmap = FrameAssets.editedBitmap;
                String appName = shareHelper.context.getString(R.string.app_name);
                // Saved images go into a folder named after the app inside the public Pictures
                // directory; mkdirs does nothing if the folder already exists.
                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        appName);
                directory.mkdirs();
                Calendar calendar = Calendar.getInstance();
                // The millisecond timestamp keeps file names apart, so a value of 1700000000000
                // gives image_1700000000000.jpg.
                String fileName = "image_" + calendar.getTimeInMillis() + ".jpg";
                File imageFile = new File(directory, fileName);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    try (FileOutputStream stream = new FileOutputStream(imageFile)) {
                        // Quality 100 is the highest JPEG setting, and the stream is closed by
                        // try-with-resources after the flush.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    }
                    Context context = shareHelper.context;
                    // Every "#" in the saved message is replaced by the quoted app name, so "Saved
                    // to #" with app name X reads: Saved to "X".
                    Toast.makeText(context, context.getString(R.string.toast_saved).replace("#", "\"" + appName + "\""), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Context context = shareHelper.context;
                    Toast.makeText(context, context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri imageUri = FrameAssets.shareUri;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The URI comes from FileProvider, so the receiving app needs this read grant to
                // open it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareHelper.context.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetAppName ="Whatsapp";
                // The package name is the only parameter, and doInBackground reads it as
                // packageList[0].
                new ShareTask().execute(new String[]{"com.whatsapp"});
            }
        });


        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetAppName ="Facebook";
                new ShareTask().execute(new String[]{"com.facebook.katana"});
            }
        });


        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetAppName = "Instagram";
                new ShareTask().execute(new String[]{"com.instagram.android"});
            }
        });

        shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    shareText = "Status generated from "
                            + getResources().getString(R.string.app_name)
                            + "\n"
                            + FrameAssets.playStoreUrl
                            + getPackageName();
                } else {
                    // With the box unchecked, an empty string is still sent as EXTRA_TEXT.
                    shareText = "";
                }
            }
        });


    }

    /**
     * Writes the edited bitmap to a fixed file name, forShare.jpg, so each call overwrites the
     * last share image. It then publishes the file's content URI and its path through FrameAssets.
     */
    private void createShareImage() {
        Bitmap bitmap = FrameAssets.editedBitmap;
        String appName = shareHelper.context.getString(R.string.app_name);
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        directory.mkdirs();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is compressed into memory first, then written out in one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // A child of "/" resolves to the same folder, so forShare.jpg sits beside the saved
        // images.
        File shareDirectory = new File(directory, "/");
        shareDirectory.mkdirs();
        File shareFile = new File(shareDirectory, "forShare.jpg");
        try {
            // createNewFile returns false when the file already exists; the FileOutputStream then
            // truncates and rewrites it either way.
            shareFile.createNewFile();
            try (FileOutputStream output = new FileOutputStream(shareFile)) {
                output.write(stream.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing to share: the failure is shown and no URI is published.
            Toast.makeText(shareHelper.context, shareHelper.context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
            FrameAssets.shareUri = null;
            return;
        }
        // The authority string must match a FileProvider declared for this app, or getUriForFile
        // throws.
        FrameAssets.shareUri = FileProvider.getUriForFile(shareHelper.context, "com.bradetra.inframesphotoeditor.fileprovider", shareFile);
        // The absolute path of forShare.jpg is kept here so onDestroy can delete the file.
        FrameAssets.shareFilePath = shareFile.getAbsolutePath();
    }


    public class ShareTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ShareActivity.this);
            progressDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        public Object doInBackground(Object... objects) {
            // The cast works because execute received a String[], which becomes the varargs array.
            String[] packageList = (String[]) objects;
            String result;
            try {
                String packageName = packageList[0];

                result = ShareActivity.shareToApp(ShareActivity.this, packageName);
            } catch (Exception e) {
                // Any exception, such as an empty parameter array, is logged and reported as
                // "false".
                Log.d("ImageSetAsyncTask", "" + e);
                result = "false";
            }
            return result;
        }


        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            try {
                // A result of "true" falls through to default, so a successful share shows no
                // toast.
                switch (result) {
                    case "image_null":
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
                        break;
                    case "not_installed":
                        Toast.makeText(getApplicationContext(), targetAppName + " " + getString(R.string.msg_notInstalled), Toast.LENGTH_SHORT).show();
                        break;
                    case "false":
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            }

            // The dialog is dismissed only after the toast is chosen, whatever the result was.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The path was stored by createShareImage, so this removes the temporary share file along
        // with the activity.
        File file = new File(FrameAssets.shareFilePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
