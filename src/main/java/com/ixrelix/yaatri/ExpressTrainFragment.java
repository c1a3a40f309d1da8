/*
 * Builds the express-train search screen from preferences, the action bar, station and train
 * tables and localized label strings, all loaded through YaatriTools. Station rows fill the source
 * and destination autocomplete lists, and train rows fill the train-name and train-number lists.
 * The search handlers cut the code back out of the chosen "name (code)" entry and pass it to
 * YaatriTools.expressValidationFlag. A valid search opens ExpressTrainListActivity or
 * ShowExpressTrainActivity with intent extras, and an invalid one shows a localized toast. The
 * helpline rows dial numbers from YaatriTools.expressHelplineNumbers.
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

/**
 * Fragment for the express-train tab that keeps its loaded tables and views in fields, so the
 * click listeners made in onCreateView can read them later.
 */
public class ExpressTrainFragment extends Fragment {

	/**
	 * Rows as filled by YaatriTools.getTrainSchedule, where element 0 is shown as the code and
	 * element 1 as the name.
	 */
	ArrayList<ArrayList<String>> stationList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> trainList = new ArrayList<ArrayList<String>>();
	ArrayList<String> stationListDropdown = new ArrayList<String>();
	ArrayList<String> trainListDropdown = new ArrayList<String>();
	ArrayList<String> trainNumberListDropdown = new ArrayList<String>();

	LinearLayout viewAllTrainsLayout;
	/**
	 * Must equal the number of labels looked up in onCreateView, and expressSet must hold at least
	 * this many strings, because the text loop reads expressSet[i] for every index.
	 */
	int numberOfViews = 12;
	/**
	 * One slot per call row, matching the three ids checked in the helpline click handler.
	 */
	int numberOfHelplines = 3;
	TextView expressView[] = new TextView[numberOfViews];
	LinearLayout helplineLayout[] = new LinearLayout[numberOfHelplines];
	LinearLayout helplineMainLayout;
	AutoCompleteTextView source, destination, trainName, trainNumber;
	float baseTextSize = 24;
	SharedPreferences settings;
	String language = "english";
	String expressSet[];
	Typeface tf;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.express_train_fragment, container, false);

		// Language picks the strings, toast text and typeface for every label, and defaults to
		// "english" when no setting was saved.
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english");
		baseTextSize = settings.getFloat("baseTextSize", 24);

		// This cast assumes the hosting activity is an ActionBarActivity, and any other host would
		// throw ClassCastException here.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_purple)));
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_express_train));
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		// Entry 1 of the drawer menu strings is used as this screen's action-bar title.
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[1], 0);

		// The order of these indices matters, because label i gets the text expressSet[i]. The
		// helpline handlers also reuse expressSet[5] to [7], the strings placed on the helpline
		// headings at indices 5 to 7.
		expressView[0] = (TextView) rootView.findViewById(R.id.express_all_trains);
		expressView[1] = (TextView) rootView.findViewById(R.id.express_enter_details);
		expressView[2] = (TextView) rootView.findViewById(R.id.express_source_title);
		expressView[3] = (TextView) rootView.findViewById(R.id.express_destination_title);
		expressView[4] = (TextView) rootView.findViewById(R.id.express_view_train);
		expressView[5] = (TextView) rootView.findViewById(R.id.express_heading_women_helpline);
		expressView[6] = (TextView) rootView.findViewById(R.id.express_heading_emergency_helpline);
		expressView[7] = (TextView) rootView.findViewById(R.id.express_heading_railway_enquiry);
		expressView[8] = (TextView) rootView.findViewById(R.id.express_enter_train_name);
		expressView[9] = (TextView) rootView.findViewById(R.id.express_view_train_name);
		expressView[10] = (TextView) rootView.findViewById(R.id.express_enter_train_no);
		expressView[11] = (TextView) rootView.findViewById(R.id.express_view_train_no);
		helplineLayout[0] = (LinearLayout) rootView.findViewById(R.id.express_women_helpline_call_layout);
		helplineLayout[1] = (LinearLayout) rootView.findViewById(R.id.express_emergency_call_layout);
		helplineLayout[2] = (LinearLayout) rootView.findViewById(R.id.express_enquiry_call_layout);
		viewAllTrainsLayout = (LinearLayout) rootView.findViewById(R.id.express_all_trains_layout);
		helplineMainLayout = (LinearLayout) rootView.findViewById(R.id.express_helpline_layout);

		// Both lists must be filled before the dropdown adapters are built further down. A view
		// made again (back from another screen) fills the same lists, so they start empty.
		stationList.clear();
		trainList.clear();
		stationListDropdown.clear();
		trainListDropdown.clear();
		trainNumberListDropdown.clear();
		YaatriTools.getTrainSchedule(getActivity(), "express_station_list.fai", stationList, 0);
		YaatriTools.getTrainSchedule(getActivity(), "express_train_list.fai", trainList, 0);
		expressSet = YaatriTools.expressFragmentResourceSring(getActivity(), language);
		tf = YaatriTools.setTypeface(getActivity(), language);

		helplineMainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.tile_purple));
		expressView[1].setBackgroundColor(getActivity().getResources().getColor(R.color.tile_purple));
		expressView[8].setBackgroundColor(getActivity().getResources().getColor(R.color.tile_purple));
		expressView[10].setBackgroundColor(getActivity().getResources().getColor(R.color.tile_purple));

		// Sets the language typeface before the text so each localized string is drawn with the
		// matching font.
		for (int i = 0; i < numberOfViews; i++) {
			expressView[i].setTypeface(tf);
			expressView[i].setText(expressSet[i]);
		}

		for (int i = 0; i < numberOfHelplines; i++) {
			// Every row gets the same listener body, which never reads i and dispatches on the
			// clicked view's id. Each layout id maps to helpline number 0, 1 or 2, paired with the
			// heading string at 5, 6 or 7.
			helplineLayout[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.express_women_helpline_call_layout) {
						YaatriTools.callNumber(getActivity(), YaatriTools.expressHelplineNumbers[0], expressSet[5],
								true);
					}
					if (v.getId() == R.id.express_emergency_call_layout) {
						YaatriTools.callNumber(getActivity(), YaatriTools.expressHelplineNumbers[1], expressSet[6],
								true);
					}
					if (v.getId() == R.id.express_enquiry_call_layout) {
						YaatriTools.callNumber(getActivity(), YaatriTools.expressHelplineNumbers[2], expressSet[7],
								true);
					}
				}
			});
		}

		// Each entry reads "name (code)", so a row ["ABC", "Sample"] becomes "Sample (ABC)". The
		// search handler depends on this layout to recover the code.
		for (int i = 0; i < stationList.size(); i++) {
			stationListDropdown.add(
					stationList.get(i).get(1) + " (" + stationList.get(i).get(0) + ")");
		}

		for (int i = 0; i < trainList.size(); i++) {
			trainListDropdown.add(trainList.get(i).get(1) + " (" + trainList.get(i).get(0) + ")");
			// The number list holds bare codes without a name, so the number search can validate
			// the typed text as it stands.
			trainNumberListDropdown.add(trainList.get(i).get(0));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, stationListDropdown);
		ArrayAdapter<String> adapterName = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, trainListDropdown);
		ArrayAdapter<String> adapterNumber = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, trainNumberListDropdown);
		source = (AutoCompleteTextView) rootView.findViewById(R.id.express_source);
		source.setAdapter(adapter);
		destination = (AutoCompleteTextView) rootView.findViewById(R.id.express_destination);
		// Source and destination share one adapter and therefore offer the same station entries.
		destination.setAdapter(adapter);
		trainName = (AutoCompleteTextView) rootView.findViewById(R.id.express_train_name);
		trainName.setAdapter(adapterName);
		trainNumber = (AutoCompleteTextView) rootView.findViewById(R.id.express_train_no);
		trainNumber.setAdapter(adapterNumber);

		viewAllTrainsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ExpressTrainListActivity.class);
				// trainsFlag 0 opens the list without a station filter. The search handler sends 1
				// together with station codes.
				intent.putExtra("trainsFlag", 0);
				startActivity(intent);
			}
		});

		expressView[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ExpressTrainListActivity.class);
				boolean sourceErrorFlag = false, destinationErrorFlag = false, validFlag = false;
				String sourceCode = "", destinationCode = "";

				String sourceString = source.getText().toString();
				int sourceIndex = sourceString.indexOf('(');
				String destinationString = destination.getText().toString();
				int destinationIndex = destinationString.indexOf('(');

				// A field is in error only when it is non-empty and either has no '(' or has '('
				// as its last character. An empty field is not an error and just drops out of the
				// search below.
				if (((sourceIndex < 0) || (sourceIndex == sourceString.length() - 1))
						&& (!sourceString.equals(""))) {
					sourceErrorFlag = true;
				}

				if (((destinationIndex < 0) || (destinationIndex == destinationString.length() - 1))
						&& (!destinationString.equals(""))) {
					destinationErrorFlag = true;
				}

				if ((!sourceErrorFlag) && (!destinationErrorFlag)) {

					// bothFlag and the validation mode are 0 for both stations, 1 for source only
					// and 2 for destination only. A missing side keeps its code as "".
					if ((sourceIndex > -1) && (destinationIndex > -1)) {
						// The code runs from just after '(' up to, but not including, the last
						// character. For "Sample (ABC)", '(' is at 7 and the length is 12, so
						// substring(8, 11) gives "ABC".
						sourceCode = sourceString.substring(sourceIndex + 1, sourceString.length() - 1);
						destinationCode = destinationString.substring(destinationIndex + 1,
								destinationString.length() - 1);
						validFlag = YaatriTools.expressValidationFlag(sourceCode, destinationCode,
								0, stationList);
						intent.putExtra("bothFlag", 0);
					} else if (sourceIndex > -1) {
						sourceCode = sourceString.substring(sourceIndex + 1, sourceString.length() - 1);
						validFlag = YaatriTools.expressValidationFlag(sourceCode, destinationCode,
								1, stationList);
						intent.putExtra("bothFlag", 1);
					} else if (destinationIndex > -1) {
						destinationCode = destinationString.substring(destinationIndex + 1,
								destinationString.length() - 1);
						validFlag = YaatriTools.expressValidationFlag(sourceCode, destinationCode,
								2, stationList);
						intent.putExtra("bothFlag", 2);
					} else {
						YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
								YaatriTools.sourceErrorResourceString(getActivity(), language));
					}

				} else {
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
							YaatriTools.sourceErrorResourceString(getActivity(), language));
				}

				// Every error path above leaves validFlag false, so the list activity starts only
				// after expressValidationFlag accepts the codes against stationList.
				if (validFlag) {
					intent.putExtra("trainsFlag", 1);
					intent.putExtra("sourceCode", sourceCode);
					intent.putExtra("destinationCode", destinationCode);
					startActivity(intent);
				} else {
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
							YaatriTools.sourceErrorResourceString(getActivity(), language));
				}
			}
		});

		expressView[9].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ShowExpressTrainActivity.class);

				String trainNameString = trainName.getText().toString();
				int trainIndex = trainNameString.indexOf('(');

				// The '(' must be present and must not be the last character, otherwise the
				// substring below would have no code to take. "Sample (ABC)" yields "ABC" the same
				// way as the station search.
				if (trainIndex > -1 && trainIndex < trainNameString.length() - 1) {
					String trainCode = trainNameString.substring(trainIndex + 1, trainNameString.length() - 1);

					// Mode 3 checks one train code against trainList, with an empty second code.
					if (YaatriTools.expressValidationFlag(trainCode, "", 3, trainList)) {
						intent.putExtra("trainCode", trainCode);
						startActivity(intent);
					} else {
						YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
								YaatriTools.trainNameErrorResourceString(getActivity(), language));
					}
				} else {
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
							YaatriTools.trainNameErrorResourceString(getActivity(), language));
				}
			}
		});

		expressView[11].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ShowExpressTrainActivity.class);

				// The number field's whole text is taken as the code and goes through the same
				// mode-3 check as the name search.
				String trainCode = trainNumber.getText().toString();
				if (YaatriTools.expressValidationFlag(trainCode, "", 3, trainList)) {
					intent.putExtra("trainCode", trainCode);
					startActivity(intent);
				} else {
					YaatriTools.customToast(getActivity(), language, Toast.LENGTH_SHORT,
							YaatriTools.trainNumberErrorResourceString(getActivity(), language));
				}
			}
		});

		// The listeners capture this fragment's fields, so they read the current field values each
		// time they fire.
		return rootView;
	}

}
