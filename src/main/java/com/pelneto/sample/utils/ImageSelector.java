/*
 * Sets the whole view to half opacity while it is pressed and back to full when released, giving
 * any image press feedback without a selector drawable.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image button that dims while it is pressed.
 */
public class ImageSelector extends AppCompatImageView {

    public ImageSelector(Context context) {
        super(context);
    }

    public ImageSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs on every state change, pressed included, so the alpha follows
        // the finger; super runs first so the drawables update as usual.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
