/*
 * Builds the About screen: it inflates the about layout, recolours the support action bar and
 * fills five text views with strings picked by the "language" value saved in the private
 * "settings" preferences. The typeface and every string come from YaatriTools, keyed on that
 * language. Tapping the feedback line passes the address list and subject below to
 * YaatriTools.sendMail.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends Fragment {

	/**
	 * Held as an array because mail recipients are passed as a list; this single address and the
	 * subject go unchanged to sendMail.
	 */
	String[] emailID = { "feedback@app-mail.example" };
	String subject = "Yaatri Feedback";

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about, container, false);
		
		// The cast assumes the host activity is an ActionBarActivity; any other host fails here
		// with a ClassCastException.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_red)));
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_about));
		
		
		
		SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		String language = settings.getString("language", "english"); // takes the shared preferences and selects the appropriate language settings
		Typeface tf = YaatriTools.setTypeface(getActivity(), language);
		String[] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		// Entry 7 of the localized drawer menu is used as this screen's action bar title.
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[7], 0);
		TextView tv1 = (TextView) rootView.findViewById(R.id.textView1);
		tv1.setTypeface(tf);
		tv1.setText(YaatriTools.appNameResourceSring(getActivity(), language));
		TextView tv2 = (TextView) rootView.findViewById(R.id.textView2);
		tv2.setTypeface(tf);
		tv2.setText(YaatriTools.versionResourceSring(getActivity(), language));
		TextView tv3 = (TextView) rootView.findViewById(R.id.textView3);
		tv3.setTypeface(tf);
		tv3.setText(YaatriTools.authorResourceSring(getActivity(), language));
		TextView tv4 = (TextView) rootView.findViewById(R.id.textView4);
		tv4.setTypeface(tf);
		tv4.setText(YaatriTools.feedbackResourceSring(getActivity(), language));
		TextView tv5 = (TextView) rootView.findViewById(R.id.textView5);
		// The disclaimer keeps the layout's own font; only the first four views get the language
		// typeface.
		tv5.setText(YaatriTools.disclaimerResourceString(getActivity(), language));
		
		tv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The language used here is the one read when the view was created, not a fresh
				// read at tap time.
				YaatriTools.sendMail(getActivity(), language, emailID, subject); // sends mail 
			}
		});
		return rootView;
	}

}
