/*
 * Shows the stops of one bus route, chosen by the "busNo" intent extra. An AsyncTask finds the
 * route row whose first element equals busNo and turns each later element into a list item. While
 * it runs, progress percentages appear in the action bar title; when it ends, the title is set
 * back to the bus number and the list is filled.
 */
package com.ixrelix.yaatri;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShowBusActivity extends ActionBarActivity {

	DisplayBusSchedule busScheduleTask ;
	Typeface tf;
	SharedPreferences settings;
	String language = "english";
	ListView lv;
	BusScheduleListViewAdapter adapter;
	double textSizeMultiplier = 0.7;
	double textSizeMultiplierSmall = 0.6;
	float baseTextSize = (float) 28.0;
	int listViewIndex = 0;
	TextView tv, tv1;
	String title = "Bus Schedule";
	ArrayList<ArrayList<String>> busSchedule;
	ArrayList<String> selectedBus = new ArrayList<String>();
	List<BusListScheduleItem> items;
	String busNo;
	ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_list);
		
		// The bus number serves both as the action bar title and as the key that is matched
		// against the first element of each route row.
		busNo = getIntent().getStringExtra("busNo");
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tile_pink)));
		actionBar.setIcon(getResources().getDrawable(R.drawable.drawer_mumbai_bus));
		items = new ArrayList<BusListScheduleItem>();
		settings = getSharedPreferences("settings",MODE_PRIVATE);
		language = settings.getString("language", "english");
		baseTextSize = settings.getFloat("baseTextSize", (float) 28.0);
		lv = (ListView) findViewById(R.id.listViewLocation);
		tv = (TextView) findViewById(R.id.bus_count);
		tv1 =  (TextView) findViewById(R.id.empty_1);
		tv.setVisibility(View.GONE);
		tv1.setVisibility(View.GONE);
		
		busSchedule = new ArrayList<ArrayList<String>>();
		busScheduleTask = new DisplayBusSchedule();

		YaatriTools.customActionbar(this,actionBar, language, busNo, 1);
		tf = YaatriTools.setTypeface(this, language);
		
		// The task runs once per creation of the activity. Lifecycle methods below may cancel it.
		busScheduleTask.execute();
	}

	private class DisplayBusSchedule extends AsyncTask<Void, String, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			// English shows ASCII digits; any other language passes the number through
			// translateNumerals before the percent sign is added.
			if(language.equals("english"))
				publishProgress("0%");
			else
				publishProgress(YaatriTools.translateNumerals("0") + "%");
			
			// A load is attempted only while YaatriTools.busSchedule has no rows.
			if(YaatriTools.busSchedule.size() < 1)
				YaatriTools.getTrainSchedule(ShowBusActivity.this, "mumbai_bus_route.fai", busSchedule, 3);
			
			if(language.equals("english"))
				publishProgress("25%");
			else
				publishProgress(YaatriTools.translateNumerals("25") + "%");
			
			// Starts at row 1, so row 0 is never matched. Setting i to the size stops the loop at
			// the first match. If no row matches, selectedBus stays the empty list and the screen
			// shows no stops.
			for(int i=1; i<YaatriTools.busSchedule.size(); i++)
				if(YaatriTools.busSchedule.get(i).get(0).equals(busNo))
				{
					selectedBus = YaatriTools.busSchedule.get(i);
					i = YaatriTools.busSchedule.size();
				}
			if(language.equals("english"))
				publishProgress("75%");
			else
				publishProgress(YaatriTools.translateNumerals("75") + "%");
			
			// Element 0 is the route number that was matched, so stop names start at element 1.
			for(int i=1; i<selectedBus.size(); i++)
			{
				String busStopName = selectedBus.get(i);
				// items is filled on the background thread. The adapter that reads it is only
				// created in onPostExecute, after this loop has finished.
				items.add(new BusListScheduleItem(busStopName));
			}
			return null;
		}    
		
		@Override
		protected void onProgressUpdate(String... values) 
		{
			// Runs on the UI thread and shows the "getting data" text followed by the value, for
			// example "(25%)".
			YaatriTools.customActionbar(ShowBusActivity.this,actionBar, language, YaatriTools.gettingDataResourceSring(ShowBusActivity.this, language) + " (" + values[0] + ")", 1);
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// Not called when the task was cancelled, so a cancelled load leaves the list without
			// an adapter.
			YaatriTools.customActionbar(ShowBusActivity.this, actionBar, language, busNo, 1);
			adapter = new BusScheduleListViewAdapter(ShowBusActivity.this, R.layout.bus_schedule_list_item, items);
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pausing and stopping cancel only when the activity is finishing, so a load that is
		// left for a while still fills the list; onDestroy always cancels. Only a running task is
		// cancelled, and cancel(true) may interrupt the background thread.
		if (isFinishing() && busScheduleTask != null && busScheduleTask.getStatus() == AsyncTask.Status.RUNNING)
			busScheduleTask.cancel(true);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Applies the same finishing check as onPause, so a stopped activity that is not finishing
		// keeps loading.
		if (isFinishing() && busScheduleTask != null && busScheduleTask.getStatus() == AsyncTask.Status.RUNNING)
			busScheduleTask.cancel(true);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (busScheduleTask != null && busScheduleTask.getStatus() == AsyncTask.Status.RUNNING)
			busScheduleTask.cancel(true);
	}
}
