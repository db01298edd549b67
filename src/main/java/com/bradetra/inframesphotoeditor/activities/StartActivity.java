/*
 * Shows a home screen with three grids that a bottom navigation bar switches between: a menu grid
 * with fixed entries and remote ad apps, a frame category grid, and a photo style grid. A tap
 * stores a pending action and, for frames, styles and the first menu entry, asks for storage
 * permission. onPermissionsGranted then opens the frames screen, the image picker or the posts
 * screen. A picked photo is copied to a fixed JPEG file, optionally cropped, and passed to the
 * chosen style screen through static bitmaps in FrameAssets. nextIntent and selectedStyle carry
 * the choice across the picker and crop round trips.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bradetra.inframesphotoeditor.R;
import com.bradetra.inframesphotoeditor.utils.AppController;
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.SavePath;
import app.ads.AdHelper;
import app.ui.handlers.BasePermissionActivity;
import app.ui.handlers.ExitAppClickListener;
import app.ui.handlers.RateAppClickListener;
import app.ui.handlers.JsonResponseListener;
import app.ui.handlers.EmptyErrorListener;
import app.ui.adapters.FrameCategoryAdapter;
import app.ui.adapters.StyleAdapter;
import app.ads.ContextHolder;
import app.ads.FrameAssets;
import app.ads.FramesCountListener;
import app.ads.ErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BasePermissionActivity {
	/**
	 * Crop results under this code are decoded and passed on to whatever nextIntent holds.
	 */
	public int freeCropRequestCode = 100;
	/**
	 * Crop results under this code are masked with FrameAssets.maskIcon[selectedStyle] before the
	 * blur style screen opens.
	 */
	public int maskCropRequestCode = 110;
	/**
	 * Passed as both aspect extras when the crop has no mask to follow.
	 */
	public static final int freeAspect = 0;
	/**
	 * selectedStyle is the tapped style grid position and indexes maskIcon for styles 1 and 2.
	 * pendingAction is 1 for frames, 2 for the posts screen and 4 for the style picker, and is
	 * read once permission is granted.
	 */
	public int selectedStyle, pendingAction;
	public ContextHolder helper;
	public GridView frameCategoryGrid, styleGrid, homeGrid;
	/**
	 * Must be set before showCropDialog runs, because both the dialog's No button and the free
	 * crop result start it.
	 */
	public Intent nextIntent;
	public ProgressDialog progressDialog;
	/**
	 * Given to homeGrid's adapter and read by its click handler, where grid positions past the
	 * menu icons map onto its entries.
	 */
	public JSONArray adApps = new JSONArray();
	/**
	 * Sent back to the picker as its preselected images, so a later pick starts from the previous
	 * selection.
	 */
	public ArrayList<Image> selectedImages = new ArrayList<>();

	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
			new BottomNavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem item) {
					// Each tab shows one grid and hides the other two. An unknown item returns
					// false, so the bar does not select it.
					switch (item.getItemId()) {
						case R.id.tab_my_quotes:
							homeGrid.setVisibility(View.VISIBLE);
							frameCategoryGrid.setVisibility(View.GONE);
							styleGrid.setVisibility(View.GONE);
							return true;
						case R.id.tab_frames:
							homeGrid.setVisibility(View.GONE);
							frameCategoryGrid.setVisibility(View.VISIBLE);
							styleGrid.setVisibility(View.GONE);
							return true;
						case R.id.tab_authors:
							homeGrid.setVisibility(View.GONE);
							frameCategoryGrid.setVisibility(View.GONE);
							styleGrid.setVisibility(View.VISIBLE);
							return true;
					}
					return false;
				}
			};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the copy of the last picked photo that onActivityResult wrote to the public
		// pictures folder.
		File imageFile = new File(FrameAssets.pickedImagePath);
		if (imageFile.exists()) {
			imageFile.delete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_activity);
		if (AdHelper.isAdsEnabled()) {
			AdHelper.loadBanner(this, findViewById(R.id.adView));
		}
		// helper.context is later used for the app name and the failure toast in onActivityResult.
		helper = new ContextHolder(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		JsonObjectRequest countReq = new JsonObjectRequest(
				Request.Method.GET, "http://frames-api.example/www/frames/get_frame_count.php",
				null, new FramesCountListener(), new ErrorListener());
		// Volley runs these requests asynchronously on the shared queue, so the grids below can be
		// tapped before any reply arrives.
		AppController.getInstance().addToRequestQueue(countReq);
		if (AdHelper.isAdsEnabled()) {
			JsonObjectRequest adAppsRequest = new JsonObjectRequest(
					Request.Method.GET, "http://frames-api.example/www/ad_img/get_inframes.php", null,
					new JsonResponseListener(this), new EmptyErrorListener(this));
			AppController.getInstance().addToRequestQueue(adAppsRequest);
		}

		frameCategoryGrid = findViewById(R.id.grdFrameCat);
		styleGrid = findViewById(R.id.grdStyles);
		homeGrid = findViewById(R.id.grdHome);
		frameCategoryGrid.setAdapter(new FrameCategoryAdapter(this, FrameAssets.categoriesIcon, FrameAssets.categories));
		// The style grid gets a new empty array, while the home grid shares adApps.
		styleGrid.setAdapter(new StyleAdapter(this, FrameAssets.styleIcon, new JSONArray()));
		homeGrid.setAdapter(new StyleAdapter(this, FrameAssets.menuIcon, adApps));

		BottomNavigationView navView = findViewById(R.id.bottom_navigation);
		navView.setOnNavigationItemSelectedListener(navigationListener);

		frameCategoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (AdHelper.isNetworkAvailable(StartActivity.this)) {
					FrameAssets.screenTitle = FrameAssets.categories[position];
					FrameAssets.frameCount = "";
					try {
						// Expects FrameAssets.framesCount to hold one object per category position
						// with an f_count string. A missing entry or key lands in the catch.
						JSONObject cacheObj = FrameAssets.framesCount.getJSONObject(position);
						FrameAssets.frameCount = cacheObj.getString("f_count");
						// frameCategory is only updated when the count was found, because
						// getString throws before this line otherwise.
						FrameAssets.frameCategory = FrameAssets.categoriesCode[position];
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pendingAction = 1;
					// frameCount stays empty when the count lookup above failed. In that case the
					// permission request, and with it the frames screen, is skipped.
					if (!FrameAssets.frameCount.equals("")) {
						requestStoragePermission();
					}
				} else {
					showNoInternetDialog();
				}
			}
		});

		styleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (AdHelper.isNetworkAvailable(StartActivity.this)) {
					FrameAssets.screenTitle = "Blur Style";
					selectedStyle = position;
					pendingAction = 4;
					// The sticker count fetch starts before permission is asked, so it runs even
					// if permission is then denied.
					FrameAssets.fetchStickerCount();
					requestStoragePermission();
				} else {
					showNoInternetDialog();
				}
			}
		});

		homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 2 are fixed entries: the posts screen after permission, this
				// app's store page, and a share chooser carrying the store link.
				if (position == 0) {
					pendingAction = 2;
					requestStoragePermission();
				} else if (position == 1) {
					String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else if (position == 2) {
					String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
					String title = getResources().getString(R.string.app_name);
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
					startActivity(Intent.createChooser(sharingIntent, "Share Via"));
				} else {
					try {
						// Entries past the menu icons map onto adApps by subtracting
						// menuIcon.length. With four menu icons, position 5 reads adApps entry 1,
						// whose a_link is appended as the store id.
						String url = "https://play.google.com/store/apps/details?id=" + adApps.getJSONObject(position - FrameAssets.menuIcon.length).getString("a_link");
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is used both by the picker (its request code) and by the crop screen
		// (freeCropRequestCode), so a result with that code reaches this block and also the next one.
		// Each block looks for its own extra, "ImagePickerAssets" here and "image-path" below, and
		// does nothing when that extra is missing (a crop result keeps the earlier picks).
		if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.hasExtra("ImagePickerAssets")) {
			selectedImages = data.getParcelableArrayListExtra("ImagePickerAssets");
			if (selectedImages != null) {
				// Only the first selected image is used, even when the list holds more.
				Image onePic = selectedImages.get(0);
				Bitmap picked = BitmapFactory.decodeFile(onePic.getPath());
				String appName = helper.context.getString(R.string.app_name);
				File mediaStorageDir = new File(
						Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES), appName);
				mediaStorageDir.mkdirs();
				// The copy always has the same name, so each pick replaces the previous one.
				// onDestroy deletes this file again through FrameAssets.pickedImagePath.
				File file = new File(mediaStorageDir, "iForCrop.jpg");
				if (file.exists()) {
					file.delete();
				}
				try (FileOutputStream fos = new FileOutputStream(file)) {
					// If decoding returned null, compress throws here, and the catch below handles
					// it like a write failure.
					picked.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(helper.context, helper.context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
					// No copy to crop or edit.
					return;
				}
				FrameAssets.pickedImagePath = file.getAbsolutePath();
				// selectedStyle picks the next screen. 0 opens blur style, 3 to 5 open color style
				// in vertical, horizontal or all mode, and 6 opens the rough frame screen, each
				// through the optional crop dialog. 1 and 2 skip the dialog and crop straight to
				// the mask. Any other value stops once the copy is saved.
				if (selectedStyle == 0) {
					nextIntent = new Intent(this, BlurStyleActivity.class);
					showCropDialog(FrameAssets.pickedImagePath);
				} else if (selectedStyle > 0 && selectedStyle < 3) {
					Bitmap mask = BitmapFactory.decodeResource(getResources(), FrameAssets.maskIcon[selectedStyle]);
					String path = FrameAssets.pickedImagePath;
					Intent i = new Intent(StartActivity.this, CropImage.class);
					i.putExtra("image-path", path);
					i.putExtra("scale", true);
					// The mask's width and height become the crop aspect, so the crop already has
					// the mask's proportions before it is scaled to fit it.
					i.putExtra("aspectX", mask.getWidth());
					i.putExtra("aspectY", mask.getHeight());
					startActivityForResult(i, maskCropRequestCode);
				} else if (selectedStyle == 3) {
					FrameAssets.colorStyleMode = "vertical";
					nextIntent = new Intent(this, ColorStyleActivity.class);
					showCropDialog(FrameAssets.pickedImagePath);
				} else if (selectedStyle == 4) {
					FrameAssets.colorStyleMode = "horizontal";
					nextIntent = new Intent(this, ColorStyleActivity.class);
					showCropDialog(FrameAssets.pickedImagePath);
				} else if (selectedStyle == 5) {
					FrameAssets.colorStyleMode = "all";
					nextIntent = new Intent(this, ColorStyleActivity.class);
					showCropDialog(FrameAssets.pickedImagePath);
				} else if (selectedStyle == 6) {
					nextIntent = new Intent(this, RoughFrameActivity.class);
					showCropDialog(FrameAssets.pickedImagePath);
				}
			}
		}
		if (requestCode == freeCropRequestCode && resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("image-path");
			if (path == null) {
				// Returning here also skips the super call at the end, which is what happens for a
				// picker result that has no image-path extra.
				return;
			}
			// decodeFile returns a new bitmap on each call, so shareBitmap and photoBitmap are
			// separate objects.
			FrameAssets.shareBitmap = BitmapFactory.decodeFile(path);
			FrameAssets.photoBitmap = BitmapFactory.decodeFile(path);
			startActivity(nextIntent);
		}
		if (requestCode == maskCropRequestCode && resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("image-path");
			if (path == null) {
				return;
			}
			// shareBitmap keeps the unmasked crop, while photoBitmap gets the masked one.
			FrameAssets.shareBitmap = BitmapFactory.decodeFile(path);
			Bitmap mask = BitmapFactory.decodeResource(getResources(), FrameAssets.maskIcon[selectedStyle]);
			Bitmap cropped = BitmapFactory.decodeFile(path);
			Bitmap output = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
			// The crop is stretched to the mask's size without filtering. For a 600 by 800 mask, a
			// 1200 by 1600 crop is halved on both axes.
			Bitmap result = Bitmap.createScaledBitmap(cropped, mask.getWidth(), mask.getHeight(), false);
			// Keep only the parts of the cropped image covered by the style mask
			Canvas mCanvas = new Canvas(output);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// DST_IN multiplies the photo already drawn by the mask's alpha, so transparent mask
			// areas become transparent in the output and half-transparent ones fade the photo by
			// half.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			mCanvas.drawBitmap(result, 0, 0, null);
			mCanvas.drawBitmap(mask, 0, 0, paint);
			FrameAssets.photoBitmap = output;
			startActivity(new Intent(this, BlurStyleActivity.class));

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back does not call super. It only shows the exit dialog, whose buttons are handled by
		// the two listeners below.
		final Dialog dialog = new Dialog(this, R.style.Dialog_No_Border);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.exit_app_dialog, null);
		Button txtYes = view.findViewById(R.id.txtExitYes);
		Button txtNo = view.findViewById(R.id.txtExitNo);
		txtYes.setOnClickListener(new ExitAppClickListener(this, dialog));
		txtNo.setOnClickListener(new RateAppClickListener(this));
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		// 100 is the fallback code when the config request code is 0. It matches the code onActivityResult checks
		// for picker results.
		int requestCodeForPicker = 100;
		// Only request code 100 is acted on, and each branch checks the pendingAction stored by
		// the last tap.
		if (requestCode == 100) {
			if (pendingAction == 1) {
				startActivity(new Intent(this, FramesDisplayActivity.class));
			}
			if (pendingAction == 4) {
				Intent intent;
				Config config = new Config();
				Resources res = getResources();
				config.setCameraOnly(false);
				config.setMultipleMode(true);
				config.setFolderMode(true);
				config.setIncludeVideo(false);
				config.setShowCamera(true);
				config.setMaxSize(Integer.MAX_VALUE);
				config.setDoneTitle(res.getString(R.string.imagepicker_action_done));
				config.setFolderTitle(res.getString(R.string.imagepicker_title_folder));
				config.setImageTitle(res.getString(R.string.imagepicker_title_image));
				config.setLimitMessage(res.getString(R.string.imagepicker_msg_limit_images));
				config.setSavePath(SavePath.DEFAULT);
				config.setAlwaysShowDoneButton(false);
				config.setKeepScreenOn(false);
				config.setSelectedImages(new ArrayList<>());
				// Several fields are assigned twice, and the later value is the one sent. For
				// example, the max size ends up as 10, not Integer.MAX_VALUE, and multiple mode ends up false.
				config.setFolderMode(true);
				config.setIncludeVideo(false);
				config.setCaptureTitle("Capture image or video");
				config.setCameraOnly(false);
				config.setFolderTitle("Album");
				config.setMultipleMode(false);
				config.setSelectedImages(selectedImages);
				config.setMaxSize(10);
				config.setToolbarColor("#212121");
				config.setAlwaysShowDoneButton(true);
				config.setRequestCode(100);
				config.setKeepScreenOn(true);
				// Camera-only mode opens the camera screen instead of the gallery picker
				if (!config.isCameraOnly()) {
					intent = new Intent(this, ImagePickerActivity.class);
					intent.putExtra("ImagePickerConfig", config);
				} else {
					intent = new Intent(this, CameraActivty.class);
					intent.putExtra("ImagePickerConfig", config);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				}
				// The request code comes from the config, so its request code and the check in
				// onActivityResult must stay equal.
				int pickerRequestCode = config.getRequestCode();
				if (pickerRequestCode != 0) {
					requestCodeForPicker = pickerRequestCode;
				}
				// The transition is turned off only for the camera screen.
				if (config.isCameraOnly()) {
					overridePendingTransition(0, 0);
				}
				startActivityForResult(intent, requestCodeForPicker);
			}
			if (pendingAction == 2)
			{
				Intent intent = new Intent(StartActivity.this,MyPostActivity.class);
				// With ads enabled, the intent goes to the interstitial helper instead of being
				// started here.
				if (AdHelper.isAdsEnabled()) {
					AdHelper.showInterstitial(intent, this, getString(R.string.INTRESTITIAL_1_ID));
				} else {
					startActivity(intent);
				}

			}
		}
	}

	/**
	 * Denial does nothing and leaves pendingAction as it was until the next tap overwrites it.
	 */
	@Override
	public void onPermissionsDenied(int requestCode) {

	}

	/**
	 * Offers an optional crop before nextIntent is started, so callers must set nextIntent first.
	 * "No" loads the file as it is. "Yes" returns through freeCropRequestCode in onActivityResult.
	 */
	public void showCropDialog(final String path) {
		final Dialog dialog = new Dialog(this, R.style.Dialog_No_Border);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_want_to_crop, null);
		TextView txtCropNo = view.findViewById(R.id.txtCropNo);
		TextView txtCropYes = view.findViewById(R.id.txtCropYes);
		// No decodes the uncropped file into both bitmaps and opens nextIntent, then dismisses the
		// dialog.
		txtCropNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FrameAssets.photoBitmap = BitmapFactory.decodeFile(path);
				FrameAssets.shareBitmap = BitmapFactory.decodeFile(path);
				startActivity(nextIntent);
				dialog.dismiss();
			}
		});
		txtCropYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(StartActivity.this, CropImage.class);
				i.putExtra("image-path", path);
				i.putExtra("scale", true);
				i.putExtra("aspectX", freeAspect);
				i.putExtra("aspectY", freeAspect);
				// The result comes back under freeCropRequestCode, where the cropped file is
				// decoded and nextIntent is started.
				startActivityForResult(i, freeCropRequestCode);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	public void showNoInternetDialog()
	{
		// Any exception while building or showing the dialog is swallowed, so in that case no
		// dialog appears.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
			final AlertDialog dialog = builder.create();
			dialog.setTitle("No Internet Connection");
			dialog.setMessage("Sorry, no internet connectivity detected. Please reconnect and try again.");
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setCancelable(false);
			// The dialog cannot be cancelled, so this single button is the only way out, and it
			// dismisses the dialog and finishes this activity.
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
											int which) {
							dialog.dismiss();
							finish();
						}
					});
			dialog.show();
		} catch (Exception e) {

		}
	}
}
