/*
 * Wraps a fixed String array for a Spinner; ArrayAdapter puts each string's text into the row's
 * TextView.
 */
package com.pelneto.sample.ui.add_word;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ArrayAdapter;

/**
 * Spinner of plain texts. The row layout (a single TextView) serves both the closed spinner and
 * its drop-down.
 */
public class SpninerAdapter extends ArrayAdapter<String> {

    public SpninerAdapter(Context context, @LayoutRes int resource, String[] items) {
        super(context, resource, items);
        setDropDownViewResource(resource);
    }
}
