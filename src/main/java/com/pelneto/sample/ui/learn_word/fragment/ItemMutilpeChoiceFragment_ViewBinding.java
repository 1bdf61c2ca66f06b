/*
 * Connects an ItemMutilpeChoiceFragment to its view. rc_word and rc_mean go into the fragment's
 * rcWord and rcMean. The layout_result view gets a listener that calls onResult and ignores quick
 * repeat taps. unbind() clears both fields and the listener, then target, so a second call throws.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ItemMutilpeChoiceFragment_ViewBinding<T extends ItemMutilpeChoiceFragment> implements Unbinder {
  protected T target;

  private View layoutResultView;

  @UiThread
  public ItemMutilpeChoiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcWord = Utils.findRequiredViewAsType(source, R.id.rc_word, "field 'rcWord'", RecyclerView.class);
    target.rcMean = Utils.findRequiredViewAsType(source, R.id.rc_mean, "field 'rcMean'", RecyclerView.class);
    // layout_result is not stored on the fragment; only this binder keeps it, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.layout_result, "method 'onResult'");
    layoutResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResult(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcWord = null;
    target.rcMean = null;

    layoutResultView.setOnClickListener(null);
    layoutResultView = null;

    this.target = null;
  }
}
