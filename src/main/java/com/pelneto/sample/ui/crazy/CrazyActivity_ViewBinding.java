/*
 * Binds CrazyActivity's list, title and expand checkbox by id when constructed, and clears them in
 * unbind, which also removes the back button's click listener. Each lookup throws if its id is
 * missing or the view has another type, so the layout must hold all four views.
 */
package com.pelneto.sample.ui.crazy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Wires the activity's views by id and forwards back-button clicks to its onClick.
 */
public class CrazyActivity_ViewBinding<T extends CrazyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener installed on it.
   */
  private View imgBackView;

  @UiThread
  public CrazyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.cbExpand = Utils.findRequiredViewAsType(source, R.id.cb_expand, "field 'cbExpand'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the target parameter, not this.target, so it keeps calling the
        // activity until unbind removes the listener.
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
    target.txtTitle = null;
    target.cbExpand = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
