/*
 * Connects MainActivity's view fields and click handling to the views in its layout through
 * ButterKnife. The constructor looks up each required view in source, which fails if an id is
 * missing or has the wrong type. It stores the views into the activity's fields and sends the
 * clicks of seven views to the single target.onClick method. unbind reverses this: it clears the
 * activity's fields and removes every listener it attached, and it may be called only once.
 */
package com.pelneto.sample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.utils.CirclePhoto;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each view that got a click listener is kept in a field so unbind can detach that listener
   * later.
   */
  private View view2131361852;

  private View view2131361990;

  private View view2131362093;

  private View view2131362336;

  private View view2131362116;

  private View view2131362079;

  private View view2131362103;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field assignment and a click
    // listener.
    View view;
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", RelativeLayout.class);
    // The lookup and the cast are separate steps because this view also needs a listener, so it
    // must be kept as a plain View too.
    view = Utils.findRequiredView(source, R.id.btnLoginFacebook, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLoginFacebook, "field 'btnLogin'", Button.class);
    view2131361852 = view;
    // Debouncing drops repeat clicks that come in quick succession, and every handler passes the
    // clicked view so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'txtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", CirclePhoto.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txtSetting, "field 'txtSetting'", TextView.class);
    target.txtDanhNgon = Utils.findRequiredViewAsType(source, R.id.txtDanhNgon, "field 'txtDanhNgon'", TextView.class);
    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    // These four views are bound only for clicks and have no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_quote_learn, "method 'onClick'");
    view2131362093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quote_learn, "method 'onClick'");
    view2131362336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vocabulary, "method 'onClick'");
    view2131362116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_lesson, "method 'onClick'");
    view2131362079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onClick'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must be called on the UI thread when the activity no longer needs its views; overriding
   * classes must call through because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgView = null;
    target.layoutLogin = null;
    target.btnLogin = null;
    target.txtName = null;
    target.imgAvatar = null;
    target.txtSetting = null;
    target.txtDanhNgon = null;
    target.rcDetail = null;

    // Removing each listener drops the listener's reference to target, and nulling the field
    // releases the view itself.
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
    view2131362093.setOnClickListener(null);
    view2131362093 = null;
    view2131362336.setOnClickListener(null);
    view2131362336 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
    view2131362079.setOnClickListener(null);
    view2131362079 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;

    // Clearing target last is what makes a second unbind throw.
    this.target = null;
  }
}
