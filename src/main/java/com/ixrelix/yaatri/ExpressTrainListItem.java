/*
 * Holds one express-train row (name, source text and running days), fixed at construction and
 * exposed only through getters.
 */
package com.ixrelix.yaatri;

public class ExpressTrainListItem {

	private String trainName;
	private String trainSource;
	private String trainDays;

	public ExpressTrainListItem(String trainName, String trainSource, String trainDays){
		this.trainName = trainName;
		this.trainSource = trainSource;
		this.trainDays = trainDays;
	}

	public String getTrainName() {
		return trainName;
	}

	public String getTrainSource() {
		return trainSource;
	}

	public String getTrainDays() {
		return trainDays;
	}

}
