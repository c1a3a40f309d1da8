/*
 * Shows a fullscreen progress screen at launch, derives a base text size from the physical screen
 * diagonal, then routes onward. On the first run it writes default preferences, sets an alarm
 * through YaatriTools and opens StartActivity after half a second. On later runs it starts
 * YaatriIntentService and waits for the service's broadcast, handled by the inner receiver, before
 * opening MainActivity. The receiver is registered only on the later-run path and is released in
 * onDestroy.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SplashActivity extends Activity {

	Intent intentActivity;
	SharedPreferences settings;
	private TrainScheduleRequestReceiver receiver;
	String[] defaultPositions;
	/**
	 * The computed base is clamped between minimumTextSize and maximumTextSize; textSizeOffset
	 * then sets highest and lowest around it.
	 */
	float baseTextSize = 24, textSizeOffset = 6, highestTextSize = 30, lowestTextSize = 18, maximumTextSize = 22, minimumTextSize = 18;
	double textSizeMultiplier = (double) 4;
	int numberOfShortcuts = 4, numberOfFragments = 7, homePosition = 0, officePosition = 0, mProgressStatus = 0;
	String language = "english";
	ProgressBar progressBar;
	TextView progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		language = settings.getString("language", "english");
		homePosition = settings.getInt("homePosition", 0);
		officePosition = settings.getInt("officePosition", 0);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progress = (TextView) findViewById(R.id.progress_percentage);
		progressBar.setMax(12);
		progressBar.setProgress(mProgressStatus);
		//Estimate screen size in inches to set a baseTextSize
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Diagonal in inches from pixels over dots per inch; e.g. 4 by 7 inches gives about 8.06,
		// times 4 is 32.2, clamped to 22, so highest is 28 and lowest 16.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		baseTextSize = (float) (textSizeMultiplier * screenInches);
		if (baseTextSize>maximumTextSize){
			baseTextSize = maximumTextSize;
		}
		if (baseTextSize < minimumTextSize){
			baseTextSize = minimumTextSize;
		}
		highestTextSize = baseTextSize + textSizeOffset;
		lowestTextSize = baseTextSize - textSizeOffset;
		Handler handler = new Handler();
		defaultPositions = getResources().getStringArray(R.array.default_line_positions);
		// first_run defaults to true, so a fresh install takes this branch once; the sizes are
		// recomputed at every launch but stored only here.
		if (settings.getBoolean("first_run", true)) {
			settings.edit().putBoolean("first_run", false).commit();
			settings.edit().putBoolean("gpsMode", false).commit();
			settings.edit().putBoolean("notificationPref", true).commit();
			settings.edit().putString("language", "english").commit();
			settings.edit().putInt("homePosition", 0).commit();
			settings.edit().putInt("officePosition", 0).commit();
			settings.edit().putFloat("baseTextSize", baseTextSize).commit();
			settings.edit().putFloat("highestTextSize", highestTextSize).commit();
			settings.edit().putFloat("lowestTextSize", lowestTextSize).commit();
			// Writes 4 × 7 = 28 "empty" shortcut slots and copies 14 default positions, so the
			// resource array must hold at least 14 entries.
			for (int i = 0; i < numberOfShortcuts*numberOfFragments; i ++){
				settings.edit().putString("shortcut"+i,"empty").commit();
			}
			for (int i = 0; i < numberOfFragments*2; i ++){
				settings.edit().putString("defaultPositions"+i,defaultPositions[i]).commit();
			}
			intentActivity = new Intent(SplashActivity.this, StartActivity.class);
			intentActivity.putExtra("language", language);
			YaatriTools.setAlarm(SplashActivity.this);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(intentActivity);
					finish();
				}
			}, 500);
		}
		else {
			// Registered before the service is started so that its broadcast is not missed.
			IntentFilter filter = new IntentFilter("com.ixrelix.yaatri.homeScreenTrainSchedule");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			receiver = new TrainScheduleRequestReceiver();
			registerReceiver(receiver, filter);

			Intent msgIntent = new Intent(this, YaatriIntentService.class);
			msgIntent.putExtra("activityName", "SplashActivity");
			startService(msgIntent);
			intentActivity = new Intent(SplashActivity.this, MainActivity.class);
			intentActivity.putExtra("language", language);
		}
	}

	public class TrainScheduleRequestReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int i = intent.getIntExtra("currentIndex", 0);
			// With index 0 the bar is at 4 of 12 and the text reads 100/(8-3) = 20%; with index 1
			// the bar is at 8 and 100/(4-3) = 100%.
			progressBar.setProgress(4+(4*i));
			progress.setText(Integer.toString(100/(4*(2-i)-3)) + "%");
			// Any non-negative index, including the default 0, moves on to MainActivity at the
			// first broadcast.
			if (i>=0){
				startActivity(intentActivity);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The first-run path never registers a receiver, hence the null check.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
