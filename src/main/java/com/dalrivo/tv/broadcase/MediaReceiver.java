/*
 * Starts the Close activity whenever the receiver gets its broadcast; NEW_TASK is set because a
 * receiver's context need not be an activity.
 */
package com.dalrivo.tv.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrivo.tv.activity.Close;

/**
 * 接入USB存储时打开退出提示页面
 */
public class MediaReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent close = new Intent(context, Close.class);
		close.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(close);
	}
}
