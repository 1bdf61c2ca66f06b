/*
 * Works in two steps. The constructor looks up each required view by id, stores it into the
 * activity's matching field, and gives the four clickable views debounced listeners that call back
 * into the activity. unbind reverses all of this: it nulls the activity's fields, detaches the
 * listeners from the views kept here, and drops the target. It may run only once, because a second
 * call throws.
 */
package com.pelneto.sample.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Connects SettingActivity's annotated fields and its clicks (the three times, the back icon) to the
 * views of its layout.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four views keep the listeners set in the constructor, so unbind can detach them even
   * after the activity's own fields are cleared.
   */
  private View viewInterval;

  private View viewTimeStart;

  private View viewTimeEnd;

  private View viewImgLeft;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message, so the layout must hold all thirteen views with these types.
    target.swReminder = Utils.findRequiredViewAsType(source, R.id.sw_reminder, "field 'swReminder'", SwitchCompat.class);
    target.txtInterval = Utils.findRequiredViewAsType(source, R.id.txt_interval, "field 'txtInterval'", TextView.class);
    target.txtTimeStart = Utils.findRequiredViewAsType(source, R.id.txt_time_start, "field 'txtTimeStart'", TextView.class);
    target.txtTimeEnd = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txtTimeEnd'", TextView.class);
    target.rgShowType = Utils.findRequiredViewAsType(source, R.id.rg_show_type, "field 'rgShowType'", RadioGroup.class);
    target.rgWords = Utils.findRequiredViewAsType(source, R.id.rg_words, "field 'rgWords'", RadioGroup.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.swSound = Utils.findRequiredViewAsType(source, R.id.sw_sound, "field 'swSound'", SwitchCompat.class);
    target.swAnimation = Utils.findRequiredViewAsType(source, R.id.sw_animation, "field 'swAnimation'", SwitchCompat.class);
    target.rgKindLearn = Utils.findRequiredViewAsType(source, R.id.rg_kind_learn, "field 'rgKindLearn'", RadioGroup.class);
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.sp_language, "field 'spLanguage'", Spinner.class);
    target.spFontSize = Utils.findRequiredViewAsType(source, R.id.sp_font_size, "field 'spFontSize'", Spinner.class);
    target.swSubscribe = Utils.findRequiredViewAsType(source, R.id.sw_subscribe, "field 'swSubscribe'", SwitchCompat.class);
    // txt_interval is looked up a second time for its click binding; it is the same view already
    // stored in txtInterval.
    view = Utils.findRequiredView(source, R.id.txt_interval, "method 'onClick'");
    viewInterval = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap opens only one time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time_start, "method 'onClick'");
    viewTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time_end, "method 'onClick'");
    viewTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onFinishActivity'");
    viewImgLeft = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swReminder = null;
    target.txtInterval = null;
    target.txtTimeStart = null;
    target.txtTimeEnd = null;
    target.rgShowType = null;
    target.rgWords = null;
    target.rgOrder = null;
    target.swSound = null;
    target.swAnimation = null;
    target.rgKindLearn = null;
    target.spLanguage = null;
    target.spFontSize = null;
    target.swSubscribe = null;

    // The anonymous listeners hold target, so detaching them keeps the views from referring to the
    // activity after unbind.
    viewInterval.setOnClickListener(null);
    viewInterval = null;
    viewTimeStart.setOnClickListener(null);
    viewTimeStart = null;
    viewTimeEnd.setOnClickListener(null);
    viewTimeEnd = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;

    this.target = null;
  }
}
