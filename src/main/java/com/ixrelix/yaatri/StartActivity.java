/*
 * Lets the user pick a language on first use. The Hindi and Marathi labels use the mangal font,
 * and tapping the next image stores the checked language under "language" in the shared settings,
 * then replaces this screen with DefaultsActivity.
 */
package com.ixrelix.yaatri;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class StartActivity extends Activity {
	RadioGroup rg1;
	RadioButton rb1, rb2;
	TextView tv1;
	SharedPreferences settings;
	public static String chooseLanguage = "(भाषा चुनें)";
	Typeface tf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
		tv1 = (TextView) findViewById(R.id.hindiLanguage);
		rb1 = (RadioButton) findViewById(R.id.hindi);
		rb2 = (RadioButton) findViewById(R.id.marathi);
		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);

		tv1.setTypeface(tf);
		tv1.setText((R.string.language_hn));
		rb1.setTypeface(tf);
		rb2.setTypeface(tf);
		rb1.setText((R.string.hindi));
		rb2.setText((R.string.marathi));

		settings = getSharedPreferences("settings", MODE_PRIVATE);
		ImageView iv1 = (ImageView) findViewById(R.id.nextActivity);
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked the id is -1, which falls to the default and stores
				// english.
				int selectedButton = rg1.getCheckedRadioButtonId();
				String language;
				switch (selectedButton) {
				case R.id.english:
					language = "english";
					break;
				case R.id.hindi:
					language = "hindi";
					break;
				case R.id.marathi:
					language = "marathi";
					break;
				default:
					language = "english";
					break;
				}
				settings.edit().putString("language",language).commit();
				Intent intent = new Intent(StartActivity.this, DefaultsActivity.class);
				// Finishing first removes this screen from the back stack, so going back from
				// DefaultsActivity does not return here.
				finish();
				startActivity(intent);
			}
		});
	}
}
