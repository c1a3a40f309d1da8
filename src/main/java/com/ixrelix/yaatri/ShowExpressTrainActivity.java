/*
 * Shows the stop-by-stop timetable of one express train, chosen by the trainCode extra of the
 * launching intent. onCreate styles the action bar and header views from the saved baseTextSize,
 * then starts a DisplayExpressTrainSchedule task. In the background the task finds the train's row
 * in YaatriTools.expressTrainSchedule and turns that row into list items. On the UI thread it
 * shows progress in the action bar title, then binds the list and fills the four header lines. The
 * task and onCreate share items, selectedTrain and the view fields, and the lifecycle methods
 * cancel the task while it runs.
 */
package com.ixrelix.yaatri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ShowExpressTrainActivity extends ActionBarActivity {
    
    ActionBar actionBar;

    Typeface tf;
    /**
     * Passed to YaatriTools.getTrainSchedule only when the shared YaatriTools.expressTrainSchedule
     * list has no rows; the train search itself always reads the shared list.
     */
    ArrayList<ArrayList<String>> expressTrainSchedule;
    ArrayList<String> selectedTrain = new ArrayList<String>();
    /**
     * Filled on the background thread and handed to the adapter only in onPostExecute, after
     * doInBackground has returned.
     */
    List<ExpressTrainListScheduleItem> items;
    ExpressTrainScheduleListViewAdapter adapter;
    SharedPreferences settings;
    
    /**
     * language is not reassigned anywhere in this class, so the task takes its English branches;
     * title is put back on the action bar once loading ends.
     */
    String language = "english",
            title = "Train Schedule",
            trainCode;
    
    /**
     * Replaced in onCreate by the saved baseTextSize. Header lines use 0.7 of it and column titles
     * 0.6, so the default 28 gives 19.6 and 16.8.
     */
    float baseTextSize = 28;
    
    double textSizeMultiplier = 0.7;
    double textSizeMultiplierSmall = 0.6;

    TextView   stationNameTitle,
            arrivalTimeTitle, 
            departureTimeTitle, 
            trainName, 
            trainSource, 
            trainDestination, 
            trainDays;
    
    LinearLayout expressScheduleLayout;
    
    ListView lv;
    
    int listViewIndex = 0;
    
    String fileName = "express_train_schedule.fai";
    
    /**
     * Created and executed once in onCreate; an AsyncTask instance cannot be executed a second
     * time.
     */
    ShowExpressTrainActivity.DisplayExpressTrainSchedule displayTask;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_train_schedule);
        
        Intent i = this.getIntent();
        // A missing extra gives null, which no row's code equals, so no train is selected and
        // onPostExecute takes its error path.
        trainCode = i.getStringExtra("trainCode");
        
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tile_purple)));
        actionBar.setIcon(getResources().getDrawable(R.drawable.train_actionbar));
        
        items = new ArrayList<ExpressTrainListScheduleItem>();
        
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        this.baseTextSize = settings.getFloat("baseTextSize", 28f);
        
        this.trainName = (TextView) this.findViewById(R.id.express_train_name);
        this.trainSource = (TextView) this.findViewById(R.id.express_train_source);
        this.trainDestination = (TextView) this.findViewById(R.id.express_train_destination);
        this.trainDays = (TextView) this.findViewById(R.id.express_train_days);
        this.stationNameTitle = (TextView) this.findViewById(R.id.station_name_title);
        this.arrivalTimeTitle = (TextView) this.findViewById(R.id.arrival_time_title);
        this.departureTimeTitle = (TextView) this.findViewById(R.id.departure_time_title);
        this.lv = (ListView) this.findViewById(R.id.express_train_schedule_arrival);
        this.expressScheduleLayout = (LinearLayout) this.findViewById(R.id.train_schedule_layout);
        this.expressScheduleLayout.setBackgroundColor(this.getResources().getColor(R.color.tile_purple));
        
        this.expressTrainSchedule = new ArrayList< ArrayList<String> >();
        
        displayTask = new ShowExpressTrainActivity.DisplayExpressTrainSchedule();
        
        // Sets the plain title first; the task replaces it with a progress title while it runs.
        YaatriTools.customActionbar(ShowExpressTrainActivity.this, actionBar, language, title, 1);
        
        tf = YaatriTools.setTypeface(this, language);
        trainName.setTypeface(tf);
        trainSource.setTypeface(tf);
        trainDestination.setTypeface(tf);
        trainDays.setTypeface(tf);

        trainName.setTextSize((float)(this.baseTextSize*this.textSizeMultiplier));
        trainSource.setTextSize((float)(this.baseTextSize*this.textSizeMultiplier));
        trainDestination.setTextSize((float)(this.baseTextSize*this.textSizeMultiplier));
        trainDays.setTextSize((float)(this.baseTextSize*this.textSizeMultiplier));
        this.stationNameTitle.setTextSize((float)(this.baseTextSize*this.textSizeMultiplierSmall));
        this.arrivalTimeTitle.setTextSize((float)(this.baseTextSize*this.textSizeMultiplierSmall));
        this.departureTimeTitle.setTextSize((float)(this.baseTextSize*this.textSizeMultiplierSmall));
        
        // Started last, after every view reference and the items list exist, because the task's
        // callbacks use them.
        displayTask.execute();
    }
    
    /**
     * Runs the lookup off the UI thread. publishProgress passes percentage strings to
     * onProgressUpdate, and onPostExecute runs on the UI thread after doInBackground returns
     * unless the task was cancelled.
     */
    private class DisplayExpressTrainSchedule extends AsyncTask<Void, String, Void> {
        
        protected Void doInBackground(Void... params) {
            
            if(language.equals("english")) {
                publishProgress("0%");
            } else {
                publishProgress(YaatriTools.translateNumerals("0") + "%");
            }

            // The file is loaded only when the shared schedule is empty; later visits reuse the
            // rows already there.
            if(YaatriTools.expressTrainSchedule.size() < 1) {
                YaatriTools.getTrainSchedule(ShowExpressTrainActivity.this, fileName, expressTrainSchedule, 1);
            }

            if(language.equals("english")) {
                publishProgress("25%");
            } else {
                publishProgress(YaatriTools.translateNumerals("25") + "%");
            }
            
            // Row 0 is skipped. Field 1 of each later row is compared with trainCode, and setting
            // x to the size ends the loop at the first match.
            for(int x = 1; x < YaatriTools.expressTrainSchedule.size(); x++) {

                if(YaatriTools.expressTrainSchedule.get(x).get(1).equals(trainCode)) {
                    selectedTrain = YaatriTools.expressTrainSchedule.get(x);
                    x = YaatriTools.expressTrainSchedule.size();
                }
            }
            
            if(language.equals("english")) {
                publishProgress("75%");
            } else {
                publishProgress(YaatriTools.translateNumerals("75") + "%");
            }
            
            // Stations start at index 5, five fields per station
            for(int x = 5; x < selectedTrain.size(); x+=5) {
                
                
                // Each station takes fields x to x+4: x is shown in brackets after the name at
                // x+1, x+2 and x+3 are arrival and departure, and x+4 is not read. A 15-field row
                // yields stations at 5 and 10, and the row must reach x+3 for every x, or get
                // throws.
                String stationName =  selectedTrain.get(x + 1) + " (" + selectedTrain.get(x) + ")";
                String stationArrivalTime = selectedTrain.get(x + 2);
                String stationDepartureTime = selectedTrain.get(x + 3);
                
                // The last argument is 0 for every station row.
                ExpressTrainListScheduleItem item = new ExpressTrainListScheduleItem(stationName, stationArrivalTime, stationDepartureTime, 0);
                items.add(item);
            }

            
            return null;
        }
        
        protected void onProgressUpdate(String... values) {
            
            // values[0] is the single percentage string, so the title reads as the loading text
            // followed by, for example, (25%).
            YaatriTools.customActionbar(ShowExpressTrainActivity.this, actionBar, language, YaatriTools.gettingDataResourceSring(ShowExpressTrainActivity.this, language) + " (" + values[0] + ")", 1);
        }

        protected void onPostExecute(Void result) {
            
            YaatriTools.customActionbar(ShowExpressTrainActivity.this, actionBar, language, title, 1);
            adapter = new ExpressTrainScheduleListViewAdapter(ShowExpressTrainActivity.this, R.layout.express_train_schedule_list_item, items);

            lv.setAdapter(adapter);
            
            try {
                // Fields 0 to 4 of the row are name, code, source, destination and running days.
                // When no train matched, selectedTrain is still the empty list, so get(0) throws
                // and the catch shows the error toast instead.
                trainName.setText("Train Name: " + selectedTrain.get(0) + " (" + selectedTrain.get(1) + ")");
                trainSource.setText("Source: " + selectedTrain.get(2));
                trainDestination.setText("Destination: " + selectedTrain.get(3));
                trainDays.setText("Running Days: " + selectedTrain.get(4));
            } catch(Exception e) {
                YaatriTools.customToast(ShowExpressTrainActivity.this, language, Toast.LENGTH_LONG, YaatriTools.filterErrorResourceString(ShowExpressTrainActivity.this, language));
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        // The task is created and executed only in onCreate, so pausing and stopping cancel it
        // only when the activity is finishing; onDestroy always cancels.
        if(isFinishing() && displayTask!=null && displayTask.getStatus() == AsyncTask.Status.RUNNING) {
            displayTask.cancel(true);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        if(isFinishing() && displayTask!=null && displayTask.getStatus() == AsyncTask.Status.RUNNING) {
            displayTask.cancel(true);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // cancel(true) may interrupt the background thread, and a cancelled AsyncTask skips
        // onPostExecute, so the views are not updated after the activity is destroyed.
        if(displayTask!=null && displayTask.getStatus() == AsyncTask.Status.RUNNING) {
            displayTask.cancel(true);
        }
    }
}
