package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the device's media store (authority "media"): audio and video rows in an in-memory
 * table. As on a device, an entry inserted without a path gets a file in RELATIVE_PATH, the
 * resolver's streams of an entry read and write its file, changing an entry's DISPLAY_NAME renames
 * its file (into RELATIVE_PATH when that is given too), deleting an entry deletes its file, and a
 * consent request answers with a PendingIntent.
 */
public class MediaStoreStandIn extends ContentProvider {

    public static final String CONSENT_ACTION = "test.media.CONSENT";
    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>();

    /** Registers a fresh, empty store; as on a device, the public folders lie in the storage root. */
    public static MediaStoreStandIn install() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Adds a device file; returns its entry. */
    public Uri add(Uri collection, File file, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        return insert(collection, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media TEXT)");
        columns.add("_id");
        columns.add("media");
        return true;
    }

    private static String media(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private String where(Uri uri, String selection) {
        String where = "media='" + media(uri) + "'";
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id=" + ContentUris.parseId(uri);
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private void addColumns(ContentValues values) {
        for (String key : values.keySet()) {
            if (columns.add(key)) {
                db.execSQL("ALTER TABLE files ADD COLUMN " + key);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection throws NullPointerException here, where the real media store returns
        // every column; an unknown column name is added to the table here instead of being
        // rejected.
        for (String column : projection) {
            if (columns.add(column)) {
                db.execSQL("ALTER TABLE files ADD COLUMN " + column);
            }
        }
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only media and DATA are filled in here; the real store also derives values such as
        // MIME_TYPE and DATE_ADDED, so a row here holds just what the caller gave.
        ContentValues row = new ContentValues(values);
        row.put("media", media(uri));
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            File folder = new File(Environment.getExternalStorageDirectory(),
                    String.valueOf(row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)));
            folder.mkdirs();
            row.put(MediaStore.MediaColumns.DATA,
                    new File(folder, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
        }
        addColumns(row);
        Uri entry = ContentUris.withAppendedId(uri, db.insert("files", null, row));
        // The entry's file is read and written through the resolver's streams.
        File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(entry, () -> {
            try {
                return new FileInputStream(file);
            } catch (java.io.IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(entry, () -> {
            try {
                return new FileOutputStream(file);
            } catch (java.io.IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return entry;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values);
        ContentValues row = new ContentValues(values);
        // Only a DISPLAY_NAME change moves the file here; a RELATIVE_PATH change alone leaves it
        // in place, unlike the real store.
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name != null) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    File file = new File(cursor.getString(0));
                    String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
                    File renamed = new File(folder == null ? file.getParentFile()
                            : new File(Environment.getExternalStorageDirectory(), folder), name);
                    renamed.getParentFile().mkdirs();
                    if (!file.renameTo(renamed)) {
                        return 0;
                    }
                    row.put(MediaStore.MediaColumns.DATA, renamed.getPath());
                }
            }
        }
        return db.update("files", row, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every method gets the same consent PendingIntent here, with arg and extras ignored; the
        // real provider answers only the methods it knows.
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent(CONSENT_ACTION).putExtra("method", method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        // This gives null unless the caller stored MIME_TYPE, where the real store reports the
        // entry's type.
        return value(uri, MediaStore.MediaColumns.MIME_TYPE);
    }

    private String value(Uri uri, String column) {
        try (Cursor cursor = query(uri, new String[]{column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
