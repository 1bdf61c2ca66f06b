/*
 * Connects a MainActivityFresco to its layout. The constructor fills the activity's image, pager,
 * blur and app-name fields from the source view and routes clicks on img_setting to
 * target.onClick. Unbind clears those fields and removes the click listener. The binding must be
 * constructed before the activity reads the fields, and unbind may run only once.
 */
package com.pelneto.sample.ui.fresco;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.pelneto.sample.R;

public class MainActivityFresco_ViewBinding<T extends MainActivityFresco>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View imgSetting;

    @UiThread
    public MainActivityFresco_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'",
                ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'",
                ViewPager.class);
        target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'",
                RealtimeBlurView.class);
        target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field " +
                "'txtAppName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
        imgSetting = view;
        // Butter Knife's debouncing listener ignores further clicks until a re-enable posted to
        // the main thread has run, so a burst of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgView = null;
        target.pager = null;
        target.blurView = null;
        target.txtAppName = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the unbound activity.
        imgSetting.setOnClickListener(null);
        imgSetting = null;

        this.target = null;
    }
}
