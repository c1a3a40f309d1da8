package com.ixrelix.yaatri;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class SampleAlarmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the service, keeping the device awake while it is launching.			
		Intent i = new Intent(context, GetNotificationService.class);
		// The wake lock is held until completeWakefulIntent is called with this intent.
		startWakefulService(context, i);
		Log.i("received", "Notification alarm received");
	}

}
