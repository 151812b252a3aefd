/*
 * Handles a broadcast by saving any non-empty referrer extra into preferences and, only on API 25
 * or lower, starting ResidentNtfService directly.
 */
package yk.videochat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import yk.videochat.service.ResidentNtfService;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.UserUtils;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();

			String referrer = intent.getStringExtra("referrer");
			// A missing or empty referrer leaves any value stored earlier untouched.
			if(!TextUtils.isEmpty(referrer)){
				PreferenceUtils.putString(context, UserUtils.REFERRER_KEY,referrer);
			}

			//7.1以上版本由InitService启动
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
				context.startService(new Intent(context, ResidentNtfService.class));
			}
		}
	}
}
