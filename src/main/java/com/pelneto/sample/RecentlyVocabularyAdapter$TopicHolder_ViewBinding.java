/*
 * Connects the two text views of one RecentlyVocabularyAdapter row holder to their layout views.
 * The constructor fails if either id is missing or not a TextView, and unbind clears both fields
 * and may run only once.
 */
package com.pelneto.sample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecentlyVocabularyAdapter$TopicHolder_ViewBinding<T extends RecentlyVocabularyAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecentlyVocabularyAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtName = null;
    target.txtSpell = null;

    this.target = null;
  }
}
