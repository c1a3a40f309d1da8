/*
 * Holds one blog list entry: its text, location title, image bitmap and an int flag, each with a
 * getter and setter. BlogListViewAdapter reads all four to fill a row.
 */
package com.ixrelix.yaatri;

import android.graphics.Bitmap;

public class BlogListItem {

    private String blogText;               //item's text
    private Bitmap image;                   //item's image resource
    /**
     * BlogListViewAdapter treats 0 as "image not yet loaded" and shows a progress bar; any other
     * value shows the image.
     */
    private int flag;
    private String locationTitle;
    
    public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public BlogListItem(String blogText, Bitmap image, int flag, String locationTitle){
        this.blogText = blogText;
        this.image = image;
        this.flag = flag;
        this.locationTitle = locationTitle;
    }
 
    public String getLocationTitle(){
    	return locationTitle;
    }
    public void setLocationTitle(String locationTitle){
    	this.locationTitle=locationTitle;
    }
    
    public String getBlogText(){
        return blogText;
    }
 
    public void setBlogText(String blogText){
        this.blogText=blogText;
    }
    
    public Bitmap getBlogImage(){
        return image;
    }
    
    public void setBlogImage(Bitmap image){
        this.image=image;
    }
}
