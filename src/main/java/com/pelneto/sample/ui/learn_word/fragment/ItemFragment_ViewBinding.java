/*
 * Connects an ItemFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and points the four answer layouts' clicks at
 * ItemFragment.onClick. unbind undoes all of this and leaves the fragment's view fields null,
 * which is why loadZoomOutAnimation checks layoutItem1 before touching the views.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ItemFragment_ViewBinding<T extends ItemFragment> implements Unbinder {
  protected T target;

  /**
   * These keep the clicked views so unbind can detach their listeners after the fragment's fields
   * have been cleared.
   */
  private View layoutItem1Click;
  private View layoutItem2Click;
  private View layoutItem3Click;
  private View layoutItem4Click;

  @UiThread
  public ItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws when binding, and
    // the message names the field.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    target.btnAnswer1 = Utils.findRequiredViewAsType(source, R.id.txt_example, "field 'btnAnswer1'", TextView.class);
    target.btnAnswer2 = Utils.findRequiredViewAsType(source, R.id.txt_mean_of_example, "field 'btnAnswer2'", TextView.class);
    target.btnAnswer3 = Utils.findRequiredViewAsType(source, R.id.btn_answer3, "field 'btnAnswer3'", TextView.class);
    target.btnAnswer4 = Utils.findRequiredViewAsType(source, R.id.btn_answer4, "field 'btnAnswer4'", TextView.class);
    // The same view is both stored as layoutItem1 and given the click listener; the other three
    // layouts follow the same pattern.
    view = Utils.findRequiredView(source, R.id.layoutItem1, "field 'layoutItem1' and method 'onClick'");
    target.layoutItem1 = Utils.castView(view, R.id.layoutItem1, "field 'layoutItem1'", LinearLayout.class);
    layoutItem1Click = view;
    // A debouncing listener ignores further taps until the main thread re-enables clicks, so one
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem2, "field 'layoutItem2' and method 'onClick'");
    target.layoutItem2 = Utils.castView(view, R.id.layoutItem2, "field 'layoutItem2'", LinearLayout.class);
    layoutItem2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem3, "field 'layoutItem3' and method 'onClick'");
    target.layoutItem3 = Utils.castView(view, R.id.layoutItem3, "field 'layoutItem3'", LinearLayout.class);
    layoutItem3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem4, "field 'layoutItem4' and method 'onClick'");
    target.layoutItem4 = Utils.castView(view, R.id.layoutItem4, "field 'layoutItem4'", LinearLayout.class);
    layoutItem4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtName = null;
    target.txtSpell = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.layoutItem1 = null;
    target.layoutItem2 = null;
    target.layoutItem3 = null;
    target.layoutItem4 = null;

    // Listeners are removed before the references are dropped, so the layouts no longer call into
    // the fragment.
    layoutItem1Click.setOnClickListener(null);
    layoutItem1Click = null;
    layoutItem2Click.setOnClickListener(null);
    layoutItem2Click = null;
    layoutItem3Click.setOnClickListener(null);
    layoutItem3Click = null;
    layoutItem4Click.setOnClickListener(null);
    layoutItem4Click = null;

    this.target = null;
  }
}
