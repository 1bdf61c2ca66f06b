/*
 * Connects LearnWordActivity's annotated fields to views found in a source view, and routes clicks
 * on img_learn_again and fab_previous to onClick and clicks on txt_back to onBack. The constructor
 * fills the target's fields and keeps each clickable view, so unbind can detach its listener
 * later. unbind nulls the fields and those kept views and may run only once, because a second call
 * finds target null and throws IllegalStateException.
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

public class LearnWordActivity_ViewBinding<T extends LearnWordActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can clear their listeners.
   */
  private View imgLearnAgainView;

  private View fabPreviousView;

  private View txtBackView;

  @UiThread
  public LearnWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view is not of the given class; the
    // description string names the field in that error.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", RoundCornerProgressBar.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cbSound'", CheckBox.class);
    target.cbLearn = Utils.findRequiredViewAsType(source, R.id.cb_learn, "field 'cbLearn'", CheckBox.class);
    target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cb_detail, "field 'cbDetail'", CheckBox.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    // The view is looked up once and then cast, because the same view serves both the
    // imgLearnAgain field and the onClick handler.
    view = Utils.findRequiredView(source, R.id.img_learn_again, "field 'imgLearnAgain' and method 'onClick'");
    target.imgLearnAgain = Utils.castView(view, R.id.img_learn_again, "field 'imgLearnAgain'", ImageView.class);
    imgLearnAgainView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_previous, "field 'fabPrevious' and method 'onClick'");
    target.fabPrevious = Utils.castView(view, R.id.fab_previous, "field 'fabPrevious'", FloatingActionButton.class);
    fabPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // txt_back has no field on the activity, so only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBack'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.imgView = null;
    target.progressBar = null;
    target.cbSound = null;
    target.cbLearn = null;
    target.cbDetail = null;
    target.tvNumber = null;
    target.mAdView = null;
    target.imgLearnAgain = null;
    target.fabPrevious = null;

    // Listeners are removed so these views no longer hold the activity through the click handlers.
    imgLearnAgainView.setOnClickListener(null);
    imgLearnAgainView = null;
    fabPreviousView.setOnClickListener(null);
    fabPreviousView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}
