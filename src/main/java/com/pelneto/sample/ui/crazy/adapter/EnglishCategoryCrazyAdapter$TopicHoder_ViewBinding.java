/*
 * Connects a TopicHoder to its row by finding the title text and the item layout by id and storing
 * them in the holder. unbind nulls both fields and the target.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class EnglishCategoryCrazyAdapter$TopicHoder_ViewBinding<T extends EnglishCategoryCrazyAdapter.TopicHoder> implements Unbinder {
  protected T target;

  @UiThread
  public EnglishCategoryCrazyAdapter$TopicHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the view is absent or has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.layoutItem = null;

    this.target = null;
  }
}
