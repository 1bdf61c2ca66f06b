/*
 * Connects VocabularyActivity to its layout. The constructor looks up each required view by ID,
 * stores it in the matching activity field, and routes clicks on img_back to the activity's
 * onClick through a debouncing listener. unbind reverses this: it clears the fields, detaches the
 * back listener and drops the target. Calling it a second time throws IllegalStateException.
 */
package com.pelneto.sample.ui.vocabulary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class VocabularyActivity_ViewBinding<T extends VocabularyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached, because the back button is not
   * a field of the activity.
   */
  private View imgBackView;

  @UiThread
  public VocabularyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // The back button is only needed for its click, so it is found as a plain View instead of
    // being cast to a type.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling target.onClick. A double
    // tap on back therefore does not call finish twice.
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
    // A null target means unbind already ran. That is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcDetail = null;
    target.imgView = null;
    target.imgDelete = null;
    target.txtTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
