/*
 * Builds the settings screen as a list of rows whose titles come from the stored language and
 * whose summaries show current values from the "settings" preferences. A click on a row, chosen by
 * its position, opens a dialog, most of them built by YaatriTools. The home and office dialogs
 * save the chosen index, rebuild the affected entries of YaatriTools.homeItems or officeItems, and
 * then swap in a fresh SettingsFragment. Choosing a language also swaps in a fresh fragment, so
 * onCreateView runs again and every summary is read anew from preferences.
 */
package com.ixrelix.yaatri;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements AdapterView.OnItemClickListener 
{
	/**
	 * Location names for the current language. Index i of this array is the place that stored
	 * position i refers to.
	 */
	private String[] locations;

	ListView listView ;
	SharedPreferences settings ;
	String language = "english";
	private String[] prefNames;
	int homePosition = 0;
	int officePosition = 0;
	String fileName = "transharbor_down_en.fai";
	boolean gpsMode  = false;
	CharSequence[] entries;
	List<PreferenceItem> prefItems;
	String[] summaries;
	CustomPreferenceAdapter adapter;
	float baseTextSize;
	ActionBar actionBar;
	boolean notificationPref = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.settings_fragment, container, false);
		// Values are read once per view creation. A saved change shows on screen only after a new
		// SettingsFragment replaces this one.
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

		language = settings.getString("language", "english");
		homePosition = settings.getInt("homePosition", 0);
		officePosition = settings.getInt("officePosition", 0);
		gpsMode = settings.getBoolean("gpsMode",false);
		baseTextSize = settings.getFloat("baseTextSize", (float) 28.0);
		notificationPref = settings.getBoolean("notificationPref", true);
		prefItems = new ArrayList<PreferenceItem>();
		// Holds seven slots, one per row, in the same order as the positions in onItemClick. Slots
		// 1 and 6 are filled here and the rest inside the switch. The loop pairs prefNames[i] with
		// summaries[i], so a names array longer than seven entries would run past this array.
		String[] summaries = new String[7];

		actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.drawer_settings));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_gold)));

		String [] drawerMenu = YaatriTools.drawerMenuResourceSring(getActivity(), language);
		YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[5], 0);
		
		// The GPS row shows a localized yes or no, taken from the boolean that was read above.
		if(gpsMode)
			summaries[1] = YaatriTools.yesResourceString(getActivity(), language);
		else
			summaries[1] = YaatriTools.noResourceString(getActivity(), language);
		
		if(notificationPref)
			summaries[6] = YaatriTools.yesResourceString(getActivity(), language);
		else
			summaries[6] = YaatriTools.noResourceString(getActivity(), language);

		// Every branch fills the same slots in the same way. Only the resource arrays and strings
		// change with the language.
		switch(language)
		{
		case "english":
			prefNames = getResources().getStringArray(R.array.pref_names_en);
			locations = getResources().getStringArray(R.array.locations_en);

			summaries[0] = "English";
			// The stored positions are plain indexes into the current language's locations array,
			// so they must be smaller than its length. For example, homePosition 3 shows
			// locations[3].
			summaries[2] = locations[homePosition];
			summaries[3] = locations[officePosition];
			summaries[4] = getActivity().getResources().getString(R.string.title_default_locations_en);
			summaries[5] = getActivity().getResources().getString(R.string.shortcut_dialog_title_en);

			for (int i = 0 ; i < prefNames.length ; i++)
			{
				PreferenceItem item  = new PreferenceItem(prefNames[i], summaries[i]);
				prefItems.add(item);
			}
			break;
		case "hindi":
			prefNames = getResources().getStringArray(R.array.pref_names_hi);
			locations = getResources().getStringArray(R.array.locations_hi);

			summaries[0] = "\u0939\u093f\u0928\u094d\u0926\u0940";
			summaries[2] = locations[homePosition];
			summaries[3] = locations[officePosition];
			summaries[4] = getActivity().getResources().getString(R.string.title_default_locations_hi);
			summaries[5] = getActivity().getResources().getString(R.string.shortcut_dialog_title_hi);
			
			for (int i = 0 ; i < prefNames.length ; i++)
			{
				PreferenceItem item  = new PreferenceItem(prefNames[i], summaries[i]);
				prefItems.add(item);
			}
			break;
		case "marathi":
			prefNames = getResources().getStringArray(R.array.pref_names_ma);
			locations = getResources().getStringArray(R.array.locations_ma);

			summaries[0] = "\u092e\u0930\u093e\u0920\u0940";
			summaries[2] = locations[homePosition];
			summaries[3] = locations[officePosition];
			summaries[4] = getActivity().getResources().getString(R.string.title_default_locations_ma);
			summaries[5] = getActivity().getResources().getString(R.string.shortcut_dialog_title_ma);
			
			for (int i = 0 ; i < prefNames.length ; i++)
			{
				PreferenceItem item  = new PreferenceItem(prefNames[i], summaries[i]);
				prefItems.add(item);
			}
			break;
		// Any language value not listed above falls back to the English resources.
		default:
			prefNames = getResources().getStringArray(R.array.pref_names_en);
			locations = getResources().getStringArray(R.array.locations_en);

			summaries[0] = "English";
			summaries[2] = locations[homePosition];
			summaries[3] = locations[officePosition];
			summaries[4] = getActivity().getResources().getString(R.string.title_default_locations_en);
			summaries[5] = getActivity().getResources().getString(R.string.shortcut_dialog_title_en);
			
			for (int i = 0 ; i < prefNames.length ; i++)
			{
				PreferenceItem item  = new PreferenceItem(prefNames[i], summaries[i]);
				prefItems.add(item);
			}
		}
		// Each item becomes one row. Row order is the order of prefNames, which onItemClick
		// depends on.
		adapter = new CustomPreferenceAdapter(getActivity(), R.layout.settings_fragment_list_item, prefItems);
		listView = (ListView) rootView.findViewById(R.id.listPreference);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions 2 and 3 both open the same location dialog. The flag picks whether the home or
		// the office value is edited.
		switch(position)
		{
		case 0:
			onLanguageClick();
			break;
		case 1:
			onGPSClick();
			break;
		case 2:
			onHomeLocationClick(false);
			break;
		case 3:
			onHomeLocationClick(true);
			break;
		case 4:
			onDefaultPositionsClick();
			break;
		case 5:
			onShortcutsClick();
			break;
		case 6:
			onNotificationClick();
			break;
		default:
			break;
		}
	}

	private void onGPSClick() 
	{
		YaatriTools.gpsSettingDialog(getActivity());
	}

	private void onNotificationClick() 
	{
		YaatriTools.notificationSettingDialog(getActivity());	
	}

	/**
	 * When officeFlag is true the dialog edits officePosition, and when false it edits
	 * homePosition. It offers one radio button per location, in the current language's font.
	 */
	private void onHomeLocationClick(boolean officeFlag) 
	{
		// A final copy is needed so the anonymous listener below can read the flag.
		final boolean officeFlag1 = officeFlag;
		final Dialog dialogHome = new Dialog(getActivity());
		dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHome.setContentView(R.layout.dialog_home_location);
		
		TextView titleHome = (TextView) dialogHome.findViewById(R.id.dialog_home_title);
		TextView dismissDialog = (TextView) dialogHome.findViewById(R.id.dismissDialog);

		String[] locations; String title; Typeface tf;
		switch(language)
		{
		case "english":
			locations = getResources().getStringArray(R.array.locations_en);
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
			if(officeFlag)
				title = getResources().getString(R.string.officePosition_pref_en);
			else
				title = getResources().getString(R.string.homePosition_pref_en);
			break;
		case "hindi":
			locations = getResources().getStringArray(R.array.locations_hi);
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
			if(officeFlag)
				title = getResources().getString(R.string.officePosition_pref_hi);
			else
				title = getResources().getString(R.string.homePosition_pref_hi);
			break;
		case "marathi":
			locations = getResources().getStringArray(R.array.locations_ma);
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf");
			if(officeFlag)
				title = getResources().getString(R.string.officePosition_pref_ma);
			else
				title = getResources().getString(R.string.homePosition_pref_ma);
			break;
		default:
			locations = getResources().getStringArray(R.array.locations_en);
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
			if(officeFlag)
				title = getResources().getString(R.string.officePosition_pref_en);
			else
				title = getResources().getString(R.string.homePosition_pref_en);
			break;
		}
		titleHome.setTypeface(tf);	
		titleHome.setText(title);
		RadioGroup rg = (RadioGroup) dialogHome.findViewById(R.id.radioGroupHome);

		// Buttons are created in code, one per location, and added in array order. A button's
		// child index in the group therefore equals its location index.
		RadioButton[] rb  = new RadioButton[locations.length];
		for(int i =0 ; i < locations.length ; i ++)
		{
			rb[i] = new RadioButton(getActivity());
			rg.addView(rb[i]);
			rb[i].setTypeface(tf);
			rb[i].setText(locations[i]);
			// Only the button at the stored index for the edited field starts checked.
			if(!officeFlag)
			{
				if(i == homePosition)
					rb[i].setChecked(true);
				else
					rb[i].setChecked(false);
			}
			else
			{
				if(i == officePosition)
					rb[i].setChecked(true);
				else
					rb[i].setChecked(false);
			}
			// Ids start at 100, so the third button gets id 102. The listener does not use this id
			// directly: it looks up the view by id and takes its child index, 2 in this case.
			rb[i].setId(i+100);
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The checked child's index is the new location index that gets stored.
				int index = group.indexOfChild(dialogHome.findViewById(group.getCheckedRadioButtonId()));

				if(!officeFlag1)
				{
					// commit() writes synchronously, so the preference is saved before the item
					// lists are rebuilt.
					settings.edit().putInt("homePosition", index).commit();
					// homePosition still holds the value read when the view was created, so this
					// array reflects the old choice. Only the even slots, which follow the home
					// location, are compared below.
					Integer[] positionsOld = YaatriTools.getPositions(getActivity(), homePosition, officePosition, language);
					Integer[] positionsNew = YaatriTools.getPositions(getActivity(), index, officePosition, language);

					ArrayList<Integer> changedPositions = new ArrayList<Integer>();
					for(int i = 0; i< positionsOld.length ; i+=2)
					{
						if(positionsOld[i] != positionsNew[i])
							changedPositions.add(i);
					}
					// For a changed slot i, the asset file pair is getAssetFileName(i/2), and
					// homeItems[i] and [i+1] receive the parsed times of its two files. For
					// example, a change at slot 4 uses file pair 2 and rewrites homeItems 4 and 5.
					for(int i = 0 ; i < changedPositions.size(); i++)
					{
						String [] fileName = YaatriTools.getAssetFileName(changedPositions.get(i)/2);
						YaatriTools.homeItems.set(changedPositions.get(i), YaatriTools.parseTrainTime(getActivity(),YaatriTools.getIndex(getActivity(), fileName[0], "english",positionsNew[changedPositions.get(i)]), "english", fileName[0]));
						YaatriTools.homeItems.set(changedPositions.get(i)+1, YaatriTools.parseTrainTime(getActivity(),YaatriTools.getIndex(getActivity(), fileName[1], "english",positionsNew[changedPositions.get(i)]), "english", fileName[1]));
					}
				}
				else
				{
					settings.edit().putInt("officePosition", index).commit();
					Integer[] positionsOld = YaatriTools.getPositions(getActivity(), homePosition, officePosition, language);
					Integer[] positionsNew = YaatriTools.getPositions(getActivity(), homePosition, index, language);
	
					ArrayList<Integer> changedPositions = new ArrayList<Integer>();
					// Office slots are the odd indexes, starting at 1 and stepping by 2.
					for(int i = 1; i< positionsOld.length ; i+=2) {
						if(positionsOld[i] != positionsNew[i])
							changedPositions.add(i);
					}
					// For an odd slot i, i/2 rounds down to the pair number, so slot 5 uses file
					// pair 2 and rewrites officeItems 4 and 5.
					for(int i = 0 ; i < changedPositions.size(); i++) {
						String [] fileName = YaatriTools.getAssetFileName(changedPositions.get(i)/2);
						YaatriTools.officeItems.set(changedPositions.get(i)-1, YaatriTools.parseTrainTime(getActivity(),YaatriTools.getIndex(getActivity(), fileName[0], "english",positionsNew[changedPositions.get(i)]), "english", fileName[0]));
						YaatriTools.officeItems.set(changedPositions.get(i), YaatriTools.parseTrainTime(getActivity(),YaatriTools.getIndex(getActivity(), fileName[1], "english",positionsNew[changedPositions.get(i)]), "english", fileName[1]));
					}
				}
				// A new fragment rebuilds the list, so the changed summary shows. The new fragment
				// also reads the saved value back into homePosition or officePosition.
				Fragment frg = new SettingsFragment();
				FragmentManager frgManager = getFragmentManager();
				frgManager.beginTransaction().replace(R.id.content_frame, frg).commit();
				dialogHome.dismiss();
			}
		});

		dismissDialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogHome.dismiss();
			}
		});
		dialogHome.show();
		// Stretches the dialog to the full screen width while letting its height fit the content.
		// The window is resized after show().
		int width = (getActivity().getResources().getDisplayMetrics().widthPixels);
		dialogHome.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void onLanguageClick()
	{
		final Dialog dialogLanguage = new Dialog(getActivity());
		dialogLanguage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogLanguage.setContentView(R.layout.language_dialog);
		
		TextView title = (TextView) dialogLanguage.findViewById(R.id.languageDialogTitle);
		RadioButton rb1 = (RadioButton) dialogLanguage.findViewById(R.id.dialogEn);
		RadioButton rb2 = (RadioButton) dialogLanguage.findViewById(R.id.dialogHi);
		RadioButton rb3 = (RadioButton) dialogLanguage.findViewById(R.id.dialogMa);
		TextView dismissDialog = (TextView) dialogLanguage.findViewById(R.id.dismissDialog);
		// Each choice is drawn in the font suited to its own script, whatever the current language
		// is.
		rb1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf"));
		rb2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf"));
		rb3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf"));
		rb1.setText("English");
		rb2.setText("\u0939\u093f\u0928\u094d\u0926\u0940");
		rb3.setText("\u092e\u0930\u093e\u0920\u0940");
		
		// The title and the checked button follow the current language. For any other value no
		// button is checked, and the title keeps its text from the layout.
		switch(language)
		{
		case "english":

			title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf"));
			title.setText(R.string.language);
			rb1.setChecked(true);
			break;
		case "hindi":

			title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf"));
			title.setText(R.string.dailog_language_title_hi);
			rb2.setChecked(true);
			break;
		case "marathi":

			title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/mangal.ttf"));
			title.setText(R.string.dailog_language_title_ma);
			rb3.setChecked(true);
			break;
		}

		// Each button has its own click listener, with no group listener, so a tap on the already
		// checked language also saves it and rebuilds the screen.
		rb1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				onClickAction("english");
				dialogLanguage.dismiss();
			}
		});

		rb2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onClickAction("hindi");
				dialogLanguage.dismiss();
			}
		});

		rb3.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				onClickAction("marathi");
				dialogLanguage.dismiss();
			}
		});
		
		dismissDialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogLanguage.dismiss();
			}
		});
		dialogLanguage.show();
		int width = (getActivity().getResources().getDisplayMetrics().widthPixels);
		dialogLanguage.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Saves the language and also writes it into the activity's intent extras. It then replaces
	 * this fragment so the list is rebuilt with the new language's resources.
	 */
	public void onClickAction(String selected)
	{
		settings.edit().putString("language", selected).commit();
		getActivity().getIntent().putExtra("language",selected);
		// Uses the activity's support fragment manager, while the location dialog uses
		// getFragmentManager(). Both replace the fragment in content_frame.
		android.support.v4.app.FragmentManager frgManager = getActivity().getSupportFragmentManager();
		frgManager.beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
	}
	
	public void onDefaultPositionsClick()
	{
		YaatriTools.defaultPositionsDialog(getActivity());
	}

	public void onShortcutsClick()
	{
		YaatriTools.shortcutsDialog(getActivity());
	}
}
