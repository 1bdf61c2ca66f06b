/*
 * Connects the fragment's five view fields to its inflated layout, and disconnects them when
 * unbind is called. The constructor sets each field from the source view, and unbind clears every
 * field and then the target, so a second unbind call throws.
 */
package com.pelneto.sample.ui.live_show.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ItemLiveShowFragment_ViewBinding<T extends ItemLiveShowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ItemLiveShowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is missing from the
    // layout or the view has another type.
    target.imgWord = Utils.findRequiredViewAsType(source, R.id.img_word, "field 'imgWord'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txt_mean, "field 'txtMean'", TextView.class);
    target.txtExample = Utils.findRequiredViewAsType(source, R.id.txt_example, "field 'txtExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared so the fragment no longer holds views after its view is destroyed.
    target.imgWord = null;
    target.txtName = null;
    target.txtSpell = null;
    target.txtMean = null;
    target.txtExample = null;

    this.target = null;
  }
}
