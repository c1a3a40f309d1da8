/*
 * Binds express-train schedule rows (station, arrival, departure) into list row views, reusing a
 * ViewHolder kept in each view's tag so child lookups happen only when a row is first inflated.
 * Each getView call rereads the saved base text size, picks a font from the language field and
 * scales all three labels by textSizeMultiplierSmall. Row data comes from a private copy of the
 * list taken in the constructor.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExpressTrainScheduleListViewAdapter
		extends
			ArrayAdapter<ExpressTrainListScheduleItem> {
	List<ExpressTrainListScheduleItem> valuesListItem;
	Context context;
	String language = "english";
	SharedPreferences settings;
	Typeface tf;
	boolean selectedFlag = false;
	/**
	 * Fallback size only; getView overwrites it from preferences on every bind.
	 */
	float baseTextSize = 24;
	double languageOffset = .1;
	double textSizeMultiplier = .7;
	/**
	 * Scale actually applied to all three labels: with the default base of 24 they get 24 * 0.7 =
	 * 16.8.
	 */
	double textSizeMultiplierSmall = .7;
	double baseTextSizeMultiplier = textSizeMultiplier;

	public ExpressTrainScheduleListViewAdapter(
			final Context context,
			final int textViewResourceId,
			final List<ExpressTrainListScheduleItem> trainScheduleListItem) {
		super(context, textViewResourceId, trainScheduleListItem);
		// getView indexes this snapshot, so later changes to the caller's list are not seen here.
		this.valuesListItem = new ArrayList<ExpressTrainListScheduleItem>(
				trainScheduleListItem);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final ExpressTrainListScheduleItem listItem = valuesListItem
				.get(position);

		ViewHolder wrapper = null;

		final LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated and their labels cached once; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {

			View newView = mInflater.inflate(
					R.layout.express_train_schedule_list_item, null);

			wrapper = new ViewHolder();

			wrapper.stationName = (TextView) newView
					.findViewById(R.id.express_station_name);

			wrapper.trainArrival = (TextView) newView
					.findViewById(R.id.express_arrival_time);

			wrapper.trainDeparture = (TextView) newView
					.findViewById(R.id.express_departure_time);

			wrapper.layout = (LinearLayout) newView
					.findViewById(R.id.express_schedule_layout);

			newView.setTag(wrapper);

			convertView = newView;
		} else {
			wrapper = (ViewHolder) convertView.getTag();
		}

		// Read on every bind, so a changed size setting shows as rows are redrawn; 24 when none is
		// saved.
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		baseTextSize = settings.getFloat("baseTextSize", 24);

		// Hindi and Marathi share one font file; any other value falls back to the Roboto font.
		switch (language) {
			case "english" :
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/Roboto-Light.ttf");

				break;

			case "marathi" :
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/mangal.ttf");

				textSizeMultiplier = baseTextSizeMultiplier + languageOffset;

				break;

			case "hindi" :
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/mangal.ttf");

				textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
				break;

			default :
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/Roboto-Light.ttf");
				break;
		}

		wrapper.stationName.setTypeface(tf);
		wrapper.trainArrival.setTypeface(tf);
		wrapper.trainDeparture.setTypeface(tf);

		wrapper.stationName
				.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		wrapper.trainArrival
				.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		wrapper.trainDeparture
				.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));

		wrapper.stationName.setText(listItem.getStationName());
		wrapper.trainArrival.setText(listItem.getTrainArrival());
		wrapper.trainDeparture.setText(listItem.getTrainDeparture());

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView stationName;
		TextView trainArrival;
		TextView trainDeparture;
		LinearLayout layout;
	}
}
