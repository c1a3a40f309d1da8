/*
 * Mutable holder for an image resource id and four strings, with a getter and setter for each
 * field.
 */
package com.ixrelix.yaatri;

public class ListItem {
    private int imageId;
    private String lineHome;
    private String currentUp;
    private String currentDown;
    private String lineOffice;

    /**
     * Argument order differs from field order: lineOffice comes fourth and currentDown last, so
     * callers must pass them in that order.
     */
    public ListItem(int imageId, String lineHome, String currentUp, String lineOffice, String currentDown) {
        this.imageId = imageId;
        this.lineHome = lineHome;
        this.currentUp = currentUp;
        this.currentDown = currentDown;
        this.lineOffice = lineOffice;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLineHome() {
        return lineHome;
    }

    public void setLineHome(String lineHome) {
        this.lineHome = lineHome;
    }

    public String getCurrentUp() {
        return currentUp;
    }

    public void setCurrentUp(String currentUp) {
        this.currentUp = currentUp;
    }

    public String getLineOffice() {
        return lineOffice;
    }

    public void setLineOffice(String lineOffice) {
        this.lineOffice = lineOffice;
    }

    public String getCurrentDown() {
        return currentDown;
    }

    public void setCurrentDown(String currentDown) {
        this.currentDown = currentDown;
    }
}
