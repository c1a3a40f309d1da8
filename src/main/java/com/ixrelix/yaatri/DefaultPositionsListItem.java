/*
 * Holds the three strings shown in one row of the default-positions list: a line name and its home
 * and office texts. Each starts empty and can be replaced through plain getters and setters.
 */
package com.ixrelix.yaatri;

public class DefaultPositionsListItem {
	private String defaultLineName="";
	private String defaultLineHome="";
	private String defaultLineOffice="";
	
	/**
	 * Arguments arrive as name, home, office, and each one lands in the field of the same name
	 * despite the different assignment order.
	 */
	public DefaultPositionsListItem (String defaultLineName, String defaultLineHome,String defaultLineOffice){
		this.defaultLineHome=defaultLineHome;
		this.defaultLineName=defaultLineName;
		this.defaultLineOffice=defaultLineOffice;
	}

	public String getDefaultLineHome() {
		return defaultLineHome;
	}

	public void setDefaultLineHome(String defaultLineHome) {
		this.defaultLineHome = defaultLineHome;
	}

	public String getDefaultLineName() {
		return defaultLineName;
	}

	public void setDefaultLineName(String defaultLineName) {
		this.defaultLineName = defaultLineName;
	}

	public String getDefaultLineOffice() {
		return defaultLineOffice;
	}

	public void setDefaultLineOffice(String defaultLineOffice) {
		this.defaultLineOffice = defaultLineOffice;
	}
}
