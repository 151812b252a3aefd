/*
 * Binds a music row's bt_go_take button so that a tap records a music-shoot analytics event and
 * opens the CameraDemo capture screen with the chosen music bean under publish_musicBean. The
 * context passed to the constructor must be an Activity, because the tap casts it to start that
 * screen with request code 222 and then finish the current one.
 */
package yk.videochat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import yk.videochat.bean.MusicBean;
import yk.videochat.pk.R;
import yk.videochat.publish.CameraDemo;
import app.videochat.utils.EventTracker;

public class MusicHolder extends ItemHolder {
    private Context context;
    private View rootView;

    public MusicHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
    }

    public void bindMusic(final MusicBean musicBean, int pos) {

        Button goTake = (Button) rootView.findViewById(R.id.bt_go_take);

        goTake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //拍摄音乐视频
                EventTracker.onEvent(context, EventTracker.MUSIC_EVENT, EventTracker.MUSIC_SHOOT_KEY, "使用某个音乐拍摄");
                Intent intent =new Intent(context,CameraDemo.class);
                intent.putExtra("publish_musicBean",musicBean);
                ((Activity)context).startActivityForResult(intent,222);
                ((Activity)context).finish();
            }
        });

    }

}
