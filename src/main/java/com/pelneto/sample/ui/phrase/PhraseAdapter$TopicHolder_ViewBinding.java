/*
 * Ties a PhraseAdapter.TopicHolder to the views of its row. Each field is read with a type check
 * that throws, naming the field, on a missing id or a wrong type. unbind clears all three fields
 * and the target, and refuses a second call.
 */
package com.pelneto.sample.ui.phrase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Looks up the row's views by id when a holder is created.
 */
public class PhraseAdapter$TopicHolder_ViewBinding<T extends PhraseAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhraseAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txt_mean, "field 'txtMean'", TextView.class);
    // layoutItem is the view that TopicHolder.event gives the row click listener.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so this guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtName = null;
    target.txtMean = null;
    target.layoutItem = null;

    this.target = null;
  }
}
