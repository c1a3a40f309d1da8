/*
 * Holds one navigation drawer entry as three ints: an image id, a menu name value and an item
 * flag, each read and replaced through plain getters and setters.
 */
package com.ixrelix.yaatri;

public class DrawerMenu {
	private int imageId;
	private int menuName;
	private int itemFlag=0;
	public DrawerMenu( int imageId,int menuName, int itemFlag) {
		super();
		this.imageId=imageId;
		this.menuName =menuName;
		this.itemFlag = itemFlag;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getMenuName() {
		return menuName;
	}
	public void setMenuName(int menuName) {
		this.menuName = menuName;
	}
	public int getItemFlag() {
		return itemFlag;
	}
	public void setItemFlag(int itemFlag) {
		this.itemFlag = itemFlag;
	}

}
