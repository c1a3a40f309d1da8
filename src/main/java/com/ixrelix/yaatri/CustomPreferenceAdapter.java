/*
 * Binds settings rows, each with a preference name and a summary line, read by position from the
 * adapter's own list through getItem. Each bind reads the saved language and applies the matching
 * font to both text views: Mangal for Hindi or Marathi, Roboto Light otherwise. The view holder is
 * kept on the row through its tag, so recycled rows skip the view lookups.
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

import java.util.List;

public class CustomPreferenceAdapter extends ArrayAdapter<PreferenceItem> {

	Context context;
	Typeface tf;
	SharedPreferences settings;
	String language = "english";

	public CustomPreferenceAdapter(Context context, int textViewResourceId,
			List<PreferenceItem> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Reads ArrayAdapter's backing list directly, so items added or removed through the
		// adapter show up here.
		PreferenceItem prefItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.settings_fragment_list_item, null);
			holder = new ViewHolder();

			holder.prefName = (TextView) convertView.findViewById(R.id.prefName);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);

			convertView.setTag(holder);
		}

		else
			holder = (ViewHolder) convertView.getTag();

		// Get setting preferences
		settings = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Read on every bind, so a language change applies as soon as the list redraws.
		this.language = settings.getString("language", "english");

		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		case "hindi":
			tf = Typeface
					.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		case "marathi":
			tf = Typeface
					.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
			break;
		default:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		}
	
		// set custom font
		holder.prefName.setTypeface(tf);
		holder.summary.setTypeface(tf);


		holder.prefName.setText(prefItem.getPrefName());
		holder.summary.setText(prefItem.getSummary());

		return convertView;

	}

	private class ViewHolder {

		TextView prefName;
		TextView summary;

	}

}
