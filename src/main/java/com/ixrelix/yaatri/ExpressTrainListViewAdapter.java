/*
 * Feeds ExpressTrainListItem rows into a list view and lets the search box narrow them. The
 * constructor keeps two copies of the given list: valuesListItem stays whole and is the source for
 * every search, while filteredListItem is what getView draws. getFilter matches the typed text
 * against each item's name and source. publishResults then swaps filteredListItem and rebuilds the
 * ArrayAdapter's own list so its count matches. getView rereads the saved text size on each call
 * and applies a font and size per language.
 */
package com.ixrelix.yaatri;

import android.annotation.SuppressLint;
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

public class ExpressTrainListViewAdapter extends ArrayAdapter<ExpressTrainListItem> implements Filterable{

	String language = "english";
	
	List<ExpressTrainListItem> valuesListItem, filteredListItem;

	Context context;
	
	Typeface tf;
	
	SharedPreferences settings; 

	boolean selectedFlag = false;

	float baseTextSize = 24f;
	
	double languageOffset = 0.1;
	double textSizeMultiplier = 0.7;
	double textSizeMultiplierSmall = 0.5;
	
	double baseTextSizeMultiplier = textSizeMultiplier;
	
	public ExpressTrainListViewAdapter(Context context, int resourceId, List<ExpressTrainListItem> objects) {
		super(context, resourceId, objects);
		// Initialize Default List
		valuesListItem = new ArrayList<ExpressTrainListItem>(objects);
		filteredListItem = new ArrayList<ExpressTrainListItem>(objects);		
		this.context = context;
	}
	
	// Override getView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Indexes filteredListItem, so position must stay within it; publishResults keeps the
		// adapter's count equal to its size.
		ExpressTrainListItem listItem = filteredListItem.get(position);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder holder;
		
		// Recycled rows reuse their ViewHolder, so findViewById runs only when a new row is
		// inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.express_train_list_item, null);
			holder = new ViewHolder();
			holder.trainName = (TextView) convertView.findViewById(R.id.express_train_name);
			holder.trainSource = (TextView) convertView.findViewById(R.id.express_train_source);
			holder.trainDays = (TextView) convertView.findViewById(R.id.express_train_days);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read on every call so a changed text size setting shows when rows are redrawn.
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		baseTextSize = settings.getFloat("baseTextSize", 24f);

		switch (language) {
			case "english":
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
				break;
			case "hindi":
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
				// Hindi and Marathi names are drawn larger: 0.7 + 0.1 = 0.8, so a base of 24 gives
				// 19.2 instead of 16.8. Starting from baseTextSizeMultiplier keeps repeated calls
				// from adding the offset again.
				textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
				break;
			case "marathi":				
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
				textSizeMultiplier = baseTextSizeMultiplier + languageOffset;				
				break;
			default:
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
				break;
		}

		holder.trainName.setTypeface(tf);
		holder.trainSource.setTypeface(tf);
		holder.trainDays.setTypeface(tf);

		holder.trainName.setTextSize((float) (baseTextSize * textSizeMultiplier));
		// Days and source lines use half the base size, e.g. 12 for a base of 24.
		holder.trainDays.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.trainSource.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));

		holder.trainName.setText(listItem.getTrainName());
		holder.trainSource.setText(listItem.getTrainSource());
		holder.trainDays.setText(listItem.getTrainDays());
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView trainName, trainSource, trainDays;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter(){

			@SuppressLint("DefaultLocale")
			@Override
			protected Filter.FilterResults performFiltering(CharSequence constraint) {
				Filter.FilterResults result = new Filter.FilterResults();
				// Lowercasing both the query and the item text makes the match case-insensitive,
				// using the default locale.
				if (constraint != null)
					constraint = constraint.toString().toLowerCase();				
				if (constraint != null && constraint.length() != 0) {
					// Filter runs this step on a worker thread, so it iterates over a copy of the
					// full list.
					ArrayList<ExpressTrainListItem> orginalList = new ArrayList<ExpressTrainListItem>(valuesListItem);
					ArrayList<ExpressTrainListItem> filterList = new ArrayList<ExpressTrainListItem>();
					int count = orginalList.size();
					for (int i = 0;i<count;i++) {
						ExpressTrainListItem p = orginalList.get(i);
						if (p.getTrainName().toLowerCase().contains(constraint) || p.getTrainSource().toLowerCase().contains(constraint)) {
							filterList.add(p);
						}
					}
					result.values = filterList;
					result.count = filterList.size();
				} else {
					// An empty or null query restores the full list.
					result.values = valuesListItem;
					result.count = valuesListItem.size();
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
				// filteredListItem is replaced first, then the ArrayAdapter's list is cleared and
				// refilled from it, so getCount, which counts that list, equals the number of rows
				// getView can index.
				filteredListItem = (List<ExpressTrainListItem>) results.values;
				notifyDataSetChanged();
				clear();
				int count = filteredListItem.size();
				for (int i = 0;i<count;i++) {
					add(filteredListItem.get(i));
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

	
}
