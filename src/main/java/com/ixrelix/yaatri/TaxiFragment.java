/*
 * Shows a taxi fare for the distance the user types, using a fare table that onCreateView loads
 * into autoFares from the file named by fileName. onCreateView then styles the action bar, binds
 * the views and fills their text from a language-specific string array, and wires the listeners.
 * Each text change parses the distance, reads day or night from the radio group and calls
 * findFare. findFare scans the table and records the matched row in searchedFareIndex. Switching
 * between day and night later reuses that row without searching again, and 10000 marks a distance
 * beyond the table.
 */
package com.ixrelix.yaatri;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

/****************************************************************************
This class calculates the auto/taxi fare according to the distance entered
****************************************************************************/

public class TaxiFragment extends Fragment{
	
	/**
	 * Inflated layout; the listeners also use it to look up the checked radio button.
	 */
	View rootView;
	
	TextView calculateDistance;
	
	LinearLayout distanceLayout;
	
	EditText editText;
	TextView displayFare;
	
	ImageView information;
	ImageView openGoogleMaps;
	
    ActionBar actionBar;	
    Typeface typeface;
    SharedPreferences settings;
    
    /**
     * Read again from preferences in onCreateView; any value other than "english" sends fare
     * strings through translateNumerals.
     */
    String language="english";
    /**
     * Base size in sp, overwritten from preferences; the fare display multiplies it by one of the
     * two factors below, e.g. 24 x 3.4 = 81.6 for short fares and 24 x 0.7 = 16.8 for long text.
     */
    float baseTextSize=24;
    float textSizeMultiplierLarge=3.4f;
    float textSizeMultiplierSmall=0.7f;
	 
	TextView autoView[];
	/**
	 * The headings array holds numberOfViews-2 = 7 views; the other two of the nine are the day
	 * and night radio buttons, whose labels follow the heading strings in autoSet.
	 */
	int numberOfViews=9;
	
	RadioGroup radioGroup;
	RadioButton radioButtons[];
	
	/**
	 * Localised strings by position: 0-6 headings, 7-8 radio labels, 9-10 information dialog title
	 * and text, 11 the distance label, 12 the text shown when a distance lies beyond the table.
	 */
	String autoSet[];
	
	
	/**
	 * Fare table as rows of string columns; findFare parses the kilometre column as a double and
	 * appends ".00" to the fare column it returns.
	 */
	ArrayList<ArrayList<String>> autoFares;
	
	String fileName="taxi_fare.fai";	
	
	/**
	 * findFare starts at this row, so row 0 never serves as a fare bracket.
	 */
	int dataStartIndex=1;
	
	/*************************************************
	 For reading the file and extracting the fares
	 ************************************************/
	
	int kilometerIndex=0;
	/**
	 * In each row, column kilometerIndex holds the distance limit and these two columns hold the
	 * day and night fares.
	 */
	int dayFareIndex=1;
	int nightFareIndex=2;
	
	LinearLayout callLayouts[];
	/**
	 * Row matched by the last findFare call, or 10000 when the distance exceeded the table; it
	 * starts at the first data row, so toggling day/night before typing shows that row's fare.
	 */
	int searchedFareIndex=1;
		
	public TaxiFragment() {
        /********************************
        Assigning the size of the arrays
        *********************************/
		
		autoFares= new ArrayList<ArrayList<String>>();
		
		// Sizes must match the lookups in onCreateView: seven headings, the day and night buttons,
		// and three call rows.
		autoView=new TextView[numberOfViews-2];
		radioButtons=new RadioButton[2];
		callLayouts=new LinearLayout[3];
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		
		//Get the reference of the layout
		
		rootView = inflater.inflate(R.layout.taxi_fragment, container, false);
		
		
		/********************************************
		    Obtaining the settings using SharedPreferences
		 **************************************/
		settings=getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		// Defaults apply when no settings have been saved yet.
		language=settings.getString("language", "english");
		
		baseTextSize=settings.getFloat("baseTextSize", 24);
		
		/********************************
	     ********Loading all fares*******
	     *******************************/
		
		YaatriTools.getTrainSchedule(getActivity(), fileName,autoFares,0);

		/********************************
	     ****obtaining the action bar****
	     *******************************/
		
		actionBar=((ActionBarActivity) getActivity()).getSupportActionBar();
		
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_taxi));
				
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_gold)));
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		String drawerMenu[]=YaatriTools.drawerMenuResourceSring(getActivity(), language);
		
		// drawerMenu[3] gives the localised title for this screen.
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[3],0);
		
		
		/********************************
	     *INITIALIZASITION THE VIEWS*
	     *******************************/
		autoView[0]=(TextView) rootView.findViewById(R.id.heading_taxi_complaint);
		autoView[1]=(TextView) rootView.findViewById(R.id.heading_tardeo_rto);
		autoView[2]=(TextView) rootView.findViewById(R.id.heading_cab_services);
		autoView[3]=(TextView) rootView.findViewById(R.id.taxi_title);
		autoView[4]=(TextView) rootView.findViewById(R.id.timeOfDayTaxi);
		autoView[5]=(TextView) rootView.findViewById(R.id.taxi_enter_distance_title);
		autoView[6]=(TextView) rootView.findViewById(R.id.taxi_fare_display_title);
		
		editText=(EditText) rootView.findViewById(R.id.taxi_enter_distance);
		displayFare=(TextView) rootView.findViewById(R.id.taxi_fare_display);
		calculateDistance=(TextView) rootView.findViewById(R.id.taxi_calculate_distance);
		
		information=(ImageView) rootView.findViewById(R.id.taxi_information);
		openGoogleMaps=(ImageView) rootView.findViewById(R.id.openGoogleMapsTaxi);
		
		distanceLayout=(LinearLayout) rootView.findViewById(R.id.taxi_calculate_distance_layout);
		
		callLayouts[0]=(LinearLayout) rootView.findViewById(R.id.taxi_complaint_call_layout);
		callLayouts[1]=(LinearLayout) rootView.findViewById(R.id.tardeo_rto_call_layout);
		callLayouts[2]=(LinearLayout) rootView.findViewById(R.id.cab_services_call_layout);
		
		
		radioGroup=(RadioGroup) rootView.findViewById(R.id.radioGroupTimeOfTheDayTaxi);
		
		radioButtons[0]=(RadioButton) rootView.findViewById(R.id.radioDayTaxi);
		radioButtons[1]=(RadioButton) rootView.findViewById(R.id.radioNightTaxi);
		
		
		
		/********************************
	     *****SETTING THE TYPFFACE ******
	     *****INITIALIZING THE TEXT******
	     *******************************/
		
		
		autoSet=YaatriTools.taxiFragmentResourceSring(getActivity(), language);
		
		typeface=YaatriTools.setTypeface(getActivity(), language);
		
		// Heading views and autoSet entries are matched by index, so reordering either one
		// mislabels the headings.
		for (int i=0; i<numberOfViews-2;i++)
		{
			autoView[i].setTypeface(typeface);
			
			autoView[i].setText(autoSet[i]);
		}
		
		for (int i=0;i<2;i++)
		{
			radioButtons[i].setTypeface(typeface);
			
			// Radio labels come from autoSet[7] and autoSet[8].
			radioButtons[i].setText(autoSet[numberOfViews-2+i]);
		}
		
		displayFare.setTypeface(typeface);
		displayFare.setTextSize(baseTextSize*textSizeMultiplierLarge);
		
		
		calculateDistance.setTypeface(typeface);
		
		calculateDistance.setText(autoSet[11]);

		
		// The starting zero fare is shown in the numerals of the selected language.
		if (language.equals("english"))
		{
			displayFare.setText("0.00");
		}
		else 
		{
			displayFare.setText(YaatriTools.translateNumerals("0.00"));
		}
		
		/*****************************************
		Now we will implement different listeners
		*****************************************/


	editText.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
 			
 			boolean dayFare;
 			
 			// Position of the checked button within the group: 0 means day, and any other value
 			// counts as night.
 			int timeOfDay=radioGroup.indexOfChild(rootView.findViewById((radioGroup.getCheckedRadioButtonId())));
 			
 			if (timeOfDay==0)
 			{
 				dayFare=true;
 			}
 			else
 			{
 				dayFare=false;
 			}
 			
 			double distance=0;
 			
 			try
 			{
 				// Empty or non-numeric text throws here and leaves distance at 0, so findFare
 				// matches the first data row whose limit is at least 0.
 				distance=Double.parseDouble(s.toString());
 			}
 			catch(NumberFormatException e)
 			{
 				e.printStackTrace();
 			}
 			
			String fare=findFare(distance,dayFare);
			
			// Results longer than 8 characters get the small size; a fare like "25.00" has 5
			// characters and stays large.
			if (fare.length()>8)
			{
				displayFare.setTextSize(baseTextSize*textSizeMultiplierSmall);
			}
			else 
			{
				displayFare.setTextSize(baseTextSize*textSizeMultiplierLarge);
			}
			
			if (language.equals("english"))
			{
				displayFare.setText(fare);
			}
			else
				
			{
				fare=YaatriTools.translateNumerals(fare);
				
				displayFare.setText(fare);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	});

		information.setOnClickListener(new OnClickListener() {
					
				@Override
				public void onClick(View v) {
						
					// A new dialog is built on every tap, titled and filled from autoSet[9] and
					// autoSet[10].
					final Dialog dialogInformation=new Dialog(getActivity());

					dialogInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
						
					dialogInformation.setContentView(R.layout.dialog_auto_information);
						
					LinearLayout titleLayout=(LinearLayout) dialogInformation.findViewById(R.id.auto_informtion_title_layout);
						
					titleLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.tile_gold));
						
					TextView title=(TextView) dialogInformation.findViewById(R.id.auto_information_title);
					TextView information=(TextView) dialogInformation.findViewById(R.id.auto_information);
					TextView dismiss=(TextView) dialogInformation.findViewById(R.id.auto_information_dismiss);
						
				
					title.setTypeface(typeface);
					information.setTypeface(typeface);
						
					title.setText(autoSet[9]);
					information.setText(autoSet[10]);
						
					dismiss.setOnClickListener(new OnClickListener() {
							
					@Override
					public void onClick(View v) {
							
					dialogInformation.dismiss();
						
					}
					});
					
					dialogInformation.show();
				
					int width = getActivity().getResources().getDisplayMetrics().widthPixels;
							
					// After show(), the window is widened to the full display width in pixels, and
					// its height follows the content.
					dialogInformation.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
				}
			});
			
			distanceLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Passes two fixed place names to the maps helper, whatever distance was
					// typed.
					YaatriTools.openMaps(getActivity(),"Fort","Mulund");
					
				}
			});
			
			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				//Get the index of the checked radio button
				
				int timeOfDay=radioGroup.indexOfChild(rootView.findViewById((radioGroup.getCheckedRadioButtonId())));
				
				// 10000 means the last search ran past the table, so the message on display is
				// left as it is. Otherwise the stored row is shown with the newly chosen column,
				// without reparsing the text or resizing the display.
				if (searchedFareIndex<10000)
				{
					if (timeOfDay==0)
					{
						//Day radio button is clicked
						
						if (language.equals("english"))
						{
							displayFare.setText(autoFares.get(searchedFareIndex).get(dayFareIndex)+".00");
						}
						else
						{
							displayFare.setText(YaatriTools.translateNumerals(autoFares.get(searchedFareIndex).get(dayFareIndex)+".00"));
						}
					}
				
					else
					{
	                //Night radio button is clicked
						if (language.equals("english"))
						{
							displayFare.setText(autoFares.get(searchedFareIndex).get(nightFareIndex)+".00");
						}
						else
						{
							displayFare.setText(YaatriTools.translateNumerals(autoFares.get(searchedFareIndex).get(nightFareIndex)+".00"));
						}
					}
				}

			}//After button is clicked closes
		});


		// Each of the three rows gets its own listener, which picks its action by the clicked
		// view's id. The first two dial helpline numbers labelled with their headings, and the
		// third opens the cab services dialog.
		for (int i = 0; i < 3; i++)
		{
			callLayouts[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.taxi_complaint_call_layout) {
						YaatriTools.callNumber(getActivity(),YaatriTools.taxiHelplineNumbers[0],autoSet[0],true);
					}
					if (v.getId() == R.id.tardeo_rto_call_layout) {
						YaatriTools.callNumber(getActivity(),YaatriTools.taxiHelplineNumbers[1],autoSet[1],true);
					}
					if (v.getId() == R.id.cab_services_call_layout) {
						YaatriTools.cabServicesDialog(getActivity());
					}
				}
			});
		}
			return rootView;
		}
		
	/**
	 * Returns the fare, with ".00" appended, of the first row from dataStartIndex whose kilometre
	 * limit is at least distance, and records that row in searchedFareIndex. With limits 1.5, 2.0
	 * and 2.5 in rows 1-3, a distance of 1.8 matches row 2; the first match is the nearest bracket
	 * only when the limits ascend. A limit that is not a number throws NumberFormatException.
	 */
	public String findFare(double distance,boolean dayFare)
	{
		for (int i=this.dataStartIndex; i<autoFares.size();i++)
		{
			// Both branches apply the same distance test and differ only in which fare column they
			// read.
			if (dayFare)
			{
				/***********************
				 For Day Fare
				 *************************/
				
				if (Double.parseDouble(autoFares.get(i).get(kilometerIndex))>=distance)
				{
					searchedFareIndex=i;
					return (autoFares.get(i).get(dayFareIndex)+".00");
				}
			}
			else
			{
			/***********************
			 For Night Fare
			 *************************/
			
				if (Double.parseDouble(autoFares.get(i).get(kilometerIndex))>=distance)
				{
					searchedFareIndex=i;
					return (autoFares.get(i).get(nightFareIndex)+".00");
				}
			}
		}
		
		/***********************
		For invalid distances
		Greater than the range of my data
		*************************/
		
		searchedFareIndex=10000;
		
		// No row covers the distance: searchedFareIndex is 10000, so the day/night listener leaves
		// the display alone, and the localised out-of-range text is returned.
		return autoSet[12];
		}
	}
