/*
 * Callback for a dialog's choice; DialogFactory's one-button dialog only ever passes true.
 */
package com.pelneto.sample.dialog;

public interface DialogListener {
    void isActionYes(boolean isYes);
}
