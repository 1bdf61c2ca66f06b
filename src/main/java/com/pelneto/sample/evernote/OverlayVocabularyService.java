/*
 * Each start command reads a Vocabulary extra and replaces any current overlay with a new view
 * showing the word, its spelling and its meaning. That view is added at the top of the screen as a
 * non-focusable window. Both buttons end the service with stopSelf, and onDestroy removes the
 * window, so the overlay lasts exactly as long as the service. A start with no intent or no word
 * ends the service at once.
 */
package com.pelneto.sample.evernote;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.detail.DetailActivity;

/**
 * Shows the reminder's word over other apps (needs the overlay permission, which MyAlarmReceiver
 * checks first). The word comes as the Parcelable extra MyConstant.TOPIC; "Detail" opens it in
 * DetailActivity and "Close" removes the window. The service stops itself either way.
 */
public class OverlayVocabularyService extends Service {

    private WindowManager windowManager;
    private View overlayView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra ends the service; stopSelf leads to onDestroy, which
        // also removes any overlay already shown.
        final Vocabulary vocabulary = intent == null ? null : (Vocabulary) intent.getParcelableExtra(MyConstant.TOPIC);
        if (vocabulary == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Removing first means a second reminder replaces the shown word instead of stacking
        // another window.
        removeOverlay();
        // Inflated with a null parent because a window, not a view group, will hold it; the
        // LayoutParams below set its size.
        overlayView = LayoutInflater.from(this).inflate(R.layout.overlay_vocabulary, null);
        // The spelling is wrapped in slashes only when present: name "cat" with spell "kat" shows
        // "cat /kat/", while a null or empty spell shows just "cat".
        String spell = vocabulary.spell != null && !vocabulary.spell.isEmpty() ? " /" + vocabulary.spell + "/" : "";
        ((TextView) overlayView.findViewById(R.id.txt_overlay_word)).setText(vocabulary.name + spell);
        ((TextView) overlayView.findViewById(R.id.txt_overlay_mean)).setText(vocabulary.getCorrectMean());
        overlayView.findViewById(R.id.btn_overlay_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detail = new Intent(OverlayVocabularyService.this, DetailActivity.class);
                detail.putExtra(MyConstant.TOPIC_ID, vocabulary.id);
                // Started from a service, so the activity needs a task of its own.
                detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(detail);
                // Stopping after startActivity triggers onDestroy, which takes the overlay off the
                // screen.
                stopSelf();
            }
        });
        overlayView.findViewById(R.id.btn_overlay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        // From Android 8.0, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayView, params);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    /**
     * A second call does nothing, because overlayView is cleared after the first removal; a view
     * that was never added is never removed.
     */
    private void removeOverlay() {
        if (overlayView != null && windowManager != null) {
            windowManager.removeView(overlayView);
        }
        overlayView = null;
    }
}
