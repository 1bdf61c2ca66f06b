/*
 * The constructor finds rcDetail and both buttons, throwing with the quoted name when an id is
 * missing. It routes both clicks to a single onClick that switches on the view id. The button
 * views are kept so that unbind can remove their listeners before it drops the references. Calling
 * unbind a second time throws.
 */
package com.pelneto.sample.ui.phrase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Wires the phrase list and forwards the back and add buttons to the activity's onClick.
 */
public class PhraseActivity_ViewBinding<T extends PhraseActivity> implements Unbinder {
  protected T target;

  private View imgBackView;

  private View imgAddView;

  @UiThread
  public PhraseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too quickly, so a
    // double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcDetail = null;

    // The listeners are removed so the views no longer reach the activity through these handlers.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;

    this.target = null;
  }
}
