/*
 * Looks up one media-store image by its _ID, decodes the file its row points to into the full-size
 * view, and on a confirmed delete removes both the row and the file before closing the screen.
 */
package com.galnora.museCamera.Gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.galnora.museCamera.R;

import java.io.File;

/**
 * Shows one image of the gallery, whose _ID comes as a long extra keyed by MainGallery's class
 * name, and deletes it after a confirmation.
 */
public class FullScreenImage extends Activity {

	/**
	 * Kept from onCreate so that the delete confirmation, which runs later, removes the same row
	 * and file that were shown.
	 */
	private Uri imageUri;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);

		// With no extra the id is -1; the view is filled only when the query below returns a row.
		long id = getIntent().getLongExtra(MainGallery.class.getName(), -1);
		imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
		// Only the first row is read; with none, the image view stays empty and imagePath stays
		// null.
		if (cursor.moveToFirst()) {
			imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			ImageView image = (ImageView) findViewById(R.id.fullimage);
			image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}
		cursor.close();

		findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(FullScreenImage.this)
						.setTitle(R.string.delete_image_popup_title)
						.setMessage(R.string.delete_image_popup_msg)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The media-store row and the file at its path both go before the
								// screen finishes.
								getContentResolver().delete(imageUri, null, null);
								new File(imagePath).delete();
								finish();
							}
						})
						.setNegativeButton(android.R.string.no, null)
						.show();
			}
		});
	}
}
