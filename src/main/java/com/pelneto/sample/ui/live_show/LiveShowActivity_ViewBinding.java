/*
 * Binds the LiveShowActivity layout's views to the activity's fields and sends clicks on the back
 * text to onBack. Each id must be present with the expected type, or binding fails with the quoted
 * field description. unbind clears the fields, detaches the back listener and drops the target, so
 * it may be called only once.
 */
package com.pelneto.sample.ui.live_show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LiveShowActivity_ViewBinding<T extends LiveShowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. Unlike the other views, it has no field on the
   * target.
   */
  private View txtBackView;

  @UiThread
  public LiveShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", RoundCornerProgressBar.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cbSound'", CheckBox.class);
    target.cbLearn = Utils.findRequiredViewAsType(source, R.id.cb_learn, "field 'cbLearn'", CheckBox.class);
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    // The back text is looked up only to attach the click handler. The description names the
    // method so a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBack'");
    txtBackView = view;
    // Clicks are debounced: one arriving before an earlier click has been re-enabled on the main
    // thread is ignored.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.imgView = null;
    target.progressBar = null;
    target.tvNumber = null;
    target.cbSound = null;
    target.cbLearn = null;
    target.cbUpdate = null;
    target.mAdView = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}
