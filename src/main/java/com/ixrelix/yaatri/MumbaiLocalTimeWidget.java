/*
 * Drives a home-screen widget that shows the next up and down train times for a chosen station.
 * The system calls onUpdate, and refresh taps arrive in onReceive as ACTION_MANUAL_UPDATE. Both
 * read each widget's station index from the preference key "Widget"+id and pass it to
 * updateAppWidget, which the configuration screen also calls directly. That method first pushes an
 * "Updating.." view, then reads the line from "WidgetLine"+id, asks YaatriTools for both schedules
 * and fills in times, fast-train flags, line colours and an update timestamp. The static fields
 * are shared by every widget instance and are rewritten on each update.
 */
package com.ixrelix.yaatri;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

 /*
  * MumbaiLocalTimeWidget is the home screen widget which provides home station
  * up and down local train time.
  * @see AppWidgetProvider 
  */
 public class MumbaiLocalTimeWidget extends AppWidgetProvider {

	/**
	 * Action of the broadcast that the widget's refresh button sends back to this provider.
	 */
	public final static String ACTION_MANUAL_UPDATE = "com.ixrelix.yaatri.REFRESH_CLICK";
	public final static String ACTION_AUTO_UPDATE = "com.ixrelix.yaatri.UPDATE_TRAIN_TIME";
	public final static String APP_LAUNCH = "com.ixrelix.yaatri.APP_LAUNCH";	

	/**
	 * Reloaded at the start of every updateAppWidget call; because it is static, the last loaded
	 * values stay in place for the next call in the same process.
	 */
	static SharedPreferences settings;
	/**
	 * Used as the default station when no "Widget"+id key exists. The argument is evaluated before
	 * updateAppWidget reloads this field, so the default is the "homePosition" value read by the
	 * previous update in this process, or 0 before any update.
	 */
	static int homePosition = 0;
	static int baseTextSize = 28;
	/**
	 * Fixed at 1.0, so the time text size equals baseTextSize.
	 */
	static double textSizeMultiplierLarge = 1.0;	

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Pushes the bare layout for each widget before the full update that follows.
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);

			updateAppWidget(context, appWidgetManager, appWidgetIds[i], context.getSharedPreferences("settings", context.MODE_PRIVATE).getInt("Widget"+appWidgetIds[i], homePosition));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass turns standard widget broadcasts into calls to onUpdate, onDeleted,
		// onEnabled and onDisabled; only the custom refresh action is handled below.
		super.onReceive(context, intent);	
		if(intent.getAction().equals(ACTION_MANUAL_UPDATE)) {
			// Refreshes every placed instance of this provider, not just the tapped one, since all
			// instances share one refresh intent.
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);

			for (int appWidgetID : ids) {
				updateAppWidget(context, appWidgetManager, appWidgetID, context.getSharedPreferences("settings", context.MODE_PRIVATE).getInt("Widget"+appWidgetID, homePosition));			
			}
		} 			
	}


	/**
	 * Only delegates to the superclass, as onEnabled and onDisabled below do; the per-widget
	 * preference keys stay in storage.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);					

	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

	}

	/**
	 * Update Widget Display.
	 * 
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, int position) {



		settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		homePosition = settings.getInt("homePosition", 0);  
		// The float preference is truncated to an int, so 28.7 becomes 28.
		baseTextSize = (int)settings.getFloat("baseTextSize", 28);		

		// Build the widget update
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);		
		updateViews.setViewVisibility(R.id.refreshing, View.VISIBLE);
		updateViews.setTextViewText(R.id.statusMessage, "Updating..");		

		// This first push shows the spinner and the "Updating.." text while the schedule lookup
		// below runs. It carries no click intents yet; the final push at the end replaces it.
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);

		// Set Refresh Click RemoteView	
		Intent intentRefresh = new Intent(context, MumbaiLocalTimeWidget.class);
		intentRefresh.setAction(ACTION_MANUAL_UPDATE);		
		// Request code 0 and no flags give every widget the same refresh PendingIntent, which fits
		// onReceive refreshing all instances together.
		PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 0 , intentRefresh,0);	
		
		// Set App Launch RemoteView	
		Intent intentLaunch = new Intent(context, SplashActivity.class);
		intentLaunch.setAction(APP_LAUNCH);		
		PendingIntent pendingIntentLaunch = PendingIntent.getActivity(context,0, intentLaunch,0);		

		updateViews.setOnClickPendingIntent(R.id.widgetRefresh, pendingIntentRefresh);
		updateViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntentLaunch);
		String language = "english";
		// Line index saved for this widget by the configuration screen. It selects the schedule
		// asset pair and the colour from YaatriTools.colorId, so it must lie within that array.
		int lineName = settings.getInt("WidgetLine"+appWidgetId, 0);
		// Element 0 names the up-direction schedule and element 1 the down-direction one, matching
		// the direction argument 0 or 1 passed to findCurrentTrainTime below.
		String fileName[] = YaatriTools.getAssetFileName(lineName);

		// home station up train time
		ArrayList<String> upTrain = YaatriTools.parseTrainTime(context,YaatriTools.getIndex(context, fileName[0], language, position),language, fileName[0]);
		// The returned record is split on YaatriTools.splitCharacter. Field 0 is the time shown
		// and field 5 the fast flag, so the record needs at least six fields.
		String splitCharacterArrayHomeUp[] = YaatriTools.findCurrentTrainTime(context,language, upTrain, 0).split(YaatriTools.splitCharacter);
		String currentUpTime = splitCharacterArrayHomeUp[0];
		String fastFlagUp = "";
		String fastFlagDown = "";		

		// home station down train time
		ArrayList<String> downTrain = YaatriTools.parseTrainTime(context,YaatriTools.getIndex(context, fileName[1], language, position), language, fileName[1]);		
		String splitCharacterArrayHomeDown[] = YaatriTools.findCurrentTrainTime(context,language, downTrain, 1).split(YaatriTools.splitCharacter);
		String currentDownTime = splitCharacterArrayHomeDown[0];
		
		// Widget Layout 
		updateViews.setInt(R.id.widgetLayout, "setBackgroundColor",  context.getResources().getColor(R.color.tile_white));	
		
		// Widget Home Station Name Text
		updateViews.setTextViewText(R.id.homeHeadingUpDownWidget, context.getResources().getString(R.string.home_heading_en)+" "+context.getResources().getStringArray(R.array.locations_en)[position]);	

		// Widget Up Train Text
		updateViews.setInt(R.id.homeCurrentUpWidget, "setTextColor", context.getResources().getColor(R.color.tile_black));			
		// Widget Down Train Text
		updateViews.setInt(R.id.homeCurrentDownWidget, "setTextColor", context.getResources().getColor(R.color.tile_black));	
		// Widget Home Station Name Text
		updateViews.setInt(R.id.homeHeadingUpDownWidget, "setTextColor", context.getResources().getColor(R.color.tile_white));	
		// Widget Up Train Text	
		updateViews.setFloat(R.id.homeCurrentUpWidget, "setTextSize",(float)(baseTextSize*textSizeMultiplierLarge));
		
		// Widget Down Train Text
		updateViews.setFloat(R.id.homeCurrentDownWidget, "setTextSize",(float)(baseTextSize*textSizeMultiplierLarge));
		
		// Widget Up Train Text
		updateViews.setTextViewText(R.id.homeCurrentUpWidget, currentUpTime);
		// Widget Down Train Text
		updateViews.setTextViewText(R.id.homeCurrentDownWidget, currentDownTime);	

		// Widget Heading Part Color
		updateViews.setInt(R.id.homeHeadingUpDownWidget, "setBackgroundColor", context.getResources().getColor(YaatriTools.colorId[lineName]));
		
		// Widget Check for Faster Train
		// if flag is F, fast train is there
		// Up Train
		if(splitCharacterArrayHomeUp[5].equals("F")) 			
			fastFlagUp  = YaatriTools.flagFastResourceSring(context,language);
		// Show the up flag only if its text is longer than 2 characters
		if(fastFlagUp.length()> 2) {
			updateViews.setViewVisibility(R.id.flagsHomeUpWidget, View.VISIBLE);
			// Widget Up Fast Flag Color
			updateViews.setInt(R.id.flagsHomeUpWidget, "setBackgroundColor", context.getResources().getColor(YaatriTools.colorId[lineName]));
			// Widget Up Fast Flag String
			updateViews.setTextViewText(R.id.flagsHomeUpWidget, fastFlagUp);	
			
		} else {
			// GONE hides the flag without leaving space. Its text is still set, to the empty
			// string when there is no fast train, so any flag text from an earlier update is
			// replaced.
			updateViews.setViewVisibility(R.id.flagsHomeUpWidget, View.GONE);
			updateViews.setTextViewText(R.id.flagsHomeUpWidget, fastFlagUp);	
		}
		// Down Train
		if(splitCharacterArrayHomeDown[5].equals("F"))
			fastFlagDown  = YaatriTools.flagFastResourceSring(context,language);
		// Same rule as the up flag, applied to field 5 of the down record.
		if(fastFlagDown.length()> 2) {
			updateViews.setViewVisibility(R.id.flagsHomeDownWidget, View.VISIBLE);
			updateViews.setInt(R.id.flagsHomeDownWidget, "setBackgroundColor", context.getResources().getColor(YaatriTools.colorId[lineName]));
			updateViews.setTextViewText(R.id.flagsHomeDownWidget, fastFlagDown);	
			
		} else {
			updateViews.setViewVisibility(R.id.flagsHomeDownWidget, View.GONE);		
			updateViews.setTextViewText(R.id.flagsHomeDownWidget, fastFlagDown);	
		}

		// Gives day, English month abbreviation, year and 24-hour time; for example, a refresh at
		// 14:05 ends in "14:05".
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
		String s = sdf.format(System.currentTimeMillis()); 

		updateViews.setTextViewText(R.id.statusBar, "Updated: "+ s);  
		updateViews.setTextViewText(R.id.statusMessage, "Update"); 
		// Hides the spinner that the first push made visible.
		updateViews.setViewVisibility(R.id.refreshing, View.GONE);
		updateViews.setTextViewText(R.id.statusMessage, "Update"); 
		// Widget Refresh Button Color		
		updateViews.setInt(R.id.statusMessage, "setTextColor", context.getResources().getColor(R.color.tile_white));		
		updateViews.setInt(R.id.statusMessage, "setBackgroundColor", context.getResources().getColor(YaatriTools.colorId[lineName]));

		// This second push replaces the interim view with the full one, including the refresh and
		// launch click intents.
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);

	}	
}
