/*
 * Fluent builder for an image grid dialog. with sets the activity, image addresses, title and
 * limit, and the setters change the look and return the same builder. show builds an AlertDialog
 * with a coloured text header over a GridView whose adapter loads each address with Glide. Nothing
 * is drawn until show, and each show makes a new dialog from the current settings.
 */
package com.pelneto.sample.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelneto.sample.gallery.entities.ZColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for a grid of images shown in a dialog, at most count of them. Only the quote sheet of
 * MainActivityFresco uses it, and nothing opens that sheet in this build.
 */
public class ZGrid {
    private final Activity activity;
    private final List<String> images;
    private final int count;
    private String title;
    private int toolbarColorResId = android.R.color.darker_gray;
    private ZColor toolbarTitleColor = ZColor.BLACK;
    private int spanCount = 2;
    private int placeHolderResId = android.R.color.darker_gray;
    private int typeData;

    private ZGrid(Activity activity, ArrayList<String> images, String title, int count) {
        this.activity = activity;
        // A null list becomes an empty one, so show then opens a dialog holding only the header.
        this.images = images == null ? new ArrayList<String>() : images;
        this.title = title;
        this.count = count;
    }

    /**
     * The title starts as an empty string; setTitle can change it before show.
     */
    public static ZGrid with(Activity activity, ArrayList<String> images, int count) {
        return new ZGrid(activity, images, "", count);
    }

    public static ZGrid with(Activity activity, ArrayList<String> images, String title, int count) {
        return new ZGrid(activity, images, title, count);
    }

    public ZGrid setToolbarColorResId(int colorResId) {
        toolbarColorResId = colorResId;
        return this;
    }

    public ZGrid setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZGrid setToolbarTitleColor(ZColor color) {
        toolbarTitleColor = color;
        return this;
    }

    /**
     * Passed to GridView.setNumColumns; the default is 2 columns.
     */
    public ZGrid setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ZGrid setGridImgPlaceHolder(int colorResId) {
        placeHolderResId = colorResId;
        return this;
    }

    /**
     * The kind of list (MyConstant SHOW_ALL, UPDATE, VIEW, RANDOM, SAVE, FAVOURITE), kept for the
     * caller's records; the grid shows the images it was given.
     */
    public ZGrid setTypeData(int typeData) {
        this.typeData = typeData;
        return this;
    }

    public void show() {
        // Clamps the limit to the range 0 to size: with 3 images, count 5 shows 3, count 2 shows
        // the first 2, and a negative count shows none. subList is a view backed by images, so the
        // list must not change size while the dialog is open.
        final List<String> shown = images.subList(0, Math.max(0, Math.min(count, images.size())));
        TextView header = new TextView(activity);
        header.setText(title);
        header.setTextColor(toolbarTitleColor.color);
        header.setBackgroundResource(toolbarColorResId);
        // setPadding takes pixels, so this padding does not scale with screen density.
        header.setPadding(32, 32, 32, 32);
        GridView grid = new GridView(activity);
        grid.setNumColumns(spanCount);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every cell is created here as an ImageView, so the cast on a recycled view
                // holds.
                ImageView image = convertView == null ? new ImageView(activity) : (ImageView) convertView;
                // Each cell is 300 pixels tall and as wide as its column, and CENTER_CROP fills it
                // by cutting off the overflow.
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide ties the load to the activity's lifecycle and cancels an earlier load into
                // a reused ImageView, so a recycled cell doesn't end up showing the wrong image;
                // the placeholder shows until the image arrives.
                Glide.with(activity).load(shown.get(position)).placeholder(placeHolderResId).into(image);
                return image;
            }
        });
        // The header view replaces the standard dialog title.
        new AlertDialog.Builder(activity).setCustomTitle(header).setView(grid).show();
    }
}
