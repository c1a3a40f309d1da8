/*
 * Builds the home screen for one of seven rail lines. The line is chosen by `position`, which
 * indexes the tile colours, line names, stored shortcuts, helpline numbers and home/office train
 * items. `onCreateView` reads the language, text size and shortcut preferences, finds every view,
 * and attaches click handlers for the shortcut tiles, helpline buttons, list area and "view this
 * train" buttons. It also starts `DisplayTrainTime`, which builds the train rows on a background
 * thread twice, once in the chosen language for display and once in English for the click
 * handlers. It shows progress in the title and, when finished, fills, colours or collapses each
 * row.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CentralLineHomeFragment extends Fragment {
	LinearLayout linearLayout;
	ActionBar actionBar;
	SharedPreferences settings;
	String lineCharacter = "C";
	String language = "english";
	String shortcutTitle = "Add Shortcut";
	int position = 0;
	// Font sizes to be set relative to this one
	int baseTextSize = 24;
	// Hard coded values
	int numberOfItemsInView = 30;
	int numberOfShortcuts = 4;
	int numberOfFragments = 7;
	int numberOfHelplines = 3;
	/**
	 * Seven lines times four shortcuts gives 28 preference slots, keyed "shortcut0" to
	 * "shortcut27".
	 */
	int totalNumberOfShortcuts = numberOfShortcuts * numberOfFragments;
	TextView[] shortcuts = new TextView[numberOfShortcuts];
	TextView[] listItems = new TextView[numberOfItemsInView];
	TextView[] helplineHeadings = new TextView[numberOfHelplines];
	// Shortcut preference values for all 4 shortcuts in all 7 lines
	String[] shortcutPrefValues = new String[totalNumberOfShortcuts];

	// Managing text sizes, dimensions
	double textSizeMultiplierSmall = 0.5;
	double textSizeMultiplierLarge = 0.9;
	double textSizeMultiplierShortcut = 0.8;
	float textSizeHeading = 0;
	float textSizeTrains = 0;
	float languageOffset = 2.0F;
	/**
	 * One colour per line, indexed by `position`, so `position` must stay within 0 to 6 or every
	 * `colorId` lookup below throws.
	 */
	public final static int[] colorId = { R.color.tile_gold, R.color.tile_green, R.color.tile_purple,
			R.color.tile_orange, R.color.tile_red, R.color.tile_pink, R.color.tile_lightBlue };
	// Zero-size layout parameters used to hide empty flags
	android.widget.LinearLayout.LayoutParams layoutParams;
	Drawable ovalShape;
	// Stores the shortcut views
	LinearLayout[] shortcutLayouts = new LinearLayout[numberOfShortcuts];
	// Stores the helpline views
	LinearLayout[] helplineLayouts = new LinearLayout[numberOfHelplines];
	// Stores the helpline images
	ImageView[] helplineImages = new ImageView[numberOfHelplines];
	// Top heading with line name
	TextView lineSymbol;
	LinearLayout lineTitleLayout;
	LinearLayout helpLineLayout;
	LinearLayout helplineHeadingLayout;
	// Strings to store context variables
	String[] listItemsArray;
	String[] listItemsArrayEnglish;
	String[] helplineHeadingsArray;
	String lineText = "Line";
	String timePlace = "";
	// Text value of the list item up and down train
	TextView homeHeadingUp, homeCurrentUp, homeHeadingDown, homeCurrentDown;
	Activity activity;
	// Font for the selected language
	Typeface tf;
	// Line Names
	String lineNames[];

	/**
	 * The framework re-creates fragments through this no-argument constructor, which is why the
	 * other constructor also stores its values as arguments.
	 */
	public CentralLineHomeFragment() {}

	/**
	 * lineCharacter names the line; position selects its colour, names, shortcuts and helplines.
	 * Both are also kept as arguments, which the framework hands back to a re-created fragment.
	 */
	public CentralLineHomeFragment(String lineCharacter, int position) {
		this.lineCharacter = lineCharacter;
		this.position = position;
		Bundle arguments = new Bundle();
		arguments.putString("lineCharacter", lineCharacter);
		arguments.putInt("position", position);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.central_home_fragment, container, false);
		// Values are read back from the arguments rather than trusted from the fields, because a
		// fragment re-created through the no-argument constructor only has the arguments.
		lineCharacter = getArguments().getString("lineCharacter");
		position = getArguments().getInt("position");
		activity = getActivity();
		actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english");
		// Zero-by-zero parameters that `onPostExecute` applies to flag views with no text,
		// collapsing them out of the layout.
		layoutParams = new LinearLayout.LayoutParams(0, 0);
		// Blank placeholders so the rows start empty; the background task later replaces this
		// whole array.
		listItemsArray = new String[numberOfItemsInView];
		for (int i = 0; i < numberOfItemsInView; i++)
			// Setting empty string
			listItemsArray[i] = "";

		// Safe to start before the views are looked up: progress updates and `onPostExecute` are
		// posted to the main thread, which is busy with this method until it returns, so they
		// cannot touch `lineSymbol` or `listItems` before those are assigned.
		new DisplayTrainTime().execute();

		// Stored as a float with default 28 and truncated to int, replacing the field's initial
		// 24.
		baseTextSize = (int) settings.getFloat("baseTextSize", 28);
		// A slot with no saved value reads as "empty", which the shortcut tiles below treat as
		// "offer to add a shortcut".
		for (int i = 0; i < totalNumberOfShortcuts; i++)
			shortcutPrefValues[i] = settings.getString("shortcut" + i, "empty");

		// Initilizing buttons and icons
		shortcuts[0] = (TextView) rootView.findViewById(R.id.shortcut1);
		shortcuts[1] = (TextView) rootView.findViewById(R.id.shortcut2);
		shortcuts[2] = (TextView) rootView.findViewById(R.id.shortcut3);
		shortcuts[3] = (TextView) rootView.findViewById(R.id.shortcut4);

		shortcutLayouts[0] = (LinearLayout) rootView.findViewById(R.id.shortcutLayout1);
		shortcutLayouts[1] = (LinearLayout) rootView.findViewById(R.id.shortcutLayout2);
		shortcutLayouts[2] = (LinearLayout) rootView.findViewById(R.id.shortcutLayout3);
		shortcutLayouts[3] = (LinearLayout) rootView.findViewById(R.id.shortcutLayout4);

		helplineLayouts[0] = (LinearLayout) rootView.findViewById(R.id.women_helpline_call_layout);
		helplineLayouts[1] = (LinearLayout) rootView.findViewById(R.id.railway_helpline_call_layout);
		helplineLayouts[2] = (LinearLayout) rootView.findViewById(R.id.railway_enquiry_call_layout);

		lineSymbol = (TextView) rootView.findViewById(R.id.line_symbol);
		// Setting the tiles

		listItems[0] = (TextView) rootView.findViewById(R.id.homeHeadingUpDown);
		// Index layout of `listItems`: 0 and 3 are the home and office headings, 1, 2, 4 and 5 the
		// up and down trains, 6 to 25 four groups of five flags (one group per train row), and 26
		// to 29 the "view this train" buttons.
		listItems[1] = (TextView) rootView.findViewById(R.id.homeCurrentUp);
		listItems[2] = (TextView) rootView.findViewById(R.id.homeCurrentDown);
		listItems[3] = (TextView) rootView.findViewById(R.id.officeHeadingUpDown);
		listItems[4] = (TextView) rootView.findViewById(R.id.officeCurrentUp);
		listItems[5] = (TextView) rootView.findViewById(R.id.officeCurrentDown);

		listItems[6] = (TextView) rootView.findViewById(R.id.flag_homeCurrentUp_train);
		listItems[7] = (TextView) rootView.findViewById(R.id.flag_homeCurrentUp_cars);
		listItems[8] = (TextView) rootView.findViewById(R.id.flag_homeCurrentUp_sundays);
		listItems[9] = (TextView) rootView.findViewById(R.id.flag_homeCurrentUp_ladies);
		listItems[10] = (TextView) rootView.findViewById(R.id.flag_homeCurrentUp_fast);
		listItems[11] = (TextView) rootView.findViewById(R.id.flag_homeCurrentDown_train);
		listItems[12] = (TextView) rootView.findViewById(R.id.flag_homeCurrentDown_cars);
		listItems[13] = (TextView) rootView.findViewById(R.id.flag_homeCurrentDown_sundays);
		listItems[14] = (TextView) rootView.findViewById(R.id.flag_homeCurrentDown_ladies);
		listItems[15] = (TextView) rootView.findViewById(R.id.flag_homeCurrentDown_fast);
		listItems[16] = (TextView) rootView.findViewById(R.id.flag_officeCurrentUp_train);
		listItems[17] = (TextView) rootView.findViewById(R.id.flag_officeCurrentUp_cars);
		listItems[18] = (TextView) rootView.findViewById(R.id.flag_officeCurrentUp_sundays);
		listItems[19] = (TextView) rootView.findViewById(R.id.flag_officeCurrentUp_ladies);
		listItems[20] = (TextView) rootView.findViewById(R.id.flag_officeCurrentUp_fast);
		listItems[21] = (TextView) rootView.findViewById(R.id.flag_officeCurrentDown_train);
		listItems[22] = (TextView) rootView.findViewById(R.id.flag_officeCurrentDown_cars);
		listItems[23] = (TextView) rootView.findViewById(R.id.flag_officeCurrentDown_sundays);
		listItems[24] = (TextView) rootView.findViewById(R.id.flag_officeCurrentDown_ladies);
		listItems[25] = (TextView) rootView.findViewById(R.id.flag_officeCurrentDown_fast);
		listItems[26] = (TextView) rootView.findViewById(R.id.viewThisTrainHomeUp);
		listItems[27] = (TextView) rootView.findViewById(R.id.viewThisTrainHomeDown);
		listItems[28] = (TextView) rootView.findViewById(R.id.viewThisTrainOfficeUp);
		listItems[29] = (TextView) rootView.findViewById(R.id.viewThisTrainOfficeDown);

		linearLayout = (LinearLayout) rootView.findViewById(R.id.list_layout);

		lineTitleLayout = (LinearLayout) rootView.findViewById(R.id.line_title_layout);
		helpLineLayout = (LinearLayout) rootView.findViewById(R.id.helpline_layout);
		helplineHeadingLayout = (LinearLayout) rootView.findViewById(R.id.heading_helpline); // Helpline Heading
		helplineImages[0] = (ImageView) rootView.findViewById(R.id.imageCall); // Women Helpline
		helplineImages[1] = (ImageView) rootView.findViewById(R.id.imageRailwayHelpline); // Railway Helpline
		helplineImages[2] = (ImageView) rootView.findViewById(R.id.imageRailwayEnquiry); // Railway Enquiry

		helplineHeadings[0] = (TextView) rootView.findViewById(R.id.heading_women_helpline); // Women Helpline
		helplineHeadings[1] = (TextView) rootView.findViewById(R.id.heading_railway_helpline); // Railway Helpline
		helplineHeadings[2] = (TextView) rootView.findViewById(R.id.heading_railway_enquiry); // Railway Enquiry

		helplineLayouts[0] = (LinearLayout) rootView.findViewById(R.id.women_helpline_call_layout);
		helplineLayouts[1] = (LinearLayout) rootView.findViewById(R.id.railway_helpline_call_layout);
		helplineLayouts[2] = (LinearLayout) rootView.findViewById(R.id.railway_enquiry_call_layout);
		// Managing language and text parameters
		switch (language) {
		// Hindi and Marathi use the same font and add `languageOffset` to both sizes; English and
		// any unknown value are identical. Example with base 28: heading 28 × 0.5 = 14 and trains
		// 28 × 0.9 = 25.2 in English, 16 and 27.2 in Hindi.
		case "english":
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
			shortcutTitle = getActivity().getResources().getString(R.string.add_shortcut_en);
			textSizeHeading = (float) (baseTextSize * textSizeMultiplierSmall);
			textSizeTrains = (float) (baseTextSize * textSizeMultiplierLarge);
			lineText = getActivity().getResources().getString(R.string.line_text_en);
			helplineHeadingsArray = getActivity().getResources().getStringArray(R.array.helplines_en);
			break;
		case "hindi":
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
			shortcutTitle = getActivity().getResources().getString(R.string.add_shortcut_hi);
			textSizeHeading = (float) (baseTextSize * textSizeMultiplierSmall + languageOffset);
			textSizeTrains = (float) (baseTextSize * textSizeMultiplierLarge + languageOffset);
			lineText = getActivity().getResources().getString(R.string.line_text_hi);
			helplineHeadingsArray = getActivity().getResources().getStringArray(R.array.helplines_hi);
			break;
		case "marathi":
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
			shortcutTitle = getActivity().getResources().getString(R.string.add_shortcut_ma);
			textSizeHeading = (float) (baseTextSize * textSizeMultiplierSmall + languageOffset);
			textSizeTrains = (float) (baseTextSize * textSizeMultiplierLarge + languageOffset);
			lineText = getActivity().getResources().getString(R.string.line_text_ma);
			helplineHeadingsArray = getActivity().getResources().getStringArray(R.array.helplines_ma);
			break;
		default:
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
			shortcutTitle = getActivity().getResources().getString(R.string.add_shortcut_en);
			textSizeHeading = (float) (baseTextSize * textSizeMultiplierSmall);
			textSizeTrains = (float) (baseTextSize * textSizeMultiplierLarge);
			lineText = getActivity().getResources().getString(R.string.line_text_en);
			helplineHeadingsArray = getActivity().getResources().getStringArray(R.array.helplines_en);
			break;
		}
		
		for(int i=0;i<numberOfItemsInView;i++){
			// Setting fonts
			listItems[i].setTypeface(tf);
			// Setting the text values
			listItems[i].setText(listItemsArray[i]);
			// Only the two heading rows get the small size here; `onPostExecute` later sets
			// indices above 5 to the heading size as well.
			if (i == 0 || i == 3)
				listItems[i].setTextSize(textSizeHeading);
			else
				listItems[i].setTextSize(textSizeTrains);
		// Indices 26 to 29 are the four "view this train" buttons.
		if (i > 25) {
			listItems[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Each button is mapped to the English text of its train row (1, 2, 4 or 5),
					// read from `listItemsArrayEnglish`, which the background task fills.
					switch (v.getId()) {
					case R.id.viewThisTrainHomeUp:
						timePlace = listItemsArrayEnglish[1];
						break;
					case R.id.viewThisTrainHomeDown:
						timePlace = listItemsArrayEnglish[2];
						break;
					case R.id.viewThisTrainOfficeUp:
						timePlace = listItemsArrayEnglish[4];
						break;
					case R.id.viewThisTrainOfficeDown:
						timePlace = listItemsArrayEnglish[5];
						break;
					default:
						timePlace = listItemsArrayEnglish[1];
					}
					// The loading dialog is shown first, and the lookup is posted 100 ms later on
					// the main-thread handler, so the dialog can be drawn before `viewThisTrain`
					// runs on that same thread; it is dismissed once the call returns.
					final Dialog dialogLoading = new Dialog(getActivity());
					dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogLoading.setContentView(R.layout.updating_data);
					TextView loadingData = (TextView) dialogLoading.findViewById(R.id.updating_text);
					loadingData.setTypeface(tf);
					loadingData.setText(YaatriTools.gettingDataResourceSring(getActivity(), language));
					dialogLoading.show();
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							YaatriTools.viewThisTrain(getActivity(), position, v.getId(), timePlace, 0);
							dialogLoading.dismiss();
						}
					}, 100L);
				}
			});
		}
		}

		// Setting up the line title and colors
		lineNames = YaatriTools.initLineNames(getActivity(), language);
		// Until the background task finishes, the title shows the loading text, which progress
		// updates extend with a percentage.
		lineSymbol.setTypeface(tf, Typeface.BOLD);
		lineSymbol.setText(YaatriTools.gettingDataResourceSring(getActivity(), language));
		// The title bar, helpline area and helpline heading all take the line's colour from
		// `colorId[position]`.
		lineTitleLayout.setBackgroundColor(getActivity().getResources().getColor(colorId[position]));
		helpLineLayout.setBackgroundColor(getActivity().getResources().getColor(colorId[position]));
		helplineHeadingLayout.setBackgroundColor(getActivity().getResources().getColor(colorId[position]));

		// Tapping the list area stores the selected line and opens the current-location screen
		// through `onClickAction`.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickAction(position);
			}
		});

		// Adding the click action on the helpline icon
		for (int i=0;i<helplineImages.length;i++){
			// A final copy of the loop index is captured so each anonymous listener keeps its own
			// helpline number.
			final int helpLineIndex = i; 
			helplineLayouts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helplineClickAction(helpLineIndex);
				}
			});

			// Setting the click action on the helpline imageViews
			helplineImages[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helplineClickAction(helpLineIndex);
				}
			});

			// Updating the color of background of the helplineImages[i]
			GradientDrawable backgroundGradient = (GradientDrawable) helplineImages[i].getBackground();
			// The cast requires each helpline image to have a `GradientDrawable` background in the
			// layout; otherwise this throws `ClassCastException`.
			backgroundGradient.setColor(getActivity().getResources().getColor(colorId[position]));
		}
		
		// Setting up the helpline elements
		for (int i=0;i<numberOfHelplines;i++){
	    helplineHeadings[i].setTypeface(tf);
			helplineHeadings[i].setTextColor(getActivity().getResources().getColor(R.color.tile_white));
			// `helplineHeadingsArray` must hold at least `numberOfHelplines` (3) entries for the
			// chosen language.
			helplineHeadings[i].setText(helplineHeadingsArray[i]);
		}

		// Adding the click action to the shortcuts
		for(int i=0;i<numberOfShortcuts;i++){
			// The tile number is 1-based, while the preference slot is `position` × 4 + i.
			// Example: line position 2, third tile (i = 2) gives slot 10, key "shortcut10".
			final int shortcutNumber = i+1; 
		    shortcuts[i].setTypeface(tf);
			shortcuts[i].setGravity(Gravity.CENTER_VERTICAL);
			// Setting the background color value
			shortcutLayouts[i].setBackgroundColor(getActivity().getResources().getColor(colorId[position]));
			shortcuts[i].setTextSize((float)(baseTextSize * textSizeMultiplierShortcut)); 
			// Adding the text to shortcuts
			// Empty shortcuts contain the string "empty"
			if (shortcutPrefValues[position * numberOfShortcuts + i].equals("empty")) {
				shortcuts[i].setText(shortcutTitle);
			} else {
				String prefValue = shortcutPrefValues[position
				* numberOfShortcuts + i];
				// Shortcuts are stored as English station names and translated only for display.
				prefValue = YaatriTools.translateStation(getActivity(), "english", language,
						prefValue);
				shortcuts[i].setText(prefValue);
			}
			// Adding the click action to the shortcuts
			shortcutLayouts[i]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Checking if empty or not
							if (shortcutPrefValues[position
									* numberOfShortcuts + shortcutNumber
									- 1].equals("empty")) {
								// Add shortcut functionality
								YaatriTools
										.onShortcutClick(getActivity(), language,
												shortcutNumber, position); 
							} else {
								// Opening the schedule for the shortcut station,
								// read from the shortcut text
								String stationName = "empty";
								// The station name is read back from the tile's displayed text, so
								// it is in the display language, which is why `language` is passed
								// to `findStationPositionInArray`.
								switch (v.getId()) {
								case R.id.shortcutLayout1:
									TextView shortcut1 = (TextView) v
											.findViewById(R.id.shortcut1);
									stationName = shortcut1.getText()
											.toString();
									break;
								case R.id.shortcutLayout2:
									TextView shortcut2 = (TextView) v
											.findViewById(R.id.shortcut2);
									stationName = shortcut2.getText()
											.toString();
									break;
								case R.id.shortcutLayout3:
									TextView shortcut3 = (TextView) v
											.findViewById(R.id.shortcut3);
									stationName = shortcut3.getText()
											.toString();
									break;
								case R.id.shortcutLayout4:
									TextView shortcut4 = (TextView) v
											.findViewById(R.id.shortcut4);
									stationName = shortcut4.getText()
											.toString();
									break;
								}
								// Both indices stay -1 unless the lookups below run; the array
								// goes to the schedule activity together with the two asset file
								// names for this line.
								int[] index = { -1, -1 };
								// Initializing filenamein set position
								String[] fileName = YaatriTools
										.getAssetFileName(position);
								int stationPosition = YaatriTools
										.findStationPositionInArray(
												getActivity(),
												language,
												stationName,
												numberOfFragments);
								if (position > -1) {
									// Getting the index to preset for showing
									// schedule
									index[0] = YaatriTools.getIndex(
											getActivity(), fileName[0],
											language, stationPosition);
									index[1] = YaatriTools.getIndex(
											getActivity(), fileName[1],
											language, stationPosition); 
								}
								// Starting the schedule viewer activity
								Intent intent = new Intent(
										getActivity(),
										TabsShowScheduleActivity.class);
								// The schedule activity receives the index pair, the file-name
								// pair and the line position.
								intent.putExtra("index", index);
								intent.putExtra("fileName", fileName);
								intent.putExtra("fragmentPosition", position);
								startActivity(intent);
							}
						}
					});
		}
		return rootView;
	}

	// Onclick action of the linear layout
	public void onClickAction(int fragmentPosition) {
		// The line's resource id for the current language is saved as "selectedLine". `commit`
		// writes synchronously, so the setting is stored before the next activity starts and reads
		// it.
		int lineResIdArray[] = YaatriTools.initLineResIdArray(language);
		settings.edit().putInt("selectedLine", lineResIdArray[fragmentPosition]).commit();	
		// Starting the Activity
		Intent intent = new Intent(getActivity(), CurrentLocationActivity.class);
		// The extra uses the field `position`; the only caller passes that same value as
		// `fragmentPosition`.
		intent.putExtra("fragmentPosition", position);
		startActivity(intent);
	}

	// OnClick action for the helplines
	public void helplineClickAction(int helpline) {
		// Helpline numbers are stored three per line, so line position 1 and helpline 2 use entry
		// 1 × 3 + 2 = 5; the heading text is passed along with the number.
		YaatriTools.callNumber(getActivity(), YaatriTools.helplineNumbers[position * numberOfHelplines
				+ helpline], helplineHeadingsArray[helpline],true);
	}

	// Building the list to be displayed
	private class DisplayTrainTime extends AsyncTask<Void, String, Void> {
		/**
		 * Runs off the main thread and only assigns the two string arrays; every view change
		 * happens in the progress and completion callbacks.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// build list of arrival time to be displayed if available
			if (language.equals("english")) {
				publishProgress("0%");
			} else {
				// In languages other than English the percentage digits go through
				// `translateNumerals`, for 0, 50 and 100 alike.
				publishProgress(YaatriTools.translateNumerals((String.valueOf(0))) + "%");
			}
			// Home and office items are stored two per line, up then down, so line position 3 uses
			// entries 6 and 7 of each list.
			listItemsArray = YaatriTools.initListItemsArray(activity, language, position,
					YaatriTools.homeItems.get(position * 2),
					YaatriTools.homeItems.get(position * 2 + 1), YaatriTools.officeItems.get(position * 2),
					YaatriTools.officeItems.get(position * 2 + 1));
			if (language.equals("english")) {
				publishProgress("50%");
			} else {
				publishProgress(YaatriTools.translateNumerals((String.valueOf(50))) + "%");
			}
			// A second English pass over the same inputs supplies the English text that the "view
			// this train" handlers pass on, whatever language is displayed.
			listItemsArrayEnglish = YaatriTools.initListItemsArray(activity, "english",
					position, YaatriTools.homeItems.get(position * 2),
					YaatriTools.homeItems.get(position * 2 + 1), YaatriTools.officeItems.get(position * 2),
					YaatriTools.officeItems.get(position * 2 + 1));
			if (language.equals("english")) {
				publishProgress("100%");
			} else {
				publishProgress(YaatriTools.translateNumerals((String.valueOf(100))) + "%");
			}
			return null;
		}

		// Changing text of the line name asynchronusly
		@Override
		protected void onProgressUpdate(String... values) {
			// Runs on the main thread and appends the percentage in brackets to the loading text
			// in the title.
			lineSymbol.setText(YaatriTools
					.gettingDataResourceSring(activity, language)
					+ "(" + values[0] + ")");
		}

		@Override
		protected void onPostExecute(Void result) {
			for (int i = 0; i < numberOfItemsInView; i++) {
				listItems[i].setText(listItemsArray[i]);
				// Indices above 5 are the flags and buttons. One with text longer than one
				// character gets the line colour; one with an empty or single-character text is
				// collapsed with the zero-size parameters. All of them take the heading size.
				if (i > 5) {
					if (listItems[i].getText().length() > 1) {
						listItems[i].setBackgroundColor(activity.getResources().getColor(
								colorId[position]));
					} else {
						listItems[i].setLayoutParams(layoutParams);
					}
					listItems[i].setTextSize(textSizeHeading);
				}
			}

			// Once the rows are filled, the loading text is replaced with the line's name followed
			// by the localized word for "line".
			lineSymbol.setText(lineNames[position] + " " + lineText);
		}
	}

}
