/*
 * Connects a TopicHolder to the views of its row. The constructor looks up seven child views by id
 * and writes each into the matching holder field. unbind sets those fields, and its own target,
 * back to null. The constructor is marked to run on the UI thread.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;
import com.pelneto.sample.utils.ImageSelector;

public class CrazyAdapter$TopicHolder_ViewBinding<T extends CrazyAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CrazyAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // item layout must provide all seven views.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txtMean, "field 'txtMean'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layoutBody'", LinearLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageSelector.class);
    target.layoutSentence = Utils.findRequiredViewAsType(source, R.id.layout_sentence, "field 'layoutSentence'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtMean = null;
    target.layoutTitle = null;
    target.layoutBody = null;
    target.imgEdit = null;
    target.layoutSentence = null;
    target.progressBar = null;

    this.target = null;
  }
}
