/*
 * Mutable pair of a fare label and its fare text, both plain strings, giving the two columns
 * FareListViewAdapter shows for each row.
 */
package com.ixrelix.yaatri;

public class FareListItem {
	private String fareTitle;
	private String fare;

	public FareListItem(String fareTitle, String fare) {
		super();
		this.fareTitle = fareTitle;
		this.fare = fare;
	}

	public String getFareTitle() {
		return fareTitle;
	}

	public void setFareTitle(String fareTitle) {
		this.fareTitle = fareTitle;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}
}
