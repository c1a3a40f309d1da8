/*
 * Shows fare rows as a title and a fare value, recycling row views through a tag-stored ViewHolder
 * so findViewById runs only when a row is first inflated. Each bind rereads the language setting
 * and applies the typeface YaatriTools.setTypeface returns for it to both labels. Rows come from a
 * list copied in the constructor.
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

public class FareListViewAdapter extends ArrayAdapter<FareListItem> {

	List<FareListItem> item;
	Context context;
	String language = "english";
	SharedPreferences settings;
	Typeface tf;

	public FareListViewAdapter(final Context context,
			final int textViewResourceId, final List<FareListItem> fareListItem) {
		super(context, textViewResourceId, fareListItem);
		// Snapshot of the given list; getView reads rows from this copy by position.
		this.item = new ArrayList<FareListItem>(fareListItem);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final FareListItem listItem = item.get(position);


		ViewHolder wrapper = null;

		final LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated and their two labels cached; reused rows recover the holder from
		// the tag.
		if (convertView == null) {

			View newView = mInflater.inflate(R.layout.fares_list_item, null);

			wrapper = new ViewHolder();

			wrapper.fareTitle = (TextView) newView
					.findViewById(R.id.fare_title);
			

			wrapper.fare = (TextView) newView
					.findViewById(R.id.fare);
			
			newView.setTag(wrapper);
			
			convertView = newView;

		} else {
			wrapper = (ViewHolder) convertView.getTag();
		}
		
		// Determining Language Settings
		settings = context.getSharedPreferences("settings",
				context.MODE_PRIVATE);
		// Falls back to english when no language has been saved.
		language = settings.getString("language", "english");

		tf = YaatriTools.setTypeface(context, language);

		wrapper.fareTitle.setTypeface(tf);
		wrapper.fare.setTypeface(tf);
		
		wrapper.fareTitle.setText(listItem.getFareTitle());
		wrapper.fare.setText(listItem.getFare());
		
		
		return convertView;
	}

	private class ViewHolder {
		TextView fareTitle;
		TextView fare;
	}
}
