/*
 * Holds one row of the nearest-station list: the station name, the next up and down train times,
 * the flag values for each direction and the line number. GPSFragment builds one per line per
 * nearby station, and the getters and setters pass the arrays themselves, not copies.
 */
package com.ixrelix.yaatri;

public class GPSListItem {
	private String location;
	private String[] trainTime;
	private String[] flagsUp, flagsDown;
	/**
	 * Line number from YaatriTools.findLine; GPSFragment uses it as an index into the line
	 * resource array when an item is clicked.
	 */
	private int flagColor;

	public GPSListItem(String location, String[] trainTime,
			String[] flagsUp, String[] flagsDown, int flagColor) {
		this.location = location;
		this.trainTime = trainTime;
		this.flagsUp = flagsUp;
		this.flagsDown = flagsDown;
		this.flagColor = flagColor;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String[] getTrainTime() {
		return trainTime;
	}

	public void setTrainTime(String[] trainTime) {
		this.trainTime = trainTime;
	}

	public int getFlagColor() {
		return flagColor;
	}

	public void setFlagColor(int flagColor) {
		this.flagColor = flagColor;
	}

	public String[] getFlagsUp() {
		return flagsUp;
	}

	public void setFlagsUp(String[] flagsUp) {
		this.flagsUp = flagsUp;
	}

	public String[] getFlagsDown() {
		return flagsDown;
	}

	public void setFlagsDown(String[] flagsDown) {
		this.flagsDown = flagsDown;
	}
}
