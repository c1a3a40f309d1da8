/*
 * Shows the three railway stations nearest the device's position with their distance in metres,
 * then lists the next up and down trains on every line through those stations. searchLocation
 * registers this fragment with the network and GPS providers and seeds a first position from their
 * last known location. Each new position goes through findNearestStation, which ranks the
 * stations, fills the three rows and starts a GPSDisplayTrainTime task. That task builds
 * GPSListItem rows on a background thread into fields shared with the fragment, then binds them to
 * the list on the UI thread. onPause unregisters and cancels; onResume searches again.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GPSFragment extends Fragment implements LocationListener{

	LocationManager locationManager;
	SharedPreferences settings;
	GPSDisplayTrainTime gpsDtt;
	TextView tv1;
	/**
	 * Sets the length of the three view arrays, but onCreateView binds exactly indices 0 to 2 by
	 * id, and findNearestStation and the task read exactly three ranked stations, so changing this
	 * value alone does not change how many rows appear.
	 */
	int numberOfClosestStations=3;
	TextView closestStations[] = new TextView[numberOfClosestStations];
	TextView closestDistances[] = new TextView[numberOfClosestStations];
	LinearLayout closestLayouts[] = new LinearLayout[numberOfClosestStations];
	
	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean canGetLocation = false;
	
	Location location;
	/**
	 * Last position taken from a provider's last known location; 0.0 for both means none yet,
	 * which findNearestStation treats as nothing to show.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * 90 000 ms, so providers report at most about every 90 seconds, and only after a move of at
	 * least 1 metre.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 90 * 1;
	
	ArrayList<ArrayList<String>> coordinates = new ArrayList<ArrayList<String>>();
	/**
	 * One entry per station with its index into YaatriTools.stationCoordinates, sorted nearest
	 * first by findNearestStation; the background task reads its first three entries.
	 */
	ArrayList<SortDouble> sortedList = new ArrayList<SortDouble>();
	
	String language = "english";
	float baseTextSize = 24, textSizeMultiplier = (float) 0.8;
	ActionBar actionBar;
	ArrayList<ArrayList<Integer>> gpsLines = new ArrayList<ArrayList<Integer>>();
	/**
	 * Filled by the background task and handed to the adapter in onPostExecute; each item also
	 * goes into YaatriTools.gpsListItems.
	 */
	ArrayList<GPSListItem> gpsListItems = new ArrayList<GPSListItem>();
	ListView gpsListView;
	GPSListViewAdapter adapter;

	public GPSFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.gps_layout, container, false);
		// Reset on each new view so the providers-off alert in searchLocation can show once again
		// for this screen.
		YaatriTools.alertFlag = false;
		
		// set up the action bar colour and icon
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(
				getActivity().getResources().getColor(R.color.tile_lightBlue)));
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.gps));
		
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english");
		baseTextSize = settings.getFloat("baseTextSize", 24);
		Typeface tf = YaatriTools.setTypeface(getActivity(), "english");
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[8], 0);
		
		tv1 = (TextView) rootView.findViewById(R.id.gps_status); 
		tv1.setTypeface(tf);
		tv1.setTextSize(baseTextSize*textSizeMultiplier);
		
		closestStations[0] = (TextView) rootView.findViewById(R.id.gps_station1);
		closestDistances[0] = (TextView) rootView.findViewById(R.id.gps_distance1);
		closestLayouts[0] = (LinearLayout) rootView.findViewById(R.id.gps_layout1);
		closestStations[1] = (TextView) rootView.findViewById(R.id.gps_station2);
		closestDistances[1] = (TextView) rootView.findViewById(R.id.gps_distance2);
		closestLayouts[1] = (LinearLayout) rootView.findViewById(R.id.gps_layout2);
		closestStations[2] = (TextView) rootView.findViewById(R.id.gps_station3);
		closestDistances[2] = (TextView) rootView.findViewById(R.id.gps_distance3);
		closestLayouts[2] = (LinearLayout) rootView.findViewById(R.id.gps_layout3);
		
		for(int i=0;i<numberOfClosestStations;i++){
			closestStations[i].setTypeface(tf);
			closestStations[i].setTextSize(baseTextSize*textSizeMultiplier);
			closestDistances[i].setTypeface(tf);
			closestDistances[i].setTextSize(baseTextSize*textSizeMultiplier);
		}
		
		// register ListViews
		gpsListView = (ListView) rootView.findViewById(R.id.gps_listView);
		
		// Station data is loaded only while the shared coordinate list is still empty, so
		// reopening the screen reuses it.
		if(YaatriTools.stationCoordinates.size()<1){
			YaatriTools.getTrainSchedule(getActivity(), "station_coordinates.fai", coordinates, 2);
		}
 		// A failure getting the location service or registering for updates puts a provider error
 		// message in the status line instead of ending view creation.
 		try{
 			locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
 			searchLocation();
		}catch(Exception e){
			tv1.setText(YaatriTools.gpsErrorResourceString(getActivity(), language));
		}
		return rootView;
	}
	
	@Override
    public void onPause(){
		super.onPause();
		// Stops location callbacks while the screen is hidden and cancels a running train search.
		locationManager.removeUpdates(this);
		if (gpsDtt != null && gpsDtt.getStatus() == GPSDisplayTrainTime.Status.RUNNING)
    		gpsDtt.cancel(true);
	}
	
	@Override
    public void onResume(){
		super.onResume();
		// onResume also runs after onCreateView, so on first display searchLocation runs twice;
		// the null branch covers a fragment whose manager was never set.
		if(locationManager!=null){
			searchLocation();
		}else{
			locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			searchLocation();
		}
	}

	@Override
	public void onLocationChanged(Location location){
		// These locals shadow the fields, so a fresh position goes straight to findNearestStation
		// without replacing the stored latitude and longitude.
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		findNearestStation(latitude, longitude);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){}
	@Override
	public void onProviderEnabled(String provider){}
	@Override
	public void onProviderDisabled(String provider){}
	
	public void searchLocation(){
		// get status of GPS in the device
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// The alert appears only when both providers are off and it has not yet been shown; once
		// alertFlag is set, later calls with both off take the else branch, request no updates and
		// redraw from the stored coordinates, if any.
		if(!isGPSEnabled && !isNetworkEnabled && !YaatriTools.alertFlag){
			YaatriTools.alertDialog(getActivity(), YaatriTools.gpsAlertTitleResourceString(getActivity(), language),
					 YaatriTools.gpsAlertMessageResourceString(getActivity(), language),
					 YaatriTools.okResourceString(getActivity(), language), 
					 YaatriTools.cancelResourceString(getActivity(), language),tv1);
			tv1.setText(YaatriTools.gpsOffResourceString(getActivity(), language));
			YaatriTools.alertFlag = true;
		}else{
			this.canGetLocation = true;
			tv1.setText(YaatriTools.gpsWaitingResourceString(getActivity(), language));
			// A fix kept from before a pause must not stop GPS from registering again below.
			location = null;
			// first network provider
			if(isNetworkEnabled){
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				if(locationManager!=null){
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if(location!=null){
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
			}
			// if GPS enabled and no location yet, get Lat/Lon using GPS services
			if(isGPSEnabled && location == null){
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				if(locationManager!=null){
					location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if(location!=null){
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
			}
			// Uses whatever position is stored in the fields; if none was ever found both are
			// still 0.0 and the call returns at once.
			findNearestStation(latitude, longitude);
		} 
	}

	/**
	 * Needs at least three rows in YaatriTools.stationCoordinates, each holding name, latitude and
	 * longitude as text at positions 0, 1 and 2, since the first three sorted entries are read
	 * without a size check.
	 */
	public void findNearestStation(final double latitude, final double longitude){
		if((latitude==0.0) && (longitude==0.0))
			return;

		if(sortedList.size()>0)
			sortedList.clear();
		for(int i=0;i<YaatriTools.stationCoordinates.size();i++){
			double la = Double.parseDouble(YaatriTools.stationCoordinates.get(i).get(1));
			double lo = Double.parseDouble(YaatriTools.stationCoordinates.get(i).get(2));
			// Ranking uses the sum of absolute degree differences, not a true distance: at 19.0,
			// 72.8 a station at 19.1, 72.85 scores 0.1 + 0.05 = 0.15. Only the three best get a
			// distance in metres below.
			double difference = Math.abs(latitude-la)+Math.abs(longitude-lo);
			sortedList.add(new SortDouble(difference, i));
		}

		// Collections.sort is stable, so stations with equal scores keep their coordinate-list
		// order.
		Collections.sort(sortedList,new Comparator<SortDouble>() {
			public int compare(SortDouble lhs,SortDouble rhs){
				return Double.compare(lhs.getDifference(), rhs.getDifference());
			}
		} );

		String station1 = YaatriTools.stationCoordinates.get(sortedList.get(0).getIndex()).get(0);
		String station2 = YaatriTools.stationCoordinates.get(sortedList.get(1).getIndex()).get(0);
		String station3 = YaatriTools.stationCoordinates.get(sortedList.get(2).getIndex()).get(0);
		float results1[] = new float[1];
		float results2[] = new float[1];
		float results3[] = new float[1];
		// results[0] stores distance between the current position and the station
		Location.distanceBetween(latitude, longitude, 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(0).getIndex()).get(1)), 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(0).getIndex()).get(2)), results1);
		Location.distanceBetween(latitude, longitude, 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(1).getIndex()).get(1)), 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(1).getIndex()).get(2)), results2);
		Location.distanceBetween(latitude, longitude, 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(2).getIndex()).get(1)), 
				Double.parseDouble(YaatriTools.stationCoordinates.get(sortedList.get(2).getIndex()).get(2)), results3);
	
		tv1.setText(YaatriTools.gpsClosestResourceString(getActivity(), language));
		closestStations[0].setText(YaatriTools.translateStation(getActivity(), "english", language, station1));

		closestStations[1].setText(YaatriTools.translateStation(getActivity(), "english", language, station2));

		closestStations[2].setText(YaatriTools.translateStation(getActivity(), "english", language, station3));
		
		// The int cast cuts distances to whole metres, so 1523.8 shows as 1523; other languages
		// get their digits through translateNumerals.
		if(language.equals("english")){
			closestDistances[0].setText(Integer.toString((int)results1[0])+" "+
			YaatriTools.meterResourceString(getActivity(), language));
			closestDistances[1].setText(Integer.toString((int)results2[0])+" "+
			YaatriTools.meterResourceString(getActivity(), language));
			closestDistances[2].setText(Integer.toString((int)results3[0])+" "+
			YaatriTools.meterResourceString(getActivity(), language));
		}else{
			closestDistances[0].setText(YaatriTools.translateNumerals(Integer.toString((int)results1[0]))+" "+
			YaatriTools.meterResourceString(getActivity(), language));
			closestDistances[1].setText(YaatriTools.translateNumerals(Integer.toString((int)results2[0]))+" "+
			YaatriTools.meterResourceString(getActivity(), language));
			closestDistances[2].setText(YaatriTools.translateNumerals(Integer.toString((int)results3[0]))+" "+
			YaatriTools.meterResourceString(getActivity(), language));
		}
		
		// AsyncTask skips onPostExecute for a cancelled task, so cancelling the older search lets
		// only the newest one bind its rows to the list.
		if (gpsDtt != null && gpsDtt.getStatus()
		        == GPSDisplayTrainTime.Status.RUNNING)
			gpsDtt.cancel(true);
		tv1.setText(YaatriTools.searchingTrainsResourceString(getActivity(), language)+" (0%)..");
		gpsDtt = new GPSDisplayTrainTime();
		gpsDtt.execute();
	}
	
	/**
	 * Runs the train lookup for the three nearest stations off the UI thread, reading sortedList
	 * and language and writing gpsLines and both gpsListItems lists, which it shares with the
	 * fragment.
	 */
	private class GPSDisplayTrainTime extends AsyncTask<Void, Integer, Void>{
		// Taken when the search starts: the background thread may still run after the fragment
		// has left its activity.
		Activity activity = getActivity();
		@Override
		protected Void doInBackground(Void... args){
			int startPoint = 1;
			int total = 0;
			
			int[] stations = new int[numberOfClosestStations];
			stations[0] = sortedList.get(0).getIndex();
			stations[1] = sortedList.get(1).getIndex();
			stations[2] = sortedList.get(2).getIndex();
			
			// forming line numbers for each station
			if(gpsLines.size()>0)
				gpsLines.clear();
			for(int i=0;i<stations.length;i++){
				// Each entry in a station's list is a line number, later kept as the item's
				// flagColor and used as an index into the line resource array.
				ArrayList<Integer> line = YaatriTools.findLine(activity, language, stations[i]);
				gpsLines.add(line);
			}
			
			// Indexed below by station index, so the array at position 7 must list stations in the
			// same order as YaatriTools.stationCoordinates.
			String[] locationStrings = activity.getResources().getStringArray( 
					YaatriTools.initLineResIdArray(language)[7] );
				
			if(YaatriTools.gpsListItems.size()>0)
				YaatriTools.gpsListItems.clear();
			if(gpsListItems.size()>0)
				gpsListItems.clear();
			
			// total counts every line of every station so progress can be reported once per item.
			for(int i=0;i<gpsLines.size();i++)
				total = total+gpsLines.get(i).size();
			for(int i=0;i<gpsLines.size();i++){
				for(int j=0;j<gpsLines.get(i).size();j++){
					// Position 0 of the returned names is read as the up timetable and position 1
					// as the down one, matching the direction values 0 and 1 passed to
					// findCurrentTrainTime.
					String[] trainFileName = YaatriTools.getAssetFileName(gpsLines.get(i).get(j));
					
					// train arrivel time from home station
					ArrayList<String> result = YaatriTools.parseTrainTime(activity, 
							YaatriTools.getIndex(activity, 
							trainFileName[0], "english", stations[i]), "english", 
							trainFileName[0]);
				
					String location = locationStrings[stations[i]];
					int flagColor = gpsLines.get(i).get(j);
				
					// find the very next running train
					String[] tempTime1 = YaatriTools.findCurrentTrainTime(activity, "english",
							result, 0).split(YaatriTools.splitCharacter);
					// same for the down direction
					result = YaatriTools.parseTrainTime(activity, 
						YaatriTools.getIndex(activity, trainFileName[1], "english", stations[i]), 
						"english", trainFileName[1]);
					String[] tempTime2 = YaatriTools.findCurrentTrainTime(activity, "english",
							result, 1).split(YaatriTools.splitCharacter);
				
					// Each result string must split into at least six fields; field 0 is the time
					// shown and fields 1, 5, 2, 3 and 4 become the flags in that order.
					String[] flagUp = {tempTime1[1], tempTime1[5], tempTime1[2],
							tempTime1[3], tempTime1[4]};
					String[] flagDown = {tempTime2[1], tempTime2[5], tempTime2[2],
							tempTime2[3], tempTime2[4]};
					String[] trainTime = {tempTime1[0], tempTime2[0]};
				
					GPSListItem gpsListItem = new GPSListItem(location, trainTime,
						flagUp, flagDown, flagColor);
					gpsListItems.add(gpsListItem);
					YaatriTools.gpsListItems.add(gpsListItem); 
					// Dividing by total + 1 keeps the figure below 100: with five lines the steps
					// are 16, 33, 50, 66 and 83 percent, and with no lines nothing is published.
					Integer percent = (startPoint++)*100/(total+1);
					publishProgress(percent);
					}
			}
			return null;
		}

		protected void onPreExecute(){
			super.onPreExecute();
			// Detaches the list from its adapter before the background thread clears and refills
			// gpsListItems.
			gpsListView.setAdapter(null);
		}
		
		protected void onProgressUpdate(Integer... values){
			setProgress(values[0]);
		}
		
		/**
		 * Runs on the UI thread through onProgressUpdate and replaces the status line with the
		 * search text and the percent.
		 */
		private void setProgress(Integer progress){
			if(language.equals("english"))
        		tv1.setText(YaatriTools.searchingTrainsResourceString(getActivity(), 
                    	language)+" ("+Integer.toString(progress)+"%)..");
        	else
        		tv1.setText(YaatriTools.searchingTrainsResourceString(getActivity(), 
            		language)+" ("+YaatriTools.translateNumerals(Integer.toString(progress))+"%)..");
		}
		
		/**
		 * Reached only when the task was not cancelled; swaps the progress text for the
		 * closest-stations heading and binds the freshly built items.
		 */
		protected void onPostExecute(Void result){
			tv1.setText(YaatriTools.gpsClosestResourceString(getActivity(), language));
			
			adapter = new GPSListViewAdapter(
				getActivity(), R.layout.gps_list_item,
					gpsListItems);
			gpsListView.setAdapter(adapter);
			gpsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int[] initLines = YaatriTools.initLineResIdArray(language);
					// The size check ignores a click on a position no longer in the list; the
					// chosen line's resource id is saved as selectedLine and its line number is
					// sent as fragmentPosition.
					if(gpsListItems.size()>position){
						settings.edit().putInt("selectedLine", 
							initLines[gpsListItems.get(position).getFlagColor()]).commit();
							Intent intent = new Intent(getActivity(), CurrentLocationActivity.class); 
							intent.putExtra("fragmentPosition", gpsListItems.get(position).getFlagColor()); 
							startActivity(intent); 
					}
				}
			});
		}
	}
}
