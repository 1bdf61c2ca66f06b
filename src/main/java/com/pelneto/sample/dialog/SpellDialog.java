/*
 * Untitled input dialog that shows the word above an edit field. OK trims the typed text and
 * passes it to the listener before closing, and Cancel only closes.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneto.sample.R;

/**
 * Asks for the spelling (pronunciation) of a word. OK hands the typed text to the listener;
 * Cancel closes without an answer.
 */
public class SpellDialog extends Dialog {

    public interface DialogMessageListener {
        void returnSpelling(String spell);
    }

    /**
     * listener must not be null, since OK calls it unchecked; back also closes the dialog without
     * calling it, the same as Cancel.
     */
    public SpellDialog(Context context, String word, final DialogMessageListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spell);
        ((TextView) findViewById(R.id.txt_word)).setText(word);
        final EditText etSpell = (EditText) findViewById(R.id.et_spell);
        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips leading and trailing spaces, so "  cat  " arrives as "cat"; an empty
                // or all-space field arrives as an empty string, never null.
                listener.returnSpelling(etSpell.getText().toString().trim());
                dismiss();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
