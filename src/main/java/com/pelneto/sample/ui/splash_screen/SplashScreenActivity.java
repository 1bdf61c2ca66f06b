/*
 * Picks which main screen to open at launch by testing fixed strings, starts it, and then finishes
 * itself so Back does not return to the splash.
 */
package com.pelneto.sample.ui.splash_screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelneto.sample.ui.drawer.MainDrawerActivity;
import com.pelneto.sample.ui.fresco.MainActivityFresco;
import com.pelneto.sample.ui.main_view.MainViewActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each test compares string literals. "english_grammar" equals none of the others and does
        // not contain "sach_giai", so MainActivityFresco is the screen that gets started.
        if ("english_grammar".equals("english_quote")
                || "english_grammar".equals("english_quote")
                || "english_grammar".equals("vkey_speaking_english")) {
            startActivity(new Intent(this, MainViewActivity.class));
        } else {
            if ("english_grammar".contains("sach_giai")) {
                startActivity(new Intent(this, MainDrawerActivity.class));
            } else {
                startActivity(new Intent(this, MainActivityFresco.class));
            }
        }
        finish();
    }
}
