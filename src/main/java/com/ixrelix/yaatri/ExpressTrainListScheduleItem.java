/*
 * Holds one station stop of a train schedule: station name, arrival and departure text, and an
 * integer colour flag, each with a getter and setter. Nothing is checked, so nulls and any flag
 * value are stored exactly as given.
 */
package com.ixrelix.yaatri;

public class ExpressTrainListScheduleItem {
	
	private String stationName;
	private String trainArrival;
	private String trainDeparture;
	private int colorFlag;
	
	// Constructor
	public ExpressTrainListScheduleItem(String stationName,
					String trainArrival, String trainDeparture, int colorFlag) {
		this.stationName = stationName;
		this.trainArrival = trainArrival;
		this.trainDeparture = trainDeparture;
		this.colorFlag = colorFlag;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getTrainArrival() {
		return trainArrival;
	}

	public void setTrainArrival(String trainArrival) {
		this.trainArrival = trainArrival;
	}

	public String getTrainDeparture() {
		return trainDeparture;
	}

	public void setTrainDeparture(String trainDeparture) {
		this.trainDeparture = trainDeparture;
	}

	public int getColorFlag() {
		return colorFlag;
	}

	public void setColorFlag(int colorFlag) {
		this.colorFlag = colorFlag;
	}

}
