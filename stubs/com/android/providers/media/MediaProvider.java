// Stand-in for Android's media store, which Robolectric lacks (see README).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for Android's media store, which Robolectric does not provide: the images table of the
 * "media" authority in SQLite, for what the app calls (insert; query with projection, selection,
 * arguments and order; query and delete of one image by id). Tests and the start command
 * register it; on a device the system's media store answers.
 */
public class MediaProvider extends ContentProvider {
	private static final int IMAGES = 1;
	private static final int IMAGE_ID = 2;
	private static final String TABLE = "images";
	private static final String BY_ID = MediaStore.Images.Media._ID + " = ?";
	private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URIS.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
		URIS.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE_ID);
	}

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ MediaStore.Images.Media.DATA + " TEXT, " + MediaStore.Images.Media.DATE_TAKEN + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String[] idOf(Uri uri) {
		if (URIS.match(uri) != IMAGE_ID) {
			throw new IllegalArgumentException("Not an image: " + uri);
		}
		return new String[] {uri.getLastPathSegment()};
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (URIS.match(uri) != IMAGES) {
			throw new IllegalArgumentException("Not the images table: " + uri);
		}
		return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase().insert(TABLE, null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (URIS.match(uri) == IMAGES) {
			return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}
		return mHelper.getReadableDatabase().query(TABLE, projection, BY_ID, idOf(uri), null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(TABLE, BY_ID, idOf(uri));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("The app does not update the media store");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
