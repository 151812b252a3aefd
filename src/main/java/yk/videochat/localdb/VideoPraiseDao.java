/*
 * Records video likes in the prisevideo table, scoped by login id. Several public names forward to
 * one implementation each: addPraise and insertPraise to insertVideoPraise, isPraised to
 * isVideoPraised, and deletePraise to deleteVideoPraise. Inserts use the current user's id as
 * loginid, while delete and lookup take it as an argument.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;
import app.videochat.utils.UserUtils;

public class VideoPraiseDao {

    private LocalDbHelper dbHelper = null;

    public VideoPraiseDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertVideoPraise(VideoEntity video) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Nothing is unique apart from _id, so liking the same video twice leaves two rows until
        // deleteVideoPraise removes both.
        db.execSQL("insert into prisevideo(id,userId,url,preurl,loginid) values(?,?,?,?,?)", new Object[]{video.getId(), video.getUserId(), video.getUrl(), video.getPreurl(), UserUtils.getUser().getId()});
        db.close();
    }

    /**
     * Alias for insertVideoPraise.
     */
    public void addPraise(VideoEntity video) {
        insertVideoPraise(video);
    }

    /**
     * Alias for insertVideoPraise, the same as addPraise.
     */
    public void insertPraise(VideoEntity video) {
        insertVideoPraise(video);
    }

    public boolean isPraised(String id, Integer userId) {
        return isVideoPraised(id, userId);
    }

    public void deletePraise(String id, Integer userId) {
        deleteVideoPraise(id, userId);
    }

    /**
     * Deletes every row matching the video id and login id.
     */
    public void deleteVideoPraise(String id, Integer userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from prisevideo where id =? and loginid=?", new Object[]{id, userId});
        db.close();
    }

    /**
     * Returns true as soon as the cursor reaches one matching row; a null userId throws from
     * toString.
     */
    public boolean isVideoPraised(String id, Integer userId) {
        boolean result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<VideoEntity> list = new ArrayList<VideoEntity>();
        Cursor c = db.rawQuery("select * from prisevideo where id=? and loginid=?", new String[]{id, userId.toString()});
        result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

}
