/*
 * Hides the on-screen keyboard by asking the input method service to close it for the window that
 * holds the focused view.
 */
package com.pelneto.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIUtils {

    /**
     * Closes the keyboard; does nothing for a missing activity or when nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view supplies the window token that hideSoftInputFromWindow needs.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // Flag 0 asks for the keyboard to be hidden in every case, not only when it was opened
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
