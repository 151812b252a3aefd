/*
 * Keeps video favourites in the collectvideo table, keyed by the video's text id and the account's
 * login id. Inserts take the login id from the current user; delete and lookup take it as an
 * argument. Each method closes the database before returning.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;
import app.videochat.utils.UserUtils;

public class VideoCollectDao {

    private LocalDbHelper dbHelper = null;

    public VideoCollectDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertVideoCollect(VideoEntity video) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stores the video's id, owner id, url and preview url; the login id comes from
        // UserUtils.getUser().
        db.execSQL("insert into collectvideo(id,userId,url,preurl,loginid) values(?,?,?,?,?)", new Object[]{video.getId(), video.getUserId(), video.getUrl(), video.getPreurl(), UserUtils.getUser().getId()});
        db.close();
    }

    /**
     * Removes all rows for this video under the given login id, including duplicates from repeated
     * inserts.
     */
    public void deleteVideoCollect(String id, Integer userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from collectvideo where id =? and loginid=?", new Object[]{id, userId});
        db.close();
    }

    /**
     * True when at least one row matches; a null userId throws from toString.
     */
    public boolean isVideoCollected(String id, Integer userId) {
        boolean result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<VideoEntity> list = new ArrayList<VideoEntity>();
        Cursor c = db.rawQuery("select * from collectvideo where id=? and loginid=?", new String[]{id, userId.toString()});
        result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

}
