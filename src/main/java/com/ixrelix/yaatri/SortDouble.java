/*
 * Mutable holder pairing a double difference with an int index, with plain getters and setters and
 * no comparison logic of its own.
 */
package com.ixrelix.yaatri;

public class SortDouble{
	
	private double difference;
	private int index;
	
	public SortDouble(double difference, int index){
		this.difference = difference;
		this.index = index;
	}

	public double getDifference() {
		return difference;
	}

	public void setDifference(double difference) {
		this.difference = difference;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}
