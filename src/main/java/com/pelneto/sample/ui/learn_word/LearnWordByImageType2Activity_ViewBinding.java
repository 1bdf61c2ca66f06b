/*
 * Connects the activity's annotated fields and click handlers to the views under a given root. The
 * constructor looks up each required view by id, casts it to its field type and stores it on
 * target. For fab_previous, img_learn_again and txt_back it installs debouncing click listeners
 * that forward to onClick or onBack. unbind nulls every bound field, detaches those three
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.pelneto.sample.ui.learn_word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdView;
import com.pelneto.sample.R;

public class LearnWordByImageType2Activity_ViewBinding<T extends LearnWordByImageType2Activity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners; txt_back has
   * no field on the activity, so this is its only reference.
   */
  private View view2131361948;

  private View view2131362009;

  private View view2131362364;

  @UiThread
  public LearnWordByImageType2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field when the id is missing from the
    // layout or the view has another type.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", RoundCornerProgressBar.class);
    target.cbLearn = Utils.findRequiredViewAsType(source, R.id.cb_learn, "field 'cbLearn'", CheckBox.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cb_detail, "field 'cbDetail'", CheckBox.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    // The view is found once and then cast, because the same view serves both the fabPrevious
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.fab_previous, "field 'fabPrevious' and method 'onClick'");
    target.fabPrevious = Utils.castView(view, R.id.fab_previous, "field 'fabPrevious'", FloatingActionButton.class);
    view2131361948 = view;
    // The debouncing wrapper drops repeated rapid clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_learn_again, "field 'imgLearnAgain' and method 'onClick'");
    target.imgLearnAgain = Utils.castView(view, R.id.img_learn_again, "field 'imgLearnAgain'", ImageView.class);
    view2131362009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBack'");
    view2131362364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.imgView = null;
    target.progressBar = null;
    target.cbLearn = null;
    target.tvNumber = null;
    target.cbDetail = null;
    target.mAdView = null;
    target.fabPrevious = null;
    target.imgLearnAgain = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
    view2131362009.setOnClickListener(null);
    view2131362009 = null;
    view2131362364.setOnClickListener(null);
    view2131362364 = null;

    this.target = null;
  }
}
