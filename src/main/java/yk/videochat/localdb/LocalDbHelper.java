/*
 * Opens the app's local SQLite database and defines its schema. onCreate builds seven tables for
 * followed users, video likes, video favourites, watch history, saved music, comment likes and
 * ads. Each table pairs an autoincrement _id with the item's own id and a loginid column, so rows
 * are scoped to the signed-in account. The DAOs in this package each build their own instance over
 * the same file.
 */
package yk.videochat.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDbHelper extends SQLiteOpenHelper {

    public LocalDbHelper(Context context) {
        // Database file name "user.db" at schema version 1, with the default cursor factory;
        // onUpgrade runs only when this version number is raised.
        super(context, "user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE user(_id integer primary key autoincrement,id integer, username text,nickname text,loginid integer)");

        // Video, comment and history ids are text, while user, music and ad ids are integer; the
        // DAOs bind a String or an Integer to match.
        sqLiteDatabase.execSQL("CREATE TABLE prisevideo(_id integer primary key autoincrement,id text,userId integer,url text,preurl text,loginid integer)");

        sqLiteDatabase.execSQL("CREATE TABLE collectvideo(_id integer primary key autoincrement,id text,userId integer,url text,preurl text,loginid integer)");

        // The column list here must match what HistoryVideoDao writes and reads by name.
        sqLiteDatabase.execSQL("CREATE TABLE historyvideo(_id integer primary key autoincrement,id text,userId integer," +
                "url text,preurl text,title text,content text,videotype integet,classify integer,avatar text,username text,loginid integer)");

        sqLiteDatabase.execSQL("CREATE TABLE collectmusic(_id integer primary key autoincrement,id integer,icon text,url text,loginid integer)");

        sqLiteDatabase.execSQL("CREATE TABLE prisecomment(_id integer primary key autoincrement,id text,userId integer,loginid integer)");

        sqLiteDatabase.execSQL("CREATE TABLE ad(_id integer primary key autoincrement,id integer,icon text,title text,loginid integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Each drop uses "if exists", so the upgrade still works if a table is missing.
        sqLiteDatabase.execSQL("drop table if exists user");
        sqLiteDatabase.execSQL("CREATE TABLE user(_id integer primary key autoincrement,id integer, username text,nickname text,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists prisevideo");
        sqLiteDatabase.execSQL("CREATE TABLE prisevideo(_id integer primary key autoincrement,id text,userId integer,url text,preurl text,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists collectvideo");
        sqLiteDatabase.execSQL("CREATE TABLE collectvideo(_id integer primary key autoincrement,id text,userId integer,url text,preurl text,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists historyvideo");
        sqLiteDatabase.execSQL("CREATE TABLE historyvideo(_id integer primary key autoincrement,id text,userId integer," +
                "url text,preurl text,title text,content text,videotype integet,classify integer,avatar text,username text,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists collectmusic");
        sqLiteDatabase.execSQL("CREATE TABLE collectmusic(_id integer primary key autoincrement,id integer,icon text,url text,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists prisecomment");
        sqLiteDatabase.execSQL("CREATE TABLE prisecomment(_id integer primary key autoincrement,id text,userId integer,loginid integer)");

        sqLiteDatabase.execSQL("drop table if exists ad");
        sqLiteDatabase.execSQL("CREATE TABLE ad(_id integer primary key autoincrement,id integer,icon text,title text,loginid integer)");
    }
}
