/*
 * Holds an icon's drawable resource id and a title, both fixed in the constructor and read through
 * getters by whatever draws the row.
 */
package com.pelneto.sample.ui.favourite.adapter;

/**
 * One row of a menu: an icon and a title.
 */
public class Item {
    private int drawableResource;
    private String title;

    public Item(int drawableResource, String title) {
        this.drawableResource = drawableResource;
        this.title = title;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public String getTitle() {
        return title;
    }
}
