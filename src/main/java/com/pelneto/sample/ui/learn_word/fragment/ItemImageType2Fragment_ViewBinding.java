/*
 * Connects an ItemImageType2Fragment to its view. The constructor finds each required view by id,
 * writes it into the fragment's fields, and adds click listeners. These call onClick for the four
 * choice layouts and onClickImage for the four images. unbind() undoes this: it clears the fields,
 * removes the listeners and then clears target, so a second call throws. The layouts and images
 * are also kept in private fields so that unbind can reach them.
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

public class ItemImageType2Fragment_ViewBinding<T extends ItemImageType2Fragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; unbind treats null as already
   * unbound.
   */
  protected T target;

  private View layoutItem1View;

  private View layoutItem2View;

  private View layoutItem3View;

  private View layoutItem4View;

  private View imageView1View;

  private View imageView2View;

  private View imageView3View;

  private View imageView4View;

  @UiThread
  public ItemImageType2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnAnswer1 = Utils.findRequiredViewAsType(source, R.id.txt_example, "field 'btnAnswer1'", TextView.class);
    target.btnAnswer2 = Utils.findRequiredViewAsType(source, R.id.txt_mean_of_example, "field 'btnAnswer2'", TextView.class);
    target.btnAnswer3 = Utils.findRequiredViewAsType(source, R.id.btn_answer3, "field 'btnAnswer3'", TextView.class);
    target.btnAnswer4 = Utils.findRequiredViewAsType(source, R.id.btn_answer4, "field 'btnAnswer4'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    // The layout is both a field and a click source, so one lookup serves both: it is found as a
    // View, then cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.layoutItem1, "field 'layoutItem1' and method 'onClick'");
    target.layoutItem1 = Utils.castView(view, R.id.layoutItem1, "field 'layoutItem1'", LinearLayout.class);
    layoutItem1View = view;
    // A DebouncingOnClickListener stops quick repeat taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem2, "field 'layoutItem2' and method 'onClick'");
    target.layoutItem2 = Utils.castView(view, R.id.layoutItem2, "field 'layoutItem2'", LinearLayout.class);
    layoutItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem3, "field 'layoutItem3' and method 'onClick'");
    target.layoutItem3 = Utils.castView(view, R.id.layoutItem3, "field 'layoutItem3'", LinearLayout.class);
    layoutItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutItem4, "field 'layoutItem4' and method 'onClick'");
    target.layoutItem4 = Utils.castView(view, R.id.layoutItem4, "field 'layoutItem4'", LinearLayout.class);
    layoutItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtMean = Utils.findRequiredViewAsType(source, R.id.txt_mean, "field 'txtMean'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The images are not fields of the fragment; this binder keeps them only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.imageView1, "method 'onClickImage'");
    imageView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "method 'onClickImage'");
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "method 'onClickImage'");
    imageView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "method 'onClickImage'");
    imageView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
  }

  /**
   * Must be called only once. After it, the fragment's view fields are null, which the null checks
   * in the fragment rely on.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.imageView = null;
    target.txtSpell = null;
    target.layoutItem1 = null;
    target.layoutItem2 = null;
    target.layoutItem3 = null;
    target.layoutItem4 = null;
    target.txtMean = null;
    target.tvError = null;

    // The listeners are removed as well, so the views no longer point back to the fragment through
    // them.
    layoutItem1View.setOnClickListener(null);
    layoutItem1View = null;
    layoutItem2View.setOnClickListener(null);
    layoutItem2View = null;
    layoutItem3View.setOnClickListener(null);
    layoutItem3View = null;
    layoutItem4View.setOnClickListener(null);
    layoutItem4View = null;
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    imageView3View.setOnClickListener(null);
    imageView3View = null;
    imageView4View.setOnClickListener(null);
    imageView4View = null;

    this.target = null;
  }
}
