package com.bradetra.inframesphotoeditor.activities;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetra.inframesphotoeditor.R;

import app.ads.AdHelper;
import app.ui.handlers.BasePermissionActivity;
import app.frames.editor.handlers.GalleryItemClickListener;
import app.frames.editor.handlers.GalleryItemLongClickListener;
import app.frames.editor.handlers.HelpDialogClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *   - We load the photos in an async task and add them to the recycler view  <br/><br/>
 *   - When the cross in the selection toolbar is clicked, all selections are cleared and the default toolbar is shown again <br /><br />
 *   - When an image is toggled <br />
 *      - Count set in the Textview and count is number of selected images <br /><br />
 *   - If user hit the Back Button while the selection toolbar is visible <br />
 *      - Selections are cleared and the default toolbar is shown again <br />
 *      <br />
 *   - If user hit the Back Button and the selection toolbar is not visible <br/> good to close activity
 *
 */
public class MyPostActivity extends BasePermissionActivity implements View.OnClickListener{

	public static final int  DEFAULT_FLAG = 0;
    public File files[]; public String [] filePaths, fileNames;
    public File saveDir;
    public GalleryAdapter adapter; public RecyclerView recyclerView;
    public TextView noImageText , selectedCountText;
    public RelativeLayout defaultToolbar, selectionToolbar;
    public ImageView backButton, deleteButton;
    public boolean selectionMode = false;
    public LoadFilesTask loadTask;


	/**
	 * Lists the save folder off the main thread and feeds each absolute path to the adapter; the
	 * adapter is notified of each change, so the grid never shows more rows than the list holds.
	 */
	public class LoadFilesTask extends AsyncTask<Void, String, Void> {

		public GalleryAdapter adapter;
		public File directory;

		public LoadFilesTask(GalleryAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPreExecute() {
			// The folder is Pictures/<app name>, the same place onCreate uses for saveDir, so the
			// grid and the files array both come from one directory.
			String appName = getString(R.string.app_name);
			directory = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					appName);
			// Emptying the paths here, on the main thread, stops a second run from onResume from
			// appending duplicates to the previous listing.
			adapter.paths.clear();
			adapter.notifyDataSetChanged();

			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			File[] files = directory.listFiles();
			if (files != null)
				for (File file : files) {
					publishProgress(file.getAbsolutePath());
					// The cancel check comes after publishing; a path already handed over is
					// dropped by onProgressUpdate once the task is cancelled.
					if (isCancelled())
						break;
				}
			return null;
		}

		@Override
		public void onProgressUpdate(String... value) {
			// A task cancelled by a newer listing adds nothing more.
			if (isCancelled()) return;
			// Each progress value carries exactly one path, so only the first element is read.
			adapter.paths.add(value[0]);
			adapter.notifyDataSetChanged();

			super.onProgressUpdate(value);
		}

		@Override
		public void onPostExecute(Void result) {
			// A last full refresh after the run, then the empty view follows the count.
			adapter.notifyDataSetChanged();
			updateEmptyView();

			super.onPostExecute(result);
		}

	}

	// Toggles the selection of an image and shows the number of selected images
	public static void toggleSelection(MyPostActivity activity, int position) {
		// A SparseBooleanArray holds only the selected positions, so its size is the selected
		// count: for example, toggling 2, 5 and then 2 again leaves one entry.
		GalleryAdapter galleryAdapter = activity.adapter;
		if (galleryAdapter.selectedPositions.get(position, false)) {
			galleryAdapter.selectedPositions.delete(position);
		} else {
			galleryAdapter.selectedPositions.put(position, true);
		}
		// Only the toggled row is rebound, so its activated state changes without redrawing the
		// rest of the grid.
		galleryAdapter.notifyItemRangeChanged(position, 1);
		activity.selectedCountText.setText(String.valueOf(activity.adapter.selectedPositions.size()));
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// for full screen
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mypost);

        recyclerView = findViewById(R.id.recycler_view);
        noImageText = findViewById(R.id.txtNoImageSaved);

        defaultToolbar = findViewById(R.id.layout_defaulttoolbar);
        selectionToolbar = findViewById(R.id.layout_selectiontoolbar);

        backButton = findViewById(R.id.img_backST);
        selectedCountText = findViewById(R.id.txt_selectedST);
        deleteButton = findViewById(R.id.img_deleteST);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        
        // The banner is set up only when the helper reports that ads are enabled.
        if(AdHelper.isAdsEnabled()){
        	AdHelper.loadBanner( this, this.findViewById(R.id.adView));

		}

        	try
        	{
        		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        		{
 				   Toast.makeText(getApplicationContext(), getString(R.string.msg_SDnotFound),Toast.LENGTH_LONG).show();
 			    }
 			    else{
 	            	 	String appName = getString(R.string.app_name);
 	     			   saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),appName);
 			    }

	    	    // Create the folder if it does not exist, then read its files
	    	    if(saveDir != null && (saveDir.exists() || saveDir.mkdirs()))
	    	    {
	    		   refreshFileList();
	    	    }

	            adapter = new GalleryAdapter();
	            int orientation = getResources().getConfiguration().orientation;
	            GridLayoutManager lm;
	        	// Portrait uses three columns and landscape uses two.
	        	if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	    			lm = new GridLayoutManager(getApplicationContext(), 3);
	        	} else {    		
	    			lm = new GridLayoutManager(getApplicationContext(), 2);  // column count
	        	}
	        	recyclerView.setLayoutManager(lm);

	            recyclerView.setAdapter(adapter);
	            // Add item animator
	            recyclerView.setItemAnimator(new DefaultItemAnimator());

	            final String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
				// Code 777 is matched in onPermissionsGranted, where the long-press help dialog is
				// shown.
				super.checkAndRequestPermissions(permissions, 777);
        	}
        	catch(Exception e){
               e.printStackTrace();
        	}
    }

    @Override
	public void onResume() {
		super.onResume();
    	// A fresh task is made on every resume because an AsyncTask can only be executed once; one
    	// still listing is cancelled first, so its paths don't add to the new listing.
    	if (loadTask != null) loadTask.cancel(true);
    	loadTask = new LoadFilesTask(adapter);
    	loadTask.execute();
		// This runs at the same time as the task, so the files array and the adapter paths come
		// from two separate listings of the same folder.
		refreshFileList();
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
	    		if(777 == requestCode){
					// The help dialog is shown until the user ticks "remember me", which the
					// dialog listener stores under delete_image_help.
					if(!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("delete_image_help", false))
				    {
				        try{
				        	AlertDialog.Builder alert = new AlertDialog.Builder(this);
				            alert.setMessage( getString(R.string.longpresstodelete));
				            final CheckBox cb = new CheckBox(this);
				            cb.setText(getString(R.string.msg_rememberme));
				            // Padding left 10px
				            cb.setPadding(10, 0, 0, 0);
							LinearLayout layout = new LinearLayout(MyPostActivity.this);
							layout.setOrientation(LinearLayout.VERTICAL);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layout.addView(cb, params);
							params.leftMargin = 35;
							params.topMargin = 15;
				                alert.setView(layout);
				            alert.setPositiveButton(getString(R.string.dlg_Yes), new HelpDialogClickListener(this, cb));
				            alert.show();
				        }catch (Exception e){
				            e.printStackTrace();
				        }
				    }
		    }
	}

	@Override
	public void onPermissionsDenied(int requestCode) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
	  			case R.id.img_backST:
                    selectionToolbar.setVisibility(View.GONE);
                    defaultToolbar.setVisibility(View.VISIBLE);
                    adapter.clearSelection();
                    selectionMode=false;
	  				break;
	  			case R.id.img_deleteST:
	  	            try {
	  	                // If nothing is selected, a toast is shown instead of any dialog.
	  	                if (adapter.selectedPositions.size() != 0){
	                		// The confirmation is skipped once the user has ticked "remember me"
	                		// in an earlier delete dialog.
	                		if(!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("delete_image_alert", false)){
	                			confirmDelete();
	                		}
	                		else{
	                			deleteSelectedImages();
	                		}
	                	}
	  	                else{
	                		Toast.makeText(getApplicationContext(), getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
	                	}
	                } catch (Exception e) {
	                	Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
	                }
	                break;
                default:
                	
		}
	}
	
	public final void confirmDelete(){
		try
        {
	  		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage(getString(R.string.delete) + "?");
			final CheckBox cb = new CheckBox(this);
			cb.setText(getString(R.string.msg_rememberme));
			LinearLayout layout = new LinearLayout(MyPostActivity.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(cb, params);
			params.leftMargin = 35;
			params.topMargin = 15;
				builder.setView(layout);
		    // Padding left 10px
		    cb.setPadding(10, 0, 0, 0);
	  		builder.setPositiveButton(getString(R.string.dlg_Yes), new DialogInterface.OnClickListener(){
	   			public void onClick(final DialogInterface dialog, int which){
	   				
	   				// The preference is saved before deleting, so later deletes go straight to
	   				// deleteSelectedImages without asking.
	   				if(cb.isChecked()){
		                final SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(
		                		getApplicationContext()).edit();
		                editor.putBoolean("delete_image_alert", true);
		                editor.apply();
		                
	    			}
	   				deleteSelectedImages();
	   				dialog.dismiss();
	   			}
	  		});
	  		builder.setNegativeButton(getString(R.string.dlg_No), new DialogInterface.OnClickListener(){
	   			public void onClick(DialogInterface dialog, int which){
	   				
	   				dialog.dismiss();
	  			}
	  		});
			builder.show();
        }
        catch (Exception e) {
               e.printStackTrace();
        }
	}
	
	/**
	 * Removes each selected image's media entry and its row, then rereads the folder and returns
	 * to the default toolbar.
	 */
	public final void deleteSelectedImages(){
        try
        {
    		File f = null;
        	
        	// positions of the selected images
    		List<Integer> selecteditems = new ArrayList<>(adapter.selectedPositions.size());
    		// SparseBooleanArray keys come back in ascending order, so the loop below works from
    		// the highest position down.
    		for (int i = 0; i < adapter.selectedPositions.size(); i++) {
    			selecteditems.add(adapter.selectedPositions.keyAt(i));
    		}
                // We need to delete in reverse order, otherwise removing a row shifts the indexes of the following ones
                for (int k = selecteditems.size() - 1; k >= 0; k--) {
                    int pos = selecteditems.get(k);
                    // The file is looked up in the files array by its grid position, which assumes
                    // the array and the adapter paths list files in the same order.
                    f = files[pos];
                    f = f.getAbsoluteFile();
                    if (f.exists()) {
                        removeMediaEntry(getApplicationContext().getContentResolver(), f);
                        // remove row from recycler view
                        adapter.paths.remove(pos);
                        // notify the removal of the row to animate it and to restore the indexing
                        adapter.notifyItemRangeRemoved(pos, 1);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.msg_imgNotFound , Toast.LENGTH_SHORT).show();
                        // A file already gone loses its row too, and the remaining positions are
                        // still deleted.
                        adapter.paths.remove(pos);
                        adapter.notifyItemRangeRemoved(pos, 1);
                    }
                }

                String str = getString(R.string.msgDaletePhotoSucessfully);

                Toast.makeText(getApplicationContext(), str , Toast.LENGTH_SHORT).show();
                refreshFileList();
                updateEmptyView();
                // once image deleted then set the view mode to default toolbar
                // and clears the selected item
                try {
                    selectionMode = false;
                    defaultToolbar.setVisibility(View.VISIBLE);
                    selectionToolbar.setVisibility(View.GONE);
                    adapter.clearSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Grid adapter over image file paths. Selection is tracked by row position, not by path.
	 */
	public class GalleryAdapter extends RecyclerView.Adapter {

        public class ImageHolder extends RecyclerView.ViewHolder{
            public ImageView thumbnail;
            public ImageHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.img_rowgallery);
            }
        }

        public List<String> paths = new ArrayList<String>();
        // selected position holder list
        public SparseBooleanArray selectedPositions = new SparseBooleanArray();

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_mypost_item, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        	ImageHolder holder = (ImageHolder) viewHolder;

        	// Selection is drawn through the activated state, so a recycled holder picks up the
        	// right look for its new position.
        	holder.itemView.setActivated(selectedPositions.get(position, false));
        	
            File f = new File(paths.get(position));
            String path = f.getAbsolutePath();
            Glide.with(getApplicationContext()).load("file://" + path).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.btn_shape_all)).into(holder.thumbnail);
            
        	holder.itemView.setOnClickListener(new GalleryItemClickListener(this, holder));
        	holder.itemView.setOnLongClickListener(new GalleryItemLongClickListener(this));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        public void clearSelection() {
            selectedPositions.clear();
            notifyDataSetChanged();
        }

	}

	/**
	 * Deletes the MediaStore row whose DATA column matches the file, first trying the canonical
	 * path and then the absolute path; with no such row, the file itself is deleted.
	 */
	public void removeMediaEntry(ContentResolver contentResolver,
			File image) {
		try {
			String absPath = null;
			try {
				// If resolving the canonical path fails, the absolute path is used for the first
				// query instead.
				absPath = image.getCanonicalPath();
			} catch (IOException ioe) {
				absPath = image.getAbsolutePath();
			}

			Uri uri = MediaStore.Files.getContentUri("external");

			int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absPath});
			if (result == 0) {
				final String canonicalFilePath = image.getAbsolutePath();
				// The second query runs only when the paths differ, since retrying the same string
				// would match nothing new.
				if (!canonicalFilePath.equals(absPath)) {
					result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
							new String[] {canonicalFilePath});
				}
			}
			if (result == 0) {
				image.delete();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
		}
	}
	
	public final void updateEmptyView(){
    	if (adapter.getItemCount() == 0){
            recyclerView.setVisibility(View.GONE);
            noImageText.setVisibility(View.VISIBLE);
        }else{
        	recyclerView.setVisibility(View.VISIBLE);
            noImageText.setVisibility(View.GONE);
        }
    }
	
	public final void refreshFileList() {
		// To fetch files from the save folder
    	try
        {
    	   // When the folder is missing, the previous files, filePaths and fileNames are kept
    	   // unchanged.
    	   if(saveDir.isDirectory())
    	   {
    		  files = saveDir.listFiles();
    		  filePaths = new String[files.length];
    		  fileNames = new String[files.length];
    		  for(int i = 0; i < files.length; i++) {
    		    filePaths[i] = files[i].getAbsolutePath();
    		    fileNames[i] = files[i].getName();
    		   }
    	   }
        }
        catch(Exception e){

            e.printStackTrace();
        }
	}

	@Override
	public void onBackPressed() {
		// While the selection toolbar is showing, Back leaves selection mode rather than closing
		// the screen.
		if(selectionToolbar.getVisibility()==View.VISIBLE){
			adapter.clearSelection();
			selectionToolbar.setVisibility(View.GONE);
			defaultToolbar.setVisibility(View.VISIBLE);
			selectionMode=false;
		}
		else 
			finish();
	}
	
}
