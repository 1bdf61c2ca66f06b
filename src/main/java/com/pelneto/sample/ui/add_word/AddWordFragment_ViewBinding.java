/*
 * Wires AddWordFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. Clickable views get a listener that forwards to the single
 * onClick, which tells the views apart by the View it is passed. Each clickable view is also kept
 * in a field here, so unbind can clear its listener later. unbind must run once, after the view is
 * destroyed: it nulls the fragment's fields, removes the listeners and drops target.
 */
package com.pelneto.sample.ui.add_word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Connects AddWordFragment's annotated fields and its onClick ids to the views of its layout.
 */
public class AddWordFragment_ViewBinding<T extends AddWordFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View view2131362328;

  private View view2131361983;

  private View view2131362004;

  private View view2131362388;

  private View view2131362046;

  private View view2131362051;

  private View view2131362019;

  private View view2131361938;

  @UiThread
  public AddWordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and the text names the field and the
    // method in that error. This view is both stored as a field and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    // castView throws when the view is not a TextView, so a changed layout fails here, when the
    // view is created, rather than later when the field is used.
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131362328 = view;
    // ButterKnife's debouncing listener ignores any further debounced click, on this view or
    // another, until a reset it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are looked up and cast in one step, with the same failure on a
    // missing id or wrong type.
    target.cbLearnWord = Utils.findRequiredViewAsType(source, R.id.cb_learn_word, "field 'cbLearnWord'", CheckBox.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    view2131361983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewWord = Utils.findRequiredViewAsType(source, R.id.et_new_word, "field 'etNewWord'", EditText.class);
    target.layoutLearn = Utils.findRequiredViewAsType(source, R.id.layout_learn, "field 'layoutLearn'", LinearLayout.class);
    target.layoutNewWord = Utils.findRequiredViewAsType(source, R.id.layout_new_word, "field 'layoutNewWord'", LinearLayout.class);
    target.etMeanExample = Utils.findRequiredViewAsType(source, R.id.et_mean_example, "field 'etMeanExample'", EditText.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
    target.etSpell = Utils.findRequiredViewAsType(source, R.id.et_spell, "field 'etSpell'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_generate, "field 'imgGenerate' and method 'onClick'");
    target.imgGenerate = Utils.castView(view, R.id.img_generate, "field 'imgGenerate'", ImageView.class);
    view2131362004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etYourMean = Utils.findRequiredViewAsType(source, R.id.et_your_mean, "field 'etYourMean'", EditText.class);
    target.etExample = Utils.findRequiredViewAsType(source, R.id.et_example, "field 'etExample'", EditText.class);
    target.etMean = Utils.findRequiredViewAsType(source, R.id.et_mean, "field 'etMean'", EditText.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.txt_group_name, "field 'txtGroupName' and method 'onClick'");
    target.txtGroupName = Utils.castView(view, R.id.txt_group_name, "field 'txtGroupName'", TextView.class);
    view2131362388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spGroupName = Utils.findRequiredViewAsType(source, R.id.sp_group_name, "field 'spGroupName'", Spinner.class);
    // layout_add_new, layout_cancel and img_spell only get a listener. The fragment has no field
    // for them, so only onClick's View argument identifies them.
    view = Utils.findRequiredView(source, R.id.layout_add_new, "method 'onClick'");
    view2131362046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancel, "method 'onClick'");
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_spell, "method 'onClick'");
    view2131362019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has no name in the resources and no case in onClick; it is bound only when the
    // layout holds a view with that number.
    view = source.findViewById(2131361938);
    if (view != null) {
      view2131361938 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the old view tree be released while the fragment lives on.
    // Fragment code that reads these fields after this point sees null.
    target.tvCheck = null;
    target.cbLearnWord = null;
    target.imgView = null;
    target.imageView = null;
    target.etNewWord = null;
    target.layoutLearn = null;
    target.layoutNewWord = null;
    target.etMeanExample = null;
    target.spCategory = null;
    target.etSpell = null;
    target.imgGenerate = null;
    target.etYourMean = null;
    target.etExample = null;
    target.etMean = null;
    target.txtUpdate = null;
    target.nestedScrollView = null;
    target.txtGroupName = null;
    target.spGroupName = null;

    // Removing each listener drops the anonymous listener's reference to target.
    view2131362328.setOnClickListener(null);
    view2131362328 = null;
    view2131361983.setOnClickListener(null);
    view2131361983 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362388.setOnClickListener(null);
    view2131362388 = null;
    view2131362046.setOnClickListener(null);
    view2131362046 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
    view2131362019.setOnClickListener(null);
    view2131362019 = null;
    // Cleared only when it was bound, matching the null check in the constructor.
    if (view2131361938 != null) {
      view2131361938.setOnClickListener(null);
      view2131361938 = null;
    }

    // Marks the bindings as cleared for the check at the top of unbind.
    this.target = null;
  }
}
