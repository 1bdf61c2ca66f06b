/*
 * Binding happens inside setContentView(int), so a subclass gets its @BindView fields without
 * calling Butter Knife itself. Only that overload is overridden; the View and LayoutParams
 * overloads do not bind. The Unbinder kept from the call is released in onDestroy.
 */
package com.pelneto.sample.base;

import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

/**
 * Every screen's base: the views of the layout given to setContentView are bound through the
 * committed _ViewBinding classes, and unbound again when the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Called from the engine's onInit. The sound box only goes disabled when the engine has no
     * English; its checked state is left alone, because toggling it speaks.
     */
    public void setTextToSpeech(TextToSpeech textToSpeech, CheckBox cbSound) {
        int result = textToSpeech.setLanguage(Locale.US);
        if (cbSound != null) {
            // LANG_MISSING_DATA or LANG_NOT_SUPPORTED disables the box, and any other result, such
            // as LANG_AVAILABLE, enables it. When the box is null, the language is still set and
            // no view changes.
            cbSound.setEnabled(result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
