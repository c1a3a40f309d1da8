/*
 * Fills the navigation drawer with rows that show a menu name and an icon, both stored in each
 * DrawerMenu as resource ids. Each bind reads the saved language to pick the font. Items whose
 * flag is 1 are drawn as headers: the icon collapses to zero size and the name gets a dark bar
 * background.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerMenu> {

	Context context;
	List<DrawerMenu> drawerItemList;
	int layoutResID;
	Typeface tf;
	SharedPreferences settings;
	String language = "english";

	public CustomDrawerAdapter(Context context, int layoutResourceID,
			List<DrawerMenu> listItems) {

		super(context, layoutResourceID, listItems);
		this.context = context;
		this.drawerItemList = listItems;
		this.layoutResID = layoutResourceID;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerItemHolder drawerHolder;
		View view = convertView;
		LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(0, 0, 0.0f);

		if (view == null) {

			// The context is cast to Activity to get its inflater, so the adapter must be built
			// with an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			drawerHolder = new DrawerItemHolder();

			// Passing the parent with attach set to false gives the row layout params suited to
			// the list, while the list itself adds the view.
			view = inflater.inflate(layoutResID, parent, false);

			drawerHolder.ItemName = (TextView) view
					.findViewById(R.id.drawer_itemName);

			drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);

			view.setTag(drawerHolder);

		} else {

			drawerHolder = (DrawerItemHolder) view.getTag();

		}
		// Get setting preferences
		settings = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		this.language = settings.getString("language", "english");

		// Mangal is used for Hindi and Marathi; English and any other value get Roboto Light.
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

		DrawerMenu dItem = this.drawerItemList.get(position);

		drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(
				dItem.getImageId()));

		// Header rows: the zero-size params hide the icon, and the name takes the bar background.
		if (dItem.getItemFlag() == 1) {

			drawerHolder.icon.setLayoutParams(invisible);
			drawerHolder.ItemName
					.setBackgroundResource(R.drawable.abc_ab_bottom_solid_dark_holo);

		}

		drawerHolder.ItemName.setTypeface(tf);

		drawerHolder.ItemName.setText(view.getResources().getString(
				dItem.getMenuName()));

		return view;

	}

	private static class DrawerItemHolder {
		TextView ItemName;
		ImageView icon;
	}
}
