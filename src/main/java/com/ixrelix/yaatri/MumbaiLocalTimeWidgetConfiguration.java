/*
 * Lets the user pick the station for a newly placed widget and, when more than one line serves
 * that station, the line. Radio buttons are built from a language-specific station list. Choosing
 * a station stores its first line under "WidgetLine"+id and, when there are several lines, opens a
 * dialog that can overwrite that choice. The OK button saves the station index under "Widget"+id,
 * runs MumbaiLocalTimeWidget.updateAppWidget for this widget and returns the widget id to the
 * host. The widget id is read from the launch intent at the end of onCreate, and the activity
 * closes if the id is missing.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

public class MumbaiLocalTimeWidgetConfiguration extends Activity {

	/**
	 * Stays INVALID_APPWIDGET_ID unless the launch intent carries an id; the preference keys are
	 * built from this value.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	String language = "english";
	String locations[];
	String title = "Choose Location";
	int homePosition = 0;
	float baseTextSize = 28;
	/**
	 * Index of the chosen station; 0 matches the button that onCreate checks first.
	 */
	int index = 0;
	String okText = "OK";
	String updateText = "update";
	/**
	 * Set only by the station listener. While it is false, the OK button runs the line lookup
	 * itself so that "WidgetLine"+id is written for the default station.
	 */
	boolean checkChanged = false;		
	SharedPreferences settings;
	public static String ACTION_WIDGET_CONFIGURE = "WIDGET_CONFIGURED";	
	Typeface tf; 
	TextView updateInterval;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_config);	
		TextView titleHome;
		
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		language = settings.getString("language", "english");		
		homePosition = settings.getInt("homePosition", 0);
		baseTextSize = settings.getFloat("baseTextSize", 28);	



		int resId[] =YaatriTools.initLineResIdArray(language);
		// For english the array at slot 7 is kept; the switch below replaces it for the other
		// languages.
		locations = getResources().getStringArray(resId[7]);

		switch (language) {
		case "english":
			tf=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
			title = getResources().getString(R.string.widget_config_en);
			okText = getResources().getString(R.string.text_button_ok_en);						
			break;
		case "hindi":
			locations = getResources().getStringArray(R.array.locations_hi);
			tf=Typeface.createFromAsset(getAssets(),"fonts/mangal.ttf");
			title = getResources().getString(R.string.widget_config_hi);
			okText = getResources().getString(R.string.text_button_ok_hi);
			break;	
		case "marathi":
			locations = getResources().getStringArray(R.array.locations_ma);
			tf=Typeface.createFromAsset(getAssets(),"fonts/mangal.ttf");
			title = getResources().getString(R.string.widget_config_ma);
			okText = getResources().getString(R.string.text_button_ok_ma);
			break;
		default:
			locations = getResources().getStringArray(R.array.locations_en);
			tf=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
			title = getResources().getString(R.string.widget_config_en);
			okText = getResources().getString(R.string.text_button_ok_en);
			break;
		}

		titleHome = (TextView) findViewById(R.id.widget_home_title);		
		TextView okButton = (TextView) findViewById(R.id.okButton);

		titleHome.setTypeface(tf);		
		okButton.setTypeface(tf);
		okButton.setText(okText);
		titleHome.setText(title);

		RadioGroup rg = (RadioGroup) findViewById(R.id.widget_radioGroupHome);


		RadioButton[] rb = new RadioButton[locations.length];

		for (int i = 0; i < locations.length; i++) {		
			rb[i]  = new RadioButton(this);		
			rg.addView(rb[i]);
			rb[i].setTypeface(tf);
			rb[i].setText(locations[i]);
			// Ids start at 100 so they are positive and distinct; the listener works from child
			// position, not from the id.
			rb[i].setId(i+100);	
			// The first button is checked before the listener is attached, so this does not set
			// checkChanged.
			if(i==0)
				rb[i].setChecked(true);
		}

		rg.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{				
				// The checked button's position in the group equals its index in locations; for
				// example, the third button gives 2.
				index = group.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
				checkChanged = true;		
				// The lookup always passes "english". It returns the indices of the lines serving
				// the station, and an empty list leaves the line preference untouched.
				ArrayList<Integer> lineNames = YaatriTools.findLine(MumbaiLocalTimeWidgetConfiguration.this, "english", index);				
				if(lineNames.size() > 0)
					multipleLines(lineNames);				
			}
		});

		okButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				
				if(!checkChanged) { 
					ArrayList<Integer> lineNames = YaatriTools.findLine(MumbaiLocalTimeWidgetConfiguration.this, "english", index);				
					if(lineNames.size() > 0)
						multipleLines(lineNames);	
					
				}				
				// indexOfChild returns -1 when the checked view is not in the group, and that case
				// cancels the placement.
				if (index > -1) {					
					// Later onUpdate calls and refreshes read this key; the update below gets the
					// index directly.
					saveToPreferences("Widget"+mAppWidgetId, index);	
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(MumbaiLocalTimeWidgetConfiguration.this);

					// Now that we know the AppWidgetId, we can update the current widget
					MumbaiLocalTimeWidget.updateAppWidget(MumbaiLocalTimeWidgetConfiguration.this, appWidgetManager, mAppWidgetId, index);

					// Make sure we pass back the original appWidgetId
					setResultDataToWidget(Activity.RESULT_OK);							
				} else {
					setResultDataToWidget(Activity.RESULT_CANCELED);
				}				
				finish();
			}
		});
		// Runs after the UI is built, and finishes at once if the widget id is missing.
		getIdOfCurrentWidget(savedInstanceState);
	}

	void getIdOfCurrentWidget(Bundle savedInstanceState) {		
		// Set the result to CANCELED.  This will cause the widget host to cancel
		// out of the widget placement if they press the back button.
		setResult(RESULT_CANCELED);

		// Find the widget id from the intent. 		
		Intent intent = getIntent();		

		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt( AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID);				
		}

		// If they gave us an intent without the widget id, just bail.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {

			// finish only closes the screen; the result stays RESULT_CANCELED, so the host drops
			// the widget.
			finish();
		}		
	}	

	void setResultDataToWidget(int result) {

		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();		
		// The host needs the same widget id back in the result to accept or cancel the placement.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(result, resultValue);				
		finish();
	}

	public void saveToPreferences(String key, int data){
		SharedPreferences myPrefs = getSharedPreferences("settings",MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt(key, data);
		// commit writes synchronously, so the value is stored before updateAppWidget reads it
		// right after the OK tap.
		prefsEditor.commit();
	} 
	private void multipleLines(final ArrayList<Integer> lineNames){		

		// The first line is stored at once as the default, so the widget has a line even if the
		// dialog closes without a choice.
		saveToPreferences("WidgetLine"+mAppWidgetId, lineNames.get(0));		

		if(lineNames.size() > 1) {

			final Dialog dialogHome = new Dialog(this);
			dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);			
			dialogHome.setContentView(R.layout.dialog_home_location);
			TextView titleHome = (TextView) dialogHome.findViewById(R.id.dialog_home_title);

			String lines[] = YaatriTools.lineResourceSringArray(this, language);
			Typeface tf = YaatriTools.setTypeface(this,language);
			String title = YaatriTools.lineDialogTitleResourceSring(this, language);

			titleHome.setTypeface(tf);		
			titleHome.setText(title);

			RadioGroup rg = (RadioGroup) dialogHome.findViewById(R.id.radioGroupHome);	

			RadioButton[] rb = new RadioButton[lineNames.size()];		

			for (int i = 0; i < lineNames.size(); i++) {		
				rb[i]  = new RadioButton(this);		
				rg.addView(rb[i]);
				rb[i].setTypeface(tf);

				rb[i].setText(lines[lineNames.get(i)]+" "+ YaatriTools.lineResourceSring(this, language));
				// Ids start at 500, apart from the station buttons; the listener maps child
				// position back into lineNames.
				rb[i].setId(i+500);	
			}

			rg.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{				
					int index = group.indexOfChild(dialogHome.findViewById(group.getCheckedRadioButtonId()));
					// Falls back to the first line if the checked view is not a child of the
					// group.
					if(index < 0)
						index = 0;
					saveToPreferences("WidgetLine"+mAppWidgetId, lineNames.get(index));						

					dialogHome.dismiss();	

				}
			});		

			dialogHome.show();
			int dialogWidth = this.getResources().getDisplayMetrics().widthPixels;				

			// The width is set after show so the dialog spans the full screen width, while its
			// height follows its content.
			dialogHome.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		}
	}	
}
