/*
 * Fills the default_positions_layout rows from a list of DefaultPositionsListItem, with all three
 * texts in the typeface that YaatriTools returns for the saved language. Taps on a row's home or
 * office text call YaatriTools.defaultPositionsHomeSelect, passing true for office and false for
 * home. The row position is passed minus one, and row 0 ignores taps.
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

public class DefaultPositionsListViewAdapter extends ArrayAdapter<DefaultPositionsListItem> {

	Context context;
	String language = "english";
	Typeface tf;
	List<DefaultPositionsListItem> item;
	SharedPreferences settings;

	public DefaultPositionsListViewAdapter(Context context, int resourceId, List<DefaultPositionsListItem> objects) {
		super(context, resourceId, objects);
		// getView reads rows from this copy rather than from the list handed to super, so the two
		// can drift apart if either is changed later.
		item = new ArrayList<DefaultPositionsListItem>(objects);
		this.context = context;
	}

	/**
	 * Caches a row's three TextViews so a recycled view can skip findViewById.
	 */
	private class ViewHolder {
		TextView defaultLineName;
		TextView defaultLineHome;
		TextView defaultLineOffice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		DefaultPositionsListItem listItem = item.get(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A holder is built only for a freshly inflated view; a recycled convertView already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.default_positions_layout, null);
			holder = new ViewHolder();

			holder.defaultLineName = (TextView) convertView.findViewById(R.id.default_line_name);
			holder.defaultLineHome = (TextView) convertView.findViewById(R.id.default_line_home);
			holder.defaultLineOffice = (TextView) convertView.findViewById(R.id.default_line_office);
			
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// The language is read again on every bind, so rows bound after a settings change pick up
		// the new typeface.
		settings=context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		language = settings.getString("language", "english");
		tf = YaatriTools.setTypeface(context, language);
		holder.defaultLineName.setTypeface(tf);
		holder.defaultLineHome.setTypeface(tf);
		holder.defaultLineOffice.setTypeface(tf);

		holder.defaultLineName.setText(listItem.getDefaultLineName());
		holder.defaultLineHome.setText(listItem.getDefaultLineHome());
		holder.defaultLineOffice.setText(listItem.getDefaultLineOffice());
		
		// Listeners are set again on every bind so that a recycled view captures the current
		// position, not the one it was first built for.
		holder.defaultLineHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Row 0 does nothing; other rows map to position-1, so row 1 gives index 0.
				if(position>0)
					YaatriTools.defaultPositionsHomeSelect(context, false, position-1, v);
			}
		});
		
		holder.defaultLineOffice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(position>0)
					YaatriTools.defaultPositionsHomeSelect(context, true, position-1, v);
			}
		});
		
		return convertView;
	}
}
