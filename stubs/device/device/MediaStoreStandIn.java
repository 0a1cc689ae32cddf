// Stand-in for the phone's MediaStore provider (authority "media"): answers Images and Video queries
// from the picture and video files on external storage at the time of the query.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {

    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // The scanned files are chosen by path only; /video/ selects mp4 files, and any other URI
        // path gives images.
        boolean video = uri.getPath().contains("/video/");
        // Rows are rebuilt from the files on disk in a new in-memory database for each query, so
        // files written at any time show up in the next query.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE media (_id INTEGER, _data TEXT, _display_name TEXT, title TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, duration INTEGER)");
            addFiles(db, Environment.getExternalStorageDirectory(), video);
            Cursor c = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
            MatrixCursor result = new MatrixCursor(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = c.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i);
                }
                result.addRow(row);
            }
            c.close();
            return result;
        } finally {
            db.close();
        }
    }

    private void addFiles(SQLiteDatabase db, File dir, boolean video) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            String lower = name.toLowerCase();
            if (file.isDirectory()) {
                addFiles(db, file, video);
            } else if (video ? lower.endsWith(".mp4")
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                File parent = file.getParentFile();
                ContentValues values = new ContentValues();
                // Ids come in the order paths are first seen, starting at 1, and stay fixed for
                // this provider instance.
                values.put("_id", idFor(file.getAbsolutePath()));
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", name);
                values.put("title", name.substring(0, name.lastIndexOf('.')));
                values.put("bucket_id", parent.getAbsolutePath().hashCode());
                values.put("bucket_display_name", parent.getName());
                values.put("datetaken", file.lastModified());
                values.put("date_added", file.lastModified() / 1000);
                values.put("date_modified", file.lastModified() / 1000);
                if (video)
                    values.put("duration", Phone.durationMs(file));
                db.insert("media", null, values);
            }
        }
    }

    private synchronized long idFor(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = ids.size() + 1L;
            ids.put(path, id);
        }
        return id;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike the real MediaStore, which stores the inserted row, this only hands back an id
        // for the _data path and ignores all other values.
        return ContentUris.withAppendedId(uri, idFor(values.getAsString("_data")));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always 0 here, whereas the real provider removes the matching rows and returns how many
        // it removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // null here, whereas the real MediaStore returns the MIME type of a media URI.
        return null;
    }
}
