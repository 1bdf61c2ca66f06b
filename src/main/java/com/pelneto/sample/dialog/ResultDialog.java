/*
 * Counts the words whose answer matches their meaning and shows the score, then hands the user's
 * next step back through its own listener interface. The count is worked out once in the
 * constructor, so later changes to the list are not reflected in the text.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.model.Word;

import java.util.List;

/**
 * The end of a quiz: how many of the words were answered right. "Learn again" returns true,
 * "Review" returns false; either closes the dialog.
 */
public class ResultDialog extends Dialog {

    /**
     * With cancelable false the user must press a button; with true, back closes the dialog
     * without calling the listener.
     */
    public ResultDialog(Context context, List<Word> wordList, boolean cancelable, final DialogMessageListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_result);
        setCancelable(cancelable);
        // A word counts only when mean is non-null and equals yourAnswer exactly, so case and
        // spaces matter. For example, 3 matches out of 10 words fill result_score with 3 and 10,
        // and an empty list gives 0 and 0.
        int correct = 0;
        for (Word word : wordList) {
            if (word.mean != null && word.mean.equals(word.yourAnswer)) {
                correct++;
            }
        }
        ((TextView) findViewById(R.id.txt_result_score)).setText(context.getString(R.string.result_score, correct, wordList.size()));
        findViewById(R.id.btn_result_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so the dialog is already closing when the
                // listener acts on the choice.
                dismiss();
                listener.returnValue(true);
            }
        });
        findViewById(R.id.btn_result_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.returnValue(false);
            }
        });
    }

    public interface DialogMessageListener {
        void returnValue(boolean isTryAgain);
    }
}
