/*
 * Binds a list of bus stops, one text view per row, styled with a font and size taken from the
 * saved language and base text size. Rows are read by position from a private copy of the
 * constructor list. Each view holder is cached on its row view through the tag, so recycled rows
 * skip the view lookups.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BusScheduleListViewAdapter extends
		ArrayAdapter<BusListScheduleItem> {

	/**
	 * Copy of the items that getView indexes into; changes made through the adapter's add or
	 * remove do not reach this list.
	 */
	List<BusListScheduleItem> valuesListItem;
	Typeface tf;
	Context context;
	SharedPreferences settings;

	String language = "english";
	boolean selectedFlag = false;
	float baseTextSize = 24;
	double languageOffset = 0.1;
	double textSizeMultiplier = 0.7;
	double textSizeMultiplierSmall = 0.7;
	/**
	 * Fixed starting value, so the Hindi and Marathi branches set 0.7 + 0.1 = 0.8 rather than
	 * adding the offset again on each bind.
	 */
	double baseTextSizeMultiplier = textSizeMultiplier;

	public BusScheduleListViewAdapter(Context context,
			int textViewResourceId, List<BusListScheduleItem> objects) {
		super(context, textViewResourceId, objects);

		valuesListItem = new ArrayList<BusListScheduleItem>(objects);

		this.context = context;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		BusListScheduleItem listItem = valuesListItem.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.bus_schedule_list_item,
					null);

			holder = new ViewHolder();

			holder.busStop = (TextView) convertView.findViewById(R.id.bus_stop);


			convertView.setTag(holder);
		}

		else
			holder = (ViewHolder) convertView.getTag();

		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Language and base size are read on every bind, so new settings take effect on the next
		// redraw.
		language = settings.getString("language", "english");
		baseTextSize = settings.getFloat("baseTextSize", 24);

		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		case "hindi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier+languageOffset;
			break;
		case "marathi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier+languageOffset;
			break;
		default:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		}

		// set custom font

		holder.busStop.setTypeface(tf);
		// Stops use the small multiplier: with the default base of 24 the text is 24 × 0.7 = 16.8
		// sp.
		holder.busStop.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.busStop.setText(listItem.getBusStop());

		return convertView;

	}

	private class ViewHolder {

		TextView busStop;

	}

}
