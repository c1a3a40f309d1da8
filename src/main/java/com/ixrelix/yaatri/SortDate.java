/*
 * Mutable holder pairing a train Date with an int index, with plain getters and setters and no
 * ordering logic of its own.
 */
package com.ixrelix.yaatri;

import java.util.Date;

public class SortDate {
	
	private Date trainDate;
	private int index;
	
	public SortDate(Date trainDate, int index) {
		this.trainDate = trainDate;
		this.index = index;
	}

	public Date getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(Date trainDate) {
		this.trainDate = trainDate;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
