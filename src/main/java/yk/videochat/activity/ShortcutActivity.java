/*
 * Starts the launcher screen with show_ad set to true and finishes immediately, overriding the
 * transition both before and after, so the page acts only as a pass-through.
 */
package yk.videochat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import yk.videochat.LuncherActivity;
import yk.videochat.base.BaseActivity;

public class ShortcutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);
        Intent lunchIntent = new Intent(mContext, LuncherActivity.class);
        lunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lunchIntent.putExtra("show_ad", true);
        mContext.startActivity(lunchIntent);
        finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onInit() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so pressing it cannot interrupt this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
