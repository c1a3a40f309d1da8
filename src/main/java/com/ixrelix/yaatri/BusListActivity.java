/*
 * Shows a searchable list of bus routes, either every route or those passing the stops sent by
 * BusFragment. onCreate reads the extras and text size, sets the font and title, then starts
 * DisplayBus. That task's background step fills items from YaatriTools.busSchedule, its progress
 * step shows percentages in the action bar, and its final step sets the adapter and the count.
 * Typing in the search box filters the adapter, and tapping a row opens ShowBusActivity with that
 * row's bus number.
 */
package com.ixrelix.yaatri;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BusListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	ListView lv;
	/**
	 * Filled on the background thread and read on the UI thread in onPostExecute; each run clears
	 * it first.
	 */
	List<BusListItem> items;
	/**
	 * Stays null when no route matched, so the list gets no adapter and search skips filtering.
	 */
	BusListViewAdapter adapter;
	ArrayList<ArrayList<String>> busSchedule;
	TextView tv;
	ActionBar actionBar;
	DisplayBus displayBus;
	SharedPreferences settings;

	Typeface tf;

	String language = "english";

	int selectItemInList = 0;
	/**
	 * Threshold for the all-buses view: a full list with fewer items than this shows the
	 * lessTrainsResourceString toast.
	 */
	int totalBuses = 430;
	int busFlag = 0;
	/**
	 * Used only when busFlag is 1. Value 0 requires both stops on a route, 1 the source only, and
	 * 2 the destination only; any other value is handled like 0.
	 */
	int bothFlag = 0;

	String sourceStop;
	String destinationStop;
	String title = "";

	float baseTextSize = 28f;
	double textSizeMultiplier = .7;

	int headingIndex = 0;

	int scheduleSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_list);

		Intent intent = getIntent();
		// Missing extras fall back to 0 or null, and busFlag 0 gives the unfiltered list.
		busFlag = intent.getIntExtra("busFlag", 0);
		bothFlag = intent.getIntExtra("bothFlag", 0);
		sourceStop = intent.getStringExtra("sourceStop");
		destinationStop = intent.getStringExtra("destinationStop");

		items = new ArrayList<BusListItem>();

		settings = getSharedPreferences("settings", MODE_PRIVATE);
		baseTextSize = settings.getFloat("baseTextSize", 28f);

		lv = (ListView) findViewById(R.id.listViewLocation);
		tv = (TextView) findViewById(R.id.bus_count);
		tv.setText("");

		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tile_pink)));
		actionBar.setIcon(getResources().getDrawable(R.drawable.train_schedule_actionbar));

		// Chooses the font and title by language; an unknown value falls back to the English font
		// and title.
		switch (language) {
		
		case "english":

			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

			title = getResources().getString(R.string.drawer_mumbai_bus_en);

			break;

		case "hindi":

			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");

			title = getResources().getString(R.string.drawer_mumbai_bus_hi);

			break;

		case "marathi":

			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");

			title = getResources().getString(R.string.drawer_mumbai_bus_ma);

			break;
			
		default:
			
			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

			title = getResources().getString(R.string.drawer_mumbai_bus_en);

			break;
		}
		
		
		busSchedule = new ArrayList<ArrayList<String>>();

		YaatriTools.customActionbar(this, actionBar, language, title, 1);
		tv.setTypeface(tf);
		
		displayBus = new DisplayBus();
		// Must start after actionBar, tv and lv are assigned, because the task's UI steps use all
		// three.
		displayBus.execute();

		lv.setOnItemClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a finishing activity cancels here, so a load left for a while still fills the list.
		if (isFinishing() && displayBus != null && displayBus.getStatus() == AsyncTask.Status.RUNNING) {
			displayBus.cancel(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels whether or not the activity is finishing; a cancelled AsyncTask does not run
		// onPostExecute against the destroyed views.
		if (displayBus != null && displayBus.getStatus() == AsyncTask.Status.RUNNING) {
			displayBus.cancel(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isFinishing() && displayBus != null && displayBus.getStatus() == AsyncTask.Status.RUNNING) {
			displayBus.cancel(true);
		}
	}

	/**
	 * Progress values are percent strings such as "25%", turned into action bar titles on the UI
	 * thread.
	 */
	private class DisplayBus extends AsyncTask<Void, String, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			if(language.equals("english")){
				
				publishProgress("0%");
				
			} else {
				
				publishProgress(YaatriTools.translateNumerals("0") + "%");
				
			}
			
			// The route file is read only when the shared YaatriTools.busSchedule is empty, so
			// later runs reuse the rows already there.
			if (YaatriTools.busSchedule.size() < 1){
				
				YaatriTools.getTrainSchedule(BusListActivity.this, "mumbai_bus_route.fai", busSchedule, 3);
				
			}
			
			if(language.equals("english")){
				
				publishProgress("25%");
				
			} else {
				
				publishProgress(YaatriTools.translateNumerals("25") + "%");
				
			}
			
			// Every loop below starts at 1, so row 0 is skipped. In each row, column 0 becomes the
			// item's first field, and the label joins column 1 with the last column. For example,
			// the row [X, P, Q, R] gives "P - R".
			scheduleSize = YaatriTools.busSchedule.size();
			
			if (items.size() > 0){
				
				items.clear();
				
			}
			
			if(busFlag == 0){
				
				for (int i = 1; i < scheduleSize; i++) {

					BusListItem item = new BusListItem(YaatriTools.busSchedule.get(i).get(0),
							YaatriTools.busSchedule.get(i).get(1) + " - "
					+ YaatriTools.busSchedule.get(i).get(YaatriTools.busSchedule.get(i).size() - 1));

					items.add(item);

				}
				
			} else {
				
				for(int i = 1; i < scheduleSize; i++){
					
					boolean sourceFlag = false;
					boolean destinationFlag = false;
					
					switch (bothFlag) {
					
					case 0:
						
						// The scan starts at column 1, so column 0 is never matched as a stop.
						// Stop order is not checked: for [X, P, Q, R] with source R and
						// destination P, P sets destinationFlag at j=1, R sets sourceFlag at j=3,
						// and the route is added. The flags reset after a match, so a route that
						// names both stops again adds another item.
						for (int j = 1; j < YaatriTools.busSchedule.get(i).size(); j++){
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(sourceStop)){
								
								sourceFlag = true;
								
							}
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(destinationStop)){
								
								destinationFlag = true;
								
							}
							
							if (sourceFlag && destinationFlag){
								
								sourceFlag = false;
								destinationFlag = false;
								
								BusListItem item = new BusListItem(YaatriTools.busSchedule.get(i).get(0),
										YaatriTools.busSchedule.get(i).get(1) + " - "
												+ YaatriTools.busSchedule.get(i).get(YaatriTools.busSchedule.get(i).size() - 1));
								
								items.add(item);
								
							}
							
						}
						
						break;
						
					case 1:
						
						// Adds one item for each column equal to sourceStop, so a route listing
						// that stop twice appears twice; case 2 does the same with
						// destinationStop.
						for (int j = 1; j < YaatriTools.busSchedule.get(i).size(); j++){
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(sourceStop)){

								BusListItem item = new BusListItem(YaatriTools.busSchedule.get(i).get(0),
										YaatriTools.busSchedule.get(i).get(1) + " - "
												+ YaatriTools.busSchedule.get(i).get(YaatriTools.busSchedule.get(i).size() - 1));
								
								items.add(item);
								
							}
							
						}
						
						break;
						
					case 2:
						
						for (int j = 1; j < YaatriTools.busSchedule.get(i).size(); j++){
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(destinationStop)){

								BusListItem item = new BusListItem(YaatriTools.busSchedule.get(i).get(0),
										YaatriTools.busSchedule.get(i).get(1) + " - "
												+ YaatriTools.busSchedule.get(i).get(YaatriTools.busSchedule.get(i).size() - 1));
								
								items.add(item);
								
							}
							
						}
						
						break;
						

					default:
						
						for (int j = 1; j < YaatriTools.busSchedule.get(i).size(); j++){
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(sourceStop)){
								
								sourceFlag = true;
								
							}
							
							if(YaatriTools.busSchedule.get(i).get(j).equals(destinationStop)){
								
								destinationFlag = true;
								
							}
							
							if (sourceFlag && destinationFlag){
								
								sourceFlag = false;
								destinationFlag = false;
								
								BusListItem item = new BusListItem(YaatriTools.busSchedule.get(i).get(0),
										YaatriTools.busSchedule.get(i).get(1) + " - "
												+ YaatriTools.busSchedule.get(i).get(YaatriTools.busSchedule.get(i).size() - 1));
								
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
			
			// The title becomes the "getting data" text plus the percent, as in "... (25%)", until
			// onPostExecute restores the title.
			YaatriTools.customActionbar(BusListActivity.this, actionBar, language, 
					YaatriTools.gettingDataResourceSring(BusListActivity.this, language) + " (" + values[0] + ")", 1);

		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			YaatriTools.customActionbar(BusListActivity.this, actionBar, language, title, 1);
			
			// With no matching items no adapter is built, so setAdapter receives null and the list
			// shows nothing.
			if (items.size() > 0){
				
				adapter = new BusListViewAdapter(BusListActivity.this, R.layout.bus_list_item, items);
				
			}
			
			lv.setAdapter(adapter);
			tv.setTextSize((float) (baseTextSize * textSizeMultiplier));
			tv.setText("Bus Count: " + items.size());
			
			if (items.size() < totalBuses && busFlag == 0){
				
				YaatriTools.customToast(BusListActivity.this, language, Toast.LENGTH_LONG, 
						YaatriTools.lessTrainsResourceString(BusListActivity.this, language));
				
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.search_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.actionbar_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String arg0) {

				// Returning false leaves submit to the SearchView's default handling; filtering
				// already happens as the text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// No adapter when no buses were found or loading is not done
				if (adapter != null) {
					adapter.getFilter().filter(newText);
				}

				return true;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String busNo;
		
		// Reads the number from the tapped row's own view, so the result stays correct after the
		// search filter has reordered positions.
		TextView clickedBus = (TextView) view.findViewById(R.id.bus_no);
		busNo = clickedBus.getText().toString();
		
		Intent intent = new Intent(BusListActivity.this, ShowBusActivity.class);
		intent.putExtra("busNo", busNo);
		
		startActivity(intent);
		
	}
	
	public void onItemClickAction(String stationName){
		
	}

}
