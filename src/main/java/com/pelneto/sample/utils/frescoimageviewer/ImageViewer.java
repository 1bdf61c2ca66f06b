/*
 * Drives a ViewPager and a page-number label that are passed in from outside. The move methods
 * change the pager's page, and updateNumberPage rewrites the label. The two nested interfaces are
 * left for callers to implement.
 */
package com.pelneto.sample.utils.frescoimageviewer;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Full-screen image viewer: a pager of images with a page label. This build never creates one
 * (MainActivityFresco's imageViewer stays null), so only the members its callers use are here.
 */
public class ImageViewer {
    private final ViewPager pager;
    private final TextView txtNumberPage;

    public ImageViewer(ViewPager pager, TextView txtNumberPage) {
        this.pager = pager;
        this.txtNumberPage = txtNumberPage;
    }

    public void movePrevious() {
        // ViewPager clamps the target page into its range, so stepping before the first page or
        // past the last one leaves the pager where it is.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void moveNext() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void moveToPage(int page) {
        // Jumps straight to the page, without the smooth scroll that the step methods use.
        pager.setCurrentItem(page, false);
    }

    public void updateNumberPage(String text) {
        txtNumberPage.setText(text);
    }

    /**
     * Gives the caption shown for an image.
     */
    public interface Formatter<T> {
        String format(T t);
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }
}
