/*
 * Connects DetailActivity's annotated fields to views in its inflated layout and wires a click on
 * the left image to onFinishActivity; unbind undoes this. Each lookup uses findRequiredViewAsType,
 * which fails with the quoted field description if the id is missing or the view has another type.
 * The constructor must run after setContentView, and unbind may be called only once.
 */
package com.pelneto.sample.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pelneto.sample.R;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable view is kept so unbind can detach its listener.
   */
  private View view2131362010;

  @UiThread
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cbSound'", CheckBox.class);
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    target.txtNameWord = Utils.findRequiredViewAsType(source, R.id.txt_name_word, "field 'txtNameWord'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onFinishActivity'");
    view2131362010 = view;
    // The debouncing listener swallows rapid repeat taps, so one burst of clicks does not call
    // onFinishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishActivity(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.imgView = null;
    target.cbSound = null;
    target.cbUpdate = null;
    target.txtNameWord = null;
    target.mAdView = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    view2131362010.setOnClickListener(null);
    view2131362010 = null;

    // Clearing the target marks the bindings as released for the check above.
    this.target = null;
  }
}
