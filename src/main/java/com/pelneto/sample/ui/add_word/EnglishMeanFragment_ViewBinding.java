/*
 * Looks up EnglishMeanFragment's WebView by id when its view is created. unbind clears that field
 * and target, so calling unbind a second time throws.
 */
package com.pelneto.sample.ui.add_word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Connects EnglishMeanFragment's annotated field to the view of its layout.
 */
public class EnglishMeanFragment_ViewBinding<T extends EnglishMeanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EnglishMeanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no web_view or it is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
