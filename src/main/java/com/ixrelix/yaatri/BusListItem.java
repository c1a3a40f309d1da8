/*
 * Holds one bus row's number and source text, set once in the constructor and only read through
 * the getters.
 */
package com.ixrelix.yaatri;

public class BusListItem {

	private String busNo;
	private String busSource;

	public BusListItem(String busNo, String busSource){
		this.busNo = busNo;
		this.busSource = busSource;
	}

	public String getBusNo() {
		return busNo;
	}

	public String getBusSource() {
		return busSource;
	}

}
