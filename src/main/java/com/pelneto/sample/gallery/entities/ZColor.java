/*
 * Pairs each choice with its android.graphics.Color int, which ZGrid passes straight to
 * setTextColor.
 */
package com.pelneto.sample.gallery.entities;

import android.graphics.Color;

/**
 * Colours a ZGrid's toolbar title can take.
 */
public enum ZColor {
    WHITE(Color.WHITE), BLACK(Color.BLACK);

    public final int color;

    ZColor(int color) {
        this.color = color;
    }
}
