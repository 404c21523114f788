/*
 * Stores the browser's visited pages in one SQLite table and reads them back newest first, either
 * all of them or one day's worth. Each visit gets a millisecond time string plus a day key cut
 * from its first ten characters. The day key drives the per-day query, while the full time string
 * orders results and picks one entry to delete. The database is opened writable once in the
 * constructor and shared by every method through dB.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistorySQLite extends SQLiteOpenHelper {
    public final String VISITED_PAGES = "visited_pages";
    public SQLiteDatabase dB;

    public HistorySQLite(Context context) {
        super(context, "history.db", null, 1);
        // Opening here creates history.db and runs onCreate on first use, so every method can
        // assume the table exists.
        this.dB = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT,timetitle TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void addPageToHistory(VisitedPage visitedPage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", visitedPage.title);
        contentValues.put("link", visitedPage.link);
        Date time = Calendar.getInstance().getTime();
        // The fields run from year down to millisecond at fixed widths, so sorting this text sorts
        // entries by time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        contentValues.put("time", simpleDateFormat.format(time));
        // The first ten characters are the "yyyy MM dd" part, giving the key that
        // getAllVisitedPagesByDate matches.
        contentValues.put("timetitle", simpleDateFormat.format(time).substring(0,10));
        // Update by link first and insert only when no row matched, so revisiting a link refreshes
        // its title and time instead of adding a second row.
        if (this.dB.update(VISITED_PAGES, contentValues, "link = ?", new String[]{String.valueOf(visitedPage.link)}) <= 0) {
            this.dB.insert(VISITED_PAGES, null, contentValues);
        }
    }

    public List<VisitedPage> getAllVisitedPages() {
        Cursor query = this.dB.query(VISITED_PAGES, new String[]{"title", "link", "time"}, null, null, null, null, "time DESC");
        ArrayList arrayList = new ArrayList();
        while (query.moveToNext()) {
            VisitedPage visitedPage = new VisitedPage();
            visitedPage.title = query.getString(query.getColumnIndex("title"));
            visitedPage.link = query.getString(query.getColumnIndex("link"));
            visitedPage.time = query.getString(query.getColumnIndex("time"));
            arrayList.add(visitedPage);
        }
        query.close();
        return arrayList;
    }
    /**
     * The date argument must use the same "yyyy MM dd" form as timetitle to match anything; the
     * returned list holds VisitedPage objects.
     */
    public List<Object> getAllVisitedPagesByDate(String date) {
        Cursor query = this.dB.query(VISITED_PAGES, new String[]{"title", "link", "timetitle", "time"}, "timetitle = ?", new String[]{String.valueOf(date)}, null, null, "time DESC");
        ArrayList arrayList = new ArrayList();
        while (query.moveToNext()) {
            VisitedPage visitedPage = new VisitedPage();
            visitedPage.title = query.getString(query.getColumnIndex("title"));
            visitedPage.link = query.getString(query.getColumnIndex("link"));
            visitedPage.timeTitle = query.getString(query.getColumnIndex("timetitle"));
            visitedPage.time = query.getString(query.getColumnIndex("time"));
            arrayList.add(visitedPage);
        }
        query.close();
        return arrayList;
    }
    public void clearHistory() {
        this.dB.execSQL("DELETE FROM visited_pages");
    }

    public void deleteFromHistory(String date) {
        // Despite the parameter name, this matches the full millisecond time column, so callers
        // pass an entry's stored time, not a day key.
        this.dB.delete(VISITED_PAGES, "time = ?", new String[]{String.valueOf(date)});
    }
}
