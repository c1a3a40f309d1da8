/*
 * Hosts the app's navigation drawer and swaps the screen chosen there into content_frame. onCreate
 * reads the "settings" preferences, registers a receiver for schedule-update broadcasts, builds
 * the localised drawer list, opens the first screen, and sets or cancels the notification alarm.
 * addDrawerMenu fills dataList in a fixed order, and displayView maps each list position to a
 * fragment. A static updating dialog is shared between showUpdatingDialog, which opens it, and
 * TrainScheduleRequestReceiverMain, which closes it. The receiver's dismiss assumes
 * showUpdatingDialog has already created the dialog.
 */
package com.ixrelix.yaatri;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mTitle;
    ActionBar actionBar;
    List<DrawerMenu> dataList;
    CustomDrawerAdapter adapter;
    SharedPreferences settings;
    /**
     * Loaded from preferences with a default of 0.
     */
    int homePosition = 0;
    int officePosition = 0;
    int numberOfFragments = 7;
    /**
     * Replaced in onCreate by the stored float, truncated toward zero, so a stored 28.7 becomes
     * 28.
     */
    int baseTextSize = 28;
    /**
     * Copied at field initialisation, before onCreate reads the preference, so it holds the
     * literal 28.
     */
    int baseTextSizeDialog = baseTextSize;
    ArrayList<ArrayList<String>> homeItems = new ArrayList<>();
    ArrayList<ArrayList<String>> officeItems = new ArrayList<>();
    TrainScheduleRequestReceiverMain receiver;
    /**
     * Guards unregisterReceiver in onDestroy so the receiver is only unregistered after a
     * successful registration.
     */
    boolean receiverRegistered = false;
    /**
     * True for 2000 ms after the first back press; a second press in that window finishes the
     * activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    boolean gpsMode = false;
    boolean notificationPref = true;
    /**
     * Static, so the static showUpdatingDialog and the receiver work on the same dialog instance.
     */
    static Dialog dialogUpdating;
    /**
     * Static so showUpdatingDialog can read it; it is only refreshed when onCreate runs.
     */
    static String language = "english";
    /**
     * Set when the updating dialog is shown and cleared when the receiver dismisses it.
     */
    static boolean dismissDialog = false;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        language = settings.getString("language", "english");
        gpsMode = settings.getBoolean("gpsMode", false);
        /*
        * Get the default home and office positions from the preferences*/
        homePosition = settings.getInt("homePosition", 0);
        officePosition = settings.getInt("officePosition", 0);
        notificationPref = settings.getBoolean("notificationPref", true);

        // Only broadcasts with this action and the default category reach the receiver. It stays
        // registered from here until onDestroy.
        IntentFilter filter = new IntentFilter("com.ixrelix.yaatri.homeScreenTrainSchedule");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new TrainScheduleRequestReceiverMain(); //this class responds to the intent
        registerReceiver(receiver, filter);
        receiverRegistered = true;

        baseTextSize = (int) settings.getFloat("baseTextSize", 28f);

        dataList = new ArrayList<>();
        mTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // dataList is filled before the adapter is created, so the drawer opens already populated.
        addDrawerMenu(language);

        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Set the adapter for the list view
        adapter = new CustomDrawerAdapter(this, R.layout.drawer_item, dataList);
        mDrawerList.setAdapter(adapter);

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerMenuClickListener());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar = getSupportActionBar();

        // The toggle swaps the title on drawer open and close and invalidates the menu each time.
        // That invalidation runs onPrepareOptionsMenu, which rebuilds the drawer list.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.drawable.ic_drawer,
                R.string.app_name,
                R.string.app_name
        ) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                actionBar.setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                // The open-drawer title always uses the English string, whatever language is set.
                actionBar.setTitle(getResources().getString(R.string.drawer_options_en));
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Only a fresh start opens a screen. After recreation the fragment manager restores the
        // previous fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            if (gpsMode) {
                // Position 1 is the GPS screen in the displayView switch.
                displayView(1);
            } else {
                displayView(0);
            }

        }
        /*
        * cancel an existing alarm if notifications are off,
        * otherwise set one if none is set yet
        * */
        if ( YaatriTools.alarmMgr != null) {
            if (!notificationPref) {
                YaatriTools.cancelAlarm(MainActivity.this);
            }
        } else {
            if (notificationPref) {
                YaatriTools.setAlarm(MainActivity.this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The language comes from the launching intent's "language" extra, not from preferences. A
        // missing extra gives null, which addDrawerMenu treats as English. notifyDataSetChanged
        // makes the list redraw the rebuilt items.
        addDrawerMenu(getIntent().getStringExtra("language"));
        adapter.notifyDataSetChanged();
        return super.onPrepareOptionsMenu(menu);
    }

    private class DrawerMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The drawer position is passed unchanged, so displayView's cases must follow the
            // addDrawerMenu order.
            displayView(position);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Storing the title lets onDrawerClosed restore it after the drawer's own title is shown.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after state restore so the drawer indicator matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only a tap handled by the drawer toggle returns true; font size, share and any other
        // item return false.
        boolean consumed = true;
        if (mDrawerToggle.onOptionsItemSelected(item)) {
        } else if (item.getItemId() == R.id.action_fontSize) {
            YaatriTools.onFontSizeClick(MainActivity.this, settings.getString("language", "english"), true);
            consumed = false;
        } else if (item.getItemId() == R.id.action_share) {
            YaatriTools.shareApplication(this, "Mumbai local train schedule and much more. Download Yaatri: https://play.google.com/store/apps/details?id=com.ixrelix.yaatri", language);
            consumed = false;
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms finishes the activity. The first press shows a toast,
        // pops the fragment back stack unless only the first screen is on it, and starts the timer.
        if (doubleBackToExitPressedOnce) {
            this.finish();
        } else {
            YaatriTools.customToast(MainActivity.this, settings.getString("language", "english"), Toast.LENGTH_LONG, YaatriTools.backButtonString(this, settings.getString("language", "english")));
            //else to show the back stack of fragments
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                super.onBackPressed();
            doubleBackToExitPressedOnce = true;
            // The Handler posts to the main thread that created it, so the flag reset never runs
            // concurrently with onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    /**
     * Displaying fragment view for selected nav drawer list item
     */
    public void displayView(int position) {

        // Positions must match the drawer order built in addDrawerMenu: 0 is home, 9 is about and 10 is the travel blog.
        // Any other value shows home. Titles always come from the English strings.
        Fragment fragment = null;
        String tag = null;
        switch (position) {
            /*home view*/
            case 0:
                fragment = new HomeFragmentTab();
                tag = "MumbaiLocal";
                mTitle = getResources().getString(R.string.drawer_mumbai_local_en);
                break;
            case 1:
                fragment = new GPSFragment();
                tag = "GPS";
                mTitle = getResources().getString(R.string.drawer_gps_en);
                break;
            case 2:
                fragment = new ExpressTrainFragment();
                tag = "ExpressTrain";
                mTitle = getResources().getString(R.string.drawer_express_train_en);
                break;
            case 3:
                fragment = new BusFragment();
                tag = "Bus";
                mTitle = getResources().getString(R.string.drawer_mumbai_bus_en);
                break;
            case 4:
                fragment = new TaxiFragment();
                tag = "Taxi";
                mTitle = getResources().getString(R.string.drawer_mumbai_taxi_en);
                break;
            case 5:
                fragment = new AutoFragment();
                tag = "Auto";
                mTitle = getResources().getString(R.string.drawer_mumbai_rickshaw_en);
                break;
            case 6:
                fragment = new FlightsFragment();
                tag = "Flights";
                mTitle = getResources().getString(R.string.drawer_flights_en);
                break;
            case 7:
                fragment = new SettingsFragment();
                tag = "Settings";
                mTitle = getResources().getString(R.string.drawer_settings_en);
                break;
            case 8:
                fragment = new HelpFragmentTab();
                tag = "Help";
                mTitle = getResources().getString(R.string.drawer_help_en);
                break;
            case 9:
                fragment = new AboutFragment();
                tag = "About";
                mTitle = getResources().getString(R.string.drawer_about_en);
                break;
            case 10:
                fragment = new TravelBlogFragment();
                tag = "TravelBlog";
                mTitle = getResources().getString(R.string.drawer_travel_blog_en);
                break;
            default:
                fragment = new HomeFragmentTab();
                tag = "MumbaiLocal";
                mTitle = getResources().getString(R.string.drawer_mumbai_local_en);
                break;
        }
        FragmentManager frgManager = getSupportFragmentManager();
        // addToBackStack lets back undo each drawer choice; the tag identifies the fragment in the
        // manager.
        frgManager.beginTransaction().replace(R.id.content_frame, fragment, tag).addToBackStack(null).commit();

        // close the drawer
        mDrawerLayout.closeDrawer(mDrawerList);

    }

    /* Adding drawer menus*/

    public void addDrawerMenu(String language) {
        // Clearing first keeps the list at eleven items no matter how often onPrepareOptionsMenu
        // calls this.
        if (dataList.size() > 0) {
            dataList.clear();
        }

        // Null or unknown languages get the English menu. All three languages list the same eleven
        // items in the order displayView depends on.
        switch (language == null ? "english" : language) {

            case "english":
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_local, R.string.drawer_mumbai_local_en, 0));
                dataList.add(new DrawerMenu(R.drawable.gps, R.string.drawer_gps_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_express_train, R.string.drawer_express_train_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_bus, R.string.drawer_mumbai_bus_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_taxi, R.string.drawer_mumbai_taxi_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_rickshaw, R.string.drawer_mumbai_rickshaw_en, 0));
                dataList.add(new DrawerMenu(R.drawable.flights, R.string.drawer_flights_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_settings, R.string.drawer_settings_en, 0));
                dataList.add(new DrawerMenu(R.drawable.help, R.string.drawer_help_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_about, R.string.drawer_about_en, 0));
                dataList.add(new DrawerMenu(R.drawable.travel_blog, R.string.drawer_travel_blog_en, 0));
                break;
            case "hindi":
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_local, R.string.drawer_mumbai_local_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.gps, R.string.drawer_gps_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_express_train, R.string.drawer_express_train_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_bus, R.string.drawer_mumbai_bus_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_taxi, R.string.drawer_mumbai_taxi_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_rickshaw, R.string.drawer_mumbai_rickshaw_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.flights, R.string.drawer_flights_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_settings, R.string.drawer_settings_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.help, R.string.drawer_help_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_about, R.string.drawer_about_hi, 0));
                dataList.add(new DrawerMenu(R.drawable.travel_blog, R.string.drawer_travel_blog_hi, 0));
                break;
            case "marathi":
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_local, R.string.drawer_mumbai_local_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.gps, R.string.drawer_gps_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_express_train, R.string.drawer_express_train_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_bus, R.string.drawer_mumbai_bus_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_taxi, R.string.drawer_mumbai_taxi_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_rickshaw, R.string.drawer_mumbai_rickshaw_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.flights, R.string.drawer_flights_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_settings, R.string.drawer_settings_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.help, R.string.drawer_help_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_about, R.string.drawer_about_ma, 0));
                dataList.add(new DrawerMenu(R.drawable.travel_blog, R.string.drawer_travel_blog_ma, 0));
                break;
            default:
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_local, R.string.drawer_mumbai_local_en, 0));
                dataList.add(new DrawerMenu(R.drawable.gps, R.string.drawer_gps_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_express_train, R.string.drawer_express_train_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_bus, R.string.drawer_mumbai_bus_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_taxi, R.string.drawer_mumbai_taxi_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_mumbai_rickshaw, R.string.drawer_mumbai_rickshaw_en, 0));
                dataList.add(new DrawerMenu(R.drawable.flights, R.string.drawer_flights_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_settings, R.string.drawer_settings_en, 0));
                dataList.add(new DrawerMenu(R.drawable.help, R.string.drawer_help_en, 0));
                dataList.add(new DrawerMenu(R.drawable.drawer_about, R.string.drawer_about_en, 0));
                dataList.add(new DrawerMenu(R.drawable.travel_blog, R.string.drawer_travel_blog_en, 0));
                break;
        }
    }

    /**
     * Opens a full-width, untitled dialog that the user cannot dismiss. It stays open until
     * TrainScheduleRequestReceiverMain closes it.
     */
    public static void showUpdatingDialog(final Context context) {
        dialogUpdating = new Dialog(context);
        dialogUpdating.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdating.setContentView(R.layout.updating_data);
        dialogUpdating.setCancelable(false);
        dialogUpdating.show();
        TextView updatingData = (TextView) dialogUpdating.findViewById(R.id.updating_text);
        // The font uses the language currently saved in preferences, while the text uses the
        // static language field set in onCreate.
        Typeface tf = YaatriTools.setTypeface(context, context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "english"));
        updatingData.setTypeface(tf);
        updatingData.setText(YaatriTools.updatingResourceString(context, language));
        dismissDialog = true;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Layout is set after show so the window exists; the width becomes the screen width in
        // pixels.
        dialogUpdating.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Non-static inner class registered at runtime, so it can only receive broadcasts while this
     * activity is registered.
     */
    public class TrainScheduleRequestReceiverMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int settingsFlag, currentindex;
            // Both extras default to 0, so a broadcast without them never dismisses the dialog.
            settingsFlag = intent.getIntExtra("settingsFlag", 0);
            currentindex = intent.getIntExtra("currentIndex", 0);
            // The dialog closes only when both tests pass. For example, settingsFlag 1 with
            // currentIndex 6 closes it, while currentIndex 5 or settingsFlag 0 leaves it open.
            if (settingsFlag == 1 && currentindex > 5) {
                dialogUpdating.dismiss();
                dismissDialog = false;
            }
        }
    }
}
