/*
 * Lets the user pick home and office locations from two spinners that share one location list,
 * with labels and list texts chosen by the saved language. Spinner picks update homePosition and
 * officePosition through onItemSelected. Tapping the image stores both, registers a receiver for
 * the homeScreenTrainSchedule broadcast and starts YaatriIntentService. Each broadcast advances
 * the progress bar, and the first one carrying a currentIndex of 1 or more closes this screen and
 * opens MainActivity with the language extra. The receiver is unregistered in onDestroy.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class DefaultsActivity extends Activity implements AdapterView.OnItemSelectedListener {
	Intent intentActivity;
	ProgressBar progressBar;
	private int homePosition=0;
	private int officePosition=0;
	String language;
	SharedPreferences settings;
	Spinner sp1, sp2;
	TextView tv1, tv2, tv3, tv4;
	ImageView iv1;
	Typeface tf;
	ArrayAdapter<String> adapter;
	private TrainScheduleRequestReceiverDefaults receiver;
	/**
	 * Sizes the progress bar, whose maximum is numberOfFragments+1, so 8 here.
	 */
	int numberOfFragments=7;
	ArrayList<ArrayList<String>> homeItems=new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> officeItems=new ArrayList<ArrayList<String>>();
	int mProgressStatus = 0;
	/**
	 * Shared with the broadcast receiver; it stays true until the receiver opens MainActivity.
	 */
	boolean activityLaunchFlag=true;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defaults);
		settings=getSharedPreferences("settings", MODE_PRIVATE);	
		tv1 = (TextView)findViewById(R.id.defaultHeading);
		tv2 = (TextView)findViewById(R.id.homeLocation);
		tv3 = (TextView)findViewById(R.id.officeLocation);
		tv4 = (TextView)findViewById(R.id.defaults_getting_data);
		sp1 = (Spinner)findViewById(R.id.spinner1);
		sp2 = (Spinner)findViewById(R.id.spinner2);
		iv1 = (ImageView)findViewById(R.id.imageView1);
		sp1.setOnItemSelectedListener(this);
		sp2.setOnItemSelectedListener(this);
		progressBar=(ProgressBar) findViewById(R.id.progressBar2);
		// onReceive sets the progress to currentIndex*4+4, so index 0 gives 4 of 8 and index 1
		// already reaches the maximum of 8.
		progressBar.setMax(numberOfFragments+1);
		progressBar.setProgress(mProgressStatus);
		progressBar.setVisibility(View.GONE);
		

		language = settings.getString("language", "english");
		// The loading text is prepared now but stays hidden until the image is tapped.
		tv4.setText(YaatriTools.gettingDataResourceSring(this, language));
		tv4.setVisibility(View.GONE);
		// english and any unrecognised value get the English strings and a plain adapter. hindi
		// and marathi load the mangal font from assets and use an adapter subclass that applies
		// that font to every spinner row.
		switch (language) 
		{
		case "english":
			tv1.setText(R.string.default_en);
			tv2.setText(R.string.home_en);
			tv3.setText(R.string.office_en);
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.locations_en));
			break;

		case "hindi":
			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			tv1.setTypeface(tf);
			tv2.setTypeface(tf);
			tv3.setTypeface(tf);

			tv1.setText(R.string.default_hi);
			tv2.setText(R.string.home_hi);
			tv3.setText(R.string.office_hi);

			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.locations_hi)){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// simple_spinner_item makes each row a TextView, so the cast holds; the font
					// is loaded from assets again for every row built.
					View v = super.getView(position, convertView, parent);
					tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
					((TextView) v).setTypeface(tf);
					return v;
				}
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
					((TextView) v).setTypeface(tf);
					return v;
				}
			};
			break;

		case "marathi":
			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			tv1.setTypeface(tf);
			tv2.setTypeface(tf);
			tv3.setTypeface(tf);

			tv1.setText(R.string.default_ma);
			tv2.setText(R.string.home_ma);
			tv3.setText(R.string.office_ma);

			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.locations_ma)){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
					((TextView) v).setTypeface(tf);
					return v;
				}
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
					((TextView) v).setTypeface(tf);
					return v;
				}
			};
			break;
		default:
			tv1.setText(R.string.default_en);
			tv2.setText(R.string.home_en);
			tv3.setText(R.string.office_en);
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.locations_en));
			break;
		}

		// Both spinners share one adapter, so a given position means the same location in each.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adapter);
		sp2.setAdapter(adapter);

		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// Disabling the image stops further taps from registering another receiver or
				// starting the service again.
				iv1.setEnabled(false);
				
				// Each edit is committed synchronously, so both positions are stored before the
				// service starts below.
				settings.edit().putInt("homePosition", homePosition).commit();
				settings.edit().putInt("officePosition", officePosition).commit();
				
				// The receiver is registered before startService so that no broadcast from the
				// service arrives unheard.
				IntentFilter filter = new IntentFilter("com.ixrelix.yaatri.homeScreenTrainSchedule"); 
				filter.addCategory(Intent.CATEGORY_DEFAULT); 
				receiver = new TrainScheduleRequestReceiverDefaults(); 
				registerReceiver(receiver, filter);
				Intent msgIntent = new Intent(DefaultsActivity.this, YaatriIntentService.class);
				msgIntent.putExtra("activityName", "SplashActivity"); 
				progressBar.setVisibility(View.VISIBLE);
				tv4.setVisibility(View.VISIBLE);
				startService(msgIntent);
				// Built in this same click on the main thread; the receiver also runs on the main
				// thread, so this intent is set before onReceive can use it.
				intentActivity=new Intent(DefaultsActivity.this, MainActivity.class);
				intentActivity.putExtra("language",language);			
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is still null if the image was never tapped, and unregistering a receiver that
		// was never registered throws.
		if(receiver!=null)
		{
			unregisterReceiver(receiver);
			receiver=null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		// Both spinners report here: spinner1 sets the home position and any other spinner sets
		// the office position.
		if(parent.getId()==R.id.spinner1)
			homePosition=pos;
		else
			officePosition=pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}


	public class TrainScheduleRequestReceiverDefaults extends BroadcastReceiver 
	{ 
		@Override 
		public void onReceive(Context context, Intent intent) 
		{
			// A missing extra reads as 0, which only moves the bar and never opens MainActivity.
			int i=intent.getIntExtra("currentIndex", 0);
			// Four values are set for each index, and only the last, i*4+4, remains; index 0
			// leaves the bar at 4.
			progressBar.setProgress(i*4+1);
			progressBar.setProgress(i*4+2);
			progressBar.setProgress(i*4+3);
			progressBar.setProgress(i*4+4);
			
			// once the first schedule part has arrived, open the main screen a single time
			if(i>=1&&activityLaunchFlag)
			{
				activityLaunchFlag=false;
				
				finish();
				startActivity(intentActivity);	
			}
		} 
	} 
}
