/*
 * Builds the bus screen. It reads the language and text size from the "settings" preferences,
 * styles the action bar, and loads the stop and bus-number tables through YaatriTools. Three
 * autocomplete fields take their suggestions from column 0 of each table row. Labels come from
 * busSet, whose indices line up with busView and also supply the helpline call labels. Clicks open
 * three screens: all buses, buses for a pair of stops, or one bus by number; the last two first
 * pass the input through YaatriTools.expressValidationFlag and show a toast in the chosen language
 * when it fails.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BusFragment extends Fragment {

	/**
	 * Label strings for the chosen language. Entries 0 to 9 feed busView in the same order, and
	 * entries 5 to 7 are reused as the names passed when calling a helpline.
	 */
	String[] busSet;
	
	Typeface tf;

	/**
	 * Sized by numberOfViews in the constructor, so that count must match the ten findViewById
	 * assignments in onCreateView or the label loop throws.
	 */
	TextView[] busView;
	
	LinearLayout[] helplineLayout;
	
	AutoCompleteTextView source, destination, busNo;
	
	LinearLayout viewAllBusesLayout, helplineMainLayout;
	
	/**
	 * Built from column 0 of busStopList and busNoList and handed to the ArrayAdapters created in
	 * onCreateView.
	 */
	ArrayList<String> busStopListDropdown, busNoListDropdown;

	/**
	 * Rows are filled by YaatriTools.getTrainSchedule. Each row needs at least one entry, because
	 * the dropdown loop reads get(0). busStopList is also the table the stop validation receives.
	 */
	ArrayList<ArrayList<String>> busStopList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> busNoList = new ArrayList<ArrayList<String>>();
	
	String language = "english";
	
	SharedPreferences settings;
	
	// For translation
	int numberOfViews = 10;
	
	int numberOfHelplines = 3;
	
	float baseTextSize = 24f;

	/**
	 * Only allocates the arrays and lists; the view slots stay null until onCreateView finds them.
	 */
	public BusFragment() {
		
		busView = new TextView[numberOfViews];
		
		helplineLayout = new LinearLayout[numberOfHelplines];
		
		busStopListDropdown = new ArrayList<>();
		busNoListDropdown = new ArrayList<>();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.bus_fragment, container, false);
		
		// BusListActivity also reads the baseTextSize key from this same "settings" file, so
		// renaming a key here affects that screen too.
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english"); 
		baseTextSize = settings.getFloat("baseTextSize", 24f);
		
		// The cast assumes the host is an ActionBarActivity; any other host throws
		// ClassCastException.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_pink)));
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_mumbai_bus));
		
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[2], 0);
		
		// Bus
		busView[0] = (TextView) rootView.findViewById(R.id.bus_all_buses);
		busView[1] = (TextView) rootView.findViewById(R.id.bus_enter_details);
		busView[2] = (TextView) rootView.findViewById(R.id.bus_source_title);
		busView[3] = (TextView) rootView.findViewById(R.id.bus_destination_title);
		busView[4] = (TextView) rootView.findViewById(R.id.bus_view_bus);
		busView[5] = (TextView) rootView.findViewById(R.id.bus_heading_women_helpline);
		busView[6] = (TextView) rootView.findViewById(R.id.bus_heading_emergency_helpline);
		busView[7] = (TextView) rootView.findViewById(R.id.bus_heading_enquiry_helpline);
		busView[8] = (TextView) rootView.findViewById(R.id.enter_bus_no);
		busView[9] = (TextView) rootView.findViewById(R.id.bus_view_bus_no);
		
		// Helplines
		helplineLayout[0] = (LinearLayout) rootView.findViewById(R.id.bus_women_helpline_call_layout);
		helplineLayout[1] = (LinearLayout) rootView.findViewById(R.id.bus_emergency_call_layout);
		helplineLayout[2] = (LinearLayout) rootView.findViewById(R.id.bus_enquiry_call_layout);
		
		viewAllBusesLayout = (LinearLayout) rootView.findViewById(R.id.bus_all_bus_layout);
		helplineMainLayout = (LinearLayout) rootView.findViewById(R.id.bus_helpline_layout);
		
		// A view made again (back from another screen) fills the same lists, so they start empty.
		busStopList.clear();
		busNoList.clear();
		busStopListDropdown.clear();
		busNoListDropdown.clear();
		// Both tables are read with mode 0 into the lists just cleared; the dropdown loops below
		// rely on these calls having run first.
		YaatriTools.getTrainSchedule(getActivity(), "mumbai_bus_stops.fai", busStopList, 0);
		YaatriTools.getTrainSchedule(getActivity(), "mumbai_bus_no.fai", busNoList, 0);

		
		// Must be set before the label loop and before any click, because both index into busSet.
		busSet = YaatriTools.busFragmentResourceSring(getActivity(), language);		
		tf = YaatriTools.setTypeface(getActivity(), language);

		// Set Typeface and values and theme
		helplineMainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.tile_pink));
		busView[1].setBackgroundColor(getActivity().getResources().getColor(R.color.tile_pink));
		busView[8].setBackgroundColor(getActivity().getResources().getColor(R.color.tile_pink));
		
		// busSet needs at least numberOfViews entries or setText throws.
		for(int i = 0; i < numberOfViews; i++){
			
			busView[i].setTypeface(tf);
			busView[i].setText(busSet[i]);
			
		}
		
		for(int j = 0; j < numberOfHelplines; j++){
			
			// Each layout gets its own listener, but the number is picked by the clicked view's
			// id, not by j. The women, emergency and enquiry layouts map to busHelplineNumbers 0,
			// 1 and 2 and to labels busSet 5, 6 and 7.
			helplineLayout[j].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					if(v.getId() == R.id.bus_women_helpline_call_layout){
						YaatriTools.callNumber(getActivity(), YaatriTools.busHelplineNumbers[0], busSet[5], true);
					}
					
					if(v.getId() == R.id.bus_emergency_call_layout){
						YaatriTools.callNumber(getActivity(), YaatriTools.busHelplineNumbers[1], busSet[6], true);
					}
					
					if(v.getId() == R.id.bus_enquiry_call_layout){
						YaatriTools.callNumber(getActivity(), YaatriTools.busHelplineNumbers[2], busSet[7], true);
					}
					
				}
			});
		}
		
		// Preparing Dropdowns
		for (int i = 0; i < busStopList.size(); i++){
			
			// The first column of each row becomes the suggestion text.
			busStopListDropdown.add(busStopList.get(i).get(0));
			
		}
		
		for (int i = 0; i < busNoList.size(); i++){
			
			busNoListDropdown.add(busNoList.get(i).get(0));
			
		}
		
		// Source and destination share one adapter over the stop names, so both suggest the same
		// list.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, busStopListDropdown);
		ArrayAdapter<String> adapterNo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, busNoListDropdown);

		source = (AutoCompleteTextView) rootView.findViewById(R.id.bus_source);
		source.setAdapter(adapter);

		destination = (AutoCompleteTextView) rootView.findViewById(R.id.bus_destination);
		destination.setAdapter(adapter);
		
		busNo = (AutoCompleteTextView) rootView.findViewById(R.id.bus_no);
		busNo.setAdapter(adapterNo);
		
		viewAllBusesLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), BusListActivity.class);
				intent.putExtra("busFlag", 0); // 0 - All Buses
				startActivity(intent);
				
			}
		});
		
		busView[4].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getActivity(), BusListActivity.class);
				
				// Stays false unless the validation call runs and passes.
				boolean validFlag = false;

				// bothFlag: 0: both filled, 1: destination blank, 2: source blank,
				// -1: both blank
				int bothFlag = -1;

				String sourceString = source.getText().toString();
				String destinationString = destination.getText().toString();

				// Example: source "A" with a blank destination gives bothFlag 1. Two blank fields
				// leave it at -1, and validation is skipped.
				if (!sourceString.equals("") && !destinationString.equals("")){

					bothFlag = 0;

				} else if (!sourceString.equals("") && destinationString.equals("")){

					bothFlag = 1;

				} else if (sourceString.equals("") && !destinationString.equals("")){

					bothFlag = 2;

				}

				if(bothFlag > -1){
					
					// Receives both strings, the fill code and the stop table; its result alone
					// decides whether the list screen opens.
					validFlag = YaatriTools.expressValidationFlag(sourceString, destinationString, bothFlag, busStopList);
					
				} else {
					
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT, YaatriTools.sourceErrorResourceString(getActivity(), language));
					
				}
				
				if (validFlag) {

					// BusListActivity reads these four extras. There, bothFlag 0 requires both
					// stops on a route, 1 only the source, and 2 only the destination.
					intent.putExtra("busFlag", 1); // 1 - Show selected
					intent.putExtra("sourceStop", sourceString);
					intent.putExtra("destinationStop", destinationString);
					intent.putExtra("bothFlag", bothFlag);
					
					startActivity(intent);

				} else {
					
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT, YaatriTools.sourceErrorResourceString(getActivity(), language));
					
				}
				
			}
		});
		
		busView[9].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getActivity(), ShowBusActivity.class);
				String busNumberString = busNo.getText().toString();
				
				// Passes the typed number with mode 3, an empty second string and the bus-number
				// table. Only a passing value is sent, under the same "busNo" key BusListActivity
				// uses for a tapped row.
				if(YaatriTools.expressValidationFlag(busNumberString, "", 3, busNoList)){
					
					intent.putExtra("busNo", busNumberString);
					startActivity(intent);
					
				} else {
					
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT, YaatriTools.busNumberErrorResourceString(getActivity(), language));
					
				}
				
			}
		});
		
		return rootView;
	}
	

}
