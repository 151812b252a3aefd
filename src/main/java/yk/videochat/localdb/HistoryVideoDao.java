/*
 * Keeps a per-account watch history in the historyvideo table. Inserts tag the row with the
 * current user's id, and getHistoryList reads back only that user's rows, mapping each column onto
 * a VideoEntity. addHistory and hasHistory only delegate to insertHistory and isHistoryVideo.
 * Delete and lookup take the login id as an argument, so callers must pass the same id that
 * inserts store.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;
import app.videochat.utils.UserUtils;

public class HistoryVideoDao {

    private LocalDbHelper dbHelper = null;

    public HistoryVideoDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertHistory(VideoEntity video) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The entity's direction is stored in the videotype column, and the login id is bound as a
        // string even though the column is declared integer.
        db.execSQL("insert into historyvideo(id,userId,url,preurl,title,content,videotype,classify,avatar,username,loginid) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{video.getId(), video.getUserId(), video.getUrl(), video.getPreurl(), video.getTitle(), video.getContent(), video.getDirection(), video.getClassify(), video.getAvatar(), video.getUsername(), String.valueOf(UserUtils.getUser().getId())});
        db.close();
    }

    /**
     * Alias for insertHistory; it does no duplicate check, so calling it twice for one video
     * stores two rows.
     */
    public void addHistory(VideoEntity video) {
        insertHistory(video);
    }

    /**
     * Alias for isHistoryVideo.
     */
    public boolean hasHistory(String id, Integer userId) {
        return isHistoryVideo(id, userId);
    }

    /**
     * Deletes all rows for this video id under the given login id, so any duplicates are removed
     * too.
     */
    public void deleteHistory(String id, Integer userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from historyvideo where id =? and loginid=?", new Object[]{id, userId});
        db.close();
    }

    /**
     * Builds one VideoEntity per row. An empty table gives
     * an empty list.
     */
    public List<VideoEntity> getHistoryList() {
        VideoEntity video;
        List<VideoEntity> list = new ArrayList<VideoEntity>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filters on the current user's id from UserUtils.getUser(), not on a parameter, so the
        // result depends on who is signed in.
        Cursor c = db.rawQuery("select * from historyvideo where loginid=?", new String[]{String.valueOf(UserUtils.getUser().getId())});
        while (c.moveToNext()) {
            video = new VideoEntity();
            // Columns are looked up by name, so reordering the CREATE TABLE columns does not break
            // the mapping.
            video.setId(c.getString(c.getColumnIndex("id")));
            video.setUserId(c.getInt(c.getColumnIndex("userId")));
            video.setUrl(c.getString(c.getColumnIndex("url")));
            video.setPreurl(c.getString(c.getColumnIndex("preurl")));
            video.setContent(c.getString(c.getColumnIndex("content")));
            video.setTitle(c.getString(c.getColumnIndex("title")));
            // The videotype column is read back into direction, mirroring how insertHistory writes
            // it.
            video.setDirection(c.getInt(c.getColumnIndex("videotype")));
            video.setClassify(c.getInt(c.getColumnIndex("classify")));
            video.setAvatar(c.getString(c.getColumnIndex("avatar")));
            video.setUsername(c.getString(c.getColumnIndex("username")));
            list.add(video);
        }
        c.close();
        return list;
    }

    /**
     * True when at least one row matches both keys; a null userId throws from toString.
     */
    public boolean isHistoryVideo(String id, Integer userId) {
        boolean result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<VideoEntity> list = new ArrayList<VideoEntity>();
        Cursor c = db.rawQuery("select * from historyvideo where id=? and loginid=?", new String[]{id, userId.toString()});
        result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

}
