/*
 * Connects the views in the quiz layout to LearnWordByMeanActivity's fields and routes clicks on
 * three views to its onClick and onBack methods. unbind reverses this: it nulls the fields and
 * removes the listeners. The activity reference is kept in target from construction until unbind.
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

public class LearnWordByMeanActivity_ViewBinding<T extends LearnWordByMeanActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove the listeners it attached to them.
   */
  private View fabPreviousView;

  private View imgLearnAgainView;

  private View txtBackView;

  @UiThread
  public LearnWordByMeanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", RoundCornerProgressBar.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.cbLearn = Utils.findRequiredViewAsType(source, R.id.cb_learn, "field 'cbLearn'", CheckBox.class);
    target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cb_detail, "field 'cbDetail'", CheckBox.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    // The view is found once, then cast for the field, so one instance fills fabPrevious and also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.fab_previous, "field 'fabPrevious' and method 'onClick'");
    target.fabPrevious = Utils.castView(view, R.id.fab_previous, "field 'fabPrevious'", FloatingActionButton.class);
    fabPreviousView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_learn_again, "field 'imgLearnAgain' and method 'onClick'");
    target.imgLearnAgain = Utils.castView(view, R.id.img_learn_again, "field 'imgLearnAgain'", ImageView.class);
    imgLearnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_back has no field, so only its view is kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBack'");
    txtBackView = view;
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
    // The first unbind leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.imgView = null;
    target.progressBar = null;
    target.tvNumber = null;
    target.cbLearn = null;
    target.cbDetail = null;
    target.mAdView = null;
    target.fabPrevious = null;
    target.imgLearnAgain = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    fabPreviousView.setOnClickListener(null);
    fabPreviousView = null;
    imgLearnAgainView.setOnClickListener(null);
    imgLearnAgainView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}
