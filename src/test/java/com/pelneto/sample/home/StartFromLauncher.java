/*
 * Runs the app once from its launcher and reports what appears: it starts the StubServer, builds
 * the splash screen and follows its started intent to MainActivityFresco, made visible. It then
 * prints the visible texts of the home window and of any dialog still showing over it, and draws
 * the home window into an ARGB bitmap saved as a PNG. The server is stopped in finally, so it also
 * goes down when a step throws.
 */
package com.pelneto.sample.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneto.sample.ui.fresco.MainActivityFresco;
import com.pelneto.sample.ui.splash_screen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app from its launcher on Robolectric with the stand-ins up,
 * follows to the home screen, prints what it shows and draws it to target/home-screen.png.
 * Not a test: surefire runs it only when named, {@code mvn -B test -Dtest=StartFromLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFromLauncher {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Launcher " + splash.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            // visible() attaches the window so its views get a real size; without it the width and
            // height would be 0 and createBitmap would throw.
            MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class, next).setup().visible().get();
            View screen = home.getWindow().getDecorView();
            System.out.println("Home screen:");
            print(screen);
            // A dialog shown at start, such as the consent dialog, is printed separately because
            // it lives in its own window and not under the home decor view.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                print(dialog.getWindow().getDecorView());
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode, set on the class, is what makes this draw real pixels into the
            // bitmap.
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target directory does not exist.
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Drawn to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Prints the texts of the views the user can see, in layout order. */
    private static void print(View view) {
        // A view that is hidden or has no visible area on screen is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, which gives the layout order of the
            // printed texts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
