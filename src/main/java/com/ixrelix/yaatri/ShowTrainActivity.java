/*
 * Lists the stops and times of one train chosen from a schedule file, and opens fares when a stop
 * is tapped. onCreate reads the train row, file name, tapped column, direction and
 * fragmentPosition from the intent and loads the file into trainSchedule. It then builds one
 * display item for each timed column of the train row, plus a parallel English line for each. When
 * fragmentPosition equals harborFragmentPosition and the trip runs between stations 0 and 21, the
 * rows are reordered by time. The list is finally moved to the row of the tapped column, and row
 * headingIndex of the schedule names the station for each column.
 */
package com.ixrelix.yaatri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowTrainActivity extends ActionBarActivity {

    SimpleListViewAdapter adapter;
    ActionBar actionBar;
    ListView lv;
    List<SimpleListItem> items;

    String sourceStation;
    String destinationStation;
    
    TextView dismissDialog;
    TextView tv;
    EditText et;
    LinearLayout currentLocationTitleLayout;
    
    Typeface tf;
    /**
     * Row of the selected train in trainSchedule. The default -1 leaves the list without an
     * adapter and the title empty.
     */
    int indexTrain = -1;
    final int harborFragmentPosition = 2;
    /**
     * Replaced by the intent's fileName extra in onCreate.
     */
    String fileName = "transharbor_down_en.fai";
    String language = "english";
    SharedPreferences settings;
    int homePosition = 0;
    int officePosition = 0;
    ArrayList<ArrayList<String>> trainSchedule;
    int selectedLine = R.array.central_line_en;
    String title = "";
    /**
     * Time columns start at 7 in each train row. Row headingIndex holds the station for each
     * column, while columns sourceIndex and destinationIndex of a train row hold its end stations.
     */
    int timeStartIndex = 7;
    int headingIndex = 0;
    int destinationIndex = 1;
    int sourceIndex = 0;
    /**
     * Column of the stop the user came from; it seeds listViewIndex and names the boarding station
     * for fares.
     */
    int index = 0;
    int directionInteger = 0;
    int fragmentPosition = 0;
    float baseTextSize = 28;
    double textSizeMultiplier = 0.9;
    /**
     * Starts as a schedule column, loses one for each NA column before it, and has timeStartIndex
     * taken off at the end to become a list row.
     */
    int listViewIndex = 0;
    /**
     * English lines kept parallel to items by position. The time sort reads these whatever the
     * display language.
     */
    ArrayList<String> stringItems = new ArrayList<String>();
    ArrayList<String> sortedStringItems = new ArrayList<String>();    
    List<SortDate> sortedItemsList = new ArrayList<SortDate>();
    List<SimpleListItem> sortedItems = new ArrayList<SimpleListItem>();
    /**
     * These stay -1 unless the harborFragmentPosition branch looks them up, and they are passed to
     * showFares either way.
     */
    int sourceStationIndex = -1, destinationStationIndex = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_location);
        
        Intent i = this.getIntent();
        
        indexTrain = i.getIntExtra("indexTrain", -1);
        fileName = i.getStringExtra("fileName");
        index = i.getIntExtra("index", 0);
        directionInteger = i.getIntExtra("directionInteger", 0);
        fragmentPosition = i.getIntExtra("fragmentPosition", 0);
        
        actionBar = getSupportActionBar();
        // fragmentPosition indexes YaatriTools.colorId directly, so it must lie within that array.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(YaatriTools.colorId[fragmentPosition])));
        actionBar.setIcon(getResources().getDrawable(R.drawable.train_actionbar));
        
        items = new ArrayList<SimpleListItem>();
        
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        language = settings.getString("language", "english"); 
        homePosition = settings.getInt("homePosition", 0);
        officePosition = settings.getInt("officePosition", 0);
        selectedLine = settings.getInt("selectedLine", R.array.central_line_en);
        baseTextSize = settings.getFloat("baseTextSize", 28f);
        
        tv = (TextView) this.findViewById(R.id.currentLocationTitle);
        dismissDialog = (TextView) this.findViewById(R.id.dismissDialog);
        lv = (ListView) this.findViewById(R.id.listViewLocation);
        currentLocationTitleLayout = (LinearLayout) this.findViewById(R.id.currentLocationTitleLayout);
        
        LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(0, 0, 0);
        
        trainSchedule = new ArrayList<ArrayList<String>>();
        // Called on the UI thread, before anything reads trainSchedule.
        YaatriTools.getTrainSchedule(ShowTrainActivity.this, fileName, trainSchedule, 0);

        listViewIndex = index;
        
        if(indexTrain > -1) {
            
            sourceStation = YaatriTools.translateStation(ShowTrainActivity.this, "english", language, trainSchedule.get(indexTrain).get(sourceIndex));
            destinationStation = YaatriTools.translateStation(ShowTrainActivity.this, "english", language, trainSchedule.get(indexTrain).get(destinationIndex)); 
            
            for(int x = timeStartIndex; x < trainSchedule.get(indexTrain).size(); x++) {
                
                // NA columns get no row, and each one before the tapped column moves the target
                // row up by one. For example, index 12 with NA at 8 and 9 leaves listViewIndex at
                // 10, which becomes row 3 after the final subtraction, the fourth stop shown
                // (columns 7, 10, 11, 12).
                if(trainSchedule.get(indexTrain).get(x).equals("NA")) {
                    if(x < index) {
                        listViewIndex--;
                    }
                    continue;
                }
                
                String location;
                
                if(language.equals("english")) {
                    location = YaatriTools.dateToString(trainSchedule.get(indexTrain).get(x), true) + " " + trainSchedule.get(headingIndex).get(x);
                    // Blanks a single leading zero of the hour, so 07 shows as a space and 7,
                    // while 00 keeps both digits.
                    if(location.charAt(0) == '0' && location.charAt(1)!= '0') {
                        location = YaatriTools.replaceAt(location, 0, ' ');
                    }
                } else {
                    // Only the first five characters of the time are translated, and the same
                    // leading-zero rule is applied to the translated zero digit.
                    location = YaatriTools.translateNumerals(YaatriTools.dateToString(trainSchedule.get(indexTrain).get(x), true).substring(0, 5)) + " " + YaatriTools.translateStation(ShowTrainActivity.this, "english", language, trainSchedule.get(headingIndex).get(x));
                    
                    if(location.charAt(0) == '०' && location.charAt(1)!= '०') {
                        location = YaatriTools.replaceAt(location, 0, ' ');
                    }
                }

                int imageId;
                
                // Hours 7 to 18 of the raw value get the sun icon and all others the moon, so 18
                // gives sun and 19 gives moon. The first two characters must parse as a number.
                if(Integer.parseInt(trainSchedule.get(indexTrain).get(x).substring(0, 2)) >= 7 && Integer.parseInt(trainSchedule.get(indexTrain).get(x).substring(0, 2)) < 19) {
                    imageId = R.drawable.sun_icon;
                } else {
                    imageId = R.drawable.moon_icon;
                }

                
                // Built like the English display line even when another language is shown, so the
                // sort below always reads an English time.
                String stringItem = YaatriTools.dateToString(trainSchedule.get(indexTrain).get(x), true) + " " + trainSchedule.get(headingIndex).get(x);
                if(stringItem.charAt(0) == '0' && stringItem.charAt(1)!= '0') {
                    stringItem = YaatriTools.replaceAt(stringItem, 0, ' ');
                }

                // Only location, icon and colour carry data here; the time slot is a single space
                // and every flag is empty.
                SimpleListItem item = new SimpleListItem(location, imageId, " ", "", "", "", "", "", R.color.tile_white);
                items.add(item);
                stringItems.add(stringItem);
            }
            
            // Column headingIndex of the train row is read here, which is the same column 0 as
            // sourceIndex.
            title = YaatriTools.translateStation(ShowTrainActivity.this, "english", language,  trainSchedule.get(indexTrain).get(headingIndex)) + " - " + YaatriTools.translateStation(ShowTrainActivity.this, "english", language, trainSchedule.get(indexTrain).get(destinationIndex));
            
            
            if(fragmentPosition == harborFragmentPosition) {
                sourceStationIndex = YaatriTools.findStationPositionInArray(ShowTrainActivity.this, language, sourceStation, fragmentPosition);
                destinationStationIndex = YaatriTools.findStationPositionInArray(ShowTrainActivity.this, language, destinationStation, fragmentPosition);
                
                // Only these two trips, one for each direction, are re-sorted by time; every other
                // trip keeps its column order.
                if((directionInteger == 0 && sourceStationIndex == 21 && destinationStationIndex == 0 ) || (directionInteger == 1 && sourceStationIndex == 0 && destinationStationIndex == 21)) {
                    for(int x = 0; x < stringItems.size(); x++) {
                        
                        // Takes the time part of the English line and puts a blanked hour digit
                        // back as 0, so a line starting " 7:45" becomes "07:45", while a leading 1
                        // or 2 is kept.
                        String refinedLocation = stringItems.get(x).substring(0, 8);
                        
                        if(!refinedLocation.substring(0, 1).equals("0") && !refinedLocation.substring(0, 1).equals("1") && !refinedLocation.substring(0, 1).equals("2") ) {
                            refinedLocation = "0" + refinedLocation.substring(1, 8);
                        }
                        
                        // Hour 12 is parsed with hh (hours 1 to 12) and all other hours with KK
                        // (hours 0 to 11), the standard date-format letters. Each SortDate keeps
                        // x, the item's position before sorting.
                        if(refinedLocation.substring(0, 2).equals("12")) {
                            SortDate sortDate = new SortDate(YaatriTools.getDateFromTime(refinedLocation.substring(0, 8), "dd-MMM-yyyy hh:mm a", false), x);
                            sortedItemsList.add(sortDate);
                        } else {
                            SortDate sortDate = new SortDate(YaatriTools.getDateFromTime(refinedLocation.substring(0, 8), "dd-MMM-yyyy KK:mm a", false), x);
                            sortedItemsList.add(sortDate);
                        }
                    }
                    
                    Collections.sort(sortedItemsList, new DateComparator());
                    
                    for(int x = 0; x < sortedItemsList.size(); x++) {
                        // After the DateComparator sort, getIndex gives each entry's original
                        // position, and both sorted lists are rebuilt from it.
                        sortedItems.add(items.get(sortedItemsList.get(x).getIndex()));
                        sortedStringItems.add(stringItems.get(sortedItemsList.get(x).getIndex()));
                    }
                    // The selected row moves to its place in the sorted order.
                    for(int x = 0; x < sortedItemsList.size(); x++) {
                        // listViewIndex minus timeStartIndex is the unsorted row. When entry x
                        // holds it, storing x plus timeStartIndex makes the later subtraction give
                        // x, so row 3 found at x 5 gives 12, which becomes 5.
                        if(sortedItemsList.get(x).getIndex() == listViewIndex - timeStartIndex) {
                            listViewIndex = x + timeStartIndex;
                            break;
                        }
                    }
                    
                    adapter = new SimpleListViewAdapter(ShowTrainActivity.this, R.layout.simple_list_item, sortedItems);
                    
                } else {
                    adapter = new SimpleListViewAdapter(ShowTrainActivity.this, R.layout.simple_list_item, items);
                }
            } else {
                adapter = new SimpleListViewAdapter(ShowTrainActivity.this, R.layout.simple_list_item, items);
            }
            
            // A negative result is clamped to 0.
            listViewIndex -= timeStartIndex;
            if(listViewIndex < 0) {
                listViewIndex = 0;
            }
            
            lv.setAdapter(adapter);
            // Moves the list to the row computed above.
            lv.setSelection(listViewIndex);
             
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    
                    // The display text starts with a fixed-width time: nine characters in English,
                    // such as " 7:45 PM ", and otherwise five translated characters plus a space.
                    // The substrings below therefore leave only the station name.
                    TextView temp = (TextView) view.findViewById(R.id.simple_list_location);
                    
                    String destinationStationFare;
                    
                    if(language.equals("english")) {
                        destinationStationFare = temp.getText().toString().substring(9);
                    } else {
                        destinationStationFare = temp.getText().toString().substring(6);
                    }
                    
                    // fragmentPosition below 4 or equal to 5 passes 0 as the last argument, 4 or 6
                    // passes 1, and any other value shows no fares. The boarding station is row
                    // headingIndex at column index.
                    if(fragmentPosition < 4 || fragmentPosition == 5) {
                        YaatriTools.showFares(ShowTrainActivity.this, fragmentPosition, trainSchedule.get(headingIndex).get(index), destinationStationFare, sourceStationIndex, destinationStationIndex, 0);
                    }
                    
                    if(fragmentPosition == 4 || fragmentPosition == 6) {
                        YaatriTools.showFares(ShowTrainActivity.this, fragmentPosition, trainSchedule.get(headingIndex).get(index), destinationStationFare, sourceStationIndex, destinationStationIndex, 1);
                    }
                }
            });
        }

        YaatriTools.customActionbar(ShowTrainActivity.this, actionBar, language, title, 1);
        // The same zero-width, zero-height params hide both the dismiss text and this layout's
        // title bar.
        dismissDialog.setLayoutParams(invisible);
        currentLocationTitleLayout.setLayoutParams(invisible);
    }
    
}
