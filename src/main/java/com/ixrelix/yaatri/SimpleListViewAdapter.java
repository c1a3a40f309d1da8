/*
 * Adapts a list of SimpleListItem rows for an Android list. Each row shows a location, a time, an
 * image and a strip of labelled flags, and the rows can be filtered by a case-insensitive
 * substring of the location. The constructor makes two separate copies of the given list:
 * valuesListItem stays the unfiltered source, and filteredListItem is what getView indexes and
 * what each filter pass replaces. getView reads the shared "settings" preferences on every call to
 * choose a typeface and text sizes, so a change of language or base size affects rows drawn
 * afterwards. Which flags appear depends on each item's flag strings and on the concrete class of
 * the Context given to the adapter.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleListViewAdapter extends ArrayAdapter<SimpleListItem> implements Filterable{
	/**
	 * Unfiltered source for performFiltering; nothing in this adapter modifies it after
	 * construction.
	 */
	List<SimpleListItem> valuesListItem;
	/**
	 * Rows currently shown; getView indexes it by position, so it must stay the same length as the
	 * ArrayAdapter's own list, which publishResults rebuilds to match.
	 */
	List<SimpleListItem> filteredListItem;
	Context context;
	SharedPreferences settings;
	/**
	 * language and baseTextSize are overwritten from preferences in every getView, so these
	 * initial values only matter before the first row is drawn.
	 */
	String language = "hindi";
	Typeface tf;
	boolean selectedFlag = false;
	float baseTextSize = 28;
	/**
	 * Added to the location multiplier for hindi and marathi, e.g. 0.75 + 0.1 = 0.85, so with
	 * baseTextSize 28 the location text is 23.8 instead of 21.
	 */
	double languageOffset = 0.1;
	/**
	 * baseTextSizeMultiplier keeps the starting 0.75 so each getView resets textSizeMultiplier
	 * instead of adding the offset again; textSizeMultiplierSmall sizes flag labels at half the
	 * base, e.g. 14 for 28.
	 */
	double textSizeMultiplier = 0.75, textSizeMultiplierSmall = 0.50, baseTextSizeMultiplier = textSizeMultiplier;

	public SimpleListViewAdapter(Context context, int resource, List<SimpleListItem> objects) {
		super(context, resource, objects);
		// Two independent copies so filtering can replace filteredListItem without losing the full
		// set.
		valuesListItem = new ArrayList<SimpleListItem>(objects);
		filteredListItem = new ArrayList<SimpleListItem>(objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleListItem listItem =  filteredListItem.get(position);
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// cached holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_list_item, null);
			holder = new ViewHolder();
			holder.location = (CheckedTextView) convertView.findViewById(R.id.simple_list_location);
			holder.imageView = (ImageView) convertView.findViewById(R.id.amPmImage);
			holder.timeHolder = (TextView) convertView.findViewById(R.id.time_holder);
			holder.flagTrain = (TextView) convertView.findViewById(R.id.flag_train);
			holder.flagCars = (TextView) convertView.findViewById(R.id.flag_cars);
			holder.flagFast = (TextView) convertView.findViewById(R.id.flag_fast);
			holder.flagSundays = (TextView) convertView.findViewById(R.id.flag_sundays);
			holder.flagLadies = (TextView) convertView.findViewById(R.id.flag_ladies);
			holder.flagsLayout = (CheckableLinearLayout) convertView.findViewById(R.id.flags_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "english");
		baseTextSize = settings.getFloat("baseTextSize", 28);
		// Devanagari languages get the mangal font and the larger multiplier; any unrecognised
		// value falls back to the English font and size.
		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			textSizeMultiplier = baseTextSizeMultiplier;
			break;
		case "hindi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
			break;
		case "marathi":
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
			break;
		default:
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
			textSizeMultiplier = baseTextSizeMultiplier;
			break;
		}

		// Zero width, height and weight collapse a flag so it takes no space; normal wraps its
		// content with a small left and bottom margin.
		LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(0, 0, 0);
		LinearLayout.LayoutParams normal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		normal.setMargins(5, 0, 0, 5);

		holder.location.setTypeface(tf);
		holder.flagCars.setTypeface(tf);
		holder.flagFast.setTypeface(tf);
		holder.flagLadies.setTypeface(tf);
		holder.flagTrain.setTypeface(tf);
		holder.flagSundays.setTypeface(tf);
		
		holder.flagCars.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.flagFast.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.flagLadies.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.flagTrain.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.flagSundays.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		
		// All five flags share the single colour resource the item supplies.
		holder.flagCars.setBackgroundColor(context.getResources().getColor(listItem.getFlagColor()));
		holder.flagFast.setBackgroundColor(context.getResources().getColor(listItem.getFlagColor()));
		holder.flagLadies.setBackgroundColor(context.getResources().getColor(listItem.getFlagColor()));
		holder.flagTrain.setBackgroundColor(context.getResources().getColor(listItem.getFlagColor()));
		holder.flagSundays.setBackgroundColor(context.getResources().getColor(listItem.getFlagColor()));
		
		holder.location.setText(listItem.getLocation());
		
		holder.flagTrain.setText(listItem.getFlagTrain());
		// An empty flag string collapses that flag, otherwise its params are restored to normal;
		// flagTrain is not handled here and is only collapsed in the activity check below.
		if (listItem.getFlagFast().equals("")){
			holder.flagFast.setLayoutParams(invisible);
			holder.flagFast.setText(listItem.getFlagFast());
		}
		else {
			holder.flagFast.setLayoutParams(normal);
			holder.flagFast.setText(listItem.getFlagFast());
		}
		if (listItem.getFlagCars().equals("")){
			holder.flagCars.setLayoutParams(invisible);
		}
		else {
			holder.flagCars.setLayoutParams(normal);
			holder.flagCars.setText(listItem.getFlagCars());
		}
		if (listItem.getFlagSunday().equals("")){
			holder.flagSundays.setLayoutParams(invisible);
		}
		else {
			holder.flagSundays.setLayoutParams(normal);
			holder.flagSundays.setText(listItem.getFlagSunday());
		}
		if (listItem.getFlagLadies().equals("")){
			holder.flagLadies.setLayoutParams(invisible);
		}
		else {
			holder.flagLadies.setLayoutParams(normal);
			holder.flagLadies.setText(listItem.getFlagLadies());
		}

		holder.location.setTextSize((float) (baseTextSize * textSizeMultiplier));
		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// In CurrentLocationActivity the image is squeezed to zero width, although its resource is
		// still set below.
		if (context.getClass().equals(CurrentLocationActivity.class)){
			holder.imageView.setLayoutParams(layoutParams);
		}
		
		//Hiding all flags in Current Location, Show Train Arrivals and the main screen
		if (context.getClass().equals(CurrentLocationActivity.class) || context.getClass().equals(ShowTrainActivity.class) || context.getClass().equals(MainActivity.class)){
			// Runs after the per-flag branches, so in these three activities it overrides them and
			// also collapses the flags container.
			holder.flagTrain.setLayoutParams(invisible);
			holder.flagCars.setLayoutParams(invisible);
			holder.flagLadies.setLayoutParams(invisible);
			holder.flagSundays.setLayoutParams(invisible);
			holder.flagFast.setLayoutParams(invisible);
			holder.flagsLayout.setLayoutParams(invisible);
		}
		
		holder.imageView.setImageResource(listItem.getImageId());
		holder.timeHolder.setText(listItem.getTrainTime());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// For an empty constraint this is valuesListItem itself; the ArrayAdapter's list
				// is then cleared and refilled so its count matches filteredListItem.
				filteredListItem = (List<SimpleListItem>) results.values;
				notifyDataSetChanged();
				clear();
				int count = filteredListItem.size();
				for (int i = 0; i < count; i++) {
					add(filteredListItem.get(i));
					notifyDataSetInvalidated();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults result = new FilterResults();
				// Lowering the constraint and each location makes matching case-insensitive, e.g.
				// "dad" matches "Dadar".
				if (constraint != null)
					constraint = constraint.toString().toLowerCase();
				// A null or empty constraint returns the whole unfiltered list.
				if (constraint == null || constraint.length() == 0) {
					result.values = valuesListItem;
					result.count = valuesListItem.size();
				} else {
					// Matches the constraint anywhere in the location, keeping the original order.
					ArrayList<SimpleListItem> orginalList = new ArrayList<SimpleListItem>(valuesListItem);
					ArrayList<SimpleListItem> filterList = new ArrayList<SimpleListItem>();
					int count = orginalList.size();
					for (int i = 0; i < count; i++) {
						SimpleListItem p = orginalList.get(i);
						if (p.getLocation().toLowerCase().contains(constraint)) {
							filterList.add(p);
						}
					}
					result.values = filterList;
					result.count = filterList.size();
				}
				return result;
			}
		};
		return filter;
	}

	/**
	 * Caches a row's child views in its tag so getView avoids repeated findViewById calls.
	 */
	private class ViewHolder {
		CheckedTextView location;
		ImageView imageView;
		TextView flagTrain;
		TextView flagCars;
		TextView flagFast;
		TextView flagSundays;
		TextView flagLadies;
		TextView timeHolder;
		CheckableLinearLayout flagsLayout;
	}
}
