/*
 * Builds and shows the app's AlertDialogs through one shared instance. Each call builds a new
 * dialog for the given context and shows it at once, so nothing is kept between calls. Choices go
 * back only through a DialogListener.
 */
package com.pelneto.sample.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's plain message dialogs.
 */
public class DialogFactory {
    private static DialogFactory instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static DialogFactory getInstance() {
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    /**
     * A message that stays until its one button is pressed; the button calls isActionYes(true).
     */
    public void showOneButtonDialog(Context context, String title, String message, String buttonText, final DialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.isActionYes(true);
                        }
                    }
                })
                .show();
    }

    /**
     * A message closed with OK.
     */
    public void showInformDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
