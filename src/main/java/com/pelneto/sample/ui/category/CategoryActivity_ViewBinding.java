/*
 * Connects a CategoryActivity to its views: the constructor writes the category RecyclerView into
 * the activity's rcCategory field and sends taps on the back text to onBack, and unbind undoes
 * both. It must be built after the activity's layout is set, because a missing id makes the
 * required-view lookup throw.
 */
package com.pelneto.sample.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
  protected T target;

  private View txtBackView;

  @UiThread
  public CategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcCategory = Utils.findRequiredViewAsType(source, R.id.rc_category, "field 'rcCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBack'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcCategory = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}
