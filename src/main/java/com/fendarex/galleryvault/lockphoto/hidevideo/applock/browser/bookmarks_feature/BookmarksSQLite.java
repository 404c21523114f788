/*
 * Stores saved pages in one navigation table keyed by a unique link, and reads them back as
 * Bookmark objects ordered by save time. A page is added through either add overload. If the
 * insert fails, as it does on a duplicate link, the row for that link is updated with the new
 * title, icon and time instead. getAllBookmarks turns each row into a Bookmark and decodes the
 * icon blob when one is present. clearBookMark empties the table.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bookmarks are the navigation shortcuts the star saves: this reads and writes navigation.db
 * (schema version 1, same table as NavigationSQLite). One writable handle is opened in the
 * constructor and reused by every method.
 */
public class BookmarksSQLite extends SQLiteOpenHelper {

    public SQLiteDatabase bookmarksDB;

    public BookmarksSQLite(Context context) {
        // Version 1 with an empty onUpgrade, so the schema created in onCreate is the only one
        // this helper handles.
        super(context,"navigation.db",null,1);
        bookmarksDB = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique constraint on link is what makes a second insert of the same address fail,
        // which routes add into its update path.
        db.execSQL("CREATE TABLE navigation " + "(title TEXT, icon BLOB," +
                "link TEXT unique,time TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void add(String title,String link,byte[] favicon){
        add("navigation",title,link,favicon);
    }

    /**
     * Writes every column held in pageData onto the row whose link equals pageData's link, so
     * pageData must carry the link column; it is the row key here.
     */
    public final void updateBookmarkTitleAndTime(ContentValues pageData) {
        bookmarksDB.update("navigation", pageData, "link=?", new String[]{pageData.getAsString("link")});
    }

    public void add(String tableName,String title,String link,byte[] favicon){

        ContentValues pageData = new ContentValues();
        pageData.put("title",title);
        pageData.put("link",link);
        pageData.put("icon",favicon);
        //parse date to a storable string with sqlite
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        pageData.put("time", formatter.format(Calendar.getInstance().getTime()));

        // insert returns -1 when the row can't be written, such as on a duplicate link; the
        // existing row then takes this title, icon and a fresh time.
        if (bookmarksDB.insert(tableName,null,pageData) < 0) {
            updateBookmarkTitleAndTime(pageData);
        }
    }

    public void clearBookMark(){
        bookmarksDB.execSQL("DELETE FROM navigation");
    }

    public ArrayList<Bookmark> getAllBookmarks() {
        Cursor bookmarksData = null;
        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        try {
            // Oldest first by the stored time string; a null cursor just ends the loop and leaves
            // the list empty.
            bookmarksData = bookmarksDB.query("navigation", null, null, null, null, null, "time ASC");
            while (null != bookmarksData && bookmarksData.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                String bookmarkURL = bookmarksData.getString(bookmarksData.getColumnIndex("link"));

                String bookmarkTitle = bookmarksData.getString(bookmarksData.getColumnIndex("title"));
                byte[] img = bookmarksData.getBlob(bookmarksData.getColumnIndex("icon"));
                // A null blob leaves icon null; decodeByteArray also returns null for bytes it
                // can't decode.
                if (img != null) {
                    Bitmap favicon = BitmapFactory.decodeByteArray(img, 0, img.length);
                    bookmark.icon = favicon;
                }
                bookmark.url = bookmarkURL;
                bookmark.title = bookmarkTitle;
                bookmarks.add(bookmark);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try{
                if (null != bookmarksData) {
                    bookmarksData.close();
                }
            } catch(Exception ex0){
                ex0.printStackTrace();
            }
        }
        return bookmarks;
    }

}
