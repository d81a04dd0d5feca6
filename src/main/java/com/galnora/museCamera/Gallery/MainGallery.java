/*
 * Shows a full-screen grid of images from a MediaStore query for pictures under a named DCIM
 * folder, newest first, and opens a tapped image in FullScreenImage with its id as an extra. The
 * tapped id is kept so that onResume can look that image up again, drop its cached thumbnail and
 * rerun the query. Memory warnings halve the adapter's thumbnail cache, and destroying the
 * activity shuts down its loader pool.
 */
package com.galnora.museCamera.Gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnora.museCamera.R;

import java.io.File;

public class MainGallery extends Activity  {

	private GridViewAdapter customGridAdapter;
	private GridView gridView;
	private Long selectedItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			  WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		setContentView(R.layout.activity_main);
		
		gridView = (GridView) findViewById(R.id.gridView);
		
		Cursor cursor = getCursor();
		
		customGridAdapter = new GridViewAdapter(this, cursor);
		gridView.setAdapter(customGridAdapter);
		
		// Long.MIN_VALUE marks that no image has been opened yet, so onResume skips its lookup
		// until the first tap.
		selectedItem = Long.MIN_VALUE;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				// With a CursorAdapter the id passed here is the row's _ID, which is the
				// MediaStore image id.
				selectedItem = id;
				
				Intent intent = new Intent(MainGallery.this, FullScreenImage.class);
				intent.putExtra(MainGallery.class.getName(), id);
				
				startActivity(intent);
			}
		});
		
	}

	private Cursor getCursor() {
		// Only _ID is fetched; CursorAdapter needs a column named _id, and bindView reads nothing
		// else.
		String[] projection = {MediaStore.Images.ImageColumns._ID};
		
		String dirname = getBaseContext().getString(R.string.gallery_name);
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	              Environment.DIRECTORY_DCIM), dirname);
		
		// match every image stored below the gallery directory
		String folder = mediaStorageDir.toString();
		// The trailing % makes LIKE match any DATA path that starts with the folder path.
		folder = folder + "%";
		
		String where = MediaStore.Images.Media.DATA + " LIKE ?";
		String[] whereArgs = {folder};
		
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, where, whereArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");		
		
		return cursor;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// an image was opened in full screen; check it again
		// and refresh the grid if necessary
		if (selectedItem != Long.MIN_VALUE) {
	        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(selectedItem));
	        String[] proj = { MediaStore.Images.Media.DATA };
	        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.close();
	        
	        // When the lookup gives column index 0, the stale thumbnail is evicted so that the
	        // requeried grid loads it again.
	        if (column_index == 0) {
	        	
	        	this.customGridAdapter.mCache.remove(this.selectedItem);
	        	Cursor new_cursor = getCursor();
	        	// changeCursor closes the cursor it replaces.
	        	this.customGridAdapter.changeCursor(new_cursor);
				this.customGridAdapter.notifyDataSetChanged();
	        }
		}
	}
	
	@Override
	public void onLowMemory() {
	    Log.v("MEMORY", "On Low Memory called");
	    // sizeOf counts bytes, so this halves the cached bytes; for example, 8 MB cached is
	    // trimmed to at most 4 MB by evicting the least recently used entries.
	    this.customGridAdapter.mCache.trimToSize(
	    		this.customGridAdapter.mCache.size()/2);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader threads end once their queued thumbnails are done.
		this.customGridAdapter.executorService.shutdown();
	}	
}
