/*
 * Holds one bus stop name, set at construction and changeable through its setter.
 */
package com.ixrelix.yaatri;

public class BusListScheduleItem {

	private String busStop;
	
	public BusListScheduleItem(String busStop){
		
		this.busStop = busStop;
		
	}

	public String getBusStop() {
		return busStop;
	}

	public void setBusStop(String busStop) {
		this.busStop = busStop;
	}

}
