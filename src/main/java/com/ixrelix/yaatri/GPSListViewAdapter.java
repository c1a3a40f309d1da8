package com.ixrelix.yaatri;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// This is the listview adapter for GPS Tab
//==============================================================================
// 
// This adapter contains methods to display messages in the Time and Place names
// in the Local language
//
//==============================================================================
public class GPSListViewAdapter extends ArrayAdapter<GPSListItem> {

    private class ViewHolder {
        TextView location;
        TextView[] trainTime = new TextView[2];
        TextView[] viewThisTrain = new TextView[2];
        /**
         * Flag order is fixed: train ends, fast, cars, Sundays, ladies. Both the flag data arrays
         * and the switch below depend on these positions.
         */
        TextView[] flagsUp = new TextView[5];
        TextView[] flagsDown = new TextView[5];

    }

    // Declare Variables
    Context context;
    Typeface tf;
    List<GPSListItem> gpsListItem;

    SharedPreferences settings;
    String language = "english";          // default language

    boolean selectedFlag = false;
    float baseTextSize = 28;                   // default base text size
    double languageOffset = 0.1;              // default language offset
    double textSizeMultiplier = 0.9;          // default multiplier for text size for English
    double textSizeMultiplierSmall = 0.60;        // default multiplier for text size for small text for English
    double baseTextSizeMultiplier = textSizeMultiplier;
    int index = -1;

    public GPSListViewAdapter(Context context, int resourceId, List<GPSListItem> gpsListItem) {
        super(context, resourceId, gpsListItem);
        // Rows are read from this copy, while ArrayAdapter counts rows from the list passed to
        // super. The two must stay the same size or get(position) goes out of range.
        this.gpsListItem = new ArrayList<>(gpsListItem);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        final GPSListItem listItem = gpsListItem.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

/* concept of recycled view
Once a view scrolls off the screen a new one is made.
  Once you make more views than your screen can fit you will
  start recycling - ie the convertView will be a view that was in the list that has
  been hidden and now is being shown again. */

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gps_list_item, null);
            holder = new ViewHolder();

            holder.location = convertView.findViewById(R.id.gps_station_name);

       /* up and down directions */
            holder.trainTime[0] = convertView.findViewById(R.id.gps_up_train);
            holder.trainTime[1] = convertView.findViewById(R.id.gps_train_down);

            holder.viewThisTrain[0] = convertView.findViewById(R.id.gps_view_this_train_up);
            holder.viewThisTrain[1] = convertView.findViewById(R.id.gps_view_this_train_down);

        /* room for five flags */
            holder.flagsUp[0] = convertView.findViewById(R.id.gps_up_flag_train);
            holder.flagsUp[1] = convertView.findViewById(R.id.gps_up_flag_fast);
            holder.flagsUp[2] = convertView.findViewById(R.id.gps_up_flag_cars);
            holder.flagsUp[3] = convertView.findViewById(R.id.gps_up_flag_sundays);
            holder.flagsUp[4] = convertView.findViewById(R.id.gps_up_flag_ladies);

            holder.flagsDown[0] = convertView.findViewById(R.id.gps_down_flag_train);
            holder.flagsDown[1] = convertView.findViewById(R.id.gps_down_flag_fast);
            holder.flagsDown[2] = convertView.findViewById(R.id.gps_down_flag_cars);
            holder.flagsDown[3] = convertView.findViewById(R.id.gps_down_flag_sundays);
            holder.flagsDown[4] = convertView.findViewById(R.id.gps_down_flag_ladies);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

/* extract language and load custom fonts */
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        language = settings.getString("language", "english"); // default language is English
        baseTextSize = settings.getFloat("baseTextSize", 28); // default base text size

        switch (language) {
            case "english":
                // Create a TypeFace from the TTF asset
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                textSizeMultiplier = baseTextSizeMultiplier;
                break;
            case "marathi":
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
                // For Marathi and Hindi this gives 0.9 + 0.1 = 1.0. With baseTextSize 28, train
                // times become 28 sp instead of 25.2 sp.
                textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
                break;
            case "hindi":
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/mangal.ttf");
                textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
                break;
            default:
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                textSizeMultiplier = baseTextSizeMultiplier;
                break;
        }

        // Hiding is done by collapsing a flag to 0x0 with weight 0. Recycled views keep their last
        // params, so every branch must set either zeroParams or regularParams on each flag.
        LinearLayout.LayoutParams zeroParams = new LinearLayout.LayoutParams(0, 0, 0);
        LinearLayout.LayoutParams regularParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, not dp, so the spacing varies with screen density.
        regularParams.setMargins(5, 0, 0, 5);  /* left, top, right, bottom */

//==============================================================================
//
// Concept of ViewHolder Pattern in ListViews
//
//==============================================================================
/* The ViewHolder pattern is just an optimization,
    * which saves you calls to the relatively expensive findViewById( ) method,
    * when you have a ListView or GridView with lots of cells that need to
    * be drawn at a smooth 60Hz refresh rate. */

// Set the fonts for all the flags
        for (int i = 0; i < 5; i++) {
            holder.flagsUp[i].setTypeface(tf);
            holder.flagsDown[i].setTypeface(tf);
            // Set the sizes of the text
            holder.flagsUp[i].setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
            holder.flagsDown[i].setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
            // getFlagColor() indexes YaatriTools.colorId, so it must lie within that array.
            holder.flagsUp[i].setBackgroundColor(context.getResources().getColor(YaatriTools.colorId[listItem.getFlagColor()]));
            holder.flagsDown[i].setBackgroundColor(context.getResources().getColor(YaatriTools.colorId[listItem.getFlagColor()]));

// Set layouts for all flags
            if (listItem.getFlagsUp()[i].equals("NA") || listItem.getFlagsUp()[i].equals("NA-NA")) {
                // Do Not display this flag and reduce the size
                holder.flagsUp[i].setLayoutParams(zeroParams);
            } else {
                // Space occupied by flag
                holder.flagsUp[i].setLayoutParams(regularParams);
                // Choose the correct flag and set its text
                switch (i) {
                    case 0:
                        // Translate both end stations of the train into the desired language

                        String[] details;
                        // Flag 0 holds the train's two end stations joined by one "-". A value
                        // without a hyphen leaves details[1] missing and throws.
                        details = listItem.getFlagsUp()[i].split("-");
                        holder.flagsUp[i].setText(YaatriTools.translateStation(context, "english", language, details[0]) + "-" + YaatriTools.translateStation(context, "english", language, details[1]));
                        break;
                    case 1:
                        // Fast train flag
                        holder.flagsUp[i].setText(YaatriTools.flagFastResourceSring(context, language));
                        break;
                    case 2:
                        // English shows the car count as stored. Other languages pass it through
                        // translateNumerals first.
                        if (language.equals("english")) {
                            holder.flagsUp[i].setText(listItem.getFlagsUp()[i] + " " + YaatriTools.flagCarsResourceSring(context, language));
                        } else {
                            holder.flagsUp[i].setText(YaatriTools.translateNumerals(listItem.getFlagsUp()[i]) + " " + YaatriTools.flagCarsResourceSring(context, language));
                        }
                        break;
                    case 3:
                        holder.flagsUp[i].setText(YaatriTools.flagSundayResourceSring(context, language));
                        break;
                    case 4:
                        holder.flagsUp[i].setText(YaatriTools.flagLadiesResourceSring(context, language));
                        break;
                    default:
                        break;
                }

            }

            if (listItem.getFlagsDown()[i].equals("NA") || listItem.getFlagsDown()[i].equals("NA-NA")) {
                // Do Not display this flag and reduce the size
                holder.flagsDown[i].setLayoutParams(zeroParams);
            } else {
                // Space occupied by flag
                holder.flagsDown[i].setLayoutParams(regularParams);
                // Choose the correct flag and set its text
                switch (i) {
                    case 0:
                        // Translate both end stations of the train into the desired language

                        String[] details;
                        // Same "start-end" format as the up flag. It needs exactly one "-" between
                        // the two station names.
                        details = listItem.getFlagsDown()[i].split("-");
                        holder.flagsDown[i].setText(YaatriTools.translateStation(context, "english", language, details[0]) + "-" + YaatriTools.translateStation(context, "english", language, details[1]));
                        break;
                    case 1:
                        // Fast train flag
                        holder.flagsDown[i].setText(YaatriTools.flagFastResourceSring(context, language));
                        break;
                    case 2:
                        if (language.equals("english")) {
                            holder.flagsDown[i].setText(listItem.getFlagsDown()[i] + " " + YaatriTools.flagCarsResourceSring(context, language));
                        } else {
                            holder.flagsDown[i].setText(YaatriTools.translateNumerals(listItem.getFlagsDown()[i]) + " " + YaatriTools.flagCarsResourceSring(context, language));
                        }
                        break;
                    case 3:
                        holder.flagsDown[i].setText(YaatriTools.flagSundayResourceSring(context, language));
                        break;
                    case 4:
                        holder.flagsDown[i].setText(YaatriTools.flagLadiesResourceSring(context, language));
                        break;
                    default:
                        break;
                }


            }

            // Only two directions exist, so times and view buttons are set on the first two passes
            // of the flag loop.
            if (i < 2) {
                holder.trainTime[i].setTypeface(tf);
                holder.viewThisTrain[i].setTypeface(tf);
                // Set the sizes of the text
                holder.trainTime[i].setTextSize((float) (baseTextSize * textSizeMultiplier));
                holder.viewThisTrain[i].setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
                holder.viewThisTrain[i].setBackgroundColor(context.getResources().getColor(YaatriTools.colorId[listItem.getFlagColor()]));
                holder.viewThisTrain[i].setText(YaatriTools.viewThisTrainResourceSring(context, language));
                // The tag packs row and direction into one int as position * 2 + direction, so one
                // listener class serves both buttons. For example, row 3 down (i = 1) is stored as
                // 7.
                holder.viewThisTrain[i].setTag(position * 2 + i);
                // A fresh listener is set on every bind. This replaces any listener left on a
                // recycled view, so clicks always match the current row.
                holder.viewThisTrain[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {  /* final is needed to get Id */

                        // This reverses the tag packing: 7 / 2 = 3 gives the row, and 7 % 2 = 1
                        // gives the down direction.
                        final int listPosition = ((int) v.getTag()) / 2;  /* row in the list */
                        final int direction = ((int) v.getTag()) % 2; /* 0 for up, 1 for down */
                        // index is an adapter field shared by every button's listener. It is reset
                        // here, and the posted Runnable reads its own copy taken below.
                        index = -1;  /* -1 indicates do nothing */

                        // Clicks look the row up in YaatriTools.gpsListItems, not in this
                        // adapter's copy. A row beyond that list does nothing.
                        if (YaatriTools.gpsListItems.size() > listPosition) {
                            /* See if the train is available in train details */
                            String station = YaatriTools.gpsListItems.get(listPosition).getLocation();

                            int[] resIDArray = YaatriTools.initLineResIdArray(language);  /*localize the resIDs */

                            // The station is matched against the localized string array at slot 7
                            // of the resource IDs for the current language. The location text must
                            // therefore equal one of those entries exactly.
                            String[] arrayOfStations = context.getResources().getStringArray(resIDArray[7]);
                            // The loop runs to the end without breaking, so a name listed twice
                            // gives the last matching position.
                            for (int i = 0; i < arrayOfStations.length; i++) {
                                if (arrayOfStations[i].equals(station)) {
                                    index = i;
                                }
                            }
                            // If the station is not found, index stays -1 and the click silently
                            // does nothing.
                            if (index > -1) {
                                final Dialog dialogLoading = new Dialog(context);
                                dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                dialogLoading.setContentView(R.layout.updating_data);
                                TextView loadingData = (TextView) dialogLoading.findViewById(R.id.updating_text);

                                loadingData.setTypeface(tf);
                                loadingData.setText(YaatriTools.gettingDataResourceSring(context, language));

                                dialogLoading.show();

                                // Show the loading dialog briefly before opening the train
                                final int stationIndex = index;
                                Handler handler = new Handler();
                                // The Handler is built inside onClick, so the Runnable runs on
                                // that same (main) thread. The dialog is dismissed only after
                                // viewThisTrain returns.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        YaatriTools.viewThisTrain(context, YaatriTools.gpsListItems.get(listPosition).getFlagColor(), v.getId(), YaatriTools.gpsListItems.get(listPosition).getTrainTime()[direction], stationIndex);
                                        dialogLoading.dismiss();

                                    }
                                }, 100);

                            }


                        }
                    }
                });

            }
        }

        /* No train in this direction: show the first station message instead */
        if (listItem.getFlagsUp()[0].equals("NA-NA")) {
            holder.trainTime[0].setText(YaatriTools.firstStationResourceSring(context, language, 0));
            holder.viewThisTrain[0].setLayoutParams(zeroParams);
        } else {
            // regularParams must be restored here because a recycled view may have been collapsed
            // for an earlier row with no train.
            holder.viewThisTrain[0].setLayoutParams(regularParams);
            if (language.equals("english")) {
                holder.trainTime[0].setText(listItem.getTrainTime()[0]);
            } else {
                holder.trainTime[0].setText(YaatriTools.translateTimePlace(context, listItem.getTrainTime()[0], language));
            }
        }

        if (listItem.getFlagsDown()[0].equals("NA-NA")) {
            holder.trainTime[1].setText(YaatriTools.firstStationResourceSring(context, language, 1));
            holder.viewThisTrain[1].setLayoutParams(zeroParams);
        } else {
            holder.viewThisTrain[1].setLayoutParams(regularParams);
            if (language.equals("english")) {
                holder.trainTime[1].setText(listItem.getTrainTime()[1]);
            } else {
                holder.trainTime[1].setText(YaatriTools.translateTimePlace(context, listItem.getTrainTime()[1], language));
            }
        }

        /* Set title property */
        holder.location.setTypeface(tf);
        holder.location.setBackgroundColor(context.getResources().getColor(YaatriTools.colorId[listItem.getFlagColor()]));
        // The title is one step larger than the times: 28 * (0.9 + 0.1) = 28 sp in English.
        holder.location.setTextSize((float) (baseTextSize * (textSizeMultiplier + 0.1)));
        holder.location.setText(listItem.getLocation());

        return convertView;
    }

}
