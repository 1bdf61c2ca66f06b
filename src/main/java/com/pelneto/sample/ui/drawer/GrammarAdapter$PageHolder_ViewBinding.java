/*
 * Fills PageHolder's txtTitle from the row view when the holder is built, and throws if
 * txt_row_title is absent or not a TextView; unbind nulls the field and then drops the holder.
 */
package com.pelneto.sample.ui.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Looks up the row's title view when a holder is created.
 */
public class GrammarAdapter$PageHolder_ViewBinding<T extends GrammarAdapter.PageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GrammarAdapter$PageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_row_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;

    this.target = null;
  }
}
