/*
 * Stores followed users in the user table, one row per followed account and per signed-in login
 * id. addFollow, isFollowed and deleteFollow are aliases for insertUser, hasUser and deleteUser.
 * The first argument of the lookups is the followed user's id and the second is the login id
 * stored at insert time.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.UserEasyBean;
import app.videochat.utils.UserUtils;

public class UserDao {
    private LocalDbHelper dbHelper = null;

    public UserDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertUser(UserEasyBean userEasyBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The loginid comes from UserUtils.getUser(), so a follow is recorded under whoever is
        // signed in at the time of the call.
        db.execSQL("insert into user(id,username,nickname,loginid) values(?,?,?,?)", new Object[]{userEasyBean.getId(), userEasyBean.getUsername(), userEasyBean.getNickname(), UserUtils.getUser().getId()});
        db.close();
    }

    /**
     * No existence check, so following the same user twice stores two rows.
     */
    public void addFollow(UserEasyBean userEasyBean) {
        insertUser(userEasyBean);
    }

    public boolean isFollowed(Integer userId, Integer loginId) {
        return hasUser(userId, loginId);
    }

    public void deleteFollow(Integer userId, Integer loginId) {
        deleteUser(userId, loginId);
    }

    public void deleteUser(Integer userId, Integer loginId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every matching row, which also clears any duplicate follows.
        db.execSQL("delete from user where id =? and loginid=?", new Object[]{userId, loginId});
        db.close();
    }

    /**
     * Gives true when a row with this user id and login id exists. Any exception, such as a null
     * argument failing in toString, is swallowed and gives false.
     */
    public boolean hasUser(Integer userId, Integer loginId) {
        boolean result = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List<UserEasyBean> list = new ArrayList<UserEasyBean>();
            Cursor c = db.rawQuery("select * from user where id=? and loginid=?", new String[]{userId.toString(), loginId.toString()});
            result = c.moveToNext();
            c.close();
            db.close();
        } catch (Exception e) {

        }
        return result;
    }

}
