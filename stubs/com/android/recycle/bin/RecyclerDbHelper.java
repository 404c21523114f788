// Stand-in for the unpublished com.android.recycle.bin library: the recycle bin for gallery photos.
// Each deleted photo is moved to a private backup folder and recorded in SQLite.
package com.android.recycle.bin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RecyclerDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "recycler.db";
    private static final String TABLE = "recycler";
    private static RecyclerDbHelper instance;

    private final File backDir;

    private RecyclerDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        backDir = new File(context.getFilesDir(), "recycler");
    }

    public static synchronized RecyclerDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecyclerDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT,"
                + " back_path TEXT, file_size INTEGER, delete_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Moves the photo into the backup folder, sets its backFilePath and records it. A photo whose
     * file cannot be copied stays where it is and is not recorded.
     */
    public synchronized void putImageToRecycler(ImageInfo info) {
        File src = new File(info.path);
        backDir.mkdirs();
        File back = new File(backDir, System.currentTimeMillis() + "_" + src.getName());
        try {
            copy(src, back);
        } catch (IOException e) {
            e.printStackTrace();
            back.delete();
            return;
        }
        src.delete();
        info.backFilePath = back.getAbsolutePath();

        ContentValues values = new ContentValues();
        values.put("path", info.path);
        values.put("back_path", info.backFilePath);
        values.put("file_size", info.fileSize);
        values.put("delete_time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest deletion first.
     */
    public synchronized ArrayList<ImageInfo> getRecyclerImageList() {
        ArrayList<ImageInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path", "back_path", "file_size"},
                null, null, null, null, "delete_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                ImageInfo info = new ImageInfo();
                info.path = cursor.getString(0);
                info.backFilePath = cursor.getString(1);
                info.fileSize = cursor.getLong(2);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
