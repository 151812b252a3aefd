/*
 * Stores and checks comment likes in the prisecomment table, keyed by comment id and the login id
 * of the account. Insert, delete and lookup each open the database and close it before returning.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.CommentBean;
import app.videochat.utils.UserUtils;

public class CommentPraiseDao {
    private LocalDbHelper dbHelper = null;

    public CommentPraiseDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertCommentPraise(CommentBean comment) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // loginid is the current user's id from UserUtils.getUser(); with no unique constraint a
        // repeated insert adds a duplicate row.
        db.execSQL("insert into prisecomment(id,userId,loginid) values(?,?,?)", new Object[]{comment.getId(), comment.getUid(), UserUtils.getUser().getId()});
        db.close();
    }

    /**
     * Removes every row for this comment id and login id, so duplicates all go at once.
     */
    public void deleteCommentPraise(String id, Integer userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from prisecomment where id =? and loginid=?", new Object[]{id, userId});
        db.close();
    }

    /**
     * True if any matching row exists; a null userId throws from toString instead of returning
     * false.
     */
    public boolean isCommentPraised(String id, Integer userId) {
        boolean result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<CommentBean> list = new ArrayList<CommentBean>();
        Cursor c = db.rawQuery("select * from prisecomment where id=? and loginid=?", new String[]{id, userId.toString()});
        result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

}
