/*
 * Shows the stations of the saved line as a searchable list and opens the schedule screen for the
 * station the user taps. onCreate reads the caller's fragment position and the saved language,
 * home, office, line and text size. It then colours the action bar for that fragment and scrolls
 * the list to the station matched from the saved positions. The search box passes each change of
 * text to the adapter's filter. A tap hands the row's text to onItemClickAction, which looks up
 * the station's index in two asset files and starts TabsShowScheduleActivity with the indexes,
 * file names and fragment position.
 */
package com.ixrelix.yaatri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CurrentLocationActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	ListView lv;
	SharedPreferences settings;
	String language = "english";
	TextView tv;
	Typeface tf;
	ActionBar actionBar;
	List<SimpleListItem> items;
	SimpleListViewAdapter adapter;
	ArrayList<ArrayList<String>> trainScheduleDown;
	ArrayList<ArrayList<String>> trainScheduleUp;
	TextView dismissDialog;
	LinearLayout currentLocationTitleLayout;
	int homePosition = 0;
	int officePosition = 0;
	int selectItemInList = 0;
	/**
	 * Resource id of the string array of station names that fills the list; onCreate replaces it
	 * with the saved line.
	 */
	int selectedLine = R.array.central_line_en;
	int stationStartIndex = 7;
	int numberOfLines = 7;
	String title = "";
	float baseTextSize = 28;
	double textSizeMultiplier = 0.9;
	/**
	 * Position passed in by the caller. It picks the action bar colour, the entry read from
	 * positions, and the asset file names.
	 */
	int fragmentPosition = 0;
	int headingIndex = 0;
	String[] locations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.current_location);

		fragmentPosition = getIntent().getIntExtra("fragmentPosition", 0);

		items = new ArrayList<SimpleListItem>();
		settings = getSharedPreferences("settings", MODE_PRIVATE);

		// Get setting preferences
		this.language = settings.getString("language", "english");
		this.homePosition = settings.getInt("homePosition", 0);
		this.officePosition = settings.getInt("officePosition", 0);

		// Settings
		selectedLine = settings.getInt("selectedLine", R.array.central_line_en);
		baseTextSize = settings.getFloat("baseTextSize", 28);

		// Get views by Id
		tv = (TextView) findViewById(R.id.currentLocationTitle);
		dismissDialog = (TextView) findViewById(R.id.dismissDialog);
		lv = (ListView) findViewById(R.id.listViewLocation);
		currentLocationTitleLayout = (LinearLayout) findViewById(R.id.currentLocationTitleLayout);

		// Zero-size layout params, used below to collapse the title and dismiss views.
		LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(0, 0, 0.0f);

		actionBar = getSupportActionBar();

		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				YaatriTools.colorId[fragmentPosition])));

		actionBar.setIcon(getResources().getDrawable(R.drawable.current_location_actionbar));

		// Only positions[2 * fragmentPosition] is read below, so the array must hold at least 2 *
		// fragmentPosition + 1 values.
		Integer[] positions = YaatriTools.getPositions(this, homePosition, officePosition,
				language);

		// Every branch fills the list from the same saved line array. The language changes only
		// the lookup array passed to findLinePosition, the font and the title string.
		switch (language) {

		case "english":

			locations = getResources().getStringArray(selectedLine);
			// Row of the saved station within the selected line, used to scroll the list; a
			// negative value means no row was found.
			selectItemInList = YaatriTools.findLinePosition(this,
					positions[2 * fragmentPosition], R.array.locations_en, selectedLine);

			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			title = getResources().getString(R.string.currentLocation_title_en);
			break;
		case "hindi":

			locations = getResources().getStringArray(selectedLine);
			selectItemInList = YaatriTools.findLinePosition(this,
					positions[2 * fragmentPosition], R.array.locations_hi, selectedLine);

			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			title = getResources().getString(R.string.currentLocation_title_hi);
			break;
		case "marathi":

			locations = getResources().getStringArray(selectedLine);
			selectItemInList = YaatriTools.findLinePosition(this,
					positions[2 * fragmentPosition], R.array.locations_ma, selectedLine);
			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			title = getResources().getString(R.string.currentLocation_title_ma);
			break;
		default:

			locations = getResources().getStringArray(selectedLine);
			selectItemInList = YaatriTools.findLinePosition(this,
					positions[2 * fragmentPosition], R.array.locations_en, selectedLine);
			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			title = getResources().getString(R.string.currentLocation_title_en);
			break;
		}

		// Custom actionbar title
		YaatriTools.customActionbar(this, actionBar, this.language, title, 1);


		// Each station becomes a plain row with the normal background and empty extra fields.
		for (int i = 0; i < locations.length; i++) {
			SimpleListItem item = new SimpleListItem(locations[i],
					R.drawable.list_item_normal, " ", "", "", "", "", "",
					R.color.tile_white);
			items.add(item);
		}

		dismissDialog.setLayoutParams(invisible);
		tv.setLayoutParams(invisible);
		currentLocationTitleLayout.setBackgroundColor(getResources().getColor(
				YaatriTools.colorId[fragmentPosition]));


		// Prepare and set Adapter
		adapter = new SimpleListViewAdapter(this, R.layout.simple_list_item,
				items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		if(selectItemInList > -1)
			lv.setSelection(selectItemInList);
		lv.setSelection(selectItemInList);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.search_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.actionbar_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		// onQueryTextChange filters on every keystroke. Returning false from submit leaves the
		// search view's default handling in place.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String arg0) {

				return false;
			}

			@Override
			public boolean onQueryTextChange(String arg0) {
				adapter.getFilter().filter(arg0);
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The station name is read from the tapped row's own text, so the lookup still works on a
		// filtered list whose positions no longer match the full array.
		CheckedTextView tv = (CheckedTextView) view
				.findViewById(R.id.simple_list_location);
		
		onItemClickAction(tv.getText().toString());

		// Leaves the row unchecked once the schedule screen has been requested.
		tv.setChecked(false);

	}

	public void onItemClickAction(String stationName){

		// Both indexes stay -1 when the station name is not found, and the schedule screen still
		// opens with them.
		int[] index = new int[] { -1, -1 };
		// Two asset file names for this fragment. The same station position is looked up in each
		// file, and both names go to the next screen.
		String[] fileName = YaatriTools.getAssetFileName(fragmentPosition);

		// numberOfLines (7) is passed to the search through the station arrays.
		int position = YaatriTools.findStationPositionInArray(this,
				language, stationName, numberOfLines);

		if (position > - 1) {
			index[0] = YaatriTools.getIndex(this, fileName[0], language,
					position);
			index[1] = YaatriTools.getIndex(this, fileName[1], language,
					position);
		}

		Intent intent = new Intent(this, TabsShowScheduleActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("fileName", fileName);
		intent.putExtra("fragmentPosition", fragmentPosition);
		startActivity(intent);

	}

}
