/*
 * Holds the data for one row of the simple list: location text, an image resource id, a train time
 * string, five flag strings and a flag colour id, each with a getter and a setter.
 */
package com.ixrelix.yaatri;

import android.widget.LinearLayout;

public class SimpleListItem {
     
    /**
     * Text fields are stored as given; none is checked for null or empty.
     */
    private String location, trainTime, flagTrain, flagCars, flagLadies, flagFast, flagSunday;

    /**
     * Both hold resource ids: ShowTrainActivity passes a drawable id for imageId and a color id
     * for flagColor.
     */
    private int imageId, flagColor;
    
    LinearLayout.LayoutParams[] lp;
    
    /**
     * The flags go through their setters and the other fields are assigned directly.
     * ShowTrainActivity fills this with a time-and-station line, a sun or moon icon, a
     * single-space time, empty flags and R.color.tile_white.
     */
    public SimpleListItem(String location, int imageId, String trainTime, String flagTrain, String flagCars, String flagLadies, String flagFast, String flagSunday, int flagColor) {
        
        this.location = location;
        this.imageId = imageId;
        this.trainTime = trainTime;
        
        this.setFlagTrain(flagTrain);
        this.setFlagCars(flagCars);
        this.setFlagLadies(flagLadies);
        this.setFlagFast(flagFast);
        this.setFlagSunday(flagSunday);
        
        this.flagColor = flagColor;
    }

    public String getLocation() {
        return this.location;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public int getImageId() {
        return this.imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTrainTime() {
        return this.trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }
    
    public int getFlagColor() {
        return this.flagColor;
    }

    public void setFlagColor(int flagColor) {
        this.flagColor = flagColor;
    }

    public String getFlagTrain() {
        return this.flagTrain;
    }

    public void setFlagTrain(String flagTrain) {
        this.flagTrain = flagTrain;
    }

    public String getFlagCars() {
        return flagCars;
    }

    public void setFlagCars(String flagCars) {
        this.flagCars = flagCars;
    }

    public String getFlagLadies() {
        return flagLadies;
    }

    public void setFlagLadies(String flagLadies) {
        this.flagLadies = flagLadies;
    }

    public String getFlagFast() {
        return flagFast;
    }

    public void setFlagFast(String flagFast) {
        this.flagFast = flagFast;
    }

    public String getFlagSunday() {
        return flagSunday;
    }

    public void setFlagSunday(String flagSunday) {
        this.flagSunday = flagSunday;
    }
}
