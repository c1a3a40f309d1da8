/*
 * Re-arms the app's alarm after the device finishes booting, unless the stored notification
 * preference is off; it defaults to on when never saved.
 */
package com.ixrelix.yaatri;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

//Add Receiver in Activity Manifest File
public class SampleBootReceiver extends BroadcastReceiver {
	SharedPreferences settings;
	boolean notificationPref = true;

    @Override
    public void onReceive(Context context, Intent intent) {    	
    	settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		notificationPref = settings.getBoolean("notificationPref", true);
        // Any other broadcast delivered here is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") && notificationPref) {
        	YaatriTools.setAlarm(context);	
        }
    }
}
