/*
 * Adds nothing to LoadingDialog; constructing one gives the same untitled, non-cancelable spinner.
 */
package com.pelneto.sample.dialog;

import android.content.Context;

/**
 * The loading spinner the background tasks show.
 */
public class DialogLoading extends LoadingDialog {

    public DialogLoading(Context context) {
        super(context);
    }
}
