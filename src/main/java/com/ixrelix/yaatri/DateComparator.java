/*
 * Orders SortDate values in ascending order, using their train dates' own compareTo.
 */
package com.ixrelix.yaatri;

import java.util.Comparator;

public class DateComparator implements  Comparator<SortDate>  {

	@Override
	public int compare(SortDate lhs, SortDate rhs) {
		return lhs.getTrainDate().compareTo(rhs.getTrainDate());
	}


	}
