/*
 * Binds MainDrawerActivity's views from a source view hierarchy and later releases them. The
 * constructor looks up each view by resource id, casts it to the declared widget type and stores
 * it in the activity's field. Six of the views also get a click listener that forwards to the
 * activity's onClick. unbind undoes both steps and can succeed only once; the views that carry
 * listeners are kept in private fields so that unbind can reach them.
 */
package com.pelneto.sample.ui.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pelneto.sample.R;

/**
 * T lets a subclass of MainDrawerActivity use this binding; target stays non-null from
 * construction until unbind.
 */
public class MainDrawerActivity_ViewBinding<T extends MainDrawerActivity> implements Unbinder {
    protected T target;

    /**
     * Views carrying click listeners, kept so unbind can detach them. imgMenu, the two layouts and
     * imgSetting have no field on the activity, so these fields are their only references here.
     */
    private View viewImgGrammar;
    private View viewBtnShowLesson;
    private View viewImgMenu;
    private View viewLayoutLearnVocabulary;
    private View viewLayoutConversation;
    private View viewImgSetting;

    /**
     * Must run on the main thread. Each findRequired call throws when the id is absent from
     * source, and the AsType and castView forms also throw when the view is of another class; the
     * quoted text names the field or method in that error. Lookups run in order, so the first
     * failure stops binding and leaves the earlier fields assigned.
     */
    @UiThread
    public MainDrawerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.layout_drawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layout_drawer'", DrawerLayout.class);
        target.rc_level_lesson = Utils.findRequiredViewAsType(source, R.id.rc_drawer, "field 'rc_level_lesson'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar'", Toolbar.class);
        target.tvUnitLesson = Utils.findRequiredViewAsType(source, R.id.txt_unitLesson, "field 'tvUnitLesson'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
        // imgGrammar is both a field and a click source: it is looked up untyped, cast separately,
        // and the untyped reference is kept for unbind.
        View imgGrammarView = Utils.findRequiredView(source, R.id.img_grammar, "field 'imgGrammar' and method 'onClick'");
        target.imgGrammar = Utils.castView(imgGrammarView, R.id.img_grammar, "field 'imgGrammar'", ImageView.class);
        viewImgGrammar = imgGrammarView;
        // The debouncing listener lets one click through and ignores further clicks, from this or
        // any other such listener, until the main thread has run its reset. The clicked view is
        // passed on so onClick can tell the six sources apart.
        imgGrammarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnShowLessonView = Utils.findRequiredView(source, R.id.btn_show_lesson, "field 'btnShowLesson' and method 'onClick'");
        target.btnShowLesson = Utils.castView(btnShowLessonView, R.id.btn_show_lesson, "field 'btnShowLesson'", Button.class);
        viewBtnShowLesson = btnShowLessonView;
        btnShowLessonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.layout_navigator = Utils.findRequiredViewAsType(source, R.id.layout_navigator, "field 'layout_navigator'", LinearLayout.class);
        target.btnClass = Utils.findRequiredViewAsType(source, R.id.btn_class, "field 'btnClass'", Button.class);
        // This view has no activity field; only its click is bound.
        View imgMenuView = Utils.findRequiredView(source, R.id.img_menu, "method 'onClick'");
        viewImgMenu = imgMenuView;
        imgMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View layoutLearnVocabularyView = Utils.findRequiredView(source, R.id.layout_learn_vocabulary, "method 'onClick'");
        viewLayoutLearnVocabulary = layoutLearnVocabularyView;
        layoutLearnVocabularyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View layoutConversationView = Utils.findRequiredView(source, R.id.layout_conversation, "method 'onClick'");
        viewLayoutConversation = layoutConversationView;
        layoutConversationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View imgSettingView = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
        viewImgSetting = imgSettingView;
        imgSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout_drawer = null;
        target.rc_level_lesson = null;
        target.toolbar = null;
        target.tvUnitLesson = null;
        target.recyclerView = null;
        target.mAdView = null;
        target.imgView = null;
        target.imgGrammar = null;
        target.btnShowLesson = null;
        target.tvName = null;
        target.layout_navigator = null;
        target.btnClass = null;

        viewImgGrammar.setOnClickListener(null);
        viewImgGrammar = null;
        viewBtnShowLesson.setOnClickListener(null);
        viewBtnShowLesson = null;
        viewImgMenu.setOnClickListener(null);
        viewImgMenu = null;
        viewLayoutLearnVocabulary.setOnClickListener(null);
        viewLayoutLearnVocabulary = null;
        viewLayoutConversation.setOnClickListener(null);
        viewLayoutConversation = null;
        viewImgSetting.setOnClickListener(null);
        viewImgSetting = null;

        this.target = null;
    }
}
