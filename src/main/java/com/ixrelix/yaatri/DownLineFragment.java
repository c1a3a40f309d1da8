/*
 * Shows one direction of a train line's schedule at one station as a searchable list of
 * departures, and opens a train's details when a row is tapped. onCreateView reads the station's
 * column indexes and the schedule file names from the host activity's intent and the user's
 * settings, loads the file for this direction into trainSchedule, and starts DisplayTrainTime.
 * That task builds the rows off the UI thread, sorts them by time and finds the row for the
 * current time; on completion it installs the adapter and scrolls to that row. A tap matches the
 * row back to a schedule line by time, route and fast flag, and passes that line's position to
 * ShowTrainActivity.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DownLineFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	ListView lv;
	ArrayList<ArrayList<String>> trainSchedule;
	boolean timeScrollIndexFlag = false;
	/**
	 * Position in the sorted list of the first departure equal to the current train time;
	 * timeScrollIndexFlag keeps later equal entries from moving it.
	 */
	int timeScrollIndex = 0;
	SimpleListViewAdapter adapter;
	String currentTrainTime;
	SharedPreferences settings;
	String language = "english";
	/**
	 * sourceIndex and destinationIndex are columns within every schedule row, while headingIndex
	 * is the row whose cells hold station names.
	 */
	int homePosition = 0, officePosition = 0, sourceIndex = 0, destinationIndex = 1, headingIndex = 0, selectedLine = R.array.central_line_en;
	int[] index;
	String[] fileName;
	int fragmentPosition=0;
	TextView dismissDialog,tv;
	Typeface tf;
	Activity activity;
	LinearLayout currentLocationTitleLayout;
	ActionBar actionBar;
	/**
	 * Column positions of the per-train flags in each schedule row; directionInteger is 0 for "up"
	 * and 1 otherwise, and selects from index and fileName.
	 */
	int directionInteger = 0, flagFastIndex = 5, flagLadiesIndex = 4, flagSundayIndex = 3, flagCarsIndex = 2;
	/**
	 * Overwritten for every row the task builds, so they only carry values between steps of one
	 * loop iteration.
	 */
	String flagFast = "", flagLadies = "", flagSunday = "", flagCars = "";
	String flagTrain="";
	DisplayTrainTime dtt;
	String title="";
	/**
	 * items and stringItems are parallel lists in schedule order; sortedItems and
	 * sortedStringItems hold the same entries reordered by time.
	 */
	ArrayList<String> stringItems = new ArrayList<String>();
	ArrayList<String> sortedStringItems = new ArrayList<String>();
	List<SimpleListItem> items;
	List<SortDate> sortedItemsList;
	List<SimpleListItem> sortedItems;
	float baseTextSize = 28.0f;
	double textSizeMultiplier = 0.9;
	String direction="up";

	public DownLineFragment() {}

	/**
	 * Any value other than "up" selects the second file and column, so direction works as a
	 * two-way switch. It is also kept as an argument, which the framework hands back to a
	 * re-created fragment.
	 */
	public DownLineFragment(String direction) {
		this.direction=direction;
		Bundle arguments = new Bundle();
		arguments.putString("direction", direction);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.current_location, container,
				false);
		// Read from the arguments so that a fragment re-created through the no-argument
		// constructor gets the same direction back.
		direction = getArguments().getString("direction");
		Intent intent = getActivity().getIntent();
		setHasOptionsMenu(true);
		activity = getActivity();
		actionBar=((ActionBarActivity) getActivity()).getSupportActionBar();
		// index holds, per direction, the column of this station in each schedule row; a negative
		// value means the station has no column in that direction.
		index = intent.getIntArrayExtra("index");
		fileName = intent.getStringArrayExtra("fileName");
		fragmentPosition = intent.getIntExtra("fragmentPosition", 0);
		items = new ArrayList<SimpleListItem>();
		stringItems = new ArrayList<String>();
		sortedStringItems = new ArrayList<String>();
		sortedItems=new ArrayList<SimpleListItem>();
		sortedItemsList = new ArrayList<SortDate>();

		settings = getActivity().getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		language = settings.getString("language", "english");
		homePosition = settings.getInt("homePosition", 0);
		officePosition = settings.getInt("officePosition", 0);
		baseTextSize = settings.getFloat("baseTextSize", 28.0f);
		selectedLine = settings.getInt("selectedLine", R.array.central_line_en);

		tv = (TextView) rootView.findViewById(R.id.currentLocationTitle);
		dismissDialog = (TextView) rootView.findViewById(R.id.dismissDialog);
		
		lv = (ListView) rootView.findViewById(R.id.listViewLocation);
		currentLocationTitleLayout = (LinearLayout) rootView
				.findViewById(R.id.currentLocationTitleLayout);
		
		// Zero width, height and weight, used to hide the title and dismiss views below.
		LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(0,
				0, 0f);
		
		trainSchedule = new ArrayList<ArrayList<String>>();
		if (direction.equals("up")) {
			YaatriTools.getTrainSchedule(getActivity(), fileName[0],
					trainSchedule, 0);
			directionInteger = 0;
		} else {
			YaatriTools.getTrainSchedule(getActivity(), fileName[1],
					trainSchedule, 0);
			directionInteger = 1;
		}
		
		// The task reads index, directionInteger, trainSchedule and language, so these must be
		// assigned before execute is called.
		dtt = new DisplayTrainTime();
		dtt.execute();		

		// Hindi and Marathi share the Devanagari font; any other value falls back to Roboto.
		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/Roboto-Light.ttf");
			
			break;
		case "hindi":
			tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/mangal.ttf");
				break;
		
		case "marathi":
			tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/mangal.ttf");
			
			break;
		
		default:
			tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/Roboto-Light.ttf");
			break;

		}
		
		dismissDialog.setLayoutParams(invisible);
		tv.setLayoutParams(invisible);
		// title is still empty here; the task replaces it with progress text and then with the
		// station name.
		YaatriTools.customActionbar(getActivity(), actionBar, language, title,1);
		currentLocationTitleLayout.setBackgroundColor(getResources().getColor(YaatriTools.colorId[fragmentPosition]));
		
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setOnItemClickListener(this);
		
		return rootView;
	}

	

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.search_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.actionbar_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		// Filters as the text changes; adapter stays null until the task finishes, so anything
		// typed before then filters nothing.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String arg0) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String arg0) {
				if(adapter!=null){
					adapter.getFilter().filter(arg0);	
				}
				return true;
			}
		});
		super.onCreateOptionsMenu( menu,  inflater);
	}
	

	
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    // cancel(true) is only asked for while the task is running, and may interrupt its
	    // background thread.
	    if(dtt!=null)
	    if (dtt.getStatus() == AsyncTask.Status.RUNNING) {
	        dtt.cancel(  true  );
	    }
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckedTextView tv=(CheckedTextView) view.findViewById(R.id.simple_list_location);
		tv.setChecked(false);
		TextView timeHolder = (TextView) view
				.findViewById(R.id.time_holder);
		TextView flagFast = (TextView) view.findViewById(R.id.flag_fast);
		TextView flagTrain = (TextView) view.findViewById(R.id.flag_train);
		// The displayed time is converted with dateToString(..., false) before onItemClickAction
		// compares it against the raw time column.
		onItemClickAction(
				YaatriTools.dateToString(timeHolder.getText().toString(),false),
				flagFast.getText().toString(), flagTrain.getText().toString());
		
	}

	public void onItemClickAction(String selected_train, String flag_fast,
			String flag_train) {
		// Stays -1 if no schedule row matches, and is passed on as is.
		int indexTrain = -1;
		
		String flag_fast_compare;
		// An empty fast label means the row was built from a schedule value other than "F"; here
		// it is mapped to "NA" as the comparison value.
		if (flag_fast.equals("")) {
			flag_fast_compare = "NA";
		} else {
			flag_fast_compare = "F";
		}
		// flag_train has the form "source-destination" as built by the task; both parts are
		// translated back to English, the language the schedule is stored in.
		String[] stations = flag_train.split("-");
		
		String source_station = YaatriTools.translateStation(getActivity(), language, "english", stations[0]);
		String destination_station = YaatriTools.translateStation(getActivity(), language, "english", stations[1]);
		
		// The loop does not stop at a match, so the last matching row wins.
		for (int i = 0; i < trainSchedule.size(); i++) {
			if (trainSchedule.get(i).get(index[directionInteger])
					.equals(selected_train) &&

			trainSchedule.get(i).get(sourceIndex).equals(source_station)
					&& trainSchedule.get(i).get(destinationIndex)
							.equals(destination_station)
					&& trainSchedule.get(i).get(flagFastIndex)
							.equals(flag_fast_compare)) {
				indexTrain = i;
			}
		}

		Intent intent = new Intent(getActivity(), ShowTrainActivity.class);
		intent.putExtra("indexTrain", indexTrain);
		if (direction.equals("up")) {
			intent.putExtra("fileName", fileName[directionInteger]);
			intent.putExtra("index", index[directionInteger]);
		} else {
			intent.putExtra("fileName", fileName[directionInteger]);
			intent.putExtra("index", index[directionInteger]);
		}
		intent.putExtra("directionInteger", directionInteger);
		intent.putExtra("fragmentPosition", fragmentPosition);
		startActivity(intent);

	}

	/**
	 * Builds and sorts the list rows in the background and reports 0, 25, 50 and 100 percent in
	 * the action bar title.
	 */
	private class DisplayTrainTime extends AsyncTask<Void, String, Void> {

		

		@Override
		protected Void doInBackground(Void... arg0) {
			if(language.equals("english")){
				publishProgress("0%");
			}else{
				publishProgress(YaatriTools.translateNumerals("0")+"%");
			}
			int i = 0;
			String s=null;
			// With a negative index nothing is built, so the list stays empty and the title stays
			// empty.
			if (index[directionInteger] > -1) {
				// Starts at 1 because row 0 is the heading row of station names.
				for (i = 1; i < trainSchedule.size(); i++) {
					// "NA" in this station's column means the train has no time here.
					if (!trainSchedule.get(i).get(index[directionInteger])
							.equals("NA")) {
						// Skips trains whose destination is this station itself, since the heading
						// cell in this column holds the station's name.
						if (!trainSchedule.get(i).get(destinationIndex)
								.equals(trainSchedule.get(headingIndex).get(
										index[directionInteger]))) {
							if(language.equals("english")){
								s=YaatriTools.dateToString(
										trainSchedule.get(i).get(
												index[directionInteger]),true)
												+ " "
												+ trainSchedule.get(i)
														.get(destinationIndex)
														.toUpperCase(Locale.US);
								// A leading '0' followed by a non-zero digit becomes a space, so
								// "09" shows as " 9"; "00" is kept.
								if(s.charAt(0)=='0'){
									if(s.charAt(1)!='0')
									s=YaatriTools.replaceAt(s, 0, ' ');
								}
								
								flagTrain = trainSchedule.get(i).get(
										sourceIndex)
										+ "-"
										+ trainSchedule.get(i).get(
												destinationIndex);
								flagCars = trainSchedule.get(i).get(flagCarsIndex).equals("NA") ? "" : trainSchedule.get(i).get(
										flagCarsIndex)+" "+YaatriTools.flagCarsResourceSring(activity,language);
							}else{
								// Only the first five characters of the formatted time are kept
								// and turned into native numerals.
								String timeInNative=YaatriTools.translateNumerals(YaatriTools.dateToString(
										trainSchedule.get(i).get(
												index[directionInteger]),true).substring(0, 5));
								s = timeInNative
												+ " "
												+ YaatriTools.translateStation(activity, "english", language, trainSchedule.get(i)
														.get(destinationIndex));
								// Same padding rule as the English branch, checked against the
								// Devanagari digit zero.
								if(s.charAt(0)=='०'){
									if(s.charAt(1)!='०')
									s=YaatriTools.replaceAt(s, 0, ' ');
								}
								
								
								flagTrain =YaatriTools.translateStation(activity, "english", language, trainSchedule.get(i).get(
										sourceIndex))
										+ "-"
										+ YaatriTools.translateStation(activity, "english", language, trainSchedule.get(i)
												.get(destinationIndex));
								if(trainSchedule.get(i).get(flagCarsIndex).equals("NA")){
									flagCars="";
								}else{
								flagCars = YaatriTools.translateNumerals(trainSchedule.get(i)
										.get(flagCarsIndex))+" "+YaatriTools.flagCarsResourceSring(activity,language);
								}
							}
							
							if (trainSchedule.get(i).get(flagFastIndex)
									.equals("F")) {
								flagFast = YaatriTools.flagFastResourceSring(activity, language);
							} else {
								flagFast = "";
							}
							if (trainSchedule.get(i).get(flagLadiesIndex)
									.equals("L")) {
								flagLadies = YaatriTools.flagLadiesResourceSring(activity, language);
							} else {
								flagLadies = "";
							}
							if(trainSchedule.get(i).get(flagSundayIndex)
									.equals("X")){
								flagSunday= YaatriTools.flagSundayResourceSring(activity, language);
							}else{
								flagSunday="";
							}
							
							// Always built in English whatever the language; it drives sorting and
							// current-time matching and stays parallel to items.
							String sInEnglish = YaatriTools.dateToString(
									trainSchedule.get(i).get(
											index[directionInteger]),true)
											+ " "
											+ trainSchedule.get(i).get(destinationIndex)
													.toUpperCase(Locale.US);
							if(sInEnglish.charAt(0)=='0'){
								if(sInEnglish.charAt(1)!='0')
								sInEnglish=YaatriTools.replaceAt(sInEnglish, 0, ' ');
							}
							int imageId;
							// Picks the icon from the first two digits of the raw time: hours 7 to
							// 18 get the sun, for example "18" gives sun and "19" gives moon.
							if (Integer.parseInt(trainSchedule.get(i).get(
									index[directionInteger]).substring(0, 2)) >= 7
									&& Integer.parseInt(trainSchedule.get(i)
											.get(index[directionInteger])
											.substring(0, 2)) < 19) {
								imageId = R.drawable.sun_icon;
							} else {
								imageId = R.drawable.moon_icon;
							}
							
							String trainTime = YaatriTools.dateToString(trainSchedule.get(i).get(
									index[directionInteger]),true);
							SimpleListItem item = new SimpleListItem(s, imageId,trainTime,
									flagTrain, flagCars, flagLadies, flagFast,flagSunday,YaatriTools.colorId[fragmentPosition]);
							items.add(item);
							stringItems.add(sInEnglish);
						}
					}

				}
				if(language.equals("english")){
					publishProgress("25%");
				}else{
					publishProgress(YaatriTools.translateNumerals("25")+"%");
				}
				for (i = 0; i < stringItems.size(); i++) {
					// A first character that is not 0, 1 or 2, such as the space left by padding,
					// is replaced by '0', so " 9:15 AM" becomes "09:15 AM".
					String time = stringItems.get(i).substring(0, 8);
					if (!time.substring(0, 1).equals("0") && !time.substring(0, 1).equals("1") && !time.substring(0, 1).equals("2")) {
						
						time = 0 + time.substring(1, 8);
					}
					
					// An hour of "12" is parsed with the 1 to 12 hh field so that 12 AM is
					// midnight and 12 PM is noon; other hours use the 0 to 11 KK field.
					if(time.substring(0, 2).equals("12")){
						// Each SortDate keeps its position i, so after sorting it can point back
						// into items and stringItems.
						SortDate sortDate = new SortDate(  YaatriTools.getDateFromTime(time.substring(0, 8), "dd-MMM-yyyy hh:mm a", false),i);
						sortedItemsList.add(sortDate);	
					
					}else{
						SortDate sortDate = new SortDate(  YaatriTools.getDateFromTime(time.substring(0, 8), "dd-MMM-yyyy KK:mm a", false),
								i);
						sortedItemsList.add(sortDate);
					}
					
					
				}
				if(language.equals("english")){
					publishProgress("50%");
				}else{
					publishProgress(YaatriTools.translateNumerals("50")+"%");
				}
				
				// Copies both lists in sorted order at the same time, keeping sortedItems and
				// sortedStringItems parallel.
				Collections.sort(sortedItemsList, new DateComparator());
				for (i = 0; i < sortedItemsList.size(); i++) {
					sortedItems.add(items.get(sortedItemsList.get(i).getIndex()));
					sortedStringItems.add(stringItems.get(sortedItemsList
							.get(i).getIndex()));
				}
				if(language.equals("english")){
					publishProgress("100%");
				}else{
					publishProgress(YaatriTools.translateNumerals("100")+"%");
				}

				// Only the part before splitCharacter is kept; it is compared for equality with
				// the sorted English strings.
				currentTrainTime = YaatriTools.findCurrentTrainTime(activity, language, sortedStringItems, directionInteger)
						.split(YaatriTools.splitCharacter)[0];
				for (i = 0; i < sortedStringItems.size(); i++) {
					if (sortedStringItems.get(i).equals(currentTrainTime)&&!timeScrollIndexFlag) {
						timeScrollIndex = i;
						timeScrollIndexFlag = true;
					}
				}
				// The title is the heading cell for this station's column, translated from
				// English.
				title = YaatriTools.translateStation(activity, "english", language, trainSchedule.get(headingIndex).get(index[directionInteger]));
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			// Runs on the UI thread and shows the loading text with the percentage in brackets.
			YaatriTools.customActionbar(getActivity(), actionBar, language,
					YaatriTools.gettingDataResourceSring(activity, language)+"("+values[0]+")",1);	
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread; if no entry matched the current time, timeScrollIndex stays 0
			// and the first row is checked.
			YaatriTools.customActionbar(getActivity(), actionBar, language, title,1);
			adapter = new SimpleListViewAdapter(
					getActivity(), R.layout.simple_list_item,
					sortedItems);
			lv.setAdapter(adapter);
		
			
			if (timeScrollIndex < items.size()) {
				lv.setItemChecked(timeScrollIndex, true);
				lv.setSelection(timeScrollIndex);
			}
		}
	}
	
	
}
