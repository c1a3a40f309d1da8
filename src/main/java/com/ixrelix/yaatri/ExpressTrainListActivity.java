/*
 * Builds the express-train list screen. onCreate reads the filter extras from the launching
 * intent, picks a font and title, and starts a background task. That task walks the schedule rows
 * in YaatriTools and fills items with one entry per matching train. Only when the task finishes
 * does onPostExecute wrap items in an ExpressTrainListViewAdapter, show the count and restore the
 * title, so the search box and list taps work on whatever that step set up. Tapping a row reads
 * the train code from its name text and opens ShowExpressTrainActivity; lifecycle callbacks cancel
 * the task when the screen goes away.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ExpressTrainListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{

	ActionBar actionBar;
		
	LinearLayout currentLocationTitleLayout;
	ListView lv;
	TextView tv;
	
	/**
	 * Rows built by the background task and handed to the adapter once loading ends.
	 */
	List<ExpressTrainListItem> items;
	
	Typeface tf;
	
	ArrayList<ArrayList<String>> expressTrainSchedule;

	SharedPreferences settings;
	
	String title = "";	
	String language = "english";
	String sourceCode, destinationCode;
	
	int selectItemInList = 0;
	/**
	 * Size compared with the built list: when all trains are shown and fewer than this were built,
	 * onPostExecute shows a short-list toast.
	 */
	int totalTrains = 2450;
	int trainsFlag = 0; // 0 - all trains, otherwise filtered by station
	/**
	 * Chooses the station rule when trainsFlag is non-zero: 0 needs the source before the
	 * destination, 1 the source only, 2 the destination only, and any other value acts as 0.
	 */
	int bothFlag = 0;
	
	/**
	 * Default text size, replaced in onCreate by the saved "baseTextSize" setting; the count label
	 * uses it times textSizeMultiplier, e.g. 28 × 0.7 = 19.6.
	 */
	float baseTextSize = 28;
	
	double textSizeMultiplier = 0.7;

	int headingIndex = 0;
	int scheduleSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_train_list);
		
		Intent intent = getIntent();
		// Missing extras fall back to 0, so a launch without them shows every train, with the
		// both-stations rule if filtering is later asked for.
		trainsFlag = intent.getIntExtra("trainsFlag", 0);
		bothFlag = intent.getIntExtra("bothFlag", 0);
		sourceCode = intent.getStringExtra("sourceCode");
		destinationCode = intent.getStringExtra("destinationCode");
		
		items = new ArrayList<ExpressTrainListItem>();
		
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		baseTextSize = settings.getFloat("baseTextSize", baseTextSize);

		lv = (ListView) findViewById(R.id.listViewLocation);
		tv = (TextView) findViewById(R.id.express_train_count);
		tv.setText("");
		
		currentLocationTitleLayout = (LinearLayout) findViewById(R.id.currentLocationTitleLayout);

		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.tile_purple)));
		actionBar.setIcon(getResources().getDrawable(
				R.drawable.train_schedule_actionbar));		

		// With language at its initial value "english" this takes the Roboto font and English
		// title; Hindi and Marathi both use the mangal font.
		switch (language) {
			case "english":
				tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
				title = getResources().getString(R.string.drawer_express_train_en);
				break;
			case "hindi":
				tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
				title = getResources().getString(R.string.drawer_express_train_hi);
				break;
			case "marathi":				
				tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
				title = getResources().getString(R.string.drawer_express_train_ma);				
				break;
			default:
				tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
				title = getResources().getString(R.string.drawer_express_train_en);
				break;
		}		

		expressTrainSchedule = new ArrayList<ArrayList<String>>();

		YaatriTools.customActionbar(this, actionBar, language, title, 1);

		// Kept in a field so the lifecycle callbacks below can check its status and cancel it.
		displayExpressTrain = new DisplayExpressTrain();
		displayExpressTrain.execute();

		lv.setOnItemClickListener(this);

	}
	
	// Async Task for Displaying Express Trains
	private class DisplayExpressTrain extends AsyncTask<Void, String, Void> {

		/**
		 * Runs off the UI thread, so it only fills items and reports progress; views are touched
		 * only in onProgressUpdate and onPostExecute.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (language.equals("english"))
				publishProgress("0%");
			else
				publishProgress(YaatriTools.translateNumerals("0") + "%");

			// The schedule is loaded only when the shared copy in YaatriTools is empty, so later
			// openings of this screen skip the load.
			if (YaatriTools.expressTrainSchedule.size()<1)
				YaatriTools.getTrainSchedule(ExpressTrainListActivity.this, "express_train_schedule.fai", expressTrainSchedule, 1);
			
			if (language.equals("english"))
				publishProgress("25%");
			else
				publishProgress(YaatriTools.translateNumerals("25") + "%");


			// Every loop below starts at row 1. Fields 0 and 1 become "name (code)", 2 and 3 are
			// joined with " - ", 4 is passed as is, and from index 5 every fifth entry is compared
			// with the station codes.
			scheduleSize = YaatriTools.expressTrainSchedule.size();

			// Clearing first keeps a rerun of the task from appending to an earlier result.
			if (items.size() > 0)
				items.clear();

			// All Train List
			if (trainsFlag == 0)
				for (int i = 1; i < scheduleSize; i++) {
					ExpressTrainListItem item = new ExpressTrainListItem(
						YaatriTools.expressTrainSchedule.get(i).get(0) +
						" (" + 
						YaatriTools.expressTrainSchedule.get(i).get(1) + ")",
						YaatriTools.expressTrainSchedule.get(i).get(2)+
						 " - " + YaatriTools.expressTrainSchedule.get(i).get(3),
						YaatriTools.expressTrainSchedule.get(i).get(4));
					items.add(item);
				}
			else {
				// Selected Train List
				for (int i = 1; i < scheduleSize; i++) {
					
					boolean sourceFlag = false;
					boolean destinationFlag = false;

					switch (bothFlag) {
					// Both
						case 0:
							// A match needs the source at an earlier or the same slot as the
							// destination: with source A and destination B, stations A at 5 and B
							// at 10 add the train at j = 10, while B at 5 and A at 10 add nothing,
							// because destinationFlag is set only once sourceFlag is true.
							for (int j = 5; j < YaatriTools.expressTrainSchedule.get(i).size(); j += 5) {
	
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(sourceCode)) {
									sourceFlag = true;
								}
	
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(destinationCode)) {
									if (sourceFlag)
										destinationFlag = true;
								}
	
								if (sourceFlag && destinationFlag) {
									// Flags reset after each add, so a row that holds the source
									// and then the destination twice is listed twice.
									sourceFlag = false;
									destinationFlag = false;
	
									ExpressTrainListItem item = new ExpressTrainListItem(
										YaatriTools.expressTrainSchedule.get(i).get(0) +
										" (" +
										YaatriTools.expressTrainSchedule.get(i).get(1) + ")",
										YaatriTools.expressTrainSchedule.get(i).get(2) +" - " +
										YaatriTools.expressTrainSchedule.get(i).get(3),
										YaatriTools.expressTrainSchedule.get(i).get(4));
									items.add(item);
								}
							}
							break;
	
						// Source Only
						case 1:
							// Rounds the row length down to a multiple of five: with 23 entries
							// the bound is 20, so a source code at index 20 is ignored, while with
							// 25 entries indexes 5 through 20 all count.
							int scheduleStationSize = (YaatriTools.expressTrainSchedule.get(i).size() / 5) * 5;
							for (int j = 5; j < YaatriTools.expressTrainSchedule.get(i).size(); j += 5) {
	
								// There is no break, so a row holding the source code at two slots
								// adds the train twice.
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(sourceCode) && j < scheduleStationSize) {
	
									ExpressTrainListItem item = new ExpressTrainListItem(
										YaatriTools.expressTrainSchedule.get(i).get(0) +
										" (" +
										YaatriTools.expressTrainSchedule.get(i).get(1) + ")",
										YaatriTools.expressTrainSchedule.get(i).get(2)+" - " +
										YaatriTools.expressTrainSchedule.get(i).get(3),
										YaatriTools.expressTrainSchedule.get(i).get(4));
									items.add(item);
								}
							}
							break;
	
						// Destination Only
						case 2:
							for (int j = 5; j < YaatriTools.expressTrainSchedule.get(i).size(); j += 5) {
	
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(destinationCode)) {
	
									// A match at index 5, the first station slot, is skipped; the
									// train is listed only if the destination code appears at a
									// later slot.
									if (j > 5) {
										ExpressTrainListItem item = new ExpressTrainListItem(
											YaatriTools.expressTrainSchedule.get(i).get(0) +
											" (" +
											YaatriTools.expressTrainSchedule.get(i).get(1) + ")",
											YaatriTools.expressTrainSchedule.get(i).get(2)+" - " +
											YaatriTools.expressTrainSchedule.get(i).get(3),
											YaatriTools.expressTrainSchedule.get(i).get(4));
										items.add(item);
									}
								}
							}
							break;

						// Any other value behaves like Both
						default:
							for (int j = 5; j < YaatriTools.expressTrainSchedule.get(i).size(); j += 5) {
	
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(sourceCode)) {
									sourceFlag = true;
								}
	
								if (YaatriTools.expressTrainSchedule.get(i).get(j)
										.equals(destinationCode)) {
									if (sourceFlag)
										destinationFlag = true;
								}
	
								if (sourceFlag && destinationFlag) {
									sourceFlag = false;
									destinationFlag = false;
	
									ExpressTrainListItem item = new ExpressTrainListItem(
										YaatriTools.expressTrainSchedule.get(i).get(0) +
										" (" +
										YaatriTools.expressTrainSchedule.get(i).get(1) + ")",
										YaatriTools.expressTrainSchedule.get(i).get(2) +" - " +
										YaatriTools.expressTrainSchedule.get(i).get(3),
										YaatriTools.expressTrainSchedule.get(i).get(4));
									items.add(item);
								}
							}
							break;
					}
				}
			}
			return null;
		}
	
		@Override
		protected void onProgressUpdate(String... values) {
			// Runs on the UI thread and shows the loading string with the value passed to
			// publishProgress, e.g. "(25%)", as the action bar title.
			YaatriTools.customActionbar(ExpressTrainListActivity.this, actionBar,
					language, YaatriTools.gettingDataResourceSring(
							ExpressTrainListActivity.this, language) +
							" (" + values[0] + ")", 1);
		}
	
		@Override
		protected void onPostExecute(Void result) {
			YaatriTools.customActionbar(ExpressTrainListActivity.this, actionBar,
					language, title, 1);
	
			// An empty result leaves adapter as it was, which is null on a first run, so
			// setAdapter below gets null and the search listener skips filtering.
			if (items.size() > 0)
				adapter = new ExpressTrainListViewAdapter(
									ExpressTrainListActivity.this,
									R.layout.express_train_list_item, items);
	
			lv.setAdapter(adapter);
	
			tv.setTextSize((float) (baseTextSize * textSizeMultiplier));
			tv.setText("Train Count: " + items.size());
	
			// The toast applies only to the unfiltered list, since a station filter normally
			// returns fewer than totalTrains.
			if (items.size() < totalTrains && trainsFlag == 0)
				YaatriTools.customToast(ExpressTrainListActivity.this, language,
						Toast.LENGTH_LONG, YaatriTools.lessTrainsResourceString(
								ExpressTrainListActivity.this, language));
		}
	}

	/**
	 * Checked by onPause, onStop and onDestroy to cancel a load still in progress.
	 */
	DisplayExpressTrain displayExpressTrain;	
	/**
	 * Stays null until a load returns at least one train, which is why the search listener tests
	 * it before filtering.
	 */
	ExpressTrainListViewAdapter adapter;
	
	// Cancel Async Task if Paused while finishing
	@Override
	public void onPause(){
		// A cancelled AsyncTask never runs onPostExecute, so the list and title are not filled in.
		// A pause that is not the end of the activity leaves the load running.
		super.onPause();
		if (isFinishing() && displayExpressTrain!=null && displayExpressTrain.getStatus()==AsyncTask.Status.RUNNING)
			displayExpressTrain.cancel(true);			
	}
	
	// Cancel Async Task if Destroyed
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Unlike onPause and onStop, this cancels whenever the task is still running, whether or
		// not the activity is finishing, e.g. when it is destroyed for a configuration change.
		if (displayExpressTrain!=null && displayExpressTrain.getStatus()==AsyncTask.Status.RUNNING)
			displayExpressTrain.cancel(true);			
	}
	
	// Cancel Async Task if Stopped while finishing
	@Override
	public void onStop() {
		super.onStop();
		if (isFinishing() && displayExpressTrain!=null && displayExpressTrain.getStatus()==AsyncTask.Status.RUNNING)
			displayExpressTrain.cancel(true);			
	}
 	
	/**
	 * Inflates the search menu and sends each text change to the adapter filter, so the list
	 * narrows as the user types; submitting returns false so the SearchView keeps its default
	 * handling.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.actionbar_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String arg0) {
				return false;
			}
			
			@Override
			public boolean onQueryTextChange(String arg0) {
				// No adapter is set when the list came out empty
				if (adapter != null)
					adapter.getFilter().filter(arg0);
				return true;
			}
		});
        return super.onCreateOptionsMenu(menu);
	}
	
	// Item Click Listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String trainCode;
		// The code is read from the shown text, which has the form "name (code)". For example,
		// "Abc (12)" has '(' at 4 and length 8, so substring(5, 7) gives "12". If the name itself
		// holds a '(', the first one is used.
		TextView clickedTrain = (TextView) view.findViewById(R.id.express_train_name);
		String trainName = clickedTrain.getText().toString();
		trainCode = trainName.substring(trainName.indexOf('(') + 1, trainName.length() - 1);
		Intent intent = new Intent(ExpressTrainListActivity.this, ShowExpressTrainActivity.class);
		intent.putExtra("trainCode", trainCode);
		startActivity(intent);
	}
	public void onItemClickAction(String stationName) {
	}
}
