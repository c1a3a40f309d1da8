/*
 * Shows an auto-rickshaw fare lookup and three helpline shortcuts. onCreateView loads a fare table
 * into autoFares, binds the views and labels them from the localized string array autoSet. As the
 * user types a distance, findFare picks the first table row whose kilometre value covers it and
 * shows that row's day or night fare. findFare also records the row in searchedFareIndex, so
 * toggling the day/night radio group can show the other fare column of the same row without
 * parsing the distance again.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class AutoFragment extends Fragment {
	ActionBar actionBar;
	SharedPreferences settings;
	String language = "english";
	Typeface tf;

	View rootView;

	/**
	 * Default text size, replaced by the "baseTextSize" preference; the fare normally shows at 24
	 * × 3.4 = 81.6 and drops to 24 × 0.7 = 16.8 for long text.
	 */
	float baseTextSize = 24f;
	float textSizeMultiplierLarge = 3.4f;
	float textSizeMultiplierSmall = 0.7f;

	/**
	 * Seven views (numberOfViews - 2) take labels from autoSet indexes 0–6, and the two radio
	 * buttons take indexes 7 and 8.
	 */
	int numberOfViews = 9;
	int numberOfHelplines = 3;
	String[] autoSet;
	TextView[] autoView;
	RadioGroup rg;
	RadioButton[] radioButtons;
	LinearLayout[] helplineLayout;
	EditText editText;
	TextView displayFare;
	TextView calculateDistance;
	ImageView information;
	ImageView openGoogleMaps;
	LinearLayout distanceLayout;
	LinearLayout autoTitleLayout;
	LinearLayout helplineMainLayout;
	/**
	 * Fare table rows as lists of strings: column 0 is kilometres, 1 the day fare, 2 the night
	 * fare; findFare skips row 0 because dataStartIndex is 1.
	 */
	ArrayList<ArrayList<String>> autoFares;
	String fileName = "auto_fare.fai";
	int dataStartIndex = 1;
	
	int kilometerIndex = 0;
	int dayFareIndex = 1;
	int nightFareIndex = 2;
	/**
	 * Row of the last fare lookup. It starts at 1, the first data row, so switching day/night
	 * before typing shows that row; 10000 marks a distance beyond the table.
	 */
	int searchedFareIndex = 1;

	/**
	 * The arrays are sized here, but their elements are only filled in onCreateView.
	 */
	public AutoFragment() {
		autoView = new TextView[numberOfViews - 2];
		radioButtons = new RadioButton[2];
		autoFares = new ArrayList<ArrayList<String>>();
		helplineLayout = new LinearLayout[numberOfHelplines];
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		rootView = inflater.inflate(R.layout.auto_rickshaw_fragment, container,
				false);
		// Get the shared preferences and store language setting
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english"); // takes
																		// the
																		// shared
																		// preferences
																		// and
																		// selects
																		// the
																		// appropriate
																		// language
																		// settings
		baseTextSize = settings.getFloat("baseTextSize", 24f);

		// Fills autoFares from the named file; this must run before any lookup, because findFare
		// and the radio listener both read rows from it.
		YaatriTools.getTrainSchedule(getActivity(), fileName,
				autoFares, 0);
		actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setIcon(getActivity().getResources().getDrawable(
				R.drawable.drawer_mumbai_rickshaw));
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_green)));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(
				getActivity(), language);
		YaatriTools.customActionbar(getActivity(), actionBar, language,
				drawerMenu[4], 0);

		autoView[0] = (TextView) rootView
				.findViewById(R.id.heading_auto_complaint);
		autoView[1] = (TextView) rootView.findViewById(R.id.heading_andheri_rto);
		autoView[2] = (TextView) rootView.findViewById(R.id.heading_thane_rto);
		autoView[3] = (TextView) rootView.findViewById(R.id.auto_title);
		autoView[4] = (TextView) rootView.findViewById(R.id.timeOfDay);
		autoView[5] = (TextView) rootView.findViewById(R.id.enter_distance_title);
		autoView[6] = (TextView) rootView.findViewById(R.id.fare_display_title);

		helplineLayout[0] = (LinearLayout) rootView
				.findViewById(R.id.auto_complaint_call_layout);
		helplineLayout[1] = (LinearLayout) rootView
				.findViewById(R.id.andheri_rto_call_layout);
		helplineLayout[2] = (LinearLayout) rootView
				.findViewById(R.id.thane_rto_call_layout);
		autoTitleLayout = (LinearLayout) rootView
				.findViewById(R.id.auto_title_layout);
		helplineMainLayout = (LinearLayout) rootView
				.findViewById(R.id.auto_helpline_layout);
		editText = (EditText) rootView.findViewById(R.id.enter_distance);
		displayFare = (TextView) rootView.findViewById(R.id.fare_display);
		calculateDistance = (TextView) rootView
				.findViewById(R.id.auto_calculate_distance);
		information = (ImageView) rootView.findViewById(R.id.auto_information);
		openGoogleMaps = (ImageView) rootView.findViewById(R.id.openGoogleMaps);
		distanceLayout = (LinearLayout) rootView
				.findViewById(R.id.auto_calculate_distance_layout);
		rg = (RadioGroup) rootView.findViewById(R.id.radioGroupTimeOfTheDay);
		radioButtons[0] = (RadioButton) rootView.findViewById(R.id.radioDay);
		radioButtons[1] = (RadioButton) rootView.findViewById(R.id.radioNight);

		// autoSet needs at least 13 entries: labels 0–8, dialog texts 9–10, the map link label 11
		// and the out-of-range message 12.
		autoSet = YaatriTools.autoFragmentResourceSring(getActivity(), language);

		tf = YaatriTools.setTypeface(getActivity(), language);
		autoTitleLayout.setBackgroundColor(getActivity().getResources().getColor(
				R.color.tile_green));
		helplineMainLayout.setBackgroundColor(getActivity().getResources().getColor(
				R.color.tile_green));

		for (int i = 0; i < numberOfViews - 2; i++) {
			autoView[i].setTypeface(tf);
			autoView[i].setText(autoSet[i]);
		}
		for (int i = 0; i < 2; i++) {
			radioButtons[i].setTypeface(tf);
			radioButtons[i].setText(autoSet[numberOfViews - 2 + i]);
		}

		displayFare.setTypeface(tf);
		displayFare.setTextSize(baseTextSize * textSizeMultiplierLarge); // setting textSize of fare appropriately 
		calculateDistance.setTypeface(tf);
		calculateDistance.setText(autoSet[11]);

		// For any language other than English, translateNumerals rewrites the digits, here and for
		// every later fare.
		if (language.equals("english")) // changing numbers according to selected
										// language
			displayFare.setText("0.00");
		else
			displayFare.setText(YaatriTools.translateNumerals("0.00"));

		for (int i = 0; i < numberOfHelplines; i++) {
			// Each helpline layout gets its own listener, which picks the number by the clicked
			// view's id; autoSet entries 0–2 double as the label passed with the call.
			helplineLayout[i].setOnClickListener(new View.OnClickListener() { // calling the appropriate helpline number

						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.auto_complaint_call_layout)
								YaatriTools.callNumber(getActivity(),
										YaatriTools.autoHelplineNumbers[0],
										autoSet[0], true);
							if (v.getId() == R.id.andheri_rto_call_layout)
								YaatriTools.callNumber(getActivity(),
										YaatriTools.autoHelplineNumbers[1],
										autoSet[1], true);
							if (v.getId() == R.id.thane_rto_call_layout)
								YaatriTools.callNumber(getActivity(),
										YaatriTools.autoHelplineNumbers[2],
										autoSet[2], true);
						}
					});
		}

		editText.addTextChangedListener(new TextWatcher() { 

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				boolean dayFare;
				// Only the first button in the group, day, selects the day fare; any other
				// position selects the night fare.
				if (0 == rg
						.indexOfChild(rootView.findViewById(rg
								.getCheckedRadioButtonId())))
					dayFare = true;
				else
					dayFare = false;
				// unparsable input counts as zero distance
				double distance = 0.0;
				// Empty text or a lone "." throws NumberFormatException and leaves distance at 0,
				// which matches the first data row.
				try {
					distance = Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String fare = findFare(distance, dayFare);

				// A fare such as "120.00" has 6 characters and keeps the large size; any result
				// over 8 characters is shown at baseTextSize × 0.7.
				if (fare.length() > 8)
					displayFare.setTextSize(baseTextSize * textSizeMultiplierSmall); // setting TextSize of fare appropriately
				else
					displayFare.setTextSize(baseTextSize * textSizeMultiplierLarge);
				if (language.equals("english"))
					displayFare.setText(fare);
				else {
					fare = YaatriTools.translateNumerals(fare);// changing
																// numbers
																// according to
																// selected
																// language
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

		information.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View v) {

				final Dialog dialogInformation = new Dialog(getActivity());
				dialogInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogInformation
						.setContentView(R.layout.dialog_auto_information);
				TextView title = (TextView) dialogInformation
						.findViewById(R.id.auto_information_title);
				TextView information = (TextView) dialogInformation
						.findViewById(R.id.auto_information);
				TextView dismiss = (TextView) dialogInformation
						.findViewById(R.id.auto_information_dismiss);
				title.setTypeface(tf);
				information.setTypeface(tf);
				title.setText(autoSet[9]);
				information.setText(autoSet[10]);
				dismiss.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogInformation.dismiss();

					}
				});
				dialogInformation.show();
				// The dialog is widened after show() to the full screen width in pixels, with
				// height wrapping its content.
				int width = getActivity().getResources().getDisplayMetrics().widthPixels;
				dialogInformation.getWindow().setLayout(width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		});

		distanceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a map route between two fixed place names; the entered distance plays no
				// part.
				YaatriTools.openMaps(getActivity(), "Kurla", "Mulund");

			}
		});

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int checkId = rg.indexOfChild(rootView.findViewById(rg
						.getCheckedRadioButtonId()));

				// 10000 means the last lookup found no covering row, so the out-of-range message
				// already on screen stays.
				if (searchedFareIndex < 10000) {
					if (checkId == 0) {
						if (language.equals("english"))
							displayFare.setText(autoFares.get(searchedFareIndex).get(dayFareIndex)
									+ ".00");
						else
							displayFare.setText(YaatriTools
									.translateNumerals(autoFares.get(searchedFareIndex).get(dayFareIndex)
											+ ".00"));
					} else if (language.equals("english"))
						displayFare.setText(autoFares.get(searchedFareIndex).get(nightFareIndex)
								+ ".00");
					else
						displayFare.setText(YaatriTools
								.translateNumerals(autoFares.get(searchedFareIndex).get(nightFareIndex)
										+ ".00"));
				}
			}
		});

		return rootView;
	}

	/**
	 * Linear scan from dataStartIndex that returns the first row whose kilometre value is at least
	 * the distance; this is the smallest covering slab only if rows are in ascending kilometre
	 * order. For example, rows at 1.5, 2.0 and 2.5 km with a distance of 2.3 return the 2.5 km
	 * row's fare plus ".00".
	 */
	public String findFare(double distance, boolean dayFare) {
		for (int i = dataStartIndex; i < autoFares.size(); i++) {
			if (dayFare) {
				// Column 0 is parsed on every call; a non-numeric cell in any scanned row throws
				// NumberFormatException to the caller.
				if (Double.parseDouble(autoFares.get(i).get(kilometerIndex)) >= distance) {
					searchedFareIndex = i;
					return autoFares.get(i).get(dayFareIndex) + ".00";
				}
			} else {
				if (Double.parseDouble(autoFares.get(i).get(kilometerIndex)) >= distance) {
					searchedFareIndex = i;
					return autoFares.get(i).get(nightFareIndex) + ".00";
				}
			}
		}
		// No row covers the distance, so the sentinel is recorded for the radio listener and the
		// localized out-of-range message is returned.
		searchedFareIndex = 10000;
		return autoSet[12];
	}

}
