/*
 * Calls run in this order for each view: onCreateView inflates the layout without attaching it,
 * leaving that to the fragment manager, and binds the fields to it. onViewCreated then runs
 * work(), the subclass's setup hook, once those fields are set.
 */
package com.pelneto.sample.base;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

/**
 * Inflates getLayoutId(), binds its views, then runs work(). The bound fields are cleared in
 * onDestroyView, so callbacks arriving later find them null.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void work() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        work();
    }

    /**
     * Called from the engine's onInit: words are spoken in English.
     */
    public void setTextToSpeech(TextToSpeech textToSpeech) {
        // The return value is not checked, so an engine without English changes no view here,
        // unlike the activity version.
        textToSpeech.setLanguage(Locale.US);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
