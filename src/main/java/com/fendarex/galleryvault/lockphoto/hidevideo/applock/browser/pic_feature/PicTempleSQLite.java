/*
 * Stores image links found on web pages in a local SQLite table, keyed by page URL and link, with
 * each image's width and height. The constructor opens one writable connection and keeps it in dB,
 * which creates the table on first use. addData fills the table, getAllPicLinkByUrl reads one
 * page's images back as PhotoBean objects, and clear empties it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.pic_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;

import java.util.ArrayList;

public class PicTempleSQLite extends SQLiteOpenHelper {
    /**
     * Field initializers run after the superclass constructor, so the name and version passed to
     * super() are already set when the database is opened here.
     */
    public SQLiteDatabase dB = getWritableDatabase();
    public PicTempleSQLite(Context context) {
        super(context, "piclinkdb.db", null,1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because the unique constraint covers the pair, the same link can be stored for several
        // pages but only once per page.
        db.execSQL("CREATE TABLE" +
                " piclinkdb (websiteurl TEXT, piclink TEXT, width INTEGER,height INTEGER," +
                "unique(websiteurl,piclink) )");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addData(String url,String piclink,int width, int height){

        ContentValues contentValues = new ContentValues();
        contentValues.put("websiteurl",url);
        contentValues.put("piclink",piclink);
        contentValues.put("width",width);
        contentValues.put("height",height);
        try {
            // A repeated url and piclink pair breaks the unique constraint; insert then returns -1
            // instead of throwing, so the existing row is kept and nothing is added.
            dB.insert("piclinkdb", null, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void clear(){
        dB.execSQL("DELETE FROM piclinkdb");
    }

    public ArrayList<PhotoBean> getAllPicLinkByUrl(String url){
        Cursor cursor  = dB.query("piclinkdb",new String[]{"piclink","width","height"},
                "websiteurl = ?"
                ,new String[]{String.valueOf(url)},null,null,null);
        ArrayList<PhotoBean> list = new ArrayList<>();
        while (cursor.moveToNext()){
            // The stored link fills both the link and the name of each bean, and every bean starts
            // unselected.
            list.add(new PhotoBean(cursor.getString(cursor.getColumnIndex("piclink")),
                    false,cursor.getString(cursor.getColumnIndex("piclink")),cursor.getInt(cursor.getColumnIndex("width")),
                    cursor.getInt(cursor.getColumnIndex("height"))));
        }
        cursor.close();
        return list;
    }
}
