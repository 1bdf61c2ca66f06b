/*
 * Connects a vocabulary row's views to the fields of VocabularyAdapter.TopicHolder. The
 * constructor looks up each required view in the row by ID and assigns it. No click listeners are
 * attached here, because TopicHolder sets its own. unbind clears those fields and the target, and
 * a second call throws IllegalStateException.
 */
package com.pelneto.sample.ui.vocabulary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class VocabularyAdapter$TopicHolder_ViewBinding<T extends VocabularyAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VocabularyAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the row view as its source, so each holder binds only to its own row's
    // widgets.
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txt_word, "field 'txtWord'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txt_mean, "field 'txtMean'", TextView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", CardView.class);
    target.imgVocabulary = Utils.findRequiredViewAsType(source, R.id.img_vocabulary, "field 'imgVocabulary'", ImageView.class);
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'imgSound'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind fail loudly instead of writing nulls into a holder
    // whose bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtWord = null;
    target.txtMean = null;
    target.txtSpell = null;
    target.layoutItem = null;
    target.imgVocabulary = null;
    target.imgSound = null;

    this.target = null;
  }
}
