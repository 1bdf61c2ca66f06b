/*
 * Connects a ComicAdapter.TopicHoder to the title text and card of its inflated row, and clears
 * both fields again on unbind. The holder may use those fields only after this constructor has
 * run.
 */
package com.pelneto.sample.ui.fresco;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ComicAdapter$TopicHoder_ViewBinding<T extends ComicAdapter.TopicHoder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ComicAdapter$TopicHoder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the row has no view with this id or the view has another type. The string
        // names the field in the error message.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'",
                TextView.class);
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.cardView2, "field " +
                "'layoutItem'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txtTitle = null;
        target.layoutItem = null;

        this.target = null;
    }
}
