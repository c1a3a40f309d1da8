/*
 * Static helpers for a transit app shown in english, hindi or marathi. They load pipe-separated
 * schedule, distance and fare tables from assets, pick the next train for a user's home and office
 * stations, and build the localized dialogs, strings and intents the screens use. Schedule data
 * flows from getTrainSchedule into parseTrainTime. findCurrentTrainTime ranks the resulting
 * '&'-joined strings by time, and initListItemsArray splits them into a 30-slot card. Station
 * names are translated by index between per-language string arrays kept in the same order, and the
 * English name is what gets stored in the 'settings' preferences. Several dialogs keep values in
 * static fields that their listeners read later, so opening another such dialog overwrites what an
 * open one's listeners will see.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Every member is static; shared state lives in the static fields, which outlast any one screen
 * for the life of the process.
 */
public class YaatriTools {
	
	/**
	 * Size being picked in onFontSizeClick. It is a static field because the seek bar listener
	 * must assign it, and an anonymous class cannot assign a captured local; the OK handler then
	 * stores it.
	 */
	static float baseTextSizeDialog = 28;
	/**
	 * Localized title prefix. onFontSizeClick and onShortcutClick both overwrite it, and the seek
	 * bar listener rebuilds the font dialog title from it on every change.
	 */
	static String titleLanguage = "Choose Text Size";
	/**
	 * numberOfLines is both the count of line station arrays and the index of the all-locations
	 * array inside initLineResIdArray's result. numberOfCabServices bounds the loop over the
	 * parallel cab arrays near the end of the class.
	 */
	public final static int numberOfLines = 7, numberOfCabServices = 5;
	/**
	 * Title-bar colour per line, indexed by fragmentPosition 0-6 in the same order as
	 * initLineResIdArray.
	 */
	public final static int colorId[] = {	R.color.tile_gold, R.color.tile_green, R.color.tile_purple, R.color.tile_orange, 
			R.color.tile_red, R.color.tile_pink, R.color.tile_lightBlue };
	public static int timeScrollIndex = 0;
	/**
	 * Field separator inside the strings built by parseTrainTime and split again in
	 * initListItemsArray. String.split reads it as a regex, where '&' has no special meaning.
	 */
	static String splitCharacter = "&";
	/**
	 * Preference slot that defaultPositionsHomeSelect computes and its radio listener later writes
	 * to: 2*line for home, 2*line+1 for office.
	 */
	static int preferenceIndex = 0;
	static boolean updatingFlag = false;
	public static ArrayList<ArrayList<String>> homeItems = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<String>> officeItems = new ArrayList<ArrayList<String>>();
	/**
	 * These lists are filled by getTrainSchedule when arrayListFlag is 1, 2, or any other non-zero
	 * value. Rows are appended without clearing, so loading the same file twice doubles them.
	 */
	public static ArrayList<ArrayList<String>> expressTrainSchedule = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<String>> stationCoordinates = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<String>> busSchedule = new ArrayList<ArrayList<String>>();
	
	/**
	 * Converts a clock time between 24-hour and 12-hour text. With format24Flag true, the input is
	 * read as HH:mm and returned as 'KK:mm a': '14:05' gives '02:05 PM' and '00:15' gives '00:15
	 * AM'. With it false, a 12-hour string such as '02:05 PM' is returned as '14:05'. Strings
	 * starting with '12' use the hh pattern on the 12-hour side, so '12:30' maps to '12:30 PM' and
	 * '12:30 AM' to '00:30'.
	 */
	public static String dateToString(String date, boolean format24Flag) {

		Date d = null;
		SimpleDateFormat df1 = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		SimpleDateFormat df3 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		SimpleDateFormat sdf;
		
		if(format24Flag) {
			sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		} else {
			// KK runs 0-11, so a 12-hour string starting with '12' is parsed with hh. There 12 AM
			// is hour 0 and 12 PM is noon.
			if(date.substring(0, 2).equals("12")) {
				sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
			} else {
				sdf = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);
			}
		}
		
		try {
			d = sdf.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The parsed Date carries the time of day on the epoch date; only its clock fields matter
		// to the formatting below.
		long timeInMs = d.getTime();
		
		// The output pattern is the opposite of the input one. The '12' check again selects hh,
		// because KK would print noon as '00:30 PM' instead of '12:30 PM'.
		if(format24Flag) {
			if(date.substring(0, 2).equals("12")) {
				return df3.format(timeInMs);
			} else {
				return df1.format(timeInMs);
			}
		} else {
			return df2.format(timeInMs);
		}
	}

	/**
	 * Reads a text asset line by line, splits each line on '|' into a row of strings, and appends
	 * the row to a list chosen by arrayListFlag. Flag 0 uses the caller's trainSchedule, 1
	 * expressTrainSchedule, 2 stationCoordinates, and anything else busSchedule. Rows keep file
	 * order, so row 0 is the first line; parseTrainTime, getIndex and viewThisTrain treat it as
	 * the header of station names. A missing file or read error is printed and swallowed, leaving
	 * the target list with whatever rows were read before it.
	 */
	public static void getTrainSchedule(Context context, String fileName, ArrayList<ArrayList<String>> trainSchedule, int arrayListFlag) {

		AssetManager assetManager = context.getAssets();

		InputStream in;
		try {
			in = assetManager.open(fileName);

			if (in != null) {
				BufferedReader reader=new BufferedReader(new InputStreamReader(in));
				StringBuilder buf = new StringBuilder();
				String str;
				while ((str=reader.readLine())!=null) {
					buf.append(str);
					// The '|' is escaped because split takes a regex, where a bare '|' matches the
					// empty string and would split between every character. split also drops
					// trailing empty fields, so a line ending in '|' yields a shorter row.
					String[] strArray = str.split("\\|");
					ArrayList<String> list = new ArrayList<String>();
					for (int i=0; i<strArray.length; i++)
					{
						list.add(strArray[i]);
					}
					if(arrayListFlag == 0)
						trainSchedule.add(list);
					else if (arrayListFlag == 1)
						expressTrainSchedule.add(list);
					else if (arrayListFlag == 2)
						stationCoordinates.add(list);
					else
						busSchedule.add(list);

				}
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Maps a position in one string-array resource to the position of the same text in another,
	 * for example an index into the all-locations array to that station's index on one line.
	 * Returns -1 when the name is absent, which findLine uses as its membership test. Comparison
	 * is exact string equality, so both arrays must be in the same language.
	 */
	public static int findLinePosition(Context context, int homePosition, int resIdAll, int resIdCheck)
	{
		String allLocations[] = context.getResources().getStringArray(resIdAll);
		String checkLocations[] = context.getResources().getStringArray(resIdCheck);
		String homeLocation = allLocations[homePosition];
		for(int i=0; i<checkLocations.length; i++)
		{
			if(checkLocations[i].equals(homeLocation))
				return i;
		}
		return -1;
	}

	/**
	 * Translates a station name by position. It finds the name's index in the fromLanguage
	 * locations array and returns the entry at the same index in the toLanguage array, so the
	 * three arrays must list stations in the same order. A name that is not found comes back
	 * unchanged, which lets values such as 'empty' pass through. Only 'english', 'hindi' and
	 * 'marathi' select an array.
	 */
	public static String translateStation(Context context, String fromLanguage, String toLanguage, String stationName)
	{
		String[] locationsFrom = null, locationsTo = null;
		switch(fromLanguage)
		{
		case "english":
			locationsFrom = context.getResources().getStringArray(R.array.locations_en);
			break;
		case "hindi":
			locationsFrom = context.getResources().getStringArray(R.array.locations_hi);
			break;
		case "marathi":
			locationsFrom = context.getResources().getStringArray(R.array.locations_ma);
			break;	
		}
		switch(toLanguage)
		{
		case "english":
			locationsTo = context.getResources().getStringArray(R.array.locations_en);
			break;
		case "hindi":
			locationsTo = context.getResources().getStringArray(R.array.locations_hi);
			break;
		case "marathi":
			locationsTo = context.getResources().getStringArray(R.array.locations_ma);
			break;
		}
		// The first match wins; a repeat of the name later in the array is never reached.
		for(int i=0; i<locationsFrom.length; i++)
			if(locationsFrom[i].equals(stationName)) {
				stationName = locationsTo[i];
				break;
			}
		return stationName;
	}


	/**
	 * Replaces each ASCII digit with the Devanagari digit at the same index and copies every other
	 * character, so '10:45' becomes '१०:४५'. The hindi and marathi displays use it for times, car
	 * counts, shortcut numbers and fares.
	 */
	public static String translateNumerals(String numeral)
	{
		char numerals_en[] = {'0','1','2','3','4','5','6','7','8','9'};
		char numerals[] = {'०','१','२','३','४','५','६','७','८','९'};
		String translatedNumerals = "";
		int i, j;
		char[] numeralArray = new char[numeral.length()];
		numeral.getChars(0, numeral.length(), numeralArray, 0);
		for(j=0; j<numeral.length(); j++)
		{
			boolean flag = false;
			for(i=0; i<numerals_en.length; i++)
			{
				if(numerals_en[i] == numeralArray[j])
				{
					translatedNumerals += numerals[i];
					flag = true;
					break;
				}
			}
			if(!flag)
				translatedNumerals += numeralArray[j];
		}
		return translatedNumerals;
	}

	/**
	 * Does the reverse mapping: Devanagari digits become ASCII digits and other characters pass
	 * through, so '१२:३०' gives '12:30'.
	 */
	public static String translateNumeralsEn(String numeral)
	{
		char numerals_en[] = {'0','1','2','3','4','5','6','7','8','9'};
		char numerals[] = {'०','१','२','३','४','५','६','७','८','९'};
		String translatedNumerals = "";
		int i, j;
		char[] numeralArray = new char[numeral.length()];
		numeral.getChars(0, numeral.length(), numeralArray, 0);
		for(j=0; j<numeral.length(); j++)
		{
			boolean flag = false;
			for(i=0; i<numerals.length; i++)
			{
				if(numerals[i] == numeralArray[j])
				{
					translatedNumerals += numerals_en[i];
					flag = true;
					break;
				}
			}
			if(!flag)
				translatedNumerals += numeralArray[j];
		}
		return translatedNumerals;
	}

	/**
	 * Returns a copy of s with one character changed; replacingIndex must lie in 0..length-1.
	 * Callers use it to swap a leading '0' for a space, turning '02:05 PM' into ' 2:05 PM' at the
	 * same length.
	 */
	public static String replaceAt(String s, int replacingIndex, char replacedCharacter)
	{
		char[] c = new char[s.length()];
		s.getChars(0, s.length(), c, 0);
		c[replacingIndex] = replacedCharacter;
		return String.valueOf(c);
	}

	/**
	 * Shows a dialog whose seek bar picks the base text size between the stored lowestTextSize and
	 * highestTextSize (defaults 20 and 28), with the current value (default 24) in the title. The
	 * seek bar holds the offset from the lowest size: with 20, 28 and 24, the maximum is 8 and
	 * progress starts at 4. OK stores the value under 'baseTextSize'. When isMainActivity is set,
	 * it also swaps a new HomeFragmentTab into content_frame so the home screen is rebuilt; that
	 * cast needs context to be an ActionBarActivity.
	 */
	public static void onFontSizeClick(final Context context, final String language, final boolean isMainActivity) {

		titleLanguage = "Choose Text Size";
		String title = titleLanguage;
		final Dialog dialogTextSize = new Dialog(context);
		dialogTextSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTextSize.setContentView(R.layout.dialog_text_size);
		final TextView titleTextSize = (TextView) dialogTextSize.findViewById(R.id.dialog_textSize_title);
		String okText;
		TextView ok = (TextView) dialogTextSize.findViewById(R.id.buttonOk);
		TextView dismissDialog = (TextView) dialogTextSize.findViewById(R.id.dismissDialog);
		final SeekBar changeTextSize = (SeekBar) dialogTextSize.findViewById(R.id.changeTextSize);

		Typeface tf;
		SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		// Loads the stored size into the static field so the listener and the OK handler start
		// from it. Other readers of 'baseTextSize' in this class fall back to 28 rather than 24.
		baseTextSizeDialog = settings.getFloat("baseTextSize", 24);
		final float lowestTextSize = settings.getFloat("lowestTextSize", 20), 
				highestTextSize = settings.getFloat("highestTextSize", 28);
		LinearLayout currentLocationTitleLayout = (LinearLayout) dialogTextSize.findViewById(R.id.currentLocationTitleLayout);
		currentLocationTitleLayout.setBackgroundColor(context.getResources().getColor(R.color.tile_gold));

		// hindi and marathi show the number in Devanagari digits and load mangal.ttf; english and
		// any other value show ASCII digits with Roboto-Light.
		switch(language)
		{
		case "english":
			titleLanguage = context.getResources().getString(R.string.text_size_title_en);
			title = titleLanguage + " (" + (int)baseTextSizeDialog + ")";
			okText = context.getResources().getString(R.string.text_button_ok_en);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			break;
		case "hindi":
			titleLanguage = context.getResources().getString(R.string.text_size_title_hi);
			title = titleLanguage + " (" + translateNumerals(Integer.toString((int)baseTextSizeDialog)) + ")";
			okText = context.getResources().getString(R.string.text_button_ok_hi);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		case "marathi":
			titleLanguage = context.getResources().getString(R.string.text_size_title_ma);
			title = titleLanguage + " (" + translateNumerals(Integer.toString((int)baseTextSizeDialog)) + ")";
			okText = context.getResources().getString(R.string.text_button_ok_ma);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		default:
			titleLanguage = context.getResources().getString(R.string.text_size_title_en);
			title = titleLanguage + " (" + (int)baseTextSizeDialog + ")";
			okText = context.getResources().getString(R.string.text_button_ok_en);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			break;
		}
		titleTextSize.setTypeface(tf);
		titleTextSize.setText(title);

		// Both values are truncated to int, so a stored base of 24.5 over a lowest of 20 starts
		// the bar at progress 4.
		changeTextSize.setMax((int)(highestTextSize - lowestTextSize));
		changeTextSize.setProgress((int)(baseTextSizeDialog - lowestTextSize));
		changeTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The new size is the bar offset plus the lowest size, e.g. progress 6 over 20
				// gives 26. Here any language other than 'english' gets Devanagari digits in the
				// title.
				baseTextSizeDialog = progress + lowestTextSize;
				if(language.equals("english"))
					titleTextSize.setText(titleLanguage + " (" + (int)baseTextSizeDialog + ")");
				else
					titleTextSize.setText(titleLanguage + " (" + translateNumerals(Integer.toString( (int)baseTextSizeDialog)) + ")");
			}
		});

		ok.setTypeface(tf);
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
				// Stored under 'baseTextSize', the key the other dialogs in this class read for
				// their title size.
				settings.edit().putFloat("baseTextSize", baseTextSizeDialog).commit();
				dialogTextSize.dismiss();
				
				if(isMainActivity) {
					FragmentManager fragmentManager = ((ActionBarActivity) context).getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.content_frame, new HomeFragmentTab()).commit();
				} 
			}
		});
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogTextSize.dismiss();
			}
		});
		dialogTextSize.show();
		// The window width is set after show(), once the dialog window exists, so the dialog spans
		// the full screen width instead of the theme's default width. The other dialogs here
		// repeat this step for the same reason.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogTextSize.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns the screen diagonal in inches from pixel counts and physical dots per inch. For
	 * example, 1080 px at 480 dpi is 2.25 in wide and 1920 px at 480 dpi is 4 in high, giving
	 * sqrt(2.25² + 4²) ≈ 4.59. The context must be an Activity, since the cast reaches its
	 * WindowManager.
	 */
	public static double getScreenSizeInInches(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// xdpi and ydpi are floats, so these divisions are done in floating point rather than
		// integer arithmetic.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		return Math.sqrt(x+y);
	}

	public static void onShortcutClick(final Context context, final String language, final int shortcutNumber, final int fragmentPosition) {

		titleLanguage = "Choose Shortcut";
		String title = titleLanguage;
		final Dialog dialogShortcut = new Dialog(context);
		dialogShortcut.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogShortcut.setContentView(R.layout.dialog_shortcut);
		final TextView titleShortcut = (TextView) dialogShortcut.findViewById(R.id.shortcut_title);
		String sourceHeadingTitle;
		TextView sourceHeading = (TextView) dialogShortcut.findViewById(R.id.source_heading);
		String okText;
		TextView ok = (TextView) dialogShortcut.findViewById(R.id.shortcutOk);
		TextView dismissDialog = (TextView) dialogShortcut.findViewById(R.id.dismissDialog);

		ArrayAdapter<String> adapter;
		String[] locationsArray;
		Typeface tf;
		LinearLayout currentLocationTitleLayout = (LinearLayout) dialogShortcut.findViewById(R.id.currentLocationTitleLayout);
		final Spinner sourceList = (Spinner) dialogShortcut.findViewById(R.id.source_list);
		int resIdArray[] = initLineResIdArray(language);

		// The four branches differ only in the resources and font they pick. Each builds the same
		// spinner array and an adapter subclass that applies the font to both the closed spinner
		// view and its drop-down rows.
		switch(language)
		{
		case "english":
			titleLanguage = context.getResources().getString(R.string.shortcut_dialog_title_en);
			sourceHeadingTitle = context.getResources().getString(R.string.shortcut_source_heading_title_en);
			title = titleLanguage + " " + shortcutNumber;
			okText = context.getResources().getString(R.string.text_button_ok_en);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			locationsArray = context.getResources().getStringArray(resIdArray[fragmentPosition]);
			// One slot longer than the station list, so index 0 can hold the 'empty' choice;
			// station k sits at spinner index k+1.
			String spinnerArray[] = new String[locationsArray.length + 1];
			spinnerArray[0] = context.getResources().getString(R.string.shortcut_spinner_empty_en);
			for(int i=1; i<spinnerArray.length; i++)
				spinnerArray[i] = locationsArray[i-1];
			final Typeface typeface = tf;
			// The typeface is copied into a final local because the anonymous adapter can only
			// capture final locals; the later branches do the same with their own copies.
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerArray) {

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(typeface);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent)
				{
					View v =super.getDropDownView(position, convertView, parent);
					((TextView) v).setTypeface(typeface);
					return v;
				}
			};
			break;
		case "hindi":
			titleLanguage = context.getResources().getString(R.string.shortcut_dialog_title_hi);
			title = titleLanguage + " " + translateNumerals(Integer.toString(shortcutNumber));
			sourceHeadingTitle = context.getResources().getString(R.string.shortcut_source_heading_title_hi);
			okText = context.getResources().getString(R.string.text_button_ok_hi);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			locationsArray = context.getResources().getStringArray(resIdArray[fragmentPosition]);
			spinnerArray = new String[locationsArray.length + 1];
			spinnerArray[0] = context.getResources().getString(R.string.shortcut_spinner_empty_hi);
			for(int i=1; i<spinnerArray.length; i++)
				spinnerArray[i] = locationsArray[i-1];
			final Typeface typeface1 = tf;
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,spinnerArray) {

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(typeface1);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent)
				{
					View v =super.getDropDownView(position, convertView, parent);
					((TextView) v).setTypeface(typeface1);
					return v;
				}
			};
			break;
		case "marathi":
			titleLanguage = context.getResources().getString(R.string.shortcut_dialog_title_ma);
			sourceHeadingTitle = context.getResources().getString(R.string.shortcut_source_heading_title_ma);
			title = titleLanguage + " " + translateNumerals(Integer.toString(shortcutNumber));
			okText = context.getResources().getString(R.string.text_button_ok_ma);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			locationsArray = context.getResources().getStringArray(resIdArray[fragmentPosition]);
			spinnerArray = new String[locationsArray.length + 1];
			spinnerArray[0] = context.getResources().getString(R.string.shortcut_spinner_empty_ma);
			for(int i=1; i<spinnerArray.length; i++)
				spinnerArray[i] = locationsArray[i-1];
			final Typeface typeface2 = tf;
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,spinnerArray) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(typeface2);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent)
				{
					View v =super.getDropDownView(position, convertView, parent);
					((TextView) v).setTypeface(typeface2);
					return v;
				}
			};
			break;
		default:
			titleLanguage = context.getResources().getString(R.string.shortcut_dialog_title_en);
			title = titleLanguage + " " + shortcutNumber;
			sourceHeadingTitle = context.getResources().getString(R.string.shortcut_source_heading_title_en);
			okText = context.getResources().getString(R.string.text_button_ok_en);
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			locationsArray = context.getResources().getStringArray(resIdArray[fragmentPosition]);
			spinnerArray = new String[locationsArray.length + 1];
			spinnerArray[0] = context.getResources().getString(R.string.shortcut_spinner_empty_en);
			for(int i=1; i<spinnerArray.length; i++)
				spinnerArray[i] = locationsArray[i-1];
			final Typeface typeface3 = tf;
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,spinnerArray) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(typeface3);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent)
				{
					View v =super.getDropDownView(position, convertView, parent);
					((TextView) v).setTypeface(typeface3);
					return v;
				}
			};
			break;
		}	
		// The title colour follows the line, so fragmentPosition must be 0-6, as for the
		// resIdArray lookup above.
		currentLocationTitleLayout.setBackgroundColor(context.getResources().getColor(colorId[fragmentPosition]));
		titleShortcut.setTypeface(tf, Typeface.BOLD);
		titleShortcut.setText(title);
		sourceHeading.setTypeface(tf);
		sourceHeading.setText(sourceHeadingTitle);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sourceList.setAdapter(adapter);
		sourceList.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) { 
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		ok.setTypeface(tf);
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String prefValue;
				// Index 0 is the 'empty' entry. Any other choice is translated to English, so the
				// stored value reads the same whatever display language is chosen later.
				if(sourceList.getSelectedItemPosition() == 0)
					prefValue = "empty";
				else
					prefValue = translateStation(context, language, "english", sourceList.getSelectedItem().toString());
				SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
				settings.edit().putString("shortcut"+ (fragmentPosition*4 + (shortcutNumber-1)), prefValue).commit();
				dialogShortcut.dismiss();
				((ActionBarActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragmentTab()).commit();
			}
		});
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogShortcut.dismiss();
			}
		});
		dialogShortcut.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogShortcut.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Concatenates the given arrays, in argument order, into one new array. Duplicates are kept
	 * and nothing is sorted: {a,b} and {b,c} give {a,b,b,c}. With no arguments the result is an
	 * empty array.
	 */
	public static String[] arrayUnion(String[]... arrays) {
		int totalLength = 0;
		for (String[] array : arrays) {
			totalLength += array.length;
		}
		String[] result = new String[totalLength];
		int offset = 0;
		for (String[] array : arrays) {
			for (String element : array) {
				result[offset] = element;
				offset++;
			}
		}
		return result;
	}

	/**
	 * Returns eight string-array ids for a language. Indexes 0-6 are the station lists of the
	 * seven lines (central, western, harbor, transharbor, metro, vdp, monorail) and index 7,
	 * numberOfLines, is the list of all locations. This order matches fragmentPosition, colorId,
	 * getAssetFileName and getDistanceFileName. Any unrecognized language falls back to the
	 * English arrays.
	 */
	public static int[] initLineResIdArray(String language)
	{
		int resIdArray[] = new int[numberOfLines + 1];
		switch(language)
		{
		case "english":
			resIdArray[0] = R.array.central_line_en;
			resIdArray[1] = R.array.western_line_en;
			resIdArray[2] = R.array.harbor_line_en;
			resIdArray[3] = R.array.transharbor_line_en;
			resIdArray[4] = R.array.metro_line_en;
			resIdArray[5] = R.array.vdp_line_en;
			resIdArray[6] = R.array.monorail_line_en;
			resIdArray[7] = R.array.locations_en;
			break;
		case "hindi":
			resIdArray[0] = R.array.central_line_hi;
			resIdArray[1] = R.array.western_line_hi;
			resIdArray[2] = R.array.harbor_line_hi;
			resIdArray[3] = R.array.transharbor_line_hi;
			resIdArray[4] = R.array.metro_line_hi;
			resIdArray[5] = R.array.vdp_line_hi;
			resIdArray[6] = R.array.monorail_line_hi;
			resIdArray[7] = R.array.locations_hi;
			break;
		case "marathi":
			resIdArray[0] = R.array.central_line_ma;
			resIdArray[1] = R.array.western_line_ma;
			resIdArray[2] = R.array.harbor_line_ma;
			resIdArray[3] = R.array.transharbor_line_ma;
			resIdArray[4] = R.array.metro_line_ma;
			resIdArray[5] = R.array.vdp_line_ma;
			resIdArray[6] = R.array.monorail_line_ma;
			resIdArray[7] = R.array.locations_ma;
			break;
		default:
			resIdArray[0] = R.array.central_line_en;
			resIdArray[1] = R.array.western_line_en;
			resIdArray[2] = R.array.harbor_line_en;
			resIdArray[3] = R.array.transharbor_line_en;
			resIdArray[4] = R.array.metro_line_en;
			resIdArray[5] = R.array.vdp_line_en;
			resIdArray[6] = R.array.monorail_line_en;
			resIdArray[7] = R.array.locations_en;
			break;
		}
		return resIdArray;
	}

	/**
	 * Maps a line index to its order-array id; values outside 0-6 keep the central default
	 * assigned on the first line.
	 */
	public static int initLineOrderArray (int fragmentPosition) {
		int resIdOrder = R.array.central_line_order;
		switch (fragmentPosition) {
		case 0:
			resIdOrder = R.array.central_line_order;
			break;
		case 1:
			resIdOrder = R.array.western_line_order;
			break;
		case 2:
			resIdOrder = R.array.harbor_line_order;
			break;
		case 3:	
			resIdOrder = R.array.transharbor_line_order;
			break;
		case 4:
			resIdOrder = R.array.metro_line_order;
			break;
		case 5:
			resIdOrder = R.array.vdp_line_order;
			break;
		case 6:
			resIdOrder = R.array.monorail_line_order;
			break;
		}
		return resIdOrder;
	}

	/**
	 * Returns 'down' when the source appears before the destination in the line's station array,
	 * and 'up' otherwise. Example: source at index 3 and destination at 7 give 3-7 = -4, so
	 * 'down'. A name that is not found leaves its position at 0, so equal or missing stations can
	 * also give 'up'. If a name repeats, its last occurrence counts, because the loop never stops
	 * early.
	 */
	public static String getDirection(Context context, String sourceLocation, String destinationLocation, int fragmentPosition, String language)
	{	
		int resIdArray[] = initLineResIdArray(language);
		int sourcePosition = 0, destinationPosition = 0;
		String[] locations = context.getResources().getStringArray(resIdArray[fragmentPosition]);
		for(int i=0; i<locations.length; i++)
		{
			if(locations[i].equals(sourceLocation))
				sourcePosition = i;
			if(locations[i].equals(destinationLocation))
				destinationPosition = i;
		}
		if((sourcePosition - destinationPosition) < 0)
			return "down";
		else
			return "up";
	}

	/**
	 * Returns the line display names for the language, English for any unrecognized value;
	 * lineResourceSringArray below returns the same arrays.
	 */
	public static String[] initLineNames(Context context, String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.lines_en);	
		case "hindi":
			return context.getResources().getStringArray(R.array.lines_hi);	
		case "marathi":
			return context.getResources().getStringArray(R.array.lines_ma);	
		default:
			return context.getResources().getStringArray(R.array.lines_en);	
		}
	}

	/**
	 * Builds the 30 strings of one line's home/office card from four next-train strings. Slots 0
	 * and 3 are the home and office headings. Slots 1-2 and 4-5 hold the time and terminus of the
	 * next home up/down and office up/down trains. Slots 6-10, 11-15, 16-20 and 21-25 hold those
	 * four trains' detail fields in the same order, and 26-29 the 'view this train' labels.
	 * Headings take their station from getPositions, index 2*fragmentPosition for home and +1 for
	 * office.
	 */
	public static String[] initListItemsArray(Context context, String language, int fragmentPosition, ArrayList<String> homeItemsUp, 
			ArrayList<String> homeItemsDown, ArrayList<String> officeItemsUp, ArrayList<String> officeItemsDown) {

		int numberOfItemsInView = 30;
		String listItemsArray[] = new String[numberOfItemsInView];
		int resIdArray[] = initLineResIdArray(language), i;
		// Home and office are all-locations indexes saved in 'settings', 0 when unset; up trains
		// pass direction 0 and down trains 1 to findCurrentTrainTime.
		int homePosition = context.getSharedPreferences("settings", context.MODE_PRIVATE).getInt("homePosition", 0);
		int officePosition = context.getSharedPreferences("settings", context.MODE_PRIVATE).getInt("officePosition", 0);

		Integer[] positions = getPositions(context, homePosition, officePosition, language);

		String splitCharacterArrayOfficeUp[], splitCharacterArrayHomeUp[], splitCharacterArrayHomeDown[];
		// Each next-train string splits on '&' into six fields: [0] time and terminus, [1]
		// 'source-destination', [2] car count, then three flag fields compared below with 'X', 'L'
		// and 'F'. The placeholder from findCurrentTrainTime holds 'NA-NA' and 'NA' in these
		// fields, which blank the slots out.
		splitCharacterArrayHomeUp = findCurrentTrainTime(context, language, homeItemsUp, 0).split(splitCharacter);
		splitCharacterArrayHomeDown = findCurrentTrainTime(context, language, homeItemsDown, 1).split(splitCharacter);
		splitCharacterArrayOfficeUp = findCurrentTrainTime(context, language, officeItemsUp, 0).split(splitCharacter);
		String splitCharacterArrayOfficeDown[] = findCurrentTrainTime(context, language, officeItemsDown, 1).split(splitCharacter);

		String splitCharacterArray[] = splitCharacterArrayHomeUp;
		int splitCharacterValue = 5;
		// The english and default branches are identical. hindi and marathi put the station before
		// the heading word, translate times and station names, and convert digits.
		switch(language)
		{
		case "english":
			listItemsArray[0] = context.getResources().getString(R.string.home_heading_en) + " " + 
					context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition]];
			listItemsArray[3] = context.getResources().getString(R.string.home_heading_en) + " " + 
					context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition + 1]];
			listItemsArray[1] = splitCharacterArrayHomeUp[0];
			listItemsArray[2] = splitCharacterArrayHomeDown[0];
			listItemsArray[4] = splitCharacterArrayOfficeUp[0];
			listItemsArray[5] = splitCharacterArrayOfficeDown[0];

			// Within each block of five slots, slot minus splitCharacterValue gives the field 1-5,
			// and slot % 5 picks the kind of field. Example: slot 13 is in the home-down block
			// (offset 10), reads field 3, and 13 % 5 = 3 selects the 'X' check. Slot 15 reads
			// field 5, and 15 % 5 = 0 selects the 'F' check.
			for(i=6;i<26;i++)
			{
				if((i>5) && (i<11)) {
					splitCharacterArray = splitCharacterArrayHomeUp;
					splitCharacterValue = 5;
				}
				if((i>10) && (i<16)) {
					splitCharacterArray = splitCharacterArrayHomeDown;
					splitCharacterValue = 10;
				}
				if((i>15) && (i<21)) {
					splitCharacterArray = splitCharacterArrayOfficeUp;
					splitCharacterValue = 15;
				}
				if((i>20) && (i<26)) {
					splitCharacterArray = splitCharacterArrayOfficeDown;
					splitCharacterValue = 20;
				}
				switch(i%5)
				{
				case 1:
					// 'NA-NA' marks a missing route. The slot is left empty, which also hides that
					// train's 'view this train' label in the final loop.
					if(splitCharacterArray[i-splitCharacterValue].equals("NA-NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = splitCharacterArray[i - splitCharacterValue];	
					break;
				case 2:
					// A car count gets the localized cars word appended; 'NA' leaves the slot
					// empty.
					if(splitCharacterArray[i-splitCharacterValue].equals("NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = splitCharacterArray[i - splitCharacterValue] + " "+ flagCarsResourceSring(context, language);
					break;
				case 3:
					// Each flag slot shows its localized label only for the exact marker. Any
					// other value, including 'NA', yields an empty string, never null, which the
					// final loop's equals call depends on for the route slots.
					if(splitCharacterArray[i-splitCharacterValue].equals("X"))
						listItemsArray[i] = flagSundayResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 4:
					if(splitCharacterArray[i-splitCharacterValue].equals("L"))
						listItemsArray[i] = flagLadiesResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 0:
					if(splitCharacterArray[i-splitCharacterValue].equals("F"))
						listItemsArray[i] = flagFastResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				}
			}
			break;
		case "hindi":
			// Here the station name comes first and the localized heading word follows it.
			listItemsArray[0] = context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition]] + 
			" " + context.getResources().getString(R.string.home_heading_hi);
			listItemsArray[3] = context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition + 1]] + 
			" " + context.getResources().getString(R.string.home_heading_hi);
			// translateTimePlace expects the 'hh:mm AM station' shape. It reads the time from
			// characters 0-4 and the station from index 9 on.
			listItemsArray[1] = translateTimePlace(context, splitCharacterArrayHomeUp[0], language);
			listItemsArray[2] = translateTimePlace(context, splitCharacterArrayHomeDown[0], language);
			listItemsArray[4] = translateTimePlace(context, splitCharacterArrayOfficeUp[0], language);
			listItemsArray[5] = translateTimePlace(context, splitCharacterArrayOfficeDown[0], language);

			for(i=6;i<26;i++)
			{
				if((i>5) && (i<11)) {
					splitCharacterArray = splitCharacterArrayHomeUp;
					splitCharacterValue = 5;
				}
				if((i>10) && (i<16)) {
					splitCharacterArray = splitCharacterArrayHomeDown;
					splitCharacterValue = 10;
				}
				if((i>15) && (i<21)) {
					splitCharacterArray = splitCharacterArrayOfficeUp;
					splitCharacterValue = 15;
				}
				if((i>20) && (i<26)) {
					splitCharacterArray = splitCharacterArrayOfficeDown;
					splitCharacterValue = 20;
				}
				switch(i%5)
				{
				case 1:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA-NA"))
						listItemsArray[i] = "";
					else
					{
						// The route is split on '-' and each end translated from English; a route
						// without a '-' gives an empty slot rather than untranslated text.
						String[] sd = splitCharacterArray[i - splitCharacterValue].split("-");
						if(sd.length > 1)
						{
							listItemsArray[i] = translateStation(context, "english", language, sd[0]) + "-" + 
									translateStation(context, "english", language, sd[1]);
						}
						else
							listItemsArray[i] = "";
					}
					break;
				// Car counts are shown with Devanagari digits before the localized cars word.
				case 2:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = translateNumerals(splitCharacterArray[i - splitCharacterValue]) + " "+ flagCarsResourceSring(context, language);
					break;
				case 3:
					if(splitCharacterArray[i-splitCharacterValue].equals("X"))
						listItemsArray[i] = flagSundayResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 4:
					if(splitCharacterArray[i-splitCharacterValue].equals("L"))
						listItemsArray[i] = flagLadiesResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 0:
					if(splitCharacterArray[i-splitCharacterValue].equals("F"))
						listItemsArray[i] = flagFastResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				}
			}
			break;
		case "marathi":
			// Same steps as the hindi branch; only the heading resource differs.
			listItemsArray[0] = context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition]] + 
			" " + context.getResources().getString(R.string.home_heading_ma);
			listItemsArray[3] = context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition + 1]] + 
			" " + context.getResources().getString(R.string.home_heading_ma);
			listItemsArray[1] = translateTimePlace(context, splitCharacterArrayHomeUp[0], language);
			listItemsArray[2] = translateTimePlace(context, splitCharacterArrayHomeDown[0], language);
			listItemsArray[4] = translateTimePlace(context, splitCharacterArrayOfficeUp[0], language);
			listItemsArray[5] = translateTimePlace(context, splitCharacterArrayOfficeDown[0], language);

			for(i=6;i<26;i++)
			{
				if((i>5) && (i<11)) {
					splitCharacterArray = splitCharacterArrayHomeUp;
					splitCharacterValue = 5;
				}
				if((i>10) && (i<16)) {
					splitCharacterArray = splitCharacterArrayHomeDown;
					splitCharacterValue = 10;
				}
				if((i>15) && (i<21)) {
					splitCharacterArray = splitCharacterArrayOfficeUp;
					splitCharacterValue = 15;
				}
				if((i>20) && (i<26)) {
					splitCharacterArray = splitCharacterArrayOfficeDown;
					splitCharacterValue = 20;
				}
				switch(i%5)
				{
				case 1:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA-NA"))
						listItemsArray[i] = "";
					else
					{
						String[] sd = splitCharacterArray[i - splitCharacterValue].split("-");
						if(sd.length > 1)
						{
							listItemsArray[i] = translateStation(context, "english", language, sd[0]) + "-" + 
									translateStation(context, "english", language, sd[1]);
						}
						else
							listItemsArray[i] = "";
					}
					break;
				case 2:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = translateNumerals(splitCharacterArray[i - splitCharacterValue]) + " "+ flagCarsResourceSring(context, language);
					break;
				case 3:
					if(splitCharacterArray[i-splitCharacterValue].equals("X"))
						listItemsArray[i] = flagSundayResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 4:
					if(splitCharacterArray[i-splitCharacterValue].equals("L"))
						listItemsArray[i] = flagLadiesResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 0:
					if(splitCharacterArray[i-splitCharacterValue].equals("F"))
						listItemsArray[i] = flagFastResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				}
			}
			break;
		// Any other language value is treated as english.
		default:
			listItemsArray[0] = context.getResources().getString(R.string.home_heading_en) + " " + 
					context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition]];
			listItemsArray[3] = context.getResources().getString(R.string.home_heading_en) + " " + 
					context.getResources().getStringArray(resIdArray[numberOfLines])[positions[2*fragmentPosition + 1]];
			listItemsArray[1] = splitCharacterArrayHomeUp[0];
			listItemsArray[2] = splitCharacterArrayHomeDown[0];
			listItemsArray[4] = splitCharacterArrayOfficeUp[0];
			listItemsArray[5] = splitCharacterArrayOfficeDown[0];

			for(i=6;i<26;i++)
			{
				if((i>5) && (i<11)) {
					splitCharacterArray = splitCharacterArrayHomeUp;
					splitCharacterValue = 5;
				}
				if((i>10) && (i<16)) {
					splitCharacterArray = splitCharacterArrayHomeDown;
					splitCharacterValue = 10;
				}
				if((i>15) && (i<21)) {
					splitCharacterArray = splitCharacterArrayOfficeUp;
					splitCharacterValue = 15;
				}
				if((i>20) && (i<26)) {
					splitCharacterArray = splitCharacterArrayOfficeDown;
					splitCharacterValue = 20;
				}
				switch(i%5)
				{
				case 1:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA-NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = splitCharacterArray[i - splitCharacterValue];	
					break;
				case 2:
					if(splitCharacterArray[i-splitCharacterValue].equals("NA"))
						listItemsArray[i] = "";
					else
						listItemsArray[i] = splitCharacterArray[i - splitCharacterValue] + " "+ flagCarsResourceSring(context, language);
					break;
				case 3:
					if(splitCharacterArray[i-splitCharacterValue].equals("X"))
						listItemsArray[i] = flagSundayResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 4:
					if(splitCharacterArray[i-splitCharacterValue].equals("L"))
						listItemsArray[i] = flagLadiesResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				case 0:
					if(splitCharacterArray[i-splitCharacterValue].equals("F"))
						listItemsArray[i] = flagFastResourceSring(context, language);
					else
						listItemsArray[i] = "";
					break;
				}
			}
			break;
		}
		// "View this train" only where the matching route entry is filled
		for (i = 26; i < 30; i++) {
			// j is the route slot (field 1) of the train each label belongs to: i=26 gives 5+1+0 =
			// 6, i=27 gives 11, i=28 gives 16 and i=29 gives 21.
			int j = i / 5 + 1 + ((i % 5) - 1) * 5;
			if(listItemsArray[j].equals(""))
				listItemsArray[i] = "";
			else
				listItemsArray[i] = viewThisTrainResourceSring(context, language);
		}
		return listItemsArray;
	}

	/**
	 * Loads one schedule file and returns a display string for each train with a time in column
	 * index. Row 0 is the header, so trains start at row 1; columns 0 and 1 hold the train's
	 * source and destination, and 2-5 its detail fields. 'NA' cells, and trains whose destination
	 * equals the header name at index, are skipped. Each string is 'hh:mm AM destination' followed
	 * by '&source-destination&c2&c3&c4&c5'. An index of -1, as getIndex returns for a missing
	 * station, yields an empty list.
	 */
	public static ArrayList<String> parseTrainTime(final Context context, final int index, final String language, final String fileName) {

		ArrayList<ArrayList<String>> trainSchedule = new ArrayList<ArrayList<String>>();
		ArrayList<String> items = new ArrayList<String>();
		int i; String s;

		getTrainSchedule(context, fileName, trainSchedule, 0);

		if(index > -1)
		{
			for(i=1; i<trainSchedule.size(); i++)
				if(!trainSchedule.get(i).get(index).equals("NA"))
					if(!trainSchedule.get(i).get(1).equals(trainSchedule.get(0).get(index)))
					{
						// dateToString(..., true) turns the stored 24-hour cell into eight
						// characters of 12-hour text with AM/PM. findCurrentTrainTime and
						// translateTimePlace rely on that fixed width.
						s = dateToString(trainSchedule.get(i).get(index), true) + " " + trainSchedule.get(i).get(1) + splitCharacter + 
								trainSchedule.get(i).get(0) + "-" + trainSchedule.get(i).get(1) + splitCharacter + 
								trainSchedule.get(i).get(2)+ splitCharacter + trainSchedule.get(i).get(3)+ splitCharacter + 
								trainSchedule.get(i).get(4)+ splitCharacter + trainSchedule.get(i).get(5);
						// A leading zero becomes a space, so '02:05 PM' becomes ' 2:05 PM'. '00:15
						// AM' keeps both zeros, and the length stays eight either way.
						if(s.charAt(0) == '0' && s.charAt(1) != '0')
							s = replaceAt(s, 0, ' ');
						items.add(s);
					}
		}	
		return items;
	}


	/**
	 * Returns, in ascending order, every line index 0-6 whose station array contains the station
	 * at position in the all-locations array. An empty list means the station is on none of the
	 * lines.
	 */
	public static ArrayList<Integer> findLine(Context context, String language, int position) {

		int resIdArray[] = initLineResIdArray(language);

		ArrayList<Integer> lines = new ArrayList<Integer>();
		for(int i=0; i<numberOfLines; i++)
			if(findLinePosition(context, position, resIdArray[numberOfLines], resIdArray[i]) > -1)
				lines.add(i);
		return lines;
	}

	/**
	 * Finds the schedule column for a station. It loads the file and compares each header cell,
	 * translated from English into language, with the entry at position in that language's
	 * all-locations array. Returns the first matching column, or -1 when the file is empty or no
	 * column matches. The asset is read again on every call.
	 */
	public static int getIndex(Context context, String fileName, String language, int position)
	{
		ArrayList<ArrayList<String>> trainSchedule = new ArrayList<ArrayList<String>>();
		getTrainSchedule(context, fileName, trainSchedule, 0);
		int resIdArray[] = initLineResIdArray(language);

		if(trainSchedule.size() > 0)
			for(int i=0; i<trainSchedule.get(0).size(); i++)
				if((translateStation(context, "english", language, trainSchedule.get(0).get(i)).equals(
						context.getResources().getStringArray(resIdArray[numberOfLines])[position])))
					return i;
		return -1;
	}
	/**
	 * Picks the next departure from parseTrainTime strings. Each item's first eight characters
	 * ('hh:mm AM') become a Date on today's date, keyed in a TreeMap that keeps them in time
	 * order, and the first time still ahead is returned. If every time has passed, the earliest
	 * one is returned as the next day's first train. With no items the result is the localized
	 * origin text plus '&NA-NA&NA&NA&NA&NA', six '&' fields like a real item; direction 0 selects
	 * the up wording.
	 */
	public static String findCurrentTrainTime(final Context context, final String language, final ArrayList<String> items, final int direction) {

		int i, size;
		String currentTrainTime = firstStationResourceSring(context, language, direction) + "&NA-NA&NA&NA&NA&NA";
		String lastTrain = "";
		if(items.size() > 0)
			lastTrain = items.get(items.size()-1).substring(0, 8);
		TreeMap<Date, Integer> dateItems = new TreeMap<Date, Integer>();

		for(i=0; i<items.size(); i++)
		{
			// Once a late last train has left, the first train is dated tomorrow
			if(lastTrain.substring(0, 2).equals("11") || lastTrain.substring(0, 2).equals("23"))
			{
				// Only item 0 can move, and only once that last train has already left. Every
				// other item, and item 0 while the last train is still ahead, is dated today.
				if(i != 0 || timeCompareDate(getDateFromTime(lastTrain, "dd-MMM-yyyy KK:mm a", false)) >= 0)
				{
					if(lastTrain.substring(0, 2).equals("11") || lastTrain.substring(0, 2).equals("23"))
						if(items.get(i).substring(0, 2).equals("12"))
							dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy hh:mm a", false), i);
						else
							dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy KK:mm a", false), i);
				}
				else
				{
					if(items.get(i).substring(0, 2).equals("12"))
						dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy hh:mm a", true), i);
					else
						dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy KK:mm a", true), i);
				}
			}
			else
			{
				// Times starting with '12' use hh, so '12:10 AM' lands just after midnight and
				// '12:10 PM' at noon; KK is used for every other hour.
				if(items.get(i).substring(0, 2).equals("12"))
					dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy hh:mm a", false), i);
				else
					dateItems.put(getDateFromTime(items.get(i).substring(0, 8), "dd-MMM-yyyy KK:mm a", false), i);
			}
		}
		// Items with the same time share one TreeMap key, and the later index replaces the earlier
		// one, so the map can hold fewer entries than the list. The scan is bounded by the smaller
		// size.
		if(dateItems.size() < items.size())
			size = dateItems.size();
		else
			size = items.size();
		// timeCompareDate is positive for a time later than now, so the first positive key in
		// ascending order is the next train.
		for(i=0; i<size; i++)
			if(timeCompareDate((Date) dateItems.keySet().toArray()[i]) > 0)
			{
				currentTrainTime = items.get(dateItems.get(((Date) dateItems.keySet().toArray()[i])));
				return currentTrainTime;
			}
		// No train is left today, so fall back to the earliest key, the first train in time order.
		if(dateItems.size() > 0)
			currentTrainTime = items.get(dateItems.get(((Date) dateItems.keySet().toArray()[0])));
		return currentTrainTime;
	}


	/**
	 * Localizes an 'hh:mm AM station' string: characters 0-4 get Devanagari digits, and the
	 * English station name from index 9 on is translated. For example, '10:45 AM' plus a station
	 * gives '१०:४५ ' plus that station's local name, and the AM/PM marker is dropped. The input
	 * must be at least nine characters long.
	 */
	public static String translateTimePlace(Context context, String timePlace, String language)
	{
		String s1 = translateNumerals(timePlace.substring(0, 5));
		String s2 = translateStation(context, "english", language, timePlace.substring(9));
		return s1 + " " + s2;
	}

	/**
	 * Returns the up and down schedule asset names for a line index, [0] up and [1] down; values
	 * outside 0-6 fall back to the central files. viewThisTrain picks between them with
	 * lineDirection 0 or 1.
	 */
	public static String[] getAssetFileName(int fragmentPosition) {

		String fileName[] = new String[2];

		switch(fragmentPosition) {
		case 0:
			fileName[0] = "central_up_en.fai";
			fileName[1] = "central_down_en.fai";
			break;
		case 1:
			fileName[0] = "western_up_en.fai";
			fileName[1] = "western_down_en.fai";
			break;
		case 2:
			fileName[0] = "harbor_up_en.fai";
			fileName[1] = "harbor_down_en.fai";
			break;
		case 3:	
			fileName[0] = "transharbor_up_en.fai";
			fileName[1] = "transharbor_down_en.fai";
			break;
		case 4:
			fileName[0] = "metro_up_en.fai";
			fileName[1] = "metro_down_en.fai";
			break;
		case 5:
			fileName[0] = "vdp_up_en.fai";
			fileName[1] = "vdp_down_en.fai";
			break;
		case 6:
			fileName[0] = "monorail_up_en.fai";
			fileName[1] = "monorail_down_en.fai";
			break;

		default:
			fileName[0] = "central_up_en.fai";
			fileName[1] = "central_down_en.fai";
			break;
		}
		return fileName;
	}

	public static Integer[] getPositions(final Context context, final int homePosition, final int officePosition, final String language) {

		int i;
		Integer[] positions = new Integer[2*numberOfLines];
		String[] defaultPositions = new String[2*numberOfLines];
		for(i=0; i<2*numberOfLines; i++)
			defaultPositions[i] = context.getSharedPreferences("settings", context.MODE_PRIVATE).getString("defaultPositions" + i, "0");
		// findLine uses 'english' because these positions index the all-locations array, which has
		// the same order in every language.
		ArrayList<Integer> homeLine = findLine(context, "english", homePosition);
		ArrayList<Integer> officeLine = findLine(context, "english", officePosition);
		for(i=0; i<2*numberOfLines; i++)
		{
			if(i%2 == 0)
			{
				boolean flag = false;
				// findLine lists each line at most once, so at most one match sets the slot.
				for(int j=0; j<homeLine.size(); j++)
					if(i/2 == homeLine.get(j))
					{	
						positions[i] = homePosition;
						flag = true;
					}

				if(!flag)
					positions[i] = Integer.parseInt(defaultPositions[i]);
			}
			else
			{
				boolean flag = false;
				for(int j=0; j<officeLine.size(); j++)
					if(i/2 == officeLine.get(j))
					{
						positions[i] = officePosition;
						flag = true;
					}

				if(!flag)
					positions[i] = Integer.parseInt(defaultPositions[i]);
			}
		}

		return positions;
	}

	/**
	 * Returns the localized loading text. Like every getter below, it returns English for any
	 * language value other than hindi or marathi.
	 */
	public static String gettingDataResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.getting_data_en);
		case "hindi":
			return context.getResources().getString(R.string.getting_data_hi);
		case "marathi":
			return context.getResources().getString(R.string.getting_data_ma);
		default:
			return context.getResources().getString(R.string.getting_data_en);
		}
	}

	/**
	 * Prefixes today's date, or tomorrow's when dateIncrementFlag is set, in dd-MMM-yyyy form to
	 * time, then parses the result with format. The format must therefore begin with 'dd-MMM-yyyy
	 * '. When parsing fails the error is printed and null is returned. Calendar and
	 * SimpleDateFormat both use the device's default time zone.
	 */
	public static Date getDateFromTime(String time, String format, boolean dateIncrementFlag) {

		Calendar c = Calendar.getInstance(); 
		if(dateIncrementFlag)
			c.add(Calendar.DATE, 1);

		// The English locale keeps month abbreviations and AM/PM parseable whatever the device
		// language.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
		String currentDate = df.format(c.getTime()) + " " + time;
		Date d = null;
		try {
			d = sdf.parse(currentDate);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		return d;
	}

	/**
	 * Returns milliseconds from now until d: positive in the future, zero or negative once passed.
	 * A Date five minutes ahead gives about 300000.
	 */
	public static long timeCompareDate(Date d)
	{
		return ((d.getTime() - System.currentTimeMillis()));
	}

	/**
	 * Returns the origin-station text used by findCurrentTrainTime's placeholder train: direction
	 * 0 gives the up string and any other value the down string.
	 */
	public static String firstStationResourceSring(final Context context, final String language, final int direction) {

		if(direction == 0)
			switch(language)
			{
			case "english":
				return context.getResources().getString(R.string.origin_station_up_en);
			case "hindi":
				return context.getResources().getString(R.string.origin_station_up_hi);
			case "marathi":
				return context.getResources().getString(R.string.origin_station_up_ma);
			default:
				return context.getResources().getString(R.string.origin_station_up_en);
			}
		else
			switch(language)
			{
			case "english":
				return context.getResources().getString(R.string.origin_station_down_en);
			case "hindi":
				return context.getResources().getString(R.string.origin_station_down_hi);
			case "marathi":
				return context.getResources().getString(R.string.origin_station_down_ma);
			default:
				return context.getResources().getString(R.string.origin_station_down_en);
			}

	}

	/**
	 * Label shown when a train's flag field equals 'F'.
	 */
	public static String flagFastResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_fast_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_fast_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_fast_ma);
		default:
			return context.getResources().getString(R.string.flags_fast_en);
		}
	}

	/**
	 * Label shown when a train's flag field equals 'L'.
	 */
	public static String flagLadiesResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_ladies_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_ladies_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_ladies_ma);
		default:
			return context.getResources().getString(R.string.flags_ladies_en);
		}
	}
	/**
	 * Label shown when a train's flag field equals 'X'.
	 */
	public static String flagSundayResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_sunday_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_sunday_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_sunday_ma);
		default:
			return context.getResources().getString(R.string.flags_sunday_en);
		}
	}

	/**
	 * Word appended after a train's car count on the card.
	 */
	public static String flagCarsResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_cars_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_cars_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_cars_ma);
		default:
			return context.getResources().getString(R.string.flags_cars_en);
		}
	}

	/**
	 * Text for card slots 26-29; it is only shown when the matching train has a route.
	 */
	public static String viewThisTrainResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.view_this_train_en);
		case "hindi":
			return context.getResources().getString(R.string.view_this_train_hi);
		case "marathi":
			return context.getResources().getString(R.string.view_this_train_ma);
		default:
			return context.getResources().getString(R.string.view_this_train_en);
		}
	}

	/**
	 * Shows every stop of one train in a dialog. viewId picks the up or down file and the station:
	 * this line's home or office position from getPositions, or the given position for the GPS
	 * buttons. getIndex finds that station's column, and the row whose cell there equals time,
	 * converted to 24-hour, is the train. Stops from column 7 on that are not 'NA' become rows
	 * with a sun or moon icon. The list scrolls to the chosen station and the title is 'source -
	 * destination'. Unknown viewIds behave like the home-up button.
	 */
	public static void viewThisTrain(final Context context, final int fragmentPosition, final int viewId, final String time, final int position) {

		double percent = 0.9;
		String[] fileName = getAssetFileName(fragmentPosition);
		final Dialog dialogViewThisTrain = new Dialog(context);
		SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		String language = settings.getString("language", "english");
		int i, j = -1, lineDirection = -1, trainRow = -1;
		// Home and office indexes feed getPositions, which tells the home and office buttons which
		// station they refer to.
		int homePosition = settings.getInt("homePosition", 0);
		int officePosition = settings.getInt("officePosition", 0);
		String title = "", timeS, s, s1, s2;
		dialogViewThisTrain.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogViewThisTrain.setContentView(R.layout.current_location);
		Typeface tf = setTypeface(context, language);
		ArrayList<SimpleListItem> items = new ArrayList<SimpleListItem>();
		ArrayList<String> stringItems = new ArrayList<String>();
		ArrayList<String> sortedStringItems = new ArrayList<String>();
		List<SortDate> sortedItemsList = new ArrayList<SortDate>();
		List<SimpleListItem> sortedItems = new ArrayList<SimpleListItem>();
		Integer[] positions = getPositions(context, homePosition, officePosition, language);
		String sourceStationEn, destinationStationEn;
		int sourcePositionArray, destinationPositionArray;
		int imageId, listViewIndex = 0;
		float baseTextSize = settings.getFloat("baseTextSize", 28);
		TextView tv = (TextView) dialogViewThisTrain.findViewById(R.id.currentLocationTitle);
		TextView dismissDialog = (TextView) dialogViewThisTrain.findViewById(R.id.dismissDialog);
		ListView lv = (ListView) dialogViewThisTrain.findViewById(R.id.listViewLocation);
		LinearLayout currentLocationTitleLayout = (LinearLayout) dialogViewThisTrain.findViewById(R.id.currentLocationTitleLayout);


		switch(viewId)
		{
		case R.id.viewThisTrainHomeUp:
			// Home buttons use this line's even slot and office buttons its odd slot; up buttons
			// read file [0] and down buttons file [1].
			j = getIndex(context, fileName[0], language, positions[2*fragmentPosition]);
			lineDirection = 0;
			break;
		case R.id.viewThisTrainHomeDown:
			j = getIndex(context, fileName[1], language, positions[2*fragmentPosition]);
			lineDirection = 1;
			break;
		case R.id.viewThisTrainOfficeUp:
			j = getIndex(context, fileName[0], language, positions[2*fragmentPosition + 1]);
			lineDirection = 0;
			break;
		case R.id.viewThisTrainOfficeDown:
			j = getIndex(context, fileName[1], language, positions[2*fragmentPosition + 1]);
			lineDirection = 1;
			break;
		case R.id.gps_view_this_train_up:
			j = getIndex(context, fileName[0], language, position);
			lineDirection = 0;				
			break;
		case R.id.gps_view_this_train_down:
			j = getIndex(context, fileName[1], language, position);	
			lineDirection = 1;
			break;
		default:
			j = getIndex(context, fileName[0], language, positions[2*fragmentPosition]);
			lineDirection = 0;
			break;
		}
		// Only the 'hh:mm AM' part of the list text is used. parseTrainTime may have turned its
		// leading '0' into a space, so the next step restores ' 2:05 PM' to '02:05 PM'.
		timeS = time.substring(0, 8);

		//Resolving difference in 0HHMM and HHMM formats
		if(!timeS.substring(0, 1).equals("0") && !timeS.substring(0, 1).equals("1"))
			timeS = "0" + timeS.substring(1);

		ArrayList<ArrayList<String>> trainSchedule = new ArrayList<ArrayList<String>>();
		getTrainSchedule(context, fileName[lineDirection], trainSchedule, 0);
		// dateToString(timeS, false) gives the 24-hour form stored in the file, e.g. '02:05 PM'
		// becomes '14:05'. The loop does not stop, so if several rows share that time at column j,
		// the last one is shown.
		if(j > -1)
			for(i=0; i<trainSchedule.size(); i++)
				if(dateToString(timeS, false).equals(trainSchedule.get(i).get(j)))
					trainRow = i;
		// The scroll target starts at the chosen station's column and is lowered below for each
		// skipped stop before it.
		listViewIndex = j;

		// With no matching row the dialog opens with an empty title and no list.
		if(trainRow > -1)
		{
			// Stop columns start at 7; columns 0 and 1 are source and destination, and columns 2-6
			// are not listed.
			for(i=7; i<trainSchedule.get(trainRow).size(); i++)
				if(trainSchedule.get(trainRow).get(i).equals("NA"))
				{
					// An 'NA' before column j has no row in the list, so the target moves up by
					// one. Example: j = 12 with two 'NA' cells among columns 7-11 gives 12 - 2 - 7
					// = 3, the fourth row.
					if(i < j)
						listViewIndex--;
				}
				else
				{
					if(language.equals("english"))
					{
						// English rows show the upper-cased station name from header row 0, with a
						// leading zero replaced as in parseTrainTime.
						s = dateToString(trainSchedule.get(trainRow).get(i), true) + " " + 
								trainSchedule.get(0).get(i).toUpperCase(Locale.US);
						if(s.charAt(0) == '0' && s.charAt(1) != '0')
							s = replaceAt(s, 0, ' ');
					}
					else
					{
						s1 = dateToString(trainSchedule.get(trainRow).get(i), true);
						s2 = translateNumerals(s1.substring(0, 5));
						s = s2 + " " + translateStation(context, "english", language, trainSchedule.get(0).get(i));
						// The same leading-zero rule, checked against the Devanagari zero.
						if(s.charAt(0) == '०' && s.charAt(1) != '०')
							s = replaceAt(s, 0, ' ');
					}
					// Hours 07-18 of the 24-hour cell get the sun icon and all others the moon:
					// '06:55' gives the moon, '18:59' the sun and '19:00' the moon.
					if(Integer.parseInt(trainSchedule.get(trainRow).get(i).substring(0, 2)) >= 7 && 
							Integer.parseInt(trainSchedule.get(trainRow).get(i).substring(0, 2)) < 19)
						imageId = R.drawable.sun_icon;
					else
						imageId = R.drawable.moon_icon;

					// An English copy of each row is kept in step with items, so the sort below
					// can parse times even when the display text is localized.
					String sInEnglish = dateToString(trainSchedule.get(trainRow).get(i), true) + " " + 
							trainSchedule.get(0).get(i).toUpperCase(Locale.US);
					if(sInEnglish.charAt(0) == '0' && sInEnglish.charAt(1) != '0')
						sInEnglish = replaceAt(sInEnglish, 0, ' ');
					SimpleListItem item = new SimpleListItem(s, imageId, " ", "", "", "", "", "", R.color.tile_white);
					items.add(item);				
					stringItems.add(sInEnglish);
				}			
			title = translateStation(context, "english", language, trainSchedule.get(trainRow).get(0)) + " - "
					+ translateStation(context, "english", language, trainSchedule.get(trainRow).get(1));

			SimpleListViewAdapter adapter;
			if(fragmentPosition == 2)
			{
				// The terminals are translated into the display language because
				// findStationPositionInArray compares names in that language's line array.
				sourceStationEn = translateStation(context, "english", language, trainSchedule.get(trainRow).get(0));
				destinationStationEn = translateStation(context, "english", language, trainSchedule.get(trainRow).get(1));
				sourcePositionArray = findStationPositionInArray(context, language, sourceStationEn, fragmentPosition);
				destinationPositionArray = findStationPositionInArray(context, language, destinationStationEn, fragmentPosition);
				if((lineDirection == 0 && sourcePositionArray == 21 && destinationPositionArray == 0) || (lineDirection == 1 && sourcePositionArray == 0 && destinationPositionArray == 21)) {
					for(i=0; i<stringItems.size(); i++)
					{
						String timeString = stringItems.get(i).substring(0, 8);
						// A space standing in for the leading zero is turned back into '0', so the
						// KK or hh pattern sees two hour digits, e.g. ' 9:40 PM' becomes '09:40
						// PM'.
						if(timeString.substring(0, 1).equals("0") || timeString.substring(0, 1).equals("1") || timeString.substring(0, 1).equals("2"))
							;
						else
							timeString = "0" + timeString.substring(1, 8);
						if(timeString.substring(0, 2).equals("12"))
						{
							SortDate itemsDate = new SortDate(getDateFromTime(timeString.substring(0, 8), "dd-MMM-yyyy hh:mm a", false), i);
							sortedItemsList.add(itemsDate);
						}
						else
						{	
							SortDate itemsDate = new SortDate(getDateFromTime(timeString.substring(0, 8), "dd-MMM-yyyy KK:mm a", false), i);
							sortedItemsList.add(itemsDate);
						}
					}
					// Each SortDate pairs a parsed time with its row index; after Collections.sort
					// with DateComparator, those indexes pull items and their English copies into
					// the new order.
					Collections.sort(sortedItemsList, new DateComparator());
					for(i=0; i<sortedItemsList.size(); i++) {
						sortedItems.add(items.get(sortedItemsList.get(i).getIndex()));
						sortedStringItems.add(stringItems.get(sortedItemsList.get(i).getIndex()));
					}
					adapter = new SimpleListViewAdapter(context, R.layout.simple_list_item, sortedItems);
				} else 
					adapter = new SimpleListViewAdapter(context, R.layout.simple_list_item, items);
			}
			else 
				adapter = new SimpleListViewAdapter(context, R.layout.simple_list_item, items);
			// The list starts at column 7, so 7 is subtracted to turn a column into a row. A
			// negative result is clamped to the first row.
			listViewIndex = listViewIndex - 7;
			if(listViewIndex < 0)
				listViewIndex = 0;
			lv.setAdapter(adapter);
			lv.setSelection(listViewIndex);
		}

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogViewThisTrain.dismiss();
			}
		});
		tv.setTypeface(tf, Typeface.BOLD);
		tv.setText(title);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// The title uses 90% of the stored base size, e.g. 28 gives 25.2.
		tv.setTextSize((float) (baseTextSize*percent));
		currentLocationTitleLayout.setBackgroundColor(context.getResources().getColor(colorId[fragmentPosition]));
		dialogViewThisTrain.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogViewThisTrain.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Localized all-day flag text, English for unrecognized language values.
	 */
	public static String flagAlldayResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_allday_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_allday_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_allday_ma);
		default:
			return context.getResources().getString(R.string.flags_allday_en);
		}
	}

	/**
	 * Localized slow-train flag text, English for unrecognized language values.
	 */
	public static String flagSlowResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_slow_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_slow_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_slow_ma);
		default:
			return context.getResources().getString(R.string.flags_slow_en);
		}
	}

	/**
	 * Localized general flag text, English for unrecognized language values.
	 */
	public static String flagGeneralResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.flags_general_en);
		case "hindi":
			return context.getResources().getString(R.string.flags_general_hi);
		case "marathi":
			return context.getResources().getString(R.string.flags_general_ma);
		default:
			return context.getResources().getString(R.string.flags_general_en);
		}
	}

	/**
	 * Localized label for the widget update interval, English for unrecognized language values.
	 */
	public static String widgetUpdateResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.widget_update_interval_en);
		case "hindi":
			return context.getResources().getString(R.string.widget_update_interval_hi);
		case "marathi":
			return context.getResources().getString(R.string.widget_update_interval_ma);
		default:
			return context.getResources().getString(R.string.widget_update_interval_en);
		}
	}

	/**
	 * Localized minute word, English for unrecognized language values.
	 */
	public static String minuteResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.minute_en);	
		case "hindi":
			return context.getResources().getString(R.string.minute_hi);	
		case "marathi":
			return context.getResources().getString(R.string.minute_ma);
		default:
			return context.getResources().getString(R.string.minute_en);
		}
	}

	/**
	 * Loads the app font for a language from assets: Roboto-Light for english and any unrecognized
	 * value, mangal.ttf for hindi and marathi. A new Typeface is created on every call.
	 */
	public static Typeface setTypeface(Context context, String language) {

		Typeface tf;
		switch(language)
		{
		case "english":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			break;
		case "hindi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		case "marathi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		default:
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			break;
		}
		return tf;
	}

	/**
	 * English uses the plain app_name resource; hindi and marathi use their suffixed copies.
	 */
	public static String appNameResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.app_name);
		case "hindi":
			return context.getResources().getString(R.string.app_name_hi);
		case "marathi":
			return context.getResources().getString(R.string.app_name_ma);
		default:
			return context.getResources().getString(R.string.app_name);
		}
	}

	/**
	 * Localized version text, English for unrecognized language values.
	 */
	public static String versionResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.version);
		case "hindi":
			return context.getResources().getString(R.string.version_hi);
		case "marathi":
			return context.getResources().getString(R.string.version_ma);
		default:
			return context.getResources().getString(R.string.version);
		}
	}

	/**
	 * Localized author text, English for unrecognized language values.
	 */
	public static String authorResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.author_en);
		case "hindi":
			return context.getResources().getString(R.string.author_hi);
		case "marathi":
			return context.getResources().getString(R.string.author_ma);
		default:
			return context.getResources().getString(R.string.author_en);
		}
	}

	/**
	 * Localized feedback text, English for unrecognized language values.
	 */
	public static String feedbackResourceSring(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.feedback_en);
		case "hindi":
			return context.getResources().getString(R.string.feedback_hi);
		case "marathi":
			return context.getResources().getString(R.string.feedback_ma);
		default:
			return context.getResources().getString(R.string.feedback_en);
		}
	}

	/**
	 * lineIndex is an index 0-7 into initLineResIdArray, not a resource id. Returns -1 when
	 * the name is absent.
	 */
	public static int findStationPositionInArray(Context context, String language, String stationName, int lineIndex)
	{
		int resIdArray[] = initLineResIdArray(language);
		int i;
		String[] locations = context.getResources().getStringArray(resIdArray[lineIndex]);
		// The first match is returned, so stationName must be in the same language as the array
		// chosen by language; viewThisTrain and shortcutsLocationSelect pass matching pairs.
		for(i=0; i<locations.length; i++)
			if(stationName.equals(locations[i]))
				return i;
		return -1;
	}

	/**
	 * Returns the line names used as spinner entries in shortcutsDialog and as row labels in the
	 * default-positions table.
	 */
	public static String[] lineResourceSringArray(Context context, String language) {

		String[] lineResourceSringArray;
		switch (language) {
		case "english":
			lineResourceSringArray = context.getResources().getStringArray(R.array.lines_en);
			break;
		case "hindi":
			lineResourceSringArray = context.getResources().getStringArray(R.array.lines_hi);
			break;
		case "marathi":
			lineResourceSringArray = context.getResources().getStringArray(R.array.lines_ma);
			break;
		default:
			lineResourceSringArray = context.getResources().getStringArray(R.array.lines_en);
			break;
		}
		return lineResourceSringArray;
	}

	/**
	 * Returns the column heading for the line column of the default-positions table, stored in
	 * defaultSet[1].
	 */
	public static String lineResourceSring(Context context, String language) {

		String lineResourceSring;
		switch (language) {
		case "english":
			lineResourceSring = context.getResources().getString(R.string.line_text_en);
			break;
		case "hindi":
			lineResourceSring = context.getResources().getString(R.string.line_text_hi);
			break;
		case "marathi":
			lineResourceSring = context.getResources().getString(R.string.line_text_ma);
			break;
		default:
			lineResourceSring = context.getResources().getString(R.string.line_text_en);
			break;
		}
		return lineResourceSring;
	}

	/**
	 * Returns the label shown above the line spinner in shortcutsDialog.
	 */
	public static String lineDialogTitleResourceSring(Context context, String language) {

		String lineDialogtitleResourceSring;
		switch (language) {
		case "english":
			lineDialogtitleResourceSring = context.getResources().getString(R.string.line_dialog_title_en);
			break;
		case "hindi":
			lineDialogtitleResourceSring = context.getResources().getString(R.string.line_dialog_title_hi);
			break;
		case "marathi":
			lineDialogtitleResourceSring = context.getResources().getString(R.string.line_dialog_title_ma);
			break;
		default:
			lineDialogtitleResourceSring = context.getResources().getString(R.string.line_dialog_title_en);
			break;
		}
		return lineDialogtitleResourceSring;
	}

	/**
	 * Returns thirteen localized strings for the auto screen in a fixed slot order. Slots 0-2 are
	 * headings, 3 the title and 4 the time-of-day label. Slot 5 is the distance prompt and 6 the
	 * fare label. Slots 7-8 are the day and night radio labels, 9-10 the information title and
	 * text, 11 the distance-calculation text and 12 the fare error. Callers read by index, so the
	 * order is part of the contract.
	 */
	public static String[] autoFragmentResourceSring(Context context, String language) {

		String[] autoSet = new String[13];
		switch(language)
		{
		case "english":
			autoSet[0] = context.getResources().getString(R.string.heading_auto_complaint_en);
			autoSet[1] = context.getResources().getString(R.string.heading_andheri_rto_en);
			autoSet[2] = context.getResources().getString(R.string.heading_thane_rto_en);
			autoSet[3] = context.getResources().getString(R.string.auto_title_en);
			autoSet[4] = context.getResources().getString(R.string.time_of_day_en);
			autoSet[5] = context.getResources().getString(R.string.enter_distance_title_en);
			autoSet[6] = context.getResources().getString(R.string.fare_display_title_en);
			autoSet[7] = context.getResources().getString(R.string.radio_day_en);
			autoSet[8] = context.getResources().getString(R.string.radio_night_en);
			autoSet[9] = context.getResources().getString(R.string.auto_information_title_en);
			autoSet[10] = context.getResources().getString(R.string.auto_information_en);
			autoSet[11] = context.getResources().getString(R.string.auto_calculate_distance_en);
			autoSet[12] = context.getResources().getString(R.string.auto_fare_error_string_en);
			break;
		case "hindi":
			autoSet[0] = context.getResources().getString(R.string.heading_auto_complaint_hi);
			autoSet[1] = context.getResources().getString(R.string.heading_andheri_rto_hi);
			autoSet[2] = context.getResources().getString(R.string.heading_thane_rto_hi);
			autoSet[3] = context.getResources().getString(R.string.auto_title_hi);
			autoSet[4] = context.getResources().getString(R.string.time_of_day_hi);
			autoSet[5] = context.getResources().getString(R.string.enter_distance_title_hi);
			autoSet[6] = context.getResources().getString(R.string.fare_display_title_hi);
			autoSet[7] = context.getResources().getString(R.string.radio_day_hi);
			autoSet[8] = context.getResources().getString(R.string.radio_night_hi);
			autoSet[9] = context.getResources().getString(R.string.auto_information_title_hi);
			autoSet[10] = context.getResources().getString(R.string.auto_information_hi);
			autoSet[11] = context.getResources().getString(R.string.auto_calculate_distance_hi);
			autoSet[12] = context.getResources().getString(R.string.auto_fare_error_string_hi);
			break;
		case "marathi":
			autoSet[0] = context.getResources().getString(R.string.heading_auto_complaint_ma);
			autoSet[1] = context.getResources().getString(R.string.heading_andheri_rto_ma);
			autoSet[2] = context.getResources().getString(R.string.heading_thane_rto_ma);
			autoSet[3] = context.getResources().getString(R.string.auto_title_ma);
			autoSet[4] = context.getResources().getString(R.string.time_of_day_ma);
			autoSet[5] = context.getResources().getString(R.string.enter_distance_title_ma);
			autoSet[6] = context.getResources().getString(R.string.fare_display_title_ma);
			autoSet[7] = context.getResources().getString(R.string.radio_day_ma);
			autoSet[8] = context.getResources().getString(R.string.radio_night_ma);
			autoSet[9] = context.getResources().getString(R.string.auto_information_title_ma);
			autoSet[10] = context.getResources().getString(R.string.auto_information_ma);
			autoSet[11] = context.getResources().getString(R.string.auto_calculate_distance_ma);
			autoSet[12] = context.getResources().getString(R.string.auto_fare_error_string_ma);
			break;

		default:
			autoSet[0] = context.getResources().getString(R.string.heading_auto_complaint_en);
			autoSet[1] = context.getResources().getString(R.string.heading_andheri_rto_en);
			autoSet[2] = context.getResources().getString(R.string.heading_thane_rto_en);
			autoSet[3] = context.getResources().getString(R.string.auto_title_en);
			autoSet[4] = context.getResources().getString(R.string.time_of_day_en);
			autoSet[5] = context.getResources().getString(R.string.enter_distance_title_en);
			autoSet[6] = context.getResources().getString(R.string.fare_display_title_en);
			autoSet[7] = context.getResources().getString(R.string.radio_day_en);
			autoSet[8] = context.getResources().getString(R.string.radio_night_en);
			autoSet[9] = context.getResources().getString(R.string.auto_information_title_en);
			autoSet[10] = context.getResources().getString(R.string.auto_information_en);
			autoSet[11] = context.getResources().getString(R.string.auto_calculate_distance_en);
			autoSet[12] = context.getResources().getString(R.string.auto_fare_error_string_en);
			break;
		}
		return autoSet;
	}

	/**
	 * Returns strings in the same thirteen-slot layout for the taxi screen. Here slot 2 is the cab
	 * services heading, which cabServicesDialog also uses as its title.
	 */
	public static String[] taxiFragmentResourceSring(Context context, String language) {

		String[] autoSet = new String[13];
		switch(language)
		{
		case "english":
			autoSet[0] = context.getResources().getString(R.string.heading_taxi_complaint_en);
			autoSet[1] = context.getResources().getString(R.string.heading_tardeo_rto_en);
			autoSet[2] = context.getResources().getString(R.string.heading_cab_services_en);	
			autoSet[3] = context.getResources().getString(R.string.taxi_title_en);
			autoSet[4] = context.getResources().getString(R.string.taxi_time_of_day_en);
			autoSet[5] = context.getResources().getString(R.string.taxi_enter_distance_title_en);
			autoSet[6] = context.getResources().getString(R.string.taxi_fare_display_title_en);
			autoSet[7] = context.getResources().getString(R.string.taxi_radio_day_en);
			autoSet[8] = context.getResources().getString(R.string.taxi_radio_night_en);
			autoSet[9] = context.getResources().getString(R.string.taxi_information_title_en);
			autoSet[10] = context.getResources().getString(R.string.taxi_information_en);
			autoSet[11] = context.getResources().getString(R.string.taxi_calculate_distance_en);
			autoSet[12] = context.getResources().getString(R.string.taxi_fare_error_string_en);
			break;
		case "hindi":
			autoSet[0] = context.getResources().getString(R.string.heading_taxi_complaint_hi);
			autoSet[1] = context.getResources().getString(R.string.heading_tardeo_rto_hi);
			autoSet[2] = context.getResources().getString(R.string.heading_cab_services_hi);
			autoSet[3] = context.getResources().getString(R.string.taxi_title_hi);
			autoSet[4] = context.getResources().getString(R.string.taxi_time_of_day_hi);
			autoSet[5] = context.getResources().getString(R.string.taxi_enter_distance_title_hi);
			autoSet[6] = context.getResources().getString(R.string.taxi_fare_display_title_hi);
			autoSet[7] = context.getResources().getString(R.string.taxi_radio_day_hi);
			autoSet[8] = context.getResources().getString(R.string.taxi_radio_night_hi);
			autoSet[9] = context.getResources().getString(R.string.taxi_information_title_hi);
			autoSet[10] = context.getResources().getString(R.string.taxi_information_hi);
			autoSet[11] = context.getResources().getString(R.string.taxi_calculate_distance_hi);
			autoSet[12] = context.getResources().getString(R.string.taxi_fare_error_string_hi);
			break;
		case "marathi":
			autoSet[0] = context.getResources().getString(R.string.heading_taxi_complaint_ma);
			autoSet[1] = context.getResources().getString(R.string.heading_tardeo_rto_ma);
			autoSet[2] = context.getResources().getString(R.string.heading_cab_services_ma);
			autoSet[3] = context.getResources().getString(R.string.taxi_title_ma);
			autoSet[4] = context.getResources().getString(R.string.taxi_time_of_day_ma);
			autoSet[5] = context.getResources().getString(R.string.taxi_enter_distance_title_ma);
			autoSet[6] = context.getResources().getString(R.string.taxi_fare_display_title_ma);
			autoSet[7] = context.getResources().getString(R.string.taxi_radio_day_ma);
			autoSet[8] = context.getResources().getString(R.string.taxi_radio_night_ma);
			autoSet[9] = context.getResources().getString(R.string.taxi_information_title_ma);
			autoSet[10] = context.getResources().getString(R.string.taxi_information_ma);
			autoSet[11] = context.getResources().getString(R.string.taxi_calculate_distance_ma);
			autoSet[12] = context.getResources().getString(R.string.taxi_fare_error_string_ma);
			break;

		default:
			autoSet[0] = context.getResources().getString(R.string.heading_taxi_complaint_en);
			autoSet[1] = context.getResources().getString(R.string.heading_tardeo_rto_en);
			autoSet[2] = context.getResources().getString(R.string.heading_cab_services_en);
			autoSet[3] = context.getResources().getString(R.string.taxi_title_en);
			autoSet[4] = context.getResources().getString(R.string.taxi_time_of_day_en);
			autoSet[5] = context.getResources().getString(R.string.taxi_enter_distance_title_en);
			autoSet[6] = context.getResources().getString(R.string.taxi_fare_display_title_en);
			autoSet[7] = context.getResources().getString(R.string.taxi_radio_day_en);
			autoSet[8] = context.getResources().getString(R.string.taxi_radio_night_en);
			autoSet[9] = context.getResources().getString(R.string.taxi_information_title_en);
			autoSet[10] = context.getResources().getString(R.string.taxi_information_en);
			autoSet[11] = context.getResources().getString(R.string.taxi_calculate_distance_en);
			autoSet[12] = context.getResources().getString(R.string.taxi_fare_error_string_en);
			break;
		}
		return autoSet;
	}

	/**
	 * Shows a toast built from the custom_toast layout so its text can use the language's font;
	 * duration takes Toast.LENGTH_SHORT or LENGTH_LONG.
	 */
	public static void customToast(Context context, String language, int duration, String text)
	{
		LayoutInflater toastInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastLayout = toastInflater.inflate(R.layout.custom_toast, null);
		TextView textView = (TextView) toastLayout.findViewById(R.id.custom_toast_text);
		Typeface tf = setTypeface(context, language);
		textView.setTypeface(tf);
		textView.setText(text);

		Toast toast = new Toast(context);
		toast.setView(toastLayout);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Installs custom_actionbar as the action bar's custom view with a localized bold title.
	 * backArrowFlag 0 also shows the home-as-up arrow; any other value leaves it out.
	 */
	public static void customActionbar(final Context context, final ActionBar actionBar, final String language, final String text, final int backArrowFlag)
	{
		actionBar.setCustomView(R.layout.custom_actionbar);
		TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.custom_actionbar_text);
		Typeface tf = setTypeface(context, language);
		actionBarTitle.setTypeface(tf, Typeface.BOLD);
		actionBarTitle.setText(text);
		if(backArrowFlag == 0)
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		else
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
	}

	/**
	 * Localized exit message, English for unrecognized language values.
	 */
	public static String backButtonString(Context context, String language)
	{
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.exit_string_en);
		case "hindi":
			return context.getResources().getString(R.string.exit_string_hi);
		case "marathi":
			return context.getResources().getString(R.string.exit_string_ma);
		default:
			return context.getResources().getString(R.string.exit_string_en);
		}
	}

	/**
	 * Localized train schedule heading, English for unrecognized language values.
	 */
	public static String trainScheduleString(Context context, String language)
	{
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.train_schedule_en);
		case "hindi":
			return context.getResources().getString(R.string.train_schedule_hi);
		case "marathi":
			return context.getResources().getString(R.string.train_schedule_ma);
		default:
			return context.getResources().getString(R.string.train_schedule_en);
		}
	}

	/**
	 * Returns eleven drawer labels in a fixed order: local trains, express trains, bus, taxi,
	 * rickshaw, settings, help, about, GPS, travel blog, flights.
	 */
	public static String[] drawerMenuResourceSring(Context context, String language) {

		String[] drawerMenu = new String[11];
		switch(language)
		{
		case "english":
			drawerMenu[0] = context.getResources().getString(R.string.drawer_mumbai_local_en);
			drawerMenu[1] = context.getResources().getString(R.string.drawer_express_train_en);
			drawerMenu[2] = context.getResources().getString(R.string.drawer_mumbai_bus_en);
			drawerMenu[3] = context.getResources().getString(R.string.drawer_mumbai_taxi_en);
			drawerMenu[4] = context.getResources().getString(R.string.drawer_mumbai_rickshaw_en);
			drawerMenu[5] = context.getResources().getString(R.string.drawer_settings_en);
			drawerMenu[6] = context.getResources().getString(R.string.drawer_help_en);
			drawerMenu[7] = context.getResources().getString(R.string.drawer_about_en);
			drawerMenu[8] = context.getResources().getString(R.string.drawer_gps_en);
			drawerMenu[9] = context.getResources().getString(R.string.drawer_travel_blog_en);
			drawerMenu[10] = context.getResources().getString(R.string.drawer_flights_en);
			break;
		case "hindi":
			drawerMenu[0] = context.getResources().getString(R.string.drawer_mumbai_local_hi);
			drawerMenu[1] = context.getResources().getString(R.string.drawer_express_train_hi);
			drawerMenu[2] = context.getResources().getString(R.string.drawer_mumbai_bus_hi);
			drawerMenu[3] = context.getResources().getString(R.string.drawer_mumbai_taxi_hi);
			drawerMenu[4] = context.getResources().getString(R.string.drawer_mumbai_rickshaw_hi);
			drawerMenu[5] = context.getResources().getString(R.string.drawer_settings_hi);
			drawerMenu[6] = context.getResources().getString(R.string.drawer_help_hi);
			drawerMenu[7] = context.getResources().getString(R.string.drawer_about_hi);
			drawerMenu[8] = context.getResources().getString(R.string.drawer_gps_hi);
			drawerMenu[9] = context.getResources().getString(R.string.drawer_travel_blog_hi);
			drawerMenu[10] = context.getResources().getString(R.string.drawer_flights_hi);
			break;
		case "marathi":
			drawerMenu[0] = context.getResources().getString(R.string.drawer_mumbai_local_ma);
			drawerMenu[1] = context.getResources().getString(R.string.drawer_express_train_ma);
			drawerMenu[2] = context.getResources().getString(R.string.drawer_mumbai_bus_ma);
			drawerMenu[3] = context.getResources().getString(R.string.drawer_mumbai_taxi_ma);
			drawerMenu[4] = context.getResources().getString(R.string.drawer_mumbai_rickshaw_ma);
			drawerMenu[5] = context.getResources().getString(R.string.drawer_settings_ma);
			drawerMenu[6] = context.getResources().getString(R.string.drawer_help_ma);
			drawerMenu[7] = context.getResources().getString(R.string.drawer_about_ma);
			drawerMenu[8] = context.getResources().getString(R.string.drawer_gps_ma);
			drawerMenu[9] = context.getResources().getString(R.string.drawer_travel_blog_ma);
			drawerMenu[10] = context.getResources().getString(R.string.drawer_flights_ma);
			break;
		default:
			drawerMenu[0] = context.getResources().getString(R.string.drawer_mumbai_local_en);
			drawerMenu[1] = context.getResources().getString(R.string.drawer_express_train_en);
			drawerMenu[2] = context.getResources().getString(R.string.drawer_mumbai_bus_en);
			drawerMenu[3] = context.getResources().getString(R.string.drawer_mumbai_taxi_en);
			drawerMenu[4] = context.getResources().getString(R.string.drawer_mumbai_rickshaw_en);
			drawerMenu[5] = context.getResources().getString(R.string.drawer_settings_en);
			drawerMenu[6] = context.getResources().getString(R.string.drawer_help_en);
			drawerMenu[7] = context.getResources().getString(R.string.drawer_about_en);
			drawerMenu[8] = context.getResources().getString(R.string.drawer_gps_en);
			drawerMenu[9] = context.getResources().getString(R.string.drawer_travel_blog_en);
			drawerMenu[10] = context.getResources().getString(R.string.drawer_flights_en);
			break;
		}
		return drawerMenu;
	}

	/**
	 * Lists the cab services in a dialog. Entry i joins the logo, localized name, website and
	 * phone number at index i of the parallel arrays at the end of the class, for i below
	 * numberOfCabServices. The title is slot 2 of taxiFragmentResourceSring, drawn at 90% of the
	 * stored base text size.
	 */
	public static void cabServicesDialog(final Context context) {

		double percent = 0.9;
		SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		String language = settings.getString("language", "english");
		String title = taxiFragmentResourceSring(context, language)[2];
		float baseTextSize = settings.getFloat("baseTextSize", 28);
		final Dialog dialogCabServices = new Dialog(context);
		dialogCabServices.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCabServices.setContentView(R.layout.current_location);
		ArrayList<CabServicesListItem> items = new ArrayList<CabServicesListItem>();
		CabServicesListItem item;

		TextView tv = (TextView) dialogCabServices.findViewById(R.id.currentLocationTitle);
		TextView dismissDialog = (TextView) dialogCabServices.findViewById(R.id.dismissDialog);
		ListView lv = (ListView) dialogCabServices.findViewById(R.id.listViewLocation);

		Typeface tf = setTypeface(context, language);
		String[] cabServicesNames = cabServicesNamesResourceSring(context, language);
		for(int i=0; i<numberOfCabServices; i++) {
			item = new CabServicesListItem(cabServicesLogoId[i], cabServicesNames[i], cabServicesUrls[i], cabServicesNumbers[i]);
			items.add(item);
		}

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogCabServices.dismiss();
			}
		});
		tv.setTypeface(tf, Typeface.BOLD);
		tv.setText(title);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize((float) (baseTextSize*percent));
		CabServicesListViewAdapter adapter = new CabServicesListViewAdapter(context, R.layout.cab_services_list_item, items);
		lv.setAdapter(adapter);
		dialogCabServices.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogCabServices.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Asks for directions from source to destination by sending a VIEW intent for a Google Maps
	 * URL to the Maps activity named explicitly. Both values are inserted into the URL as given.
	 * When no activity resolves, nothing happens and no message is shown; the error toast appears
	 * only if startActivity throws.
	 */
	public static void openMaps(Context context, String source, String destination)
	{
		final String url = "http://maps.google.com/maps?saddr="+source+"&daddr="+destination;
		String language = context.getSharedPreferences("settings", context.MODE_PRIVATE).getString("language", "english");

		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				customToast(context, language, Toast.LENGTH_LONG, googleMapsErrorResourceString(context, language));
			}
		}
	}

	/**
	 * Shows a 'calling' toast first, then starts the phone intent. dialFlag true uses ACTION_DIAL,
	 * which only opens the dialer with the number filled in. False uses ACTION_CALL, which places
	 * the call and on Android needs the CALL_PHONE permission. English puts the calling word
	 * before numberName, other languages after it. If no activity resolves, the toast still shows
	 * but no call is made.
	 */
	public static void callNumber(Context context, String number, String numberName, boolean dialFlag)
	{
		Intent callIntent;
		Uri phoneNumber = Uri.parse("tel:" + number);
		if(dialFlag)
			callIntent = new Intent(Intent.ACTION_DIAL);
		else
			callIntent = new Intent(Intent.ACTION_CALL);

		String text, language = context.getSharedPreferences("settings", context.MODE_PRIVATE).getString("language", "english");
		if(language.equals("english"))
			text = callingResourceString(context, language) + " " + numberName;
		else
			text = numberName + " " + callingResourceString(context, language);
		customToast(context, language, Toast.LENGTH_LONG, text);

		callIntent.setData(phoneNumber);
		if (callIntent.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(callIntent);
			} catch (Exception e) {
				customToast(context, language, Toast.LENGTH_LONG, dialerErrorResourceString(context, language));
			}
		}
	}

	/**
	 * Opens url in whatever app handles VIEW for it. An unresolvable intent does nothing, and a
	 * failure to start shows the browser error toast.
	 */
	public static void openWebsite(Context context, String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		String language = context.getSharedPreferences("settings", context.MODE_PRIVATE).getString("language", "english");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				customToast(context, language, Toast.LENGTH_LONG, browserErrorResourceString(context, language));
			}
		}
	}

	/**
	 * Returns the cab service names that cabServicesDialog reads by index, so their order must
	 * match the logo, website and phone arrays.
	 */
	public static String[] cabServicesNamesResourceSring(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.cab_service_names_en);
		case "hindi":
			return context.getResources().getStringArray(R.array.cab_service_names_hi);
		case "marathi":
			return context.getResources().getStringArray(R.array.cab_service_names_ma);
		default:
			return context.getResources().getStringArray(R.array.cab_service_names_en);
		}
	}

	/**
	 * Returns the word that callNumber puts beside the name in its toast.
	 */
	public static String callingResourceString(Context context, String language)
	{
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.calling_en);
		case "hindi":
			return context.getResources().getString(R.string.calling_hi);
		case "marathi":
			return context.getResources().getString(R.string.calling_ma);
		default:
			return context.getResources().getString(R.string.calling_en);
		}
	}

	/**
	 * Shows the table of per-line default home and office stations. defaultPositionsResourceSring
	 * supplies 25 strings. The loop takes triples starting at index 1, so i = 1, 4, ..., 22 gives
	 * eight rows: the column headings and one row per line. OK starts YaatriIntentService with
	 * extra settingsFlag 1, closes this dialog and shows MainActivity's updating dialog.
	 */
	public static void defaultPositionsDialog(final Context context) {

		final Dialog dialogDefaultPositions;
		double percent = 0.9;
		SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		String language = settings.getString("language", "english");

		String defaultSet[] = defaultPositionsResourceSring(context, language);
		float baseTextSize = context.getSharedPreferences("settings", context.MODE_PRIVATE).getFloat("baseTextSize", 28);

		dialogDefaultPositions = new Dialog(context);
		dialogDefaultPositions.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDefaultPositions.setContentView(R.layout.default_positions_parent_layout);
		ArrayList<DefaultPositionsListItem> items = new ArrayList<DefaultPositionsListItem>();
		DefaultPositionsListItem item;

		TextView tv = (TextView) dialogDefaultPositions.findViewById(R.id.currentLocationTitle);
		TextView buttonOk = (TextView) dialogDefaultPositions.findViewById(R.id.buttonOk);
		TextView dismissDialog = (TextView) dialogDefaultPositions.findViewById(R.id.dismissDialog);
		ListView lv = (ListView) dialogDefaultPositions.findViewById(R.id.listViewLocation);

		Typeface tf = setTypeface(context, language);
		// i stops at 22 because slots 22-24 are the last triple of the 25.
		for(int i=1; i<23; i+=3) {
			item = new DefaultPositionsListItem(defaultSet[i], defaultSet[i + 1], defaultSet[i + 2]);
			items.add(item);
		}

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogDefaultPositions.dismiss();
			}
		});
		tv.setTypeface(tf, Typeface.BOLD);
		buttonOk.setTypeface(tf, Typeface.BOLD);
		tv.setText(defaultSet[0]);
		buttonOk.setText(okResourceString(context, language));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize((float) (baseTextSize*percent));

		buttonOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent msgIntent = new Intent(context, YaatriIntentService.class);
				msgIntent.putExtra("settingsFlag", 1);
				context.startService(msgIntent);
				dialogDefaultPositions.dismiss();
				MainActivity.showUpdatingDialog(context);
			}
		});

		DefaultPositionsListViewAdapter adapter = new DefaultPositionsListViewAdapter(context, R.layout.default_positions_layout, items);
		lv.setAdapter(adapter);

		dialogDefaultPositions.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogDefaultPositions.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns 25 strings: slot 0 the title and slots 1-3 the column headings. Each line k then
	 * adds a triple of line name, home station and office station, with the stations taken from
	 * the all-locations array at the indexes saved as 'defaultPositions' + 2k and + 2k+1. The
	 * index strings in the getString calls are used when nothing is saved. Each must be a valid
	 * index into the all-locations array.
	 */
	public static String[] defaultPositionsResourceSring(Context context, String language) {

		String[] defaultSet = new String[25];
		String[] lines = lineResourceSringArray(context, language);
		SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);

		int resIdArray[] = initLineResIdArray(language);
		String[] locations = context.getResources().getStringArray(resIdArray[numberOfLines]);
		defaultSet[0] = defaultPositionsTitleResourceString(context, language);
		defaultSet[1] = lineResourceSring(context, language);
		defaultSet[2] = homeResourceString(context, language);
		defaultSet[3] = officeResourceString(context, language);			
		defaultSet[4] = lines[0];			
		defaultSet[5] = locations[Integer.parseInt(settings.getString("defaultPositions0", "110"))];
		defaultSet[6] = locations[Integer.parseInt(settings.getString("defaultPositions1", "26"))];
		defaultSet[7] = lines[1];
		defaultSet[8] = locations[Integer.parseInt(settings.getString("defaultPositions2", "16"))];
		defaultSet[9] = locations[Integer.parseInt(settings.getString("defaultPositions3", "24"))];
		defaultSet[10] = lines[2];
		defaultSet[11] = locations[Integer.parseInt(settings.getString("defaultPositions4", "18"))];
		defaultSet[12] = locations[Integer.parseInt(settings.getString("defaultPositions5", "26"))];
		defaultSet[13] = lines[3];
		defaultSet[14] = locations[Integer.parseInt(settings.getString("defaultPositions6", "89"))];
		defaultSet[15] = locations[Integer.parseInt(settings.getString("defaultPositions7", "110"))];
		defaultSet[16] = lines[4];
		defaultSet[17] = locations[Integer.parseInt(settings.getString("defaultPositions8", "19"))];
		defaultSet[18] = locations[Integer.parseInt(settings.getString("defaultPositions9", "39"))];
		defaultSet[19] = lines[5];
		defaultSet[20] = locations[Integer.parseInt(settings.getString("defaultPositions10", "33"))];
		defaultSet[21] = locations[Integer.parseInt(settings.getString("defaultPositions11", "120"))];
		defaultSet[22] = lines[6];
		defaultSet[23] = locations[Integer.parseInt(settings.getString("defaultPositions12", "130"))];
		defaultSet[24] = locations[Integer.parseInt(settings.getString("defaultPositions13", "132"))];
		return defaultSet;
	}

	/**
	 * Title of the default-positions dialog, stored in defaultSet[0].
	 */
	public static String defaultPositionsTitleResourceString(Context context, String language) {

		switch (language) {
		case "english":
			return context.getResources().getString(R.string.title_default_locations_en);
		case "hindi":
			return context.getResources().getString(R.string.title_default_locations_hi);
		case "marathi":
			return context.getResources().getString(R.string.title_default_locations_ma);
		default:
			return context.getResources().getString(R.string.title_default_locations_en);
		}
	}

	/**
	 * Home column heading of the default-positions table.
	 */
	public static String homeResourceString(Context context, String language) {
		switch (language) {
		case "english":
			return context.getResources().getString(R.string.home_en);
		case "hindi":
			return context.getResources().getString(R.string.home_hi);
		case "marathi":
			return context.getResources().getString(R.string.home_ma);
		default:
			return context.getResources().getString(R.string.home_en);
		}
	}

	/**
	 * Office column heading of the default-positions table.
	 */
	public static String officeResourceString(Context context, String language) {
		switch (language) {
		case "english":
			return context.getResources().getString(R.string.office_en);
		case "hindi":
			return context.getResources().getString(R.string.office_hi);
		case "marathi":
			return context.getResources().getString(R.string.office_ma);
		default:
			return context.getResources().getString(R.string.office_en);
		}
	}

	/**
	 * Opens a radio list of the stations of line position so the user can set that line's default
	 * home (officeFlag false) or office station. The saved all-locations index is mapped to its
	 * index on the line to pre-check a button. On a change the line index is mapped back, saved as
	 * 'defaultPositions' + preferenceIndex, shown in view (which must be a TextView), and the
	 * dialog closes.
	 */
	public static void defaultPositionsHomeSelect(final Context context, final boolean officeFlag, final int position, final View view) {

		String title;
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		String language = settings.getString("language", "english");
		Typeface tf = setTypeface(context, language);
		final Dialog dialogHome = new Dialog(context);
		dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHome.setContentView(R.layout.dialog_home_location);
		TextView titleHome = (TextView) dialogHome.findViewById(R.id.dialog_home_title);
		TextView dismissDialog = (TextView) dialogHome.findViewById(R.id.dismissDialog);
		int i;
		final int resIdArray[] = initLineResIdArray(language);
		String[] locations = context.getResources().getStringArray(resIdArray[position]);
		final String allLocations[] = context.getResources().getStringArray(resIdArray[numberOfLines]);
		if(officeFlag)
			preferenceIndex = 2 * position + 1;
		else
			preferenceIndex = 2 * position;
		int stationIndex = Integer.parseInt(settings.getString("defaultPositions" + preferenceIndex, "0"));
		// This is -1 when the saved station is not on this line, in which case no button starts
		// checked.
		int linePositionArray = findLinePosition(context, stationIndex, resIdArray[numberOfLines], resIdArray[position]);
		switch(language)
		{
		case "english":
			if(officeFlag)
				title = context.getResources().getString(R.string.officePosition_pref_en);
			else
				title = context.getResources().getString(R.string.homePosition_pref_en);
			break;
		case "hindi":
			if(officeFlag)
				title = context.getResources().getString(R.string.officePosition_pref_hi);
			else
				title = context.getResources().getString(R.string.homePosition_pref_hi);
			break;
		case "marathi":
			if(officeFlag)
				title = context.getResources().getString(R.string.officePosition_pref_ma);
			else
				title = context.getResources().getString(R.string.homePosition_pref_ma);
			break;
		default:
			if(officeFlag)
				title = context.getResources().getString(R.string.officePosition_pref_en);
			else
				title = context.getResources().getString(R.string.homePosition_pref_en);
			break;
		}
		titleHome.setTypeface(tf);
		titleHome.setText(title);
		RadioGroup rg = (RadioGroup) dialogHome.findViewById(R.id.radioGroupHome);
		RadioButton[] rb = new RadioButton[locations.length];
		for(i=0; i<locations.length; i++)
		{
			rb[i] = new RadioButton(context);
			rg.addView(rb[i]);
			rb[i].setTypeface(tf);
			rb[i].setText(locations[i]);
			// Ids are i + 1000. The listener looks up the checked id and turns it back into a
			// child position with indexOfChild.
			rb[i].setId(i+1000);
			if(i == linePositionArray)
				rb[i].setChecked(true);
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int index = group.indexOfChild(dialogHome.findViewById(group.getCheckedRadioButtonId()));
				// The child position equals the line-array index because buttons were added in
				// array order.
				int finalIndex = findLinePosition(context, index, resIdArray[position], resIdArray[numberOfLines]);
				settings.edit().putString("defaultPositions" + preferenceIndex, Integer.toString(finalIndex)).commit();
				((TextView) view).setText(allLocations[finalIndex]);
				dialogHome.dismiss();
			}
		});
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogHome.dismiss();
			}
		});
		dialogHome.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogHome.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Localized OK button text, English for unrecognized language values.
	 */
	public static String okResourceString(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.text_button_ok_en);
		case "hindi":
			return context.getResources().getString(R.string.text_button_ok_hi);	
		case "marathi":
			return context.getResources().getString(R.string.text_button_ok_ma);
		default:
			return context.getResources().getString(R.string.text_button_ok_en);
		}
	}

	/**
	 * Localized cancel button text, English for unrecognized language values.
	 */
	public static String cancelResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.text_button_cancel_en);
		case "hindi":
			return context.getResources().getString(R.string.text_button_cancel_hi);	
		case "marathi":
			return context.getResources().getString(R.string.text_button_cancel_ma);
		default:
			return context.getResources().getString(R.string.text_button_cancel_en);
		}
	}

	/**
	 * Localized updating message, English for unrecognized language values.
	 */
	public static String updatingResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.updating_data_en);
		case "hindi":
			return context.getResources().getString(R.string.updating_data_hi);	
		case "marathi":
			return context.getResources().getString(R.string.updating_data_ma);
		default:
			return context.getResources().getString(R.string.updating_data_en);
		}
	}

	/**
	 * Shows the four shortcuts of one line, with a spinner to switch lines. Shortcut i of line p
	 * is stored under 'shortcut' + (p*4 + i) as an English name or 'empty'. Names are translated
	 * for display, and 'empty' is replaced by the localized empty label. Selecting a line stores
	 * its index in spinnerPositionShortcutSettings and refreshes the four labels. Tapping a label
	 * opens shortcutsLocationSelect for that slot on the selected line.
	 */
	public static void shortcutsDialog(final Context context) {

		final TextView[] shortcuts = new TextView[4];
		final String[] shortcutNames = new String[4];
		final TextView[] shortcutTitles = new TextView[4];
		int i;

		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		final Dialog dialogShortcuts;

		dialogShortcuts = new Dialog(context);
		dialogShortcuts.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogShortcuts.setContentView(R.layout.settings_shortcut_layout);
		TextView tv = (TextView) dialogShortcuts.findViewById(R.id.currentLocationTitle);
		TextView lineTitleTextView = (TextView) dialogShortcuts.findViewById(R.id.title_choose_line);
		TextView buttonOk = (TextView) dialogShortcuts.findViewById(R.id.buttonOk);
		TextView dismissDialog = (TextView) dialogShortcuts.findViewById(R.id.dismissDialog);
		shortcuts[0] = (TextView) dialogShortcuts.findViewById(R.id.shortcut1);
		shortcuts[1] = (TextView) dialogShortcuts.findViewById(R.id.shortcut2);
		shortcuts[2] = (TextView) dialogShortcuts.findViewById(R.id.shortcut3);
		shortcuts[3] = (TextView) dialogShortcuts.findViewById(R.id.shortcut4);
		shortcutTitles[0] = (TextView) dialogShortcuts.findViewById(R.id.shortcut1_title);
		shortcutTitles[1] = (TextView) dialogShortcuts.findViewById(R.id.shortcut2_title);
		shortcutTitles[2] = (TextView) dialogShortcuts.findViewById(R.id.shortcut3_title);
		shortcutTitles[3] = (TextView) dialogShortcuts.findViewById(R.id.shortcut4_title);

		final Typeface tf = setTypeface(context, language);

		String shortcutNumber;
		final Spinner lineList = (Spinner) dialogShortcuts.findViewById(R.id.choose_line);
		String[] spinnerArray = lineResourceSringArray(context, language);
		for(i=0; i<4; i++) {
			String shortcutName = settings.getString("shortcut" + i, "empty");
			// translateStation returns an unmatched name unchanged, so a stored 'empty' reaches
			// the check below as is.
			shortcutName = translateStation(context, "english", language, shortcutName);
			if(shortcutName.equals("empty"))
				shortcutName = emptyResourceString(context, language);
			shortcutNames[i] = shortcutName;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,spinnerArray) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(tf);
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View v =super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(tf);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lineList.setAdapter(adapter);
		lineList.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) { 
				spinnerPositionShortcutSettings = position;
				for(int i=0; i<4; i++) {
					String shortcutName = settings.getString("shortcut" + (i + position*4), "empty");
					shortcutName = translateStation(context, "english", language, shortcutName);
					if(shortcutName.equals("empty"))
						shortcutName = emptyResourceString(context, language);
					shortcutNames[i] = shortcutName;
					shortcuts[i].setText(shortcutNames[i]);
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogShortcuts.dismiss();
			}
		});
		for(i=0; i<4; i++) {
			// A final copy of i for the click listener. The line index is read from the static
			// field at click time, so it follows later spinner changes.
			final int shortcutIndex = i;
			if(language.equals("english"))
				shortcutNumber = Integer.toString(i+1);
			else
				shortcutNumber = translateNumerals(Integer.toString(i+1));
			shortcutTitles[i].setTypeface(tf);
			shortcutTitles[i].setText(shortcutResourceString(context, language) + " " + shortcutNumber);
			shortcuts[i].setTypeface(tf);
			shortcuts[i].setText(shortcutNames[i]);
			shortcuts[i].setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					shortcutsLocationSelect(context, shortcutIndex, v, spinnerPositionShortcutSettings);
				}
			});
		}
		buttonOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogShortcuts.dismiss();
			}
		});
		lineTitleTextView.setTypeface(tf);
		tv.setTypeface(tf, Typeface.BOLD);
		buttonOk.setTypeface(tf, Typeface.BOLD);
		tv.setText(chooseShortcutResourceString(context, language));
		buttonOk.setText(okResourceString(context, language));
		lineTitleTextView.setText(lineDialogTitleResourceSring(context, language));

		dialogShortcuts.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogShortcuts.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Same title resource as onShortcutClick's dialog.
	 */
	public static String chooseShortcutResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.shortcut_dialog_title_en);
		case "hindi":
			return context.getResources().getString(R.string.shortcut_dialog_title_hi);	
		case "marathi":
			return context.getResources().getString(R.string.shortcut_dialog_title_ma);
		default:
			return context.getResources().getString(R.string.shortcut_dialog_title_en);
		}
	}

	/**
	 * Word placed before the shortcut number on each label in shortcutsDialog.
	 */
	public static String shortcutResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.shortcut_en);
		case "hindi":
			return context.getResources().getString(R.string.shortcut_hi);	
		case "marathi":
			return context.getResources().getString(R.string.shortcut_ma);
		default:
			return context.getResources().getString(R.string.shortcut_en);
		}
	}

	/**
	 * Localized label for an unset shortcut; the stored value is always the literal 'empty', never
	 * this text.
	 */
	public static String emptyResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.shortcut_spinner_empty_en);
		case "hindi":
			return context.getResources().getString(R.string.shortcut_spinner_empty_hi);
		case "marathi":
			return context.getResources().getString(R.string.shortcut_spinner_empty_ma);
		default:
			return context.getResources().getString(R.string.shortcut_spinner_empty_en);
		}
	}

	/**
	 * Line index last selected in shortcutsDialog. Its spinner listener writes it and the shortcut
	 * click handlers read it.
	 */
	public static int spinnerPositionShortcutSettings = 0;
	/**
	 * Lets the user set shortcut position (0-3) of line spinnerPosition from a radio list with a
	 * localized 'empty' entry at 0 and the line's stations after it. The slot key is 'shortcut' +
	 * (4*spinnerPosition + position). The stored English name is looked up in the English line
	 * array; 'empty' or an unknown name gives -1, so entry 0 starts checked. Choosing a station
	 * stores its English name and shows the local one in view; entry 0 stores 'empty'.
	 */
	public static void shortcutsLocationSelect(final Context context, final int position, final View view, final int spinnerPosition) {

		final String title;
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		Typeface tf = setTypeface(context, language);
		final Dialog dialogHome;
		dialogHome = new Dialog(context);
		dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHome.setContentView(R.layout.dialog_home_location);
		TextView titleHome = (TextView) dialogHome.findViewById(R.id.dialog_home_title);

		final int numberOfShortcuts = 4, preferenceIndexSettings;
		int i, stationIndex;
		int resIdArray[] = initLineResIdArray(language);
		final String[] locations = context.getResources().getStringArray(resIdArray[spinnerPosition]);
		preferenceIndexSettings = numberOfShortcuts * spinnerPosition + position;
		TextView dismissDialog = (TextView) dialogHome.findViewById(R.id.dismissDialog);
		String stationName = settings.getString("shortcut" + preferenceIndexSettings, "empty");
		stationIndex = findStationPositionInArray(context, "english", stationName, spinnerPosition);
		title = chooseLocationResourceString(context, language);
		titleHome.setTypeface(tf);
		titleHome.setText(title);
		RadioGroup rg = (RadioGroup) dialogHome.findViewById(R.id.radioGroupHome);
		RadioButton[] rb = new RadioButton[locations.length + 1];
		for(i=0; i<locations.length + 1; i++)
		{
			rb[i] = new RadioButton(context);
			rg.addView(rb[i]);
			rb[i].setTypeface(tf);
			if(i == 0)
				rb[i].setText(emptyResourceString(context, language));
			else
				rb[i].setText(locations[i - 1]);
			// Ids are i + 2000; as in defaultPositionsHomeSelect, the listener turns the checked
			// id back into a child position.
			rb[i].setId(i+2000);
			if(i == stationIndex + 1)
				rb[i].setChecked(true);
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int index = group.indexOfChild(dialogHome.findViewById(group.getCheckedRadioButtonId()));
				String preferenceValue;
				// Child 0 is the empty entry, so a station's array index is one less than its
				// child position.
				if(index > 0) {
					int indexActual = index - 1;
					preferenceValue = translateStation(context, language, "english", locations[indexActual]);
					((TextView) view).setText(locations[indexActual]);
				}
				else {
					preferenceValue = "empty";
					((TextView) view).setText(emptyResourceString(context, language));
				}
				settings.edit().putString("shortcut" + preferenceIndexSettings, preferenceValue).commit();
				dialogHome.dismiss();
			}
		});
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogHome.dismiss();
			}
		});
		dialogHome.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogHome.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Title of the shortcut location dialog, English for unrecognized language values.
	 */
	public static String chooseLocationResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.choose_location_en);
		case "hindi":
			return context.getResources().getString(R.string.choose_location_hi);	
		case "marathi":
			return context.getResources().getString(R.string.choose_location_ma);
		default:
			return context.getResources().getString(R.string.choose_location_en);
		}
	}

	/**
	 * Toast text used by callNumber when starting the phone intent throws.
	 */
	public static String dialerErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.dialer_error_en);
		case "hindi":
			return context.getResources().getString(R.string.dialer_error_hi);	
		case "marathi":
			return context.getResources().getString(R.string.dialer_error_ma);
		default:
			return context.getResources().getString(R.string.dialer_error_en);
		}
	}

	/**
	 * Toast text used by openWebsite when starting the browser intent throws.
	 */
	public static String browserErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.browser_error_en);
		case "hindi":
			return context.getResources().getString(R.string.browser_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.browser_error_ma);
		default:
			return context.getResources().getString(R.string.browser_error_en);
		}
	}

	/**
	 * Toast text used by openMaps when starting the maps intent throws.
	 */
	public static String googleMapsErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.google_maps_error_en);
		case "hindi":
			return context.getResources().getString(R.string.google_maps_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.google_maps_error_ma);
		default:
			return context.getResources().getString(R.string.google_maps_error_en);
		}
	}

	/**
	 * Builds a fare dialog for a journey on line fragmentPosition. With position 0, the two
	 * stations' distance values (column 1 of the distance file) are subtracted, and the difference
	 * in steps of 5 selects a row of suburban_fares.fai whose columns 2 and 3 become two labelled
	 * entries. With any other position, the distance file is read as a fare matrix: the source's
	 * row and the destination's column in header row 0 give one fare. source must already be the
	 * English name; destination is translated to English here.
	 */
	public static void showFares(Context context, final int fragmentPosition, final String source, final String destination, final int trainSourcePosition, final int trainDestinationPosition, final int position) {

		double percent = 0.8;
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		String destinationStationEn;
		float baseTextSize = settings.getFloat("baseTextSize", 28);
		double sourceDistance = 0, destinationDistance = 0;
		int i, sourceIndex = -1, destinationIndex = -1;
		final Dialog dialogFares;
		dialogFares = new Dialog(context);
		dialogFares.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFares.setContentView(R.layout.current_location);

		TextView tv = (TextView) dialogFares.findViewById(R.id.currentLocationTitle);
		TextView dismissDialog = (TextView) dialogFares.findViewById(R.id.dismissDialog);
		ListView lv = (ListView) dialogFares.findViewById(R.id.listViewLocation);
		LinearLayout currentLocationTitleLayout = (LinearLayout) dialogFares.findViewById(R.id.currentLocationTitleLayout);

		Typeface tf = setTypeface(context, language);
		String[] faresSet = faresSetResourceString(context, language);
		String fareChartFile = "suburban_fares.fai";
		String distanceFileName = getDistanceFileName(fragmentPosition);
		ArrayList<FareListItem> items = new ArrayList<FareListItem>();
		FareListItem item;
		ArrayList<ArrayList<String>> fareChart = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> distanceFare = new ArrayList<ArrayList<String>>();	
		String fareString;
		destinationStationEn = translateStation(context, language, "english", destination);
		if(position == 0) {
			getTrainSchedule(context, fareChartFile, fareChart, 0);
			getTrainSchedule(context, distanceFileName, distanceFare, 0);
			for(i=0; i<distanceFare.size(); i++)
				if(distanceFare.get(i).get(0).equals(source)) {
					sourceIndex = i;
					sourceDistance = Double.parseDouble(distanceFare.get(i).get(1));
				}
			for(i=0; i<distanceFare.size(); i++)
				if(distanceFare.get(i).get(0).equals(destinationStationEn)) {
					destinationIndex = i;
					destinationDistance = Double.parseDouble(distanceFare.get(i).get(1));
				}		
			double distanceDifference = Math.abs(destinationDistance - sourceDistance);
			if((fragmentPosition == 2) && (trainSourcePosition == 0 && trainDestinationPosition == 21 && sourceIndex > 7 &&  sourceIndex < 15 && destinationIndex > 14))	
				distanceDifference = Math.abs(Double.parseDouble(distanceFare.get(sourceIndex).get(1)) - Double.parseDouble(distanceFare.get(7).get(1))) + 
				Math.abs(Double.parseDouble(distanceFare.get(destinationIndex).get(1)) - Double.parseDouble(distanceFare.get(7).get(1)));
			if((fragmentPosition == 2) && (trainSourcePosition == 21 && trainDestinationPosition == 0 && destinationIndex > 7 &&  destinationIndex < 15 && sourceIndex > 14))	
				distanceDifference = Math.abs(Double.parseDouble(distanceFare.get(sourceIndex).get(1)) - Double.parseDouble(distanceFare.get(7).get(1))) + 
				Math.abs(Double.parseDouble(distanceFare.get(destinationIndex).get(1)) - Double.parseDouble(distanceFare.get(7).get(1)));
			// The difference is divided by 5 and truncated: 12.4 selects row 2 and 4.9 row 0. The
			// chart needs a row for every step the distances can reach.
			int index = (int) (distanceDifference/5);
			for(i=1; i<3; i++) {
				fareString = "";
				// When source and destination match, the fare text stays empty but the labelled
				// row is still added.
				if(!source.equals(destinationStationEn))
					if(language.equals("english"))
						fareString = rupeeResourceString(context, language) + " " + fareChart.get(index).get(i+1);
					else 
						fareString = translateNumerals(fareChart.get(index).get(i+1)) + " " + rupeeResourceString(context, language);
				item = new FareListItem(faresSet[i], fareString);
				items.add(item);
			}
		} 
		else {
			getTrainSchedule(context, distanceFileName, distanceFare, 0);
			for(i=0; i<distanceFare.size(); i++)
				if(distanceFare.get(i).get(0).equals(source))
					sourceIndex = i;
			// The destination column is looked up in header row 0, and the source row by column 0.
			for(i=0; i<distanceFare.get(0).size(); i++)
				if(distanceFare.get(0).get(i).equals(destinationStationEn))
					destinationIndex = i;
			if(language.equals("english"))
				fareString = rupeeResourceString(context, language) + " " + distanceFare.get(sourceIndex).get(destinationIndex);
			else
				fareString = translateNumerals(distanceFare.get(sourceIndex).get(destinationIndex)) + " " + rupeeResourceString(context, language);
			item = new FareListItem(journeyFareResourceString(context, language), fareString);
			items.add(item);
		}

		FareListViewAdapter adapter = new FareListViewAdapter(context, R.layout.fares_list_item, items);

		tv.setTypeface(tf, Typeface.BOLD);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize((float) (baseTextSize*percent));
		// The title is 'source - destination' in the display language, followed by faresSet[0].
		tv.setText(translateStation(context, "english", language, source) + " - "
				+ translateStation(context, "english", language, destination) + " " + faresSet[0]);
		currentLocationTitleLayout.setBackgroundColor(context.getResources().getColor(colorId[fragmentPosition]));
		lv.setAdapter(adapter);

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogFares.dismiss();
			}
		});
		dialogFares.show();

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogFares.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Slot 0 is the fare dialog title suffix; slots 1 and 2 label the two suburban fare columns.
	 */
	public static String[] faresSetResourceString(final Context context, final String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.fares_set_en);
		case "hindi":
			return context.getResources().getStringArray(R.array.fares_set_hi);
		case "marathi":
			return context.getResources().getStringArray(R.array.fares_set_ma);
		default:
			return context.getResources().getStringArray(R.array.fares_set_en);
		}
	}

	/**
	 * Returns the distance or fare asset for a line index; values outside 0-6 fall back to the
	 * central file.
	 */
	public static String getDistanceFileName(int fragmentPosition) {

		String s;
		switch (fragmentPosition) {
		case 0:
			s = "central_distance.fai";
			break;
		case 1:
			s = "western_distance.fai";
			break;
		case 2:
			s = "harbor_distance.fai";
			break;
		case 3:	
			s = "transharbor_distance.fai";
			break;
		case 4:
			s = "metro_fare.fai";
			break;
		case 5:
			s = "vdp_distance.fai";
			break;
		case 6:
			s = "monorail_fare.fai";
			break;

		default:
			s = "central_distance.fai";
			break;
		}
		return s;
	}

	/**
	 * Currency word: English puts it before the amount and other languages after it.
	 */
	public static String rupeeResourceString(Context context, String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.rupees_en);
		case "hindi":
			return context.getResources().getString(R.string.rupees_hi);	
		case "marathi":
			return context.getResources().getString(R.string.rupees_ma);
		default:
			return context.getResources().getString(R.string.rupees_en);
		}
	}

	/**
	 * Label for the single fare row that showFares builds from a fare matrix.
	 */
	public static String journeyFareResourceString(Context context, String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.journey_fare_en);
		case "hindi":
			return context.getResources().getString(R.string.journey_fare_hi);
		case "marathi":
			return context.getResources().getString(R.string.journey_fare_ma);
		default:
			return context.getResources().getString(R.string.journey_fare_en);
		}
	}

	/**
	 * Appends each line of the asset unchanged to stationList, in file order. Errors are printed,
	 * and the lines read before them are kept.
	 */
	public static void getExpressStationList(Context context, String fileName, ArrayList<String> stationList) {

		AssetManager assetManager = context.getAssets();

		InputStream in;
		try {
			in = assetManager.open(fileName);

			if (in != null) {
				BufferedReader reader=new BufferedReader(new InputStreamReader(in));
				StringBuilder buf = new StringBuilder();
				String str;
				while ((str=reader.readLine())!=null) {
					buf.append(str);
					stationList.add(str);
				}
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Slot 0 of expressFragmentResourceSring.
	 */
	public static String allExpressResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.view_all_express_trains_en);
		case "hindi":
			return context.getResources().getString(R.string.view_all_express_trains_hi);
		case "marathi":
			return context.getResources().getString(R.string.view_all_express_trains_ma);
		default:
			return context.getResources().getString(R.string.view_all_express_trains_en);
		}
	}

	/**
	 * Shared details prompt, slot 1 of both the express and bus string sets.
	 */
	public static String enterDetailsResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.enter_details_en);
		case "hindi":
			return context.getResources().getString(R.string.enter_details_hi);
		case "marathi":
			return context.getResources().getString(R.string.enter_details_ma);
		default:
			return context.getResources().getString(R.string.enter_details_en);
		}
	}

	/**
	 * Source label, slot 2 of both the express and bus string sets.
	 */
	public static String sourceResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.source_station_en);
		case "hindi":
			return context.getResources().getString(R.string.source_station_hi);
		case "marathi":
			return context.getResources().getString(R.string.source_station_ma);
		default:
			return context.getResources().getString(R.string.source_station_en);
		}
	}

	/**
	 * Destination label, slot 3 of both the express and bus string sets.
	 */
	public static String destinationResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.destination_station_en);
		case "hindi":
			return context.getResources().getString(R.string.destination_station_hi);
		case "marathi":
			return context.getResources().getString(R.string.destination_station_ma);
		default:
			return context.getResources().getString(R.string.destination_station_en);
		}
	}

	/**
	 * View-trains text, reused in slots 4, 9 and 11 of the express set.
	 */
	public static String viewExpressResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.click_view_trains_en);
		case "hindi":
			return context.getResources().getString(R.string.click_view_trains_hi);
		case "marathi":
			return context.getResources().getString(R.string.click_view_trains_ma);
		default:
			return context.getResources().getString(R.string.click_view_trains_en);
		}
	}

	/**
	 * Helpline headings; expressFragmentResourceSring reads the first three, so the array needs at
	 * least three entries.
	 */
	public static String[] helplineArrayExpressResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.helplines_en);
		case "hindi":
			return context.getResources().getStringArray(R.array.helplines_hi);
		case "marathi":
			return context.getResources().getStringArray(R.array.helplines_ma);
		default:
			return context.getResources().getStringArray(R.array.helplines_en);
		}
	}

	/**
	 * Returns twelve strings for the express screen. Slot 0 is view-all, 1 the details prompt and
	 * 2-3 the source and destination labels. Slots 4, 9 and 11 hold the same view-trains text, and
	 * 5-7 the first three helpline headings. Slot 8 is the train-name prompt and 10 the
	 * train-number prompt.
	 */
	public static String[] expressFragmentResourceSring(Context context, String language) {

		String[] expressSet = new String[12];
		String[] headings = helplineArrayExpressResourceString(context, language);
		expressSet[0] = allExpressResourceString(context, language);
		expressSet[1] = enterDetailsResourceString(context, language);
		expressSet[2] = sourceResourceString(context, language);
		expressSet[3] = destinationResourceString(context, language);
		expressSet[4] = viewExpressResourceString(context, language);
		expressSet[5] = headings[0];
		expressSet[6] = headings[1];
		expressSet[7] = headings[2];
		expressSet[8] = enterTrainNameResourceString(context, language);
		expressSet[9] = viewExpressResourceString(context, language);
		expressSet[10] = enterTrainNumberResourceString(context, language);
		expressSet[11] = viewExpressResourceString(context, language);
		return expressSet;
	}

	/**
	 * Localized source error text, English for unrecognized language values.
	 */
	public static String sourceErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.source_error_en);
		case "hindi":
			return context.getResources().getString(R.string.source_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.source_error_ma);
		default:
			return context.getResources().getString(R.string.source_error_en);
		}
	}

	/**
	 * Tells whether the station codes are known, matching each against column 0 of every row. pos
	 * 0 and any unlisted value need both codes; 1 and 3 need only the source; 2 needs only the
	 * destination. Example: with pos 2, an unknown source and a known destination give true.
	 */
	public static boolean expressValidationFlag(String sourceCode, String destinationCode, int pos, ArrayList<ArrayList<String>> stationList)
	{
		boolean sourceFlag = false, destinationFlag = false;
		for(int i=0; i<stationList.size(); i++)
		{
			if(sourceCode.equals(stationList.get(i).get(0)))
				sourceFlag = true;
			if(destinationCode.equals(stationList.get(i).get(0)))
				destinationFlag = true;
		}
		switch(pos)
		{
		case 0:
			sourceFlag = sourceFlag && destinationFlag;
			break;
		case 1:
			break;
		case 2:
			sourceFlag = destinationFlag;
			break;
		case 3:
			break;
		default:
			sourceFlag = sourceFlag && destinationFlag;
			break;
		}
		return sourceFlag;
	}

	/**
	 * Localized few-trains message, English for unrecognized language values.
	 */
	public static String lessTrainsResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.less_trains_en);
		case "hindi":
			return context.getResources().getString(R.string.less_trains_hi);
		case "marathi":
			return context.getResources().getString(R.string.less_trains_ma);
		default:
			return context.getResources().getString(R.string.less_trains_en);
		}
	}

	/**
	 * Localized filter error text, English for unrecognized language values.
	 */
	public static String filterErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.filter_error_en);
		case "hindi":
			return context.getResources().getString(R.string.filter_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.filter_error_ma);
		default:
			return context.getResources().getString(R.string.filter_error_en);
		}
	}

	/**
	 * Train-name prompt, slot 8 of the express set.
	 */
	public static String enterTrainNameResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.enter_train_name_en);
		case "hindi":
			return context.getResources().getString(R.string.enter_train_name_hi);
		case "marathi":
			return context.getResources().getString(R.string.enter_train_name_ma);
		default:
			return context.getResources().getString(R.string.enter_train_name_en);
		}
	}

	/**
	 * Train-number prompt, slot 10 of the express set.
	 */
	public static String enterTrainNumberResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.enter_train_number_en);
		case "hindi":
			return context.getResources().getString(R.string.enter_train_number_hi);
		case "marathi":
			return context.getResources().getString(R.string.enter_train_number_ma);
		default:
			return context.getResources().getString(R.string.enter_train_number_en);
		}
	}

	/**
	 * Localized train-name error text, English for unrecognized language values.
	 */
	public static String trainNameErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.train_name_error_en);
		case "hindi":
			return context.getResources().getString(R.string.train_name_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.train_name_error_ma);
		default:
			return context.getResources().getString(R.string.train_name_error_en);
		}
	}

	/**
	 * Localized train-number error text, English for unrecognized language values.
	 */
	public static String trainNumberErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.train_number_error_en);
		case "hindi":
			return context.getResources().getString(R.string.train_number_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.train_number_error_ma);
		default:
			return context.getResources().getString(R.string.train_number_error_en);
		}
	}

	/**
	 * Localized help strings array, English for unrecognized language values.
	 */
	public static String[] helpSetArrayResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.help_set_en);
		case "hindi":
			return context.getResources().getStringArray(R.array.help_set_hi);
		case "marathi":
			return context.getResources().getStringArray(R.array.help_set_ma);
		default:
			return context.getResources().getStringArray(R.array.help_set_en);
		}
	}

	/**
	 * Localized disclaimer text, English for unrecognized language values.
	 */
	public static String disclaimerResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.disclaimer_en);
		case "hindi":
			return context.getResources().getString(R.string.disclaimer_hi);
		case "marathi":
			return context.getResources().getString(R.string.disclaimer_ma);
		default:
			return context.getResources().getString(R.string.disclaimer_en);
		}
	}

	/**
	 * Shows a two-button alert whose title, message and button texts come from the caller. OK
	 * opens the system location settings and clears alertFlag. Cancel clears alertFlag and writes
	 * the GPS-off text into tv. The close control writes the same text but leaves alertFlag as it
	 * was.
	 */
	public static void alertDialog(final Context context, String title, String message, String okButtonText, String cancelButtonText, final TextView tv)
	{
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		Typeface tf = setTypeface(context, language);
		final Dialog dialogAlert = new Dialog(context);
		dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAlert.setContentView(R.layout.dialog_alert);
		TextView dialogTitle = (TextView) dialogAlert.findViewById(R.id.alert_dialog_title);
		TextView dialogMessage = (TextView) dialogAlert.findViewById(R.id.alert_message);
		TextView okButton = (TextView) dialogAlert.findViewById(R.id.alert_ok_button);
		TextView cancelButton = (TextView) dialogAlert.findViewById(R.id.alert_cancel_button);
		TextView dismissDialog = (TextView) dialogAlert.findViewById(R.id.dismissDialog);
		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tv.setText(gpsOffResourceString(context, language));
				dialogAlert.dismiss();
			}
		});
		dialogTitle.setTypeface(tf, Typeface.BOLD);
		dialogMessage.setTypeface(tf);
		okButton.setTypeface(tf, Typeface.BOLD);
		cancelButton.setTypeface(tf, Typeface.BOLD);
		dialogTitle.setText(title);
		dialogMessage.setText(message);
		okButton.setText(okButtonText);
		cancelButton.setText(cancelButtonText);

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				alertFlag = false;
				dialogAlert.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				alertFlag = false;
				tv.setText(gpsOffResourceString(context, language));
				dialogAlert.dismiss();
			}
		});
		dialogAlert.show();

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogAlert.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Text that alertDialog puts into the caller's TextView when the user declines.
	 */
	public static String gpsOffResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_off_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_off_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_off_ma);
		default:
			return context.getResources().getString(R.string.gps_off_en);
		}
	}

	/**
	 * Localized GPS waiting text, English for unrecognized language values.
	 */
	public static String gpsWaitingResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_waiting_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_waiting_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_waiting_ma);
		default:
			return context.getResources().getString(R.string.gps_waiting_en);
		}
	}
	/**
	 * Localized GPS error text, English for unrecognized language values.
	 */
	public static String gpsErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_error_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_error_ma);
		default:
			return context.getResources().getString(R.string.gps_error_en);
		}
	}
	/**
	 * Localized searching-trains text, English for unrecognized language values.
	 */
	public static String searchingTrainsResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.searching_trains_en);
		case "hindi":
			return context.getResources().getString(R.string.searching_trains_hi);
		case "marathi":
			return context.getResources().getString(R.string.searching_trains_ma);
		default:
			return context.getResources().getString(R.string.searching_trains_en);
		}
	}

	/**
	 * Localized closest-stations heading, English for unrecognized language values.
	 */
	public static String gpsClosestResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_close_stations_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_close_stations_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_close_stations_ma);
		default:
			return context.getResources().getString(R.string.gps_close_stations_en);
		}
	}

	/**
	 * Localized GPS alert title, English for unrecognized language values.
	 */
	public static String gpsAlertTitleResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_alert_title_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_alert_title_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_alert_title_ma);
		default:
			return context.getResources().getString(R.string.gps_alert_title_en);
		}
	}

	/**
	 * Localized GPS alert message, English for unrecognized language values.
	 */
	public static String gpsAlertMessageResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_alert_message_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_alert_message_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_alert_message_ma);
		default:
			return context.getResources().getString(R.string.gps_alert_message_en);
		}
	}

	/**
	 * Localized out-of-area GPS message, English for unrecognized language values.
	 */
	public static String gpsOutOfMumbaiMessageResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_out_of_mumbai_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_out_of_mumbai_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_out_of_mumbai_ma);
		default:
			return context.getResources().getString(R.string.gps_out_of_mumbai_en);
		}
	}

	/**
	 * Localized metre word, English for unrecognized language values.
	 */
	public static String meterResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.metre_en);
		case "hindi":
			return context.getResources().getString(R.string.metre_hi);
		case "marathi":
			return context.getResources().getString(R.string.metre_ma);
		default:
			return context.getResources().getString(R.string.metre_en);
		}
	}

	/**
	 * Label of the first radio button in the GPS and notification dialogs.
	 */
	public static String yesResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.yes_en);
		case "hindi":
			return context.getResources().getString(R.string.yes_hi);
		case "marathi":
			return context.getResources().getString(R.string.yes_ma);
		default:
			return context.getResources().getString(R.string.yes_en);
		}
	}

	/**
	 * Label of the second radio button in the GPS and notification dialogs.
	 */
	public static String noResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.no_en);
		case "hindi":
			return context.getResources().getString(R.string.no_hi);
		case "marathi":
			return context.getResources().getString(R.string.no_ma);
		default:
			return context.getResources().getString(R.string.no_en);
		}
	}

	/**
	 * Title of gpsSettingDialog.
	 */
	public static String gpsModeResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.gps_setting_title_en);
		case "hindi":
			return context.getResources().getString(R.string.gps_setting_title_hi);
		case "marathi":
			return context.getResources().getString(R.string.gps_setting_title_ma);
		default:
			return context.getResources().getString(R.string.gps_setting_title_en);
		}
	}

	/**
	 * Yes/no dialog for 'gpsMode' (default false). Either button stores the boolean, reloads
	 * SettingsFragment into content_frame so the settings list shows the new value, and closes;
	 * context must be an ActionBarActivity.
	 */
	public static void gpsSettingDialog(final Context context) {

		final Dialog dialogGPS = new Dialog(context);
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		boolean gpsMode = settings.getBoolean("gpsMode", false);
		dialogGPS.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogGPS.setContentView(R.layout.gps_settings_dialog);

		TextView title = (TextView) dialogGPS.findViewById(R.id.gps_setting_title);
		RadioButton rb1 = (RadioButton) dialogGPS.findViewById(R.id.gps_setting_yes);
		RadioButton rb2 = (RadioButton) dialogGPS.findViewById(R.id.gps_setting_no);
		TextView dismissDialog = (TextView) dialogGPS.findViewById(R.id.dismissDialog);

		Typeface tf = setTypeface(context, language);
		title.setTypeface(tf);
		rb1.setTypeface(tf);
		rb2.setTypeface(tf);
		title.setText(gpsModeResourceString(context, language));
		rb1.setText(yesResourceString(context, language));
		rb2.setText(noResourceString(context, language));
		if(gpsMode)
			rb1.setChecked(true);
		else
			rb2.setChecked(true);

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogGPS.dismiss();
			}
		});
		rb1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				settings.edit().putBoolean("gpsMode", true).commit();
				FragmentManager fragmentManager = ((ActionBarActivity) context).getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
				dialogGPS.dismiss();
			}
		});
		rb2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				settings.edit().putBoolean("gpsMode", false).commit();
				FragmentManager fragmentManager = ((ActionBarActivity) context).getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
				dialogGPS.dismiss();
			}
		});
		dialogGPS.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogGPS.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Same yes/no layout for 'notificationPref' (default true). Yes also schedules the repeating
	 * alarm with setAlarm, and no removes it with cancelAlarm.
	 */
	public static void notificationSettingDialog(final Context context) {

		final Dialog dialogNotification = new Dialog(context);
		final SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
		final String language = settings.getString("language", "english");
		boolean notificationPref = settings.getBoolean("notificationPref", true);
		dialogNotification.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNotification.setContentView(R.layout.gps_settings_dialog);

		TextView title = (TextView) dialogNotification.findViewById(R.id.gps_setting_title);
		RadioButton rb1 = (RadioButton) dialogNotification.findViewById(R.id.gps_setting_yes);
		RadioButton rb2 = (RadioButton) dialogNotification.findViewById(R.id.gps_setting_no);
		TextView dismissDialog = (TextView) dialogNotification.findViewById(R.id.dismissDialog);

		Typeface tf = setTypeface(context, language);
		title.setTypeface(tf);
		rb1.setTypeface(tf);
		rb2.setTypeface(tf);
		title.setText(notificationResourceString(context, language));
		rb1.setText(yesResourceString(context, language));
		rb2.setText(noResourceString(context, language));
		if(notificationPref)
			rb1.setChecked(true);
		else
			rb2.setChecked(true);

		dismissDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogNotification.dismiss();
			}
		});
		rb1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				settings.edit().putBoolean("notificationPref", true).commit();
				FragmentManager fragmentManager = ((ActionBarActivity) context).getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
				setAlarm(context);
				dialogNotification.dismiss();
			}
		});
		rb2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				settings.edit().putBoolean("notificationPref", false).commit();
				FragmentManager fragmentManager = ((ActionBarActivity) context).getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
				cancelAlarm(context);
				dialogNotification.dismiss();
			}
		});
		dialogNotification.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		dialogNotification.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * ACTION_SENDTO with a bare 'mailto:' limits the handlers to mail apps; recipients and subject
	 * travel as extras. An unresolvable intent does nothing.
	 */
	public static void sendMail(Context context, String language, String[] emailID, String subject) {

		Intent email = new Intent(Intent.ACTION_SENDTO);
		email.setData(Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_EMAIL, emailID);
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (email.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(email);
			} catch (Exception e) {
				customToast(context, language, Toast.LENGTH_SHORT, emailErrorResourceString(context, language));
			}
		}
	}

	/**
	 * Toast text used by sendMail, and by shareApplication, when starting the intent throws.
	 */
	public static String emailErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.email_error_en);
		case "hindi":
			return context.getResources().getString(R.string.email_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.email_error_ma);
		default:
			return context.getResources().getString(R.string.email_error_en);
		}
	}

	/**
	 * Returns ten strings for the bus screen in the express set's first ten slots, with bus
	 * wording. Slots 4 and 9 hold the same view-buses text and slot 8 is the bus-number prompt.
	 */
	public static String[] busFragmentResourceSring(Context context, String language) {

		String[] busSet = new String[10];
		String[] headings = helplineArrayBusResourceString(context, language);
		busSet[0] = allBusResourceString(context, language);
		busSet[1] = enterDetailsResourceString(context, language);
		busSet[2] = sourceResourceString(context, language);
		busSet[3] = destinationResourceString(context, language);
		busSet[4] = viewBusResourceString(context, language);
		busSet[5] = headings[0];
		busSet[6] = headings[1];
		busSet[7] = headings[2];
		busSet[8] = enterBusNoResourceString(context, language);
		busSet[9] = viewBusResourceString(context, language);
		return busSet;
	}

	/**
	 * Bus helpline headings; busFragmentResourceSring reads the first three.
	 */
	public static String[] helplineArrayBusResourceString(Context context, String language) {

		switch(language)
		{
		case "english":
			return context.getResources().getStringArray(R.array.helplines_bus_en);
		case "hindi":
			return context.getResources().getStringArray(R.array.helplines_bus_hi);
		case "marathi":
			return context.getResources().getStringArray(R.array.helplines_bus_ma);
		default:
			return context.getResources().getStringArray(R.array.helplines_bus_en);
		}
	}

	/**
	 * Slot 0 of busFragmentResourceSring.
	 */
	public static String allBusResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.view_all_buses_en);
		case "hindi":
			return context.getResources().getString(R.string.view_all_buses_hi);
		case "marathi":
			return context.getResources().getString(R.string.view_all_buses_ma);
		default:
			return context.getResources().getString(R.string.view_all_buses_en);
		}
	}

	/**
	 * View-buses text, reused in slots 4 and 9 of the bus set.
	 */
	public static String viewBusResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.click_view_buses_en);
		case "hindi":
			return context.getResources().getString(R.string.click_view_buses_hi);
		case "marathi":
			return context.getResources().getString(R.string.click_view_buses_ma);
		default:
			return context.getResources().getString(R.string.click_view_buses_en);
		}
	}

	/**
	 * Bus-number prompt, slot 8 of the bus set.
	 */
	public static String enterBusNoResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.enter_bus_number_en);
		case "hindi":
			return context.getResources().getString(R.string.enter_bus_number_hi);
		case "marathi":
			return context.getResources().getString(R.string.enter_bus_number_ma);
		default:
			return context.getResources().getString(R.string.enter_bus_number_en);
		}
	}

	/**
	 * Localized bus-number error text, English for unrecognized language values.
	 */
	public static String busNumberErrorResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.bus_number_error_en);
		case "hindi":
			return context.getResources().getString(R.string.bus_number_error_hi);
		case "marathi":
			return context.getResources().getString(R.string.bus_number_error_ma);
		default:
			return context.getResources().getString(R.string.bus_number_error_en);
		}
	}

	/**
	 * Shares message as plain text through a system chooser. A start failure shows the email error
	 * text.
	 */
	public static void shareApplication(Context context, String message, String language) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setType("text/plain");
		if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
			try {
				context.startActivity(Intent.createChooser(sendIntent, "Share 'Yaatri' via"));
			} catch (Exception e) {
				customToast(context, language, Toast.LENGTH_SHORT, emailErrorResourceString(context, language));
			}
		}
	}

	/**
	 * Returns the same travel blog resource that drawerMenuResourceSring uses for slot 9.
	 */
	public static String travellersBlogResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.drawer_travel_blog_en);
		case "hindi":
			return context.getResources().getString(R.string.drawer_travel_blog_hi);
		case "marathi":
			return context.getResources().getString(R.string.drawer_travel_blog_ma);
		default:
			return context.getResources().getString(R.string.drawer_travel_blog_en);
		}
	}

	/**
	 * Title of notificationSettingDialog.
	 */
	public static String notificationResourceString(Context context, String language) {
		switch(language)
		{
		case "english":
			return context.getResources().getString(R.string.notification_en);
		case "hindi":
			return context.getResources().getString(R.string.notification_hi);
		case "marathi":
			return context.getResources().getString(R.string.notification_ma);
		default:
			return context.getResources().getString(R.string.notification_en);
		}
	}

	/**
	 * Public flag cleared by alertDialog's OK and cancel buttons.
	 */
	public static boolean alertFlag = false;
	public static ArrayList<GPSListItem> gpsListItems = new ArrayList<GPSListItem>();

	/**
	 * 1000*60*60*3 = 10,800,000 ms, three hours between alarm broadcasts.
	 */
	static long alarmInterval = 1000*60*60*3;
	/**
	 * Set by setAlarm and kept for the life of the process.
	 */
	static AlarmManager alarmMgr;
	static PendingIntent alarmIntent;

	/**
	 * Schedules a repeating ELAPSED_REALTIME_WAKEUP broadcast to SampleAlarmReceiver, first at the
	 * current elapsed time and then every alarmInterval, waking the device if it is asleep. It
	 * also enables the SampleBootReceiver component. Any exception is swallowed, leaving whatever
	 * was set before it threw.
	 */
	public static void setAlarm(Context context) {

		try {
			alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, SampleAlarmReceiver.class);
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			// AlarmManager cancels an earlier alarm with an equal PendingIntent before setting
			// this one, so repeated calls replace the alarm rather than stacking copies.
			alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmInterval, alarmIntent);
			ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
			PackageManager pm = context.getPackageManager();
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch(Exception e) {

		}
	}

	/**
	 * The PendingIntent is built as setAlarm builds it, so it matches the alarm whether this
	 * process or an earlier one set it.
	 */
	public static void cancelAlarm(Context context) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(
				PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class), 0));
		// Disabling the boot receiver undoes the enable in setAlarm, so it stays off until
		// setAlarm runs again.
		ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Parallel arrays with one entry per cab service, read together by index in cabServicesDialog;
	 * each needs numberOfCabServices entries.
	 */
	public final static int cabServicesLogoId[] = { R.drawable.tabcab, R.drawable.meru, R.drawable.easycabs, R.drawable.olacabs, R.drawable.taxiforsure };
	public final static String cabServicesNumbers[] = {"+912263636363", "+912244224422", "+912243434343", "+912233553355", "+912260601010"};
	public final static String cabServicesUrls[] = {"http://www.tabcab.in", "http://www.merucabs.com", "http://www.easycabs.com", "http://www.olacabs.com", "http://www.taxiforsure.com"};
	public final static String helplineNumbers[] = {"103", "1275", "02224114836", "103", "1311", "02223073535", "103", "1275", "02225142267", "103", "1275", "02225142267", 
		"103", "02230310900", "02230310900", "103", "1275", "02225142267", "103", "1275", "02225142267"};
	public final static String autoHelplineNumbers[] = {"1800220110", "02226366957", "02225340474"};
	public final static String taxiHelplineNumbers[] = {"1800220110", "02224944600"};
	public final static String expressHelplineNumbers[] = {"103", "02222624077", "139"};
	public final static String busHelplineNumbers[] = {"103", "02224137937", "1800227550"};
	/**
	 * Sixteen image ids: entry 0 is help_16, followed by help_1 to help_15 in order.
	 */
	public final static int[] helpImages = {R.drawable.help_16, R.drawable.help_1, R.drawable.help_2, R.drawable.help_3, R.drawable.help_4, R.drawable.help_5, R.drawable.help_6, R.drawable.help_7, 
		R.drawable.help_8, R.drawable.help_9, R.drawable.help_10, R.drawable.help_11, R.drawable.help_12, R.drawable.help_13, R.drawable.help_14, R.drawable.help_15};
}
