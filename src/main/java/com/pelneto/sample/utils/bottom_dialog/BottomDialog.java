/*
 * Wraps a BottomSheetDialog built from a fixed layout. The Builder gathers the context, an
 * optional title, an optional content view and the cancelable flag. Its show() builds the wrapper
 * and displays the sheet in one step, so a caller never holds an unshown dialog and can only
 * dismiss it.
 */
package com.pelneto.sample.utils.bottom_dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelneto.sample.R;

/**
 * A sheet sliding up from the bottom of the screen, holding an optional title and the caller's
 * view. Built and shown with Builder.show().
 */
public class BottomDialog {
    private final BottomSheetDialog dialog;

    private BottomDialog(Builder builder) {
        dialog = new BottomSheetDialog(builder.context);
        // The layout is inflated with no parent and is attached only by setContentView below.
        View layout = LayoutInflater.from(builder.context).inflate(R.layout.layout_bottom_dialog, null);
        TextView title = (TextView) layout.findViewById(R.id.bottom_dialog_title);
        // The title view is made visible only when a title was set; otherwise it keeps the
        // visibility from the layout.
        if (builder.title != null) {
            title.setText(builder.title);
            title.setVisibility(View.VISIBLE);
        }
        if (builder.customView != null) {
            // A view can have only one parent, so addView would throw if the caller's view were
            // still attached, for example to a sheet built earlier with the same view.
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            ((FrameLayout) layout.findViewById(R.id.bottom_dialog_content)).addView(builder.customView);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(builder.cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View customView;
        /**
         * The sheet can be cancelled by the user unless the caller turns this off before show().
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling show twice on one builder gives two
         * sheets.
         */
        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
