/*
 * Untitled dialog that shows a message from dialog_inform_category, with a single OK button that
 * reports true and then closes.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelneto.sample.R;

/**
 * A one-time hint. OK tells the listener it was read (true); closing it otherwise reports nothing,
 * so it shows again next time.
 */
public class InformCategoryDialog extends Dialog {

    public interface DialogMessageListener {
        void returnCategoryName(boolean isClick);
    }

    public InformCategoryDialog(Context context, String message, final DialogMessageListener listener) {
        super(context);
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inform_category);
        ((TextView) findViewById(R.id.txt_message)).setText(message);
        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so callers must pass one; it is told
                // before dismiss runs.
                listener.returnCategoryName(true);
                dismiss();
            }
        });
    }
}
