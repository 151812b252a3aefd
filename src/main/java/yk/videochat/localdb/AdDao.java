/*
 * Records ads in the local ad table of LocalDbHelper's database and checks whether one is stored
 * for a given login id. Rows are tagged with the current user's id, so lookups are per account.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.AdBean;
import app.videochat.utils.UserUtils;

public class AdDao {
    private LocalDbHelper dbHelper = null;

    public AdDao(Context context) {
        dbHelper = new LocalDbHelper(context);
    }

    public void insertAd(AdBean adBean, Context context) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The loginid column comes from UserUtils.getUser(context), not from a parameter; the
        // table has no unique key, so inserting the same ad twice adds two rows.
        db.execSQL("insert into ad(id,icon,title,loginid) values(?,?,?,?)", new Object[]{adBean.getId(), adBean.getIcon(), adBean.getTitle(), UserUtils.getUser(context).getId()});
        db.close();
    }

    /**
     * Gives true when at least one row has this ad id and login id. Any exception, including a
     * null argument failing in toString, gives false.
     */
    public boolean hasAd(Integer adId, Integer userId) {
        boolean  result = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List<AdBean> list = new ArrayList<AdBean>();
            Cursor c = db.rawQuery("select * from ad where id=? and loginid=?", new String[]{adId.toString(), userId.toString()});
            result = c.moveToNext();
            c.close();
            db.close();
        } catch (Exception e) {

        }
        return result;
    }
}
