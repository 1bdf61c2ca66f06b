/*
 * Clips the view's drawing to a circle centred in the view, with a radius of half the shorter
 * side, e.g. a 200×120 view shows a circle of radius 60 centred at (100, 60).
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image drawn inside the largest circle that fits the view (an avatar).
 */
public class CirclePhoto extends AppCompatImageView {
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final Path circle = new Path();

    public CirclePhoto(Context context) {
        super(context);
    }

    public CirclePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // reset clears the previous circle, because the view's size may have changed since the
        // last draw.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip has to come before super.onDraw so the image itself is cut; outside the circle
        // nothing is drawn.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
