package com.pelneto.sample.ui.main_view;

import android.support.v7.app.AppCompatActivity;

/**
 * Main screen of the english_quote and vkey_speaking_english builds. SplashScreenActivity opens it
 * only in those builds, and none of that screen's parts are in this one, so it shows nothing.
 */
public class MainViewActivity extends AppCompatActivity {
}
