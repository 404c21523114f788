/*
 * Keeps the browser's quick-navigation sites in an SQLite table keyed by a unique link and builds
 * the list shown to the user. Writes go through add, which inserts and falls back to updating the
 * existing row when the link is already stored. getAllNavigations first copies bookmarks in when a
 * preference flag is set, reads rows oldest first, and on the first load adds seven built-in sites
 * to both the returned list and the table. getIcon maps those built-in links to drawable
 * resources, because their stored rows carry no icon.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.Bookmark;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.BookmarksSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NavigationSQLite extends SQLiteOpenHelper {

    public SQLiteDatabase navigationDB = null;

    public NavigationSQLite(Context context) {
        super(context, "navigation.db", null, 1);
        // Opening here creates navigation.db and runs onCreate on first use; all methods share
        // this handle.
        this.navigationDB = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The unique constraint on link is what makes add's insert fail for a site that is already
        // stored, so add switches to an update.
        database.execSQL("CREATE TABLE navigation (title TEXT,icon BLOB, link TEXT unique,time TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void add(String title, String link, byte[] icon) {
        add("navigation", title, link, icon);
    }

    /**
     * The time stamp has fixed-width fields from year to millisecond, so the ascending text sort
     * in getAllNavigations puts newer additions last; re-adding a link refreshes its time and
     * moves it to the end.
     */
    public void add(String table, String title, String link, byte[] icon) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("link", link);
        contentValues.put("time", new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        contentValues.put("icon", icon);
        // insert returns -1 when the unique link already exists; the fallback update then
        // overwrites title, time and icon, always in the navigation table whatever table was
        // passed.
        if (this.navigationDB.insert(table, null, contentValues) < 0) {
            updateBookmarkTitleAndTime(contentValues);
        }
    }

    public final void updateBookmarkTitleAndTime(ContentValues contentValues) {
        this.navigationDB.update("navigation", contentValues, "link=?", new String[]{contentValues.getAsString("link")});
    }

    public boolean checkExist(String link) {
        Cursor query = this.navigationDB.query("navigation", null, "link=?", new String[]{link}, null, null, null);
        // Any matching row counts as existing, and the cursor is closed on both paths.
        if (query != null && query.moveToNext()) {
            query.close();
            return true;
        }
        if (query != null) {
            query.close();
        }
        return false;
    }

    public void delete(String link) {
        this.navigationDB.execSQL("DELETE FROM navigation WHERE link = ?", new Object[]{String.valueOf(link)});
    }

    /**
     * Only exact matches, trailing slash included, pick a site drawable; any other link gets the
     * default bookmark icon.
     */
    public static int getIcon(String link) {
        if (link.equals("https://stocksnap.io/")) {
            return R.drawable.ic_s;
        }
        if (link.equals("https://pixabay.com/")) {
            return R.drawable.ic_life;
        }
        if (link.equals("https://www.pexels.com/")) {
            return R.drawable.ic_mix;
        }
        if (link.equals("https://unsplash.com/")) {
            return R.drawable.ic_u;
        }
        if (link.equals("https://www.freeimages.com/")) {
            return R.drawable.ic_youtube;
        }
        if (link.equals("https://www.pinterest.com/")) {
            return R.drawable.ic_pinterest;
        }
        return link.equals("https://www.instagram.com/") ? R.drawable.ic_ins : R.drawable.ic_bookmark_default;
    }

    public ArrayList<NagatinBean> getAllNavigations() {
        // Runs before the read so that copied bookmarks appear in this same list.
        addBookMarksData();
        ArrayList<NagatinBean> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = navigationDB.query("navigation", null, null, null, null, null, "time ASC");
            while (cursor != null && cursor.moveToNext()) {
                NagatinBean nagatinBean = new NagatinBean();
                nagatinBean.link = cursor.getString(cursor.getColumnIndex("link"));
                nagatinBean.title = cursor.getString(cursor.getColumnIndex("title"));
                // Rows written without an icon, such as the built-in sites, leave icon null here;
                // getIcon can supply a drawable for their links.
                byte[] blob = cursor.getBlob(cursor.getColumnIndex("icon"));
                if (blob != null) {
                    nagatinBean.icon = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                }
                arrayList.add(nagatinBean);
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failed read returns what was loaded so far, without the default sites
            e.printStackTrace();
            SharedpreferencesUtil.getBoolean("First_Load_WEB_DATA", Boolean.valueOf(true)).booleanValue();
            return arrayList;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The flag defaults to true, so this runs after a successful read until the flag is stored
        // as false; it is cleared before the defaults are written.
        if (SharedpreferencesUtil.getBoolean("First_Load_WEB_DATA", true)) {
            SharedpreferencesUtil.putValue("First_Load_WEB_DATA", false);
            // On this first load the seven built-in sites go at the front with drawable IDs as
            // icons, ahead of any rows just read.
            arrayList.add(0,new NagatinBean("Pixabay", "https://pixabay.com/", R.drawable.ic_life));
            arrayList.add(1,new NagatinBean("Pexels", "https://www.pexels.com/", R.drawable.ic_mix));
            arrayList.add(2,new NagatinBean("StockSnap", "https://stocksnap.io/", R.drawable.ic_s));
            arrayList.add(3,new NagatinBean("Unsplash", "https://unsplash.com/", R.drawable.ic_u));
            arrayList.add(4,new NagatinBean("Free Images", "https://www.freeimages.com/", R.drawable.ic_youtube));
            arrayList.add(5,new NagatinBean("Pinterest", "https://www.pinterest.com/", R.drawable.ic_pinterest));
            arrayList.add(6,new NagatinBean("Instagram", "https://www.instagram.com/", R.drawable.ic_ins));
            // Saving them with null icons and the current time means later reads return them in
            // time order, after rows that were added earlier.
            add("Pixabay", "https://pixabay.com/", null);
            add("Pexels", "https://www.pexels.com/", null);
            add("StockSnap", "https://stocksnap.io/", null);
            add("Unsplash", "https://unsplash.com/", null);
            add("Free Images", "https://www.freeimages.com/", null);
            add("Pinterest", "https://www.pinterest.com/", null);
            add("Instagram", "https://www.instagram.com/", null);
        }
        return arrayList;
    }

    public void addBookMarksData() {
        // The flag defaults to false; when it is set, every call re-adds all bookmarks, which
        // refreshes their times so they sort after older entries.
        if (SharedpreferencesUtil.getBoolean("_AddBookMarksData_", Boolean.FALSE)) {
            ArrayList<Bookmark> allBookmarks = new BookmarksSQLite(BaseApplication.getInstance()).getAllBookmarks();
            if (allBookmarks != null) {
                for (Bookmark bookmark : allBookmarks) {
                    // Links that are already stored are updated rather than duplicated, because
                    // add falls back to an update on the unique-link conflict.
                    add(bookmark.title, bookmark.url, Utils.bitmapToByteArray(bookmark.icon));
                }
            }
        }
    }
}
