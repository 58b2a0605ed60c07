package com.example.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have.
 * Photos and videos are rows of an in-memory SQLite database; a query on
 * content://media/external/images/media or .../video/media (optionally /ID) runs its projection,
 * selection with arguments and sort order on them, and an insert notifies observers of the new row.
 * Opening .../media/ID reads the file of that row's _data.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the stand-in for the media authority of the running Robolectric app. */
    public static void register() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static Uri addPhoto(ContentResolver resolver, String path, long dateTaken, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("datetaken", dateTaken);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Uri addVideo(ContentResolver resolver, String path, long dateTaken, long duration) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("datetaken", dateTaken);
        values.put("duration", duration);
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER, latitude REAL, longitude REAL)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER, duration INTEGER)");
        return true;
    }

    // external/images/media -> images, external/video/media -> video
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 3) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{segments.get(3)});
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException("No row at " + uri);
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
