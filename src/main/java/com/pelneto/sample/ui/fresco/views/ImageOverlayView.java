/*
 * Builds a row of five image buttons along the bottom, one per command, and reports a tapped
 * button's command to the listener passed in.
 */
package com.pelneto.sample.ui.fresco.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Button bar laid over the image viewer. Each button reports its command to the listener:
 * -3 category list, -2 words of the image, -1 page picker, 0 previous, 1 next.
 */
public class ImageOverlayView extends LinearLayout {
    /**
     * DIRECTIONS and ICONS are index-aligned: button i shows ICONS[i] and sends DIRECTIONS[i], so
     * both arrays must change together.
     */
    private static final int[] DIRECTIONS = {-3, -2, -1, 0, 1};
    private static final int[] ICONS = {android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_media_previous, android.R.drawable.ic_media_next};

    public ImageOverlayView(Context context, final ImageOverlayViewListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < DIRECTIONS.length; i++) {
            // Copied into a final local so each click listener keeps its own command.
            final int direction = DIRECTIONS[i];
            ImageButton button = new ImageButton(context);
            button.setImageResource(ICONS[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.moveDirection(direction);
                }
            });
            // Zero width with weight 1 splits the row equally, so each of the five buttons gets a
            // fifth of the width.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface ImageOverlayViewListener {
        void moveDirection(int direction);
    }
}
