/*
 * Shows one lesson's page and, when it has one, plays its sound. onCreate reads the lesson and its
 * source type from the extras, sets the star from the database, then starts loadContent and, for a
 * real sound, loadSound; both report back through callbacks that check a bound view for null
 * before touching the layout. The sound path ends in onPrepareAudio, which creates the MediaPlayer
 * that the play button, the seek bar and mUpdateTimeTask all share. onPause pauses that player,
 * and onDestroy stops the ticker and releases it.
 */
package com.pelneto.sample.ui.lesson_detail;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.DownloadFileLesson;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.Utilities;
import com.pelneto.sample.utils.VNCharacterUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import net.bohush.geometricprogressview.GeometricProgressView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * One lesson, opened with the Bundle {"topic": Lesson, "is_from_type": MyConstant.FROM_*}. Its page
 * is downloaded (Drive id in content) with the font-size rewrite of DownloadFileLesson and shown in
 * the WebView; the drawer's grammar pages (FROM_SACH_GIAI) carry their HTML in content. The button
 * saves or unsaves it. A lesson with a sound (not "N/A") gets the audio bar; the sound is
 * downloaded once into the lesson folder. The error buttons try again.
 */
public class DetailLessonActivity extends BaseActivity {

    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backdrop)
    ImageView imgBackDrop;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.btnFloatingButton)
    FloatingActionButton btnFloatingButton;
    @BindView(R.id.progressView)
    GeometricProgressView progressView;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;
    @BindView(R.id.seekBar2)
    SeekBar songProgressBar;
    @BindView(R.id.txtStartTime)
    TextView txtStartTime;
    @BindView(R.id.txtEndTime)
    TextView txtEndTime;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.layout_sound)
    LinearLayout layoutSound;
    @BindView(R.id.layout_progress)
    LinearLayout progressViewSound;
    @BindView(R.id.txt_progress)
    TextView txtProgress;
    @BindView(R.id.btn_error_content)
    Button btnErrorContent;
    @BindView(R.id.btn_error_sound)
    Button btnErrorSound;
    @BindView(R.id.layout_sound_view)
    FrameLayout layoutSoundView;

    /**
     * Read once in onCreate and never replaced, so every retry reuses the same name, id, content
     * and sound.
     */
    private Lesson lesson;
    /**
     * Defaults to FROM_LESSON when the extra is absent. It chooses the content path in
     * loadContent, the folder in getLessonExternalPath and the key of the saved row, so the same
     * lesson id can be saved once per source type.
     */
    private int fromType;
    /**
     * Null until onPrepareAudio succeeds, and null again after onDestroy. The ticker, the seek
     * bar, the play button and onPause each check it first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A new manager is made for each download attempt, and only the latest one is held here.
     */
    private ThinDownloadManager downloadManager;
    private Utilities utils = new Utilities();
    /**
     * Built on the thread that constructs the activity, the main thread, so mUpdateTimeTask runs
     * there and may touch the views.
     */
    private Handler mHandler = new Handler();

    /**
     * Shows the playing time every 100 ms while the sound plays.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the player is released or the views are cleared.
            if (mediaPlayer == null || txtStartTime == null) {
                return;
            }
            // Both values are read on every tick, so the end time already shows on the single tick
            // that onPrepareAudio posts before play starts.
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();
            txtStartTime.setText(utils.milliSecondsToTimer(currentDuration));
            txtEndTime.setText(utils.milliSecondsToTimer(totalDuration));
            songProgressBar.setProgress(utils.getProgressPercentage(currentDuration, totalDuration));
            // Re-posts itself only while the sound plays, so a pause or the end of the sound ends
            // the chain. The play button and a finished seek start it again.
            if (mediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_lesson);
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras with a Lesson under MyConstant.TOPIC,
        // otherwise this line or the next use of lesson throws.
        lesson = bundle.getParcelable(MyConstant.TOPIC);
        fromType = bundle.getInt(MyConstant.IS_FROM_TYPE, MyConstant.FROM_LESSON);
        toolbarLayout.setTitle(lesson.name);
        mAdView.loadAd(new AdRequest.Builder().build());
        // The star is drawn before any download starts, so it is right even while the page is
        // still loading.
        showFavourite();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    progressbar.setProgress(newProgress);
                    // The thin bar is visible only below 100 percent, so it also disappears once
                    // the inline HTML of the grammar pages has rendered.
                    progressbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        loadContent();

        // A null, blank or "N/A" sound hides the whole audio area, so the player stays null and
        // the play button does nothing.
        if (lesson.sound == null || lesson.sound.trim().isEmpty() || lesson.sound.equals("N/A")) {
            layoutSoundView.setVisibility(View.GONE);
        } else {
            loadSound();
        }
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The ticker is stopped while the user drags, so it cannot move the thumb back
                // under the finger.
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    // progressToTimer turns the bar position back into milliseconds of the sound.
                    // One tick is then posted, which redraws the times even when the player is
                    // paused.
                    mediaPlayer.seekTo(utils.progressToTimer(seekBar.getProgress(), mediaPlayer.getDuration()));
                    mHandler.post(mUpdateTimeTask);
                }
            }
        });
    }

    private void loadContent() {
        // A previous error is hidden first, because the retry button calls this method again.
        btnErrorContent.setVisibility(View.GONE);
        if (fromType == MyConstant.FROM_SACH_GIAI) {
            // The HTML is given inline with no base URL, so these pages need no download and never
            // show progressView.
            webView.loadDataWithBaseURL(null, lesson.content, "text/html", "UTF-8", null);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // DownloadFileLesson reports through value when it ends: true loads the page, and false
        // shows the retry button.
        new DownloadFileLesson(this, lesson.name, new DownloadFileLesson.CallBackTask() {
            @Override
            public void value(boolean result) {
                // The result can arrive after the views are cleared. In that case nothing is
                // touched.
                if (webView == null) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                if (result) {
                    // The path comes from CommonUtil with only the context as argument, so every
                    // lesson reads the same internal file.
                    webView.loadUrl("file://" + CommonUtil.getLessonInternalPath(DetailLessonActivity.this));
                } else {
                    btnErrorContent.setVisibility(View.VISIBLE);
                }
            }
        }).execute(MyConstant.LINK_DOWN + lesson.content.trim());
    }

    /**
     * Plays the sound kept in the lesson folder, or downloads it there first. The file is named
     * like the lesson rows of the drawer name theirs: the accent-free title with '_' for spaces
     * and no '?' or '!', then the id.
     */
    private void loadSound() {
        btnErrorSound.setVisibility(View.GONE);
        // Example: a lesson named "How are you?" with id 12 gives "How_are_you12", so the file is
        // How_are_you12.mp3 in the folder chosen by fromType.
        String name = VNCharacterUtils.removeAccent(lesson.name).replace(" ", "_").replace("?", "").replace("!", "") + lesson.id;
        final String path = CommonUtil.getLessonExternalPath(name.trim() + ".mp3", fromType);
        // A file already on disk is played with no network use. A failed download deletes its
        // partial file, so a broken file never passes this check.
        if (new File(path).exists()) {
            onPrepareAudio(path);
            return;
        }
        // Creates the lesson folder, because the destination's parent directory may not exist yet.
        new File(path).getParentFile().mkdirs();
        progressViewSound.setVisibility(View.VISIBLE);
        // The label starts at 0 percent and is then updated by onProgress.
        txtProgress.setText(getString(R.string.lesson_progress, 0));
        // The retry policy gives a 30000 ms timeout, up to 3 retries and a backoff multiplier of
        // 2.
        DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(MyConstant.LINK_DOWN + lesson.sound.trim()))
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 2f))
                .setDestinationURI(Uri.parse(path))
                .setPriority(DownloadRequest.Priority.IMMEDIATE)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // A null txtProgress means the views are cleared. The finished file stays
                        // on disk and is played the next time the lesson opens.
                        if (txtProgress != null) {
                            progressViewSound.setVisibility(View.GONE);
                            onPrepareAudio(path);
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // The partial file is deleted before the view check, so it is removed even
                        // when the screen has already gone.
                        new File(path).delete();
                        if (txtProgress != null) {
                            progressViewSound.setVisibility(View.GONE);
                            btnErrorSound.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        if (txtProgress != null) {
                            txtProgress.setText(getString(R.string.lesson_progress, progress));
                        }
                    }
                });
        downloadManager = new ThinDownloadManager();
        downloadManager.add(downloadRequest);
    }

    /**
     * A file that no player can open is deleted, so that trying again downloads it anew.
     */
    private void onPrepareAudio(String path) {
        // MediaPlayer.create returns null when the file cannot be prepared. That is the only
        // failure checked here.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
        if (mediaPlayer == null) {
            new File(path).delete();
            btnErrorSound.setVisibility(View.VISIBLE);
            return;
        }
        // This only resets the icon. The ticker stops by itself because isPlaying is then false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (imgPlay != null) {
                    imgPlay.setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });
        layoutSound.setVisibility(View.VISIBLE);
        // One tick fills the start time, the end time and the bar before the user presses play.
        mHandler.post(mUpdateTimeTask);
    }

    private void showFavourite() {
        // The star shows whether a row exists for this lesson id under this fromType.
        boolean saved = DatabaseHelper.getInstance().isLessonFavourite(lesson.id, fromType);
        btnFloatingButton.setImageResource(saved ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @OnClick({R.id.btnFloatingButton, R.id.imgPlay, R.id.btn_error_content, R.id.btn_error_sound})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFloatingButton:
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
                // The toggle asks the database rather than the icon, then redraws the star from
                // the database, so the icon follows the stored state.
                if (databaseHelper.isLessonFavourite(lesson.id, fromType)) {
                    databaseHelper.deleteLessonFavourite(lesson.id, fromType);
                    Toast.makeText(this, R.string.lesson_unsaved, Toast.LENGTH_SHORT).show();
                } else {
                    databaseHelper.saveLessonFavourite(lesson, fromType);
                    Toast.makeText(this, R.string.lesson_saved, Toast.LENGTH_SHORT).show();
                }
                showFavourite();
                break;
            case R.id.imgPlay:
                // There is no player while the sound is missing, still downloading or failed, so
                // the tap does nothing.
                if (mediaPlayer == null) {
                    break;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imgPlay.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    mediaPlayer.start();
                    imgPlay.setImageResource(android.R.drawable.ic_media_pause);
                    // Restarts the ticker, which stopped re-posting while the sound was paused.
                    mHandler.post(mUpdateTimeTask);
                }
                break;
            case R.id.btn_error_content:
                // Retry after a failed page download. It hides the error button and downloads
                // again.
                loadContent();
                break;
            case R.id.btn_error_sound:
                // Retry after a failed or unplayable sound. The bad file was already deleted, so
                // this downloads it anew.
                loadSound();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The sound stops when the screen leaves the foreground, and the icon shows play, so
        // resuming needs a tap.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            imgPlay.setImageResource(android.R.drawable.ic_media_play);
        }
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onDestroy() {
        // Removes any tick still queued before the player is released and set to null.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mAdView.destroy();
        super.onDestroy();
    }
}
