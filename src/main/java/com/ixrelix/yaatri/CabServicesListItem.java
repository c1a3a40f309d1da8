/*
 * Holds one cab service entry: a display name, a website address, a phone number and the drawable
 * resource id of its logo, with a getter and setter for each.
 */
package com.ixrelix.yaatri;

public class CabServicesListItem {

	private String cabServiceName;
	private String url;
	/**
	 * Drawable resource id, which the list adapter passes to ImageView.setImageResource.
	 */
	private int cabServiceLogo;
	private String number;

	public CabServicesListItem(int cabServiceLogo, String cabServiceName,
			String url,String number) {
		this.cabServiceLogo = cabServiceLogo;
		this.cabServiceName = cabServiceName;
		this.url = url;
		this.number = number;
	}

	public int getCabServiceLogo() {
		return cabServiceLogo;
	}

	public void setCabServiceLogo(int cabServiceLogo) {
		this.cabServiceLogo = cabServiceLogo;
	}

	public String getCabServiceName() {
		return cabServiceName;
	}

	public void setCabServiceName(String cabServiceName) {
		this.cabServiceName = cabServiceName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
