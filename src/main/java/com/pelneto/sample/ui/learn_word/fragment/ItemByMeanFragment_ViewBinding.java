/*
 * Wires ItemByMeanFragment to its layout. The constructor looks up each required view by id, casts
 * it and stores it in the fragment's package-private fields, then attaches debouncing click
 * listeners: row clicks go to onClick and image clicks go to onClickImage. Each clickable view is
 * also kept in a field here so unbind can detach its listener later. unbind reverses this once,
 * setting the fragment's fields to null, removing the listeners and dropping the target; the null
 * checks in loadZoomOutAnimation cope with views cleared this way.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ItemByMeanFragment_ViewBinding<T extends ItemByMeanFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null value to detect a second call.
   */
  protected T target;

  /**
   * Holds layoutItem1's view so its listener can be removed. The next three fields do the same for
   * layoutItem2 to layoutItem4, and the four after them for imageView1 to imageView4.
   */
  private View view2131362040;

  private View view2131362041;

  private View view2131362042;

  private View view2131362043;

  private View view2131361984;

  private View view2131361985;

  private View view2131361986;

  private View view2131361987;

  @UiThread
  public ItemByMeanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.btnAnswer1 = Utils.findRequiredViewAsType(source, R.id.txt_example, "field 'btnAnswer1'", TextView.class);
    target.btnAnswer2 = Utils.findRequiredViewAsType(source, R.id.txt_mean_of_example, "field 'btnAnswer2'", TextView.class);
    target.btnAnswer3 = Utils.findRequiredViewAsType(source, R.id.btn_answer3, "field 'btnAnswer3'", TextView.class);
    target.btnAnswer4 = Utils.findRequiredViewAsType(source, R.id.btn_answer4, "field 'btnAnswer4'", TextView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    // Rows and images are first found as plain Views and then cast, because the same reference is
    // stored in the fragment, kept here and given the listener.
    view = Utils.findRequiredView(source, R.id.layoutItem1, "field 'layoutItem1' and method 'onClick'");
    target.layoutItem1 = Utils.castView(view, R.id.layoutItem1, "field 'layoutItem1'", LinearLayout.class);
    view2131362040 = view;
    // The debouncing listener forwards a click and ignores others that arrive before it re-enables
    // itself, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem2, "field 'layoutItem2' and method 'onClick'");
    target.layoutItem2 = Utils.castView(view, R.id.layoutItem2, "field 'layoutItem2'", LinearLayout.class);
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem3, "field 'layoutItem3' and method 'onClick'");
    target.layoutItem3 = Utils.castView(view, R.id.layoutItem3, "field 'layoutItem3'", LinearLayout.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem4, "field 'layoutItem4' and method 'onClick'");
    target.layoutItem4 = Utils.castView(view, R.id.layoutItem4, "field 'layoutItem4'", LinearLayout.class);
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Image views forward to onClickImage instead of onClick.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onClickImage'");
    target.imageView1 = Utils.castView(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view2131361984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onClickImage'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view2131361985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'onClickImage'");
    target.imageView3 = Utils.castView(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "field 'imageView4' and method 'onClickImage'");
    target.imageView4 = Utils.castView(view, R.id.imageView4, "field 'imageView4'", ImageView.class);
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the check and the clears use one reference; a second unbind throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any fragment code touching these views sees null.
    target.txtName = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.txtSpell = null;
    target.layoutItem1 = null;
    target.layoutItem2 = null;
    target.layoutItem3 = null;
    target.layoutItem4 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;

    // Each listener is removed before its field is cleared, so the view no longer calls back into
    // the fragment.
    view2131362040.setOnClickListener(null);
    view2131362040 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
