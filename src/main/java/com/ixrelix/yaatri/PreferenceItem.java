package com.ixrelix.yaatri;

/*
 * PreferenceItem : This class is used as object of preferences item of preference activity.
 * 					It creates preference name and summary
 */
public class PreferenceItem {
	/**
	 * This holds the name and summary displayed for one preference entry. Both can be changed
	 * through the setters.
	 */
	private String prefName;
	private String summary;

	public PreferenceItem(String prefName, String summary) {
		this.prefName = prefName;
		this.summary = summary;		
	}
	public String getPrefName() {
		return prefName;
	}
	public void setPrefName(String prefName) {
		this.prefName = prefName;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}



}
