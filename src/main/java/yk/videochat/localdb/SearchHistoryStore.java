/*
 * Keeps search keywords in one SQLite table, ordered by an autoincrement _id. Reads sort by _id.
 * save deletes any row with the same text and inserts it again, so the keyword gets a new, highest
 * id. Each method opens the database, runs its statement and closes it again; nothing but the
 * helper is kept between calls.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords typed by the user, oldest first; a repeated keyword moves to the end.
 */
public class SearchHistoryStore {

    private final SQLiteOpenHelper dbHelper;

    public SearchHistoryStore(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // autoincrement keeps ids from being reused after deletes, so _id order stays
                // insertion order.
                db.execSQL("CREATE TABLE records(_id integer primary key autoincrement, name text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<String> getHistory() {
        return query("select name from records order by _id", new String[0]);
    }

    /** Entries containing text; an empty text gives all entries. */
    public List<String> filter(String text) {
        // SQLite's LIKE ignores case for ASCII letters, and % or _ inside text act as wildcards.
        return query("select name from records where name like ? order by _id", new String[]{"%" + text + "%"});
    }

    public boolean contains(String text) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select _id from records where name = ?", new String[]{text});
        // True when at least one row matches the text exactly.
        boolean result = c.moveToNext();
        c.close();
        db.close();
        return result;
    }

    public void save(String text) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Delete then insert: history [a, b] becomes [b, a] after save(a), with no duplicate.
        db.execSQL("delete from records where name = ?", new Object[]{text});
        db.execSQL("insert into records(name) values(?)", new Object[]{text});
        db.close();
    }

    public void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    private List<String> query(String sql, String[] args) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        db.close();
        return list;
    }
}
