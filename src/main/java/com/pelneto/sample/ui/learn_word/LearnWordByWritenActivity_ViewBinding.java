/*
 * Connects the views of the written-answer learning screen to LearnWordByWritenActivity's fields
 * and attaches click listeners. txt_check, cb_learn_again and fab_previous all call the activity's
 * onCheck with the clicked view, so onCheck has to tell them apart by view id; txt_back calls
 * onBack. unbind nulls every bound field, removes the four listeners and then drops target, so the
 * binding can be used once.
 */
package com.pelneto.sample.ui.learn_word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelneto.sample.R;

import org.apmem.tools.layouts.FlowLayout;

public class LearnWordByWritenActivity_ViewBinding<T extends LearnWordByWritenActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can detach their listeners.
   */
  private View txtCheckView;

  private View cbLearnAgainView;

  private View fabPreviousView;

  private View txtBackView;

  @UiThread
  public LearnWordByWritenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", RoundCornerProgressBar.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cbSound'", CheckBox.class);
    target.cbLearn = Utils.findRequiredViewAsType(source, R.id.cb_learn, "field 'cbLearn'", CheckBox.class);
    // The view with id flow_word fills predicateLayout as a FlowLayout, so the layout must declare
    // that class for the cast to succeed.
    target.predicateLayout = Utils.findRequiredViewAsType(source, R.id.flow_word, "field 'predicateLayout'", FlowLayout.class);
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txt_word, "field 'txtWord'", TextView.class);
    target.layoutKeyboard1 = Utils.findRequiredViewAsType(source, R.id.layout_keyboard_1, "field 'layoutKeyboard1'", LinearLayout.class);
    target.layoutKeyboard2 = Utils.findRequiredViewAsType(source, R.id.layout_keyboard_2, "field 'layoutKeyboard2'", LinearLayout.class);
    target.layoutKeyboard3 = Utils.findRequiredViewAsType(source, R.id.layout_keyboard_3, "field 'layoutKeyboard3'", LinearLayout.class);
    target.layoutKeyboard4 = Utils.findRequiredViewAsType(source, R.id.layout_keyboard_4, "field 'layoutKeyboard4'", LinearLayout.class);
    target.cbHelp = Utils.findRequiredViewAsType(source, R.id.cb_help, "field 'cbHelp'", CheckBox.class);
    target.cbPro = Utils.findRequiredViewAsType(source, R.id.cb_pro, "field 'cbPro'", CheckBox.class);
    target.txtSpell = Utils.findRequiredViewAsType(source, R.id.txt_spell, "field 'txtSpell'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // etWord is bound as a TextView, so only TextView members are available through this field.
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", TextView.class);
    target.txtCorrectWord = Utils.findRequiredViewAsType(source, R.id.txt_correct_word, "field 'txtCorrectWord'", TextView.class);
    target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cb_detail, "field 'cbDetail'", CheckBox.class);
    // Found once and cast for the field, so the same view fills txtCheck and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_check, "field 'txtCheck' and method 'onCheck'");
    target.txtCheck = Utils.castView(view, R.id.txt_check, "field 'txtCheck'", TextView.class);
    txtCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
    // The field imgLearnAgain is filled from id cb_learn_again and must be a CheckBox. Its clicks
    // go to onCheck, like the other two.
    view = Utils.findRequiredView(source, R.id.cb_learn_again, "field 'imgLearnAgain' and method 'onCheck'");
    target.imgLearnAgain = Utils.castView(view, R.id.cb_learn_again, "field 'imgLearnAgain'", CheckBox.class);
    cbLearnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_previous, "field 'fabPrevious' and method 'onCheck'");
    target.fabPrevious = Utils.castView(view, R.id.fab_previous, "field 'fabPrevious'", FloatingActionButton.class);
    fabPreviousView = view;
    // All three clickable views share onCheck. The debouncing wrapper filters rapid repeat clicks
    // before the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
    // txt_back is not stored in a field. Its view is kept only so its listener can be removed.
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
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding views after unbind, so any activity
    // code that runs later must not use them.
    target.vpPager = null;
    target.imgView = null;
    target.progressBar = null;
    target.cbSound = null;
    target.cbLearn = null;
    target.predicateLayout = null;
    target.txtWord = null;
    target.layoutKeyboard1 = null;
    target.layoutKeyboard2 = null;
    target.layoutKeyboard3 = null;
    target.layoutKeyboard4 = null;
    target.cbHelp = null;
    target.cbPro = null;
    target.txtSpell = null;
    target.tvNumber = null;
    target.etWord = null;
    target.txtCorrectWord = null;
    target.cbDetail = null;
    target.txtCheck = null;
    target.imgLearnAgain = null;
    target.fabPrevious = null;

    // Each listener captures target, so removing them lets the activity be released even if the
    // views outlive it.
    txtCheckView.setOnClickListener(null);
    txtCheckView = null;
    cbLearnAgainView.setOnClickListener(null);
    cbLearnAgainView = null;
    fabPreviousView.setOnClickListener(null);
    fabPreviousView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}
