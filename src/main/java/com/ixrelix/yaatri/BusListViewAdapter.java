/*
 * Backs a searchable list of bus rows, each showing a bus number and a source label. The adapter
 * keeps two private lists: a master copy of the constructor list that every search starts from,
 * and a filtered list that getView reads by position. The Filter from getFilter matches the query
 * off the UI thread. Its publishResults then swaps in the matches and refills the adapter's own
 * backing list, so the row count lines up with the filtered list. Font and text size are chosen on
 * each bind from the saved base size and the language field.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BusListViewAdapter extends ArrayAdapter<BusListItem> implements
		Filterable {

	/**
	 * Unfiltered copy of the constructor list. clear() and add() in publishResults change only the
	 * adapter's own list, so this copy stays whole and each new query searches every item.
	 */
	List<BusListItem> valuesListItem;
	/**
	 * Rows currently shown. getView reads from here by position, so this list must stay in step
	 * with the adapter's count.
	 */
	List<BusListItem> filteredListItem;
	Typeface tf;
	Context context;
	SharedPreferences settings;
	String language = "english";
	boolean selectedFlag = false;
	float baseTextSize = 24;
	double languageOffset = 0.1;
	double textSizeMultiplier = 0.7;
	double textSizeMultiplierSmall = 0.5;
	/**
	 * Fixed starting value, so the language offset is always added to 0.7. Each Hindi or Marathi
	 * bind gives 0.7 + 0.1 = 0.8 instead of growing on every call.
	 */
	double baseTextSizeMultiplier = textSizeMultiplier;

	public BusListViewAdapter(Context context, int textViewResourceId,
			List<BusListItem> objects) {
		super(context, textViewResourceId, objects);
		valuesListItem = new ArrayList<BusListItem>(objects);
		filteredListItem = new ArrayList<BusListItem>(objects);
		this.context = context;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		BusListItem listItem = filteredListItem.get(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// Only a new row is inflated and has its two text views looked up; a recycled row brings
		// its holder back through the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.bus_list_item, null);
			holder = new ViewHolder();

			holder.busNo = (TextView) convertView.findViewById(R.id.bus_no);
			holder.busSource = (TextView) convertView
					.findViewById(R.id.bus_source);

			convertView.setTag(holder);
		}

		else
			holder = (ViewHolder) convertView.getTag();

		// The base size is read on every bind, so a changed setting shows as soon as rows are
		// redrawn.
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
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
		holder.busNo.setTypeface(tf);
		holder.busSource.setTypeface(tf);
		// With the default base of 24, the number is drawn at 24 × 0.7 = 16.8 sp and the source at
		// 24 × 0.5 = 12 sp. The Hindi and Marathi multiplier raises the number to 24 × 0.8 = 19.2
		// sp.
		holder.busNo.setTextSize((float) (baseTextSize * textSizeMultiplier));
		holder.busSource.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));

		holder.busNo.setText(listItem.getBusNo());
		holder.busSource.setText(listItem.getBusSource());

		return convertView;

	}

	private class ViewHolder {

		TextView busNo;
		TextView busSource;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Runs on the UI thread after filtering. The matches replace the filtered list,
				// then the adapter's list is cleared and refilled with the same items so getCount
				// agrees with it.
				filteredListItem = (List<BusListItem>) results.values;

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
				// The query is lowercased once so that the match below ignores case on both sides.
				if (constraint != null)
					constraint = constraint.toString().toLowerCase();
				if (constraint != null && constraint.length() != 0) {
					ArrayList<BusListItem> orginalList = new ArrayList<BusListItem>(
							valuesListItem);
					ArrayList<BusListItem> filterList = new ArrayList<BusListItem>();
					int count = orginalList.size();
					for (int i = 0; i < count; i++) {
						BusListItem p = orginalList.get(i);
						// Plain substring test: the query "12" keeps bus numbers "12" and "120",
						// plus any source containing "12".
						if (p.getBusNo().toLowerCase().contains(constraint)
								|| p.getBusSource().toLowerCase()
										.contains(constraint)) {
							filterList.add(p);
						}
					}
					result.values = filterList;
					result.count = filterList.size();

				} else {
					// A null or empty query restores the full master list rather than giving an
					// empty result.
					result.values = valuesListItem;
					result.count = valuesListItem.size();
				}
				return result;
			}
		};
		return filter;
	}
}
