/**
 * Stand-in for the Aliyun demo's MusicQuery: lists the device's music from MediaStore off the UI thread, after a
 * first "no music" entry without a path (the row MusicActivity selects at first and treats as no selection).
 */
package com.aliyun.demo.recorder.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MusicQuery extends AsyncTask<Void, Void, ArrayList<MusicQuery.MediaEntity>> {

    public static class MediaEntity {
        public String path;
        public String title;
        public String singer;
        public long duration;
    }

    public interface QueryListener {
        void onQueryResult(ArrayList<MediaEntity> data);
    }

    private final Context context;
    private QueryListener listener;

    public MusicQuery(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setQueryListener(QueryListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<MediaEntity> doInBackground(Void... params) {
        ArrayList<MediaEntity> list = new ArrayList<>();
        list.add(new MediaEntity());
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext() && !isCancelled()) {
                MediaEntity entity = new MediaEntity();
                entity.path = cursor.getString(0);
                entity.title = cursor.getString(1);
                entity.singer = cursor.getString(2);
                entity.duration = cursor.getLong(3);
                list.add(entity);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaEntity> result) {
        if (listener != null) {
            listener.onQueryResult(result);
        }
    }
}
