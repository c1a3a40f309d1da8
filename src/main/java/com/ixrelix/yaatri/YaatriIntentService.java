/*
 * Runs in the background to rebuild the shared static YaatriTools.homeItems and officeItems lists
 * of parsed train times from the saved language and home/office choices in the "settings"
 * preferences. Both lists are cleared first. For each of seven asset-file pairs, four lists are
 * appended: two for home, then two for office. A broadcast after each pair carries its index, so a
 * listening activity can update its list view on the UI thread.
 */
package com.ixrelix.yaatri;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class YaatriIntentService extends IntentService {

	int homePosition = 0;
	int officePosition = 0;
	String language = "english";
	String activityName = "SplashActivity";
	
	int numberOfFragments = 7;
	int startIndex = 0;
	/**
	 * Field initializers run in declaration order, so this reads the 7 set just above.
	 */
	int endIndex = numberOfFragments;
	
	ArrayList<ArrayList<String>> homeItems = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> officeItems = new ArrayList<ArrayList<String>>(); 
	SharedPreferences settings;
	
	public YaatriIntentService() {
		super("trainScheduleService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		language = settings.getString("language", "english");
		homePosition = settings.getInt("homePosition", 0);
		officePosition = settings.getInt("officePosition", 0);
				
		activityName = intent.getStringExtra("activityName");
		int settingsFlag = intent.getIntExtra("settingsFlag", 0);
		Intent i = new Intent();
		i.addCategory(Intent.CATEGORY_DEFAULT);
		
		// Entries come in pairs per fragment: index 2j for home and 2j+1 for office, e.g. j=3 uses
		// [6] and [7].
		Integer[] indexArray = YaatriTools.getPositions(this, homePosition, officePosition, language);
		
		startIndex = 0;
		endIndex = numberOfFragments;
		
		i.setAction("com.ixrelix.yaatri.homeScreenTrainSchedule");
			
		int columnIndex;
		
		// reset the shared lists before refilling them.
		if (YaatriTools.homeItems.size() > 0)
			YaatriTools.homeItems.clear();
		if (YaatriTools.officeItems.size() > 0)
			YaatriTools.officeItems.clear();
			
		// Each pass adds two lists per shared list, so fragment j's entries sit at 2j and 2j+1, 14
		// in all.
		for (int j = startIndex; j < endIndex; j++) {
			String[] keyStrings = YaatriTools.getAssetFileName(j);
			columnIndex = YaatriTools.getIndex(this, keyStrings[0], language, indexArray[(j*2)]);
			YaatriTools.homeItems.add(YaatriTools.parseTrainTime(this, columnIndex, language, keyStrings[0]));
			columnIndex = YaatriTools.getIndex(this, keyStrings[1], language, indexArray[(j*2)]);
			YaatriTools.homeItems.add(YaatriTools.parseTrainTime(this, columnIndex, language, keyStrings[1]));
			
			columnIndex = YaatriTools.getIndex(this, keyStrings[0], language, indexArray[(j*2)+1]);
			YaatriTools.officeItems.add(YaatriTools.parseTrainTime(this, columnIndex, language, keyStrings[0]));
			
			columnIndex = YaatriTools.getIndex(this, keyStrings[1], language, indexArray[(j*2)+1]);
			YaatriTools.officeItems.add(YaatriTools.parseTrainTime(this, columnIndex, language, keyStrings[1]));
			
			// send current index back to activity to get it into UI thread 
			// to update the list view.
			i.putExtra("currentIndex", j);
			i.putExtra("settingsFlag", settingsFlag);
			// Sent inside the loop, so the receiver sees each fragment's index as soon as its four
			// lists are added.
			sendBroadcast(i);
		}
	}
}
