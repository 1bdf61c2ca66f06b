/*
 * Shows a list of lesson units whose rows expand to reveal an image, a transcript and an audio
 * player. Tapping a row's title toggles its content. On expand, a row with sound queues a download
 * of the unit's audio into the lesson folder. When the download queued last completes, that row's
 * holder creates a MediaPlayer for the file and polls it every 100 ms to drive the time labels and
 * the seek bar. State shared across rows lives in the adapter: one download manager, created on
 * the first expand of a row with sound, and soundId, the id of the latest queued request.
 */
package com.pelneto.sample.ui.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseRecyclerAdapter;
import com.pelneto.sample.model.UnitLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.Utilities;
import com.pelneto.sample.utils.VNCharacterUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * Rows are UnitLesson items shown by ThingHolder. Each holder owns its own MediaPlayer; outside
 * the constructor, the adapter's mediaPlayer field is used only by the listener classes.
 */
public class TopicRecyclerAdapter extends BaseRecyclerAdapter<UnitLesson> {
    private ThinDownloadManager downloadManager;
    private MyDownloadDownloadStatusListenerV1 myDownloadStatusListener;
    private Context context;
    private MediaPlayer mediaPlayer;
    private Utilities utils;
    /**
     * Holds the id that downloadManager.add returned for the most recently queued request.
     * Completion callbacks compare against it, so once a newer request is queued, an older
     * request's completion is not forwarded.
     */
    private int soundId;
    private Typeface typeface;
    private String lessonTitle;
    private boolean favourite;
    private int position = 0;
    /**
     * Tag values for imgPlay: PLAY means the next tap starts playback, and PAUSE means it pauses.
     */
    private final String PLAY = "PLAY";
    private final String PAUSE = "PAUSE";


    /**
     * Creates the listener and a MediaPlayer up front; downloadManager stays null until a row with
     * sound is first expanded.
     */
    public TopicRecyclerAdapter(Context context) {
        this.context = context;
        utils = new Utilities();
        this.myDownloadStatusListener = new MyDownloadDownloadStatusListenerV1();
        mediaPlayer = new MediaPlayer();
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void isFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getPostion() {
        return 0;
    }


    /**
     * A download listener whose completion prepares audio into the adapter's mediaPlayer and polls
     * it. onDownloadSound subclasses it and overrides all three callbacks, so that subclass never
     * reaches this onDownloadComplete.
     */
    public class MyDownloadDownloadStatusListenerV1 implements DownloadStatusListenerV1 {
        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            int downloadId = downloadRequest.getDownloadId();

            // Id 9000 is always skipped. Any other id is acted on only when it equals soundId.
            // Here the file name comes from lessonTitle with spaces turned into underscores and no
            // unit id appended.
            if (downloadId != 9000) {
                if (downloadId == soundId) {
                    String destinationUri = CommonUtil.getLessonExternalPath(VNCharacterUtils.removeAccent(lessonTitle).replace(" ", "_") + ".mp3", MyConstant.FROM_LESSON);
                    onPrepraseAudio(destinationUri);
                    updateProgressBar();
                }
            }
        }


        void updateProgressBar() {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        private Handler mHandler = new Handler();

        /**
         * Polls the playback position every 100 milliseconds.
         */
        Runnable mUpdateTimeTask = new Runnable() {
            // Reposts itself only after reading the duration and position succeeds, so a null
            // player or an exception from the player ends the loop.
            public void run() {

                if (mediaPlayer != null) {
                    try {

                        long totalDuration = mediaPlayer.getDuration();
                        long currentDuration = mediaPlayer.getCurrentPosition();

                        int progress = utils.getProgressPercentage(currentDuration, totalDuration);

                        // Running this task again after 100 milliseconds
                        mHandler.postDelayed(this, 100);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {
        }

        /**
         * MediaPlayer.create prepares synchronously and returns null on failure; only a created
         * player gets the completion listener.
         */
        public void onPrepraseAudio(String path) {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isPlaying(false);
                    }


                });

            }

        }

        void isPlaying(boolean isPlaying) {

        }

    }

    /**
     * Queues a download of the trimmed url, appended to LINK_DOWN, into FOlDER_PATH/FOLDER_LESSON
     * as name.mp3. The name is the accent-free title with spaces as underscores, followed by id.
     * For example, if removeAccent leaves "Lesson One" unchanged and id is "7", the file is
     * Lesson_One7.mp3.
     */
    private void onDownloadSound(String id, String tittle, String url, DownloadStatusListenerV1 downloadStatusListener) {
        File filesDir;
        String name = VNCharacterUtils.removeAccent(tittle).replace(" ", "_") + id;
        filesDir = new File(MyConstant.FOlDER_PATH + "/" + MyConstant.FOLDER_LESSON);
        // mkdirs also creates FOlDER_PATH, which a fresh install does not have yet. Its result is
        // ignored.
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        Uri downloadUri = Uri.parse(MyConstant.LINK_DOWN + url.trim());
        Uri destinationUri = Uri.parse(MyConstant.FOlDER_PATH + "/" + MyConstant.FOLDER_LESSON + "/" + name.trim() + ".mp3");
        Log.e("Suong destinationUri", destinationUri.getPath());
        Log.e("Suong downloadUri", downloadUri.getPath() + " - " + downloadUri.toString());


        // Retry policy: a 30000 ms initial timeout, at most 3 retries, and a backoff multiplier of
        // 2 that enlarges the timeout on each retry.
        int maxRetryCount = 3;
        float backoffMultiplier = 2f;

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, maxRetryCount, backoffMultiplier);
        final DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setRetryPolicy(retryPolicy).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.IMMEDIATE).setDownloadContext("Download").setStatusListener(
                new MyDownloadDownloadStatusListenerV1() {
                    private Handler mHandler = new Handler();

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // soundId is read when the download ends, not when the request is built,
                        // so the comparison uses the id that add assigns below.
                        int downloadId = downloadRequest.getDownloadId();
                        if (downloadId == 9000)
                            return;

                        if (downloadId == soundId) {
                            downloadStatusListener.onDownloadComplete(downloadRequest);
                        }
                    }

                    /**
                     * Polls the playback position every 100 milliseconds.
                     */
                    Runnable mUpdateTimeTask = new Runnable() {
                        // Same loop as the superclass's task, but on this subclass's handler: it
                        // reposts only while the player is non-null and reading it does not throw.
                        public void run() {
                            if (mediaPlayer != null) {
                                try {
                                    long totalDuration = mediaPlayer.getDuration();
                                    long currentDuration = mediaPlayer.getCurrentPosition();
                                    int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                                    // Running this task again after 100 milliseconds
                                    mHandler.postDelayed(this, 100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };


                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {
                        // Progress and failure reach the caller's listener for every id, unlike
                        // completion.
                        downloadStatusListener.onProgress(downloadRequest, l, l1, i);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
                        downloadStatusListener.onDownloadFailed(downloadRequest, i, s);
                    }
                }
        );
        // downloadManager must be non-null here. The row click makes the ThinDownloadManager, once,
        // just before calling this.
        soundId = downloadManager.add(downloadRequest);

    }


    /**
     * Inflates with attachToRoot false so the RecyclerView adds the row itself, while the parent
     * still supplies the layout params.
     */
    @Override
    public ThingHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        return new ThingHolder(view);
    }

    /**
     * The BindView fields are the ones TopicRecyclerAdapter$ThingHolder_ViewBinding assigns.
     * mediaPlayer is this row's own player: it is set once the sound file is prepared and released
     * when the holder is repopulated.
     */
    public class ThingHolder extends BaseRecyclerAdapter<UnitLesson>.ViewHolder {

        @BindView(R.id.title)
        TextView titleTextView;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.layout_title)
        LinearLayout layoutTitle;
        @BindView(R.id.tv_transcript)
        TextView tvTranscript;
        @BindView(R.id.img_lesson)
        ImageView imgLesson;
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
        @BindView(R.id.layout_transcript)
        LinearLayout layoutTranscript;

        /**
         * Created with the holder on RecyclerView's main thread, so the polling task runs there
         * and can update the views.
         */
        private Handler mHandler = new Handler();
        private MediaPlayer mediaPlayer;

        public ThingHolder(View itemView) {
            super(itemView);

        }


        @Override
        public void populate(final UnitLesson item) {
            super.populate(item);

            titleTextView.setText(item.title);
            imgPlay.setTag(PLAY);
            // The player and content of a recycled holder belong to the item it held before.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // Expansion state lives on the item, so it survives recycling: an expanded item is
            // opened again through its title below, which fills this item's content.
            layoutContent.setVisibility(View.GONE);

            layoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch follows the content's visibility, not item.isExpand; the two are
                    // kept in step here.
                    if (layoutContent.getVisibility() == View.GONE) {
                        item.isExpand = true;

                        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                        layoutContent.setVisibility(View.VISIBLE);
                        layoutContent.setAnimation(slideDown);

                        // The image URL is LINK_VIEW followed by item.image. A null or empty image
                        // hides the view.
                        if (!TextUtils.isEmpty(item.image)) {
                            imgLesson.setVisibility(View.VISIBLE);
                            Glide.with(context).load(MyConstant.LINK_VIEW + item.image).into(imgLesson);
                        } else {
                            imgLesson.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(item.sound)) {
                            layoutSound.setVisibility(View.VISIBLE);
                            // The listener's callbacks are empty, so dragging the bar does not
                            // move playback.
                            songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });

                            // A new download on every expand, all in the one manager.
                            if (downloadManager == null)
                                downloadManager = new ThinDownloadManager();
                            songProgressBar.setMax(99);
                            onDownloadSound(item.unitID, item.title, item.sound, new DownloadStatusListenerV1() {
                                @Override
                                public void onDownloadComplete(DownloadRequest downloadRequest) {
                                    // Uses the same title-plus-unitID name that onDownloadSound
                                    // wrote, resolved through getLessonExternalPath.
                                    // onPrepraseAudio and updateProgressBar here are this
                                    // holder's, since DownloadStatusListenerV1 declares neither.
                                    String destinationUri = CommonUtil.getLessonExternalPath(VNCharacterUtils.removeAccent(item.title).replace(" ", "_") + item.unitID + ".mp3", MyConstant.FROM_LESSON);
                                    onPrepraseAudio(destinationUri);
                                    updateProgressBar();
                                }

                                @Override
                                public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
                                    // Failure and progress are only logged; a later tap with no
                                    // prepared player shows the toast.
                                    Log.e("Suong onProgress", "onDownloadFailed - " + s);
                                }

                                @Override
                                public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {
                                    Log.e("Suong onProgress", i + " df");
                                }
                            });
                        } else {
                            layoutSound.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(item.transcript)) {
                            layoutTranscript.setVisibility(View.VISIBLE);
                            tvTranscript.setText(item.transcript);
                        } else {
                            layoutTranscript.setVisibility(View.GONE);
                        }
                    } else {
                        item.isExpand = false;
                        // Collapse fades to alpha 0 while translationY(0) keeps the view in place.
                        // At the end the view is hidden and alpha is restored to 1, so the next
                        // expand shows it opaque.
                        layoutContent.animate()
                                .translationY(0)
                                .alpha(0.0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        layoutContent.setVisibility(View.GONE);
                                        layoutContent.setAlpha(1.0f);
                                    }
                                });
                    }
                }
            });
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing for items without sound. With a player, the tag picks the
                    // action: PLAY starts playback and, through isPlaying, flips the tag to PAUSE;
                    // PAUSE pauses and flips it back.
                    if (!TextUtils.isEmpty(item.sound)) {
                        if (mediaPlayer != null) {
                            if (imgPlay.getTag().equals(PLAY)) {
                                isPlaying(true);
                                mediaPlayer.start();
                            } else {
                                isPlaying(false);
                                mediaPlayer.pause();
                            }
                        } else {
                            // Reached whenever this row has no prepared player, for example before
                            // its download completes or after MediaPlayer.create returned null.
                            Toast.makeText(context, "Cannot play this audio, please send email to us to verify issue. Thanks a lot", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Runs after both listeners are set, so the re-expansion takes the expand branch with
            // this item's data.
            if (item.isExpand) layoutTitle.performClick();
        }

        /**
         * Each call starts another polling chain on this holder's handler; a chain ends once
         * mediaPlayer is null or reading it throws.
         */
        void updateProgressBar() {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        /**
         * Updates the playback times and progress bar every 100 milliseconds.
         */
        Runnable mUpdateTimeTask = new Runnable() {
            // populate nulls mediaPlayer when the row is rebound, which stops the loop at its next
            // run. A player that onPrepraseAudio releases is replaced at once, so reads continue
            // on the new one, unless create returned null.
            public void run() {

                if (mediaPlayer != null) {
                    try {

                        long totalDuration = mediaPlayer.getDuration();
                        long currentDuration = mediaPlayer.getCurrentPosition();

                        // Displaying time completed playing
                        txtStartTime.setText(utils.milliSecondsToTimer(currentDuration));
                        // Displaying Total Duration time
                        txtEndTime.setText(utils.milliSecondsToTimer(totalDuration));
                        // Updating progress bar
                        int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                        songProgressBar.setProgress(progress);

                        // Running this task again after 100 milliseconds
                        mHandler.postDelayed(this, 100);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * create prepares the file synchronously and returns null when it cannot. Only a created
         * player gets the completion listener and enables imgPlay; a failed create leaves
         * mediaPlayer null, so a play tap shows the toast.
         */
        public void onPrepraseAudio(String path) {
            // The player of an earlier expand is released, so its audio ends with it.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The icon and tag return to play, so the next tap calls start, which
                        // plays the finished track again from the beginning.
                        isPlaying(false);
                    }


                });
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setEnabled(true);
            }

        }

        /**
         * Keeps icon and tag in step: true shows the pause icon and sets PAUSE, and false shows
         * the play icon and sets PLAY. The play tap and the completion listener call it.
         */
        void isPlaying(boolean isPlaying) {

            if (isPlaying) {
                imgPlay.setImageResource(R.drawable.ic_pause);
                imgPlay.setImageResource(R.drawable.ic_pause);
                imgPlay.setTag(PAUSE);
            } else {
                imgPlay.setImageResource(R.drawable.ic_play);
                imgPlay.setImageResource(R.drawable.ic_play);
                imgPlay.setTag(PLAY);
            }
        }

    }


}
