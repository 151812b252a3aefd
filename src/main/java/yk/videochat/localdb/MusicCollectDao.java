/*
 * Saves music to the collectmusic table and checks whether a track is saved, scoped by login id.
 * Insert takes the login id from the current user, while delete and lookup receive it as an
 * argument. Each method opens the database and closes it before returning.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.MusicBean;
import app.videochat.utils.UserUtils;

public class MusicCollectDao {

    private LocalDbHelper dbHelper = null;

    public MusicCollectDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertMusic(MusicBean musicBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stores id, icon and url plus the current user's id; repeated inserts add duplicate rows
        // because nothing is unique.
        db.execSQL("insert into collectmusic(id,icon,url,loginid) values(?,?,?,?)", new Object[]{musicBean.getId(), musicBean.getIcon(), musicBean.getUrl(), UserUtils.getUser().getId()});
        db.close();
    }

    public void deleteMusic(Integer id, Integer userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both keys are bound as strings via toString, so a null id or userId throws before the
        // statement runs.
        db.execSQL("delete from collectmusic where id =? and loginid=?", new Object[]{id.toString(), userId.toString()});
        db.close();
    }

    /**
     * True if any row matches the music id and login id.
     */
    public boolean isMusicCollected(Integer id, Integer userId) {
        boolean result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<MusicBean> list = new ArrayList<MusicBean>();
        Cursor c = db.rawQuery("select * from collectmusic where id=? and loginid=?", new String[]{id.toString(), userId.toString()});
        result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

}
