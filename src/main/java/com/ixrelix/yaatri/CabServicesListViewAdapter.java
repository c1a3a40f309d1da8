/*
 * Builds cab service rows, each with a logo, a name and two image buttons that open the service's
 * website or place a call. Rows come from a private copy of the constructor list, and the font
 * comes from YaatriTools for the saved language. Both click listeners are set again on every bind,
 * so a recycled row acts for the item it now shows.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CabServicesListViewAdapter extends
		ArrayAdapter<CabServicesListItem> {

	List<CabServicesListItem> item;
	Typeface tf;
	Context context;
	SharedPreferences settings;
	String language = "english";

	public CabServicesListViewAdapter(Context context, int textViewResourceId,
			List<CabServicesListItem> objects) {
		super(context, textViewResourceId, objects);

		item = new ArrayList<CabServicesListItem>(objects);
		this.context = context;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final CabServicesListItem listItem = item.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Final copy of the position, so the call listener can still read it when the button is
		// tapped.
		final int idPos = position;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.cab_services_list_item,
					null);
			holder = new ViewHolder();

			holder.cabServicesLogo = (ImageView) convertView
					.findViewById(R.id.cab_service_logo);
			holder.cabServicesName = (TextView) convertView
					.findViewById(R.id.cab_service_name);
			holder.cabServicesWeb = (ImageView) convertView
					.findViewById(R.id.cab_service_web);
			holder.cabServicesCall = (ImageView) convertView
					.findViewById(R.id.cab_sevice_call);

			convertView.setTag(holder);
		}

		else
			holder = (ViewHolder) convertView.getTag();

		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

		// Settings
		language = settings.getString("language", "english");
		// set custom font
		tf = YaatriTools.setTypeface(context, language);
		holder.cabServicesName.setTypeface(tf);

		holder.cabServicesName.setText(listItem.getCabServiceName());
		holder.cabServicesLogo.setImageResource(listItem.getCabServiceLogo());

		// Setting the listener here replaces any listener left over from the row's earlier item.
		holder.cabServicesCall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The name shown for the call is taken by row position from a per-language string
				// array. That array must list the services in the same order as the items and have
				// at least as many entries.
				String[] s = YaatriTools.cabServicesNamesResourceSring(context, language);

				YaatriTools.callNumber(context, listItem.getNumber(), s[idPos],
						false);

			}
		});

		holder.cabServicesWeb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				YaatriTools.openWebsite(context, listItem.getUrl());
			}
		});

		return convertView;

	}

	private class ViewHolder {

		ImageView cabServicesLogo;
		TextView cabServicesName;
		ImageView cabServicesWeb, cabServicesCall;
	}

}
