/*
 * Shows the up and down schedules of one line as two swipeable pages tied to two action-bar tabs.
 * The "fragmentPosition" intent extra picks the line: it indexes YaatriTools.colorId for the bar
 * colour and the per-language tab title arrays, so it must be a valid index into each of them.
 * Tapping a tab moves the pager through onTabSelected. Swiping a page selects the matching tab and
 * swaps the title colours, so tabs and pages stay in step both ways.
 */
package com.ixrelix.yaatri;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

public class TabsShowScheduleActivity extends ActionBarActivity implements ActionBar.TabListener {

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	SharedPreferences settings;
	String language = "english";
	Typeface tf;
	/**
	 * Placeholders only; every language branch below replaces both titles.
	 */
	String titleUp = "Empty", titleDown = "Empty";
	int fragmentPosition = 0;
	TextView tabTitleUp, tabTitleDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		fragmentPosition = this.getIntent().getIntExtra("fragmentPosition", 0);
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		language = settings.getString("language", "english");
		viewPager = (ViewPager) findViewById(R.id.trainLinesTabs);
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(YaatriTools.colorId[fragmentPosition])));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(YaatriTools.colorId[fragmentPosition])));
		actionBar.setIcon(getResources().getDrawable(R.drawable.train_schedule_actionbar));
		YaatriTools.customActionbar(this, actionBar, language, YaatriTools.trainScheduleString(this, language), 1);
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		// Each tab needs its own inflated view, since one View cannot be the custom view of two
		// tabs.
		View tabViewUp = getLayoutInflater().inflate(R.layout.custom_tab_text, null);
		View tabViewDown = getLayoutInflater().inflate(R.layout.custom_tab_text, null);
		tabTitleUp = (TextView) tabViewUp.findViewById(R.id.tabTitle);
		tabTitleDown = (TextView) tabViewDown.findViewById(R.id.tabTitle);
		// Hindi and Marathi share the mangal font but read their own title arrays; any other value
		// falls back to English.
		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			titleDown = getResources().getStringArray(R.array.lines_tab_text_down_en)[fragmentPosition];
			titleUp = getResources().getStringArray(R.array.lines_tab_text_up_en)[fragmentPosition];
			break;
		case "hindi":
			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			titleDown = getResources().getStringArray(R.array.lines_tab_text_down_hi)[fragmentPosition];
			titleUp = getResources().getStringArray(R.array.lines_tab_text_up_hi)[fragmentPosition];
			break;
		case "marathi":
			tf = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
			titleDown = getResources().getStringArray(R.array.lines_tab_text_down_ma)[fragmentPosition];
			titleUp = getResources().getStringArray(R.array.lines_tab_text_up_ma)[fragmentPosition];
			break;
		default:
			tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			titleDown = getResources().getStringArray(R.array.lines_tab_text_down_en)[fragmentPosition];
			titleUp = getResources().getStringArray(R.array.lines_tab_text_up_en)[fragmentPosition];
			break;
		}
		tabTitleUp.setTypeface(tf);
		tabTitleUp.setText(titleUp);
		// The up title starts white and the down title in the heading colour, matching page 0,
		// which the pager shows first.
		tabTitleUp.setTextColor(getResources().getColor(R.color.tile_white));
		tabTitleDown.setTypeface(tf);
		tabTitleDown.setText(titleDown);
		tabTitleDown.setTextColor(getResources().getColor(R.color.heading_color));
		// The adapter is attached before the tabs are added, because adding tabs can call
		// onTabSelected, which moves the pager.
		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setCustomView(tabViewUp).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setCustomView(tabViewDown).setTabListener(this));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * on swiping the viewpager make respective tab selected
			 * */
			@Override
			public void onPageSelected(int position) {
				// on changing the page make respective tab selected
				actionBar.setSelectedNavigationItem(position);
				// Page 0 is the up tab; the selected title turns white and the other takes the
				// heading colour.
				if (position == 0) {
					tabTitleUp.setTextColor(getResources().getColor(R.color.tile_white));
					tabTitleDown.setTextColor(getResources().getColor(R.color.heading_color));
				} else {
					tabTitleDown.setTextColor(getResources().getColor(R.color.tile_white));
					tabTitleUp.setTextColor(getResources().getColor(R.color.heading_color));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Reselecting a tab needs no change, as the pager is already on that page.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tabs are added in the same order as the adapter's pages (up, then down), so a tab's
		// position equals its page index.
		viewPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Leaving a tab needs no action here; the newly selected tab's onTabSelected moves the pager.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
