/*
 * Shows lesson rows that each expand from a title into an image, an audio player, a transcript, a
 * translation and an answer, with at most one row kept open through the field pos. Opening a row
 * through its title listener releases the adapter's single shared MediaPlayer and closes the row
 * opened before through notifyItemChanged. It then fills the row's sections and plays the lesson's
 * mp3 from storage, downloading it first through the shared ThinDownloadManager when it is
 * missing. soundId ties download completions to the row opened last, so only that row loads audio.
 * Once updateProgressBar starts it, a holder's Handler runnable refreshes the seek bar and time
 * labels every 100 ms.
 */
package com.pelneto.sample.ui.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.UnitLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.Utilities;
import com.pelneto.sample.utils.VNCharacterUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import net.bohush.geometricprogressview.GeometricProgressView;

public class TopicRecyclerAdapter2 extends BaseAdapter<UnitLesson, BaseHolder> {
    /**
     * Tag values on the play button: PLAY means the next click starts playback, and PAUSE means it
     * pauses.
     */
    private final String PLAY = "PLAY";
    private final String PAUSE = "PAUSE";

    /**
     * Adapter position of the row opened last, or -1 before any row opens. It is not reset when
     * that row collapses, so opening another row later still refreshes the old one.
     */
    private int pos = -1;
    /**
     * The one player shared by all rows. Opening a row releases and replaces it, and
     * onPrepraseAudio swaps it for a prepared player. The play button and the progress runnable
     * read whichever player is current.
     */
    public MediaPlayer mediaPlayer;
    private Utilities utils;
    private MediaPlayer mediaPlayer2;
    private Context context;
    private ItemListenner itemListenner;
    /**
     * Id of the download request of the row opened last, or 0 when that row started none.
     * Completion callbacks carrying any other id are dropped.
     */
    private int soundId;
    /**
     * Created the first time a row with sound opens, and null until then.
     */
    private ThinDownloadManager downloadManager;

    /**
     * Neither the player nor the download manager exists yet; both appear only when a row with
     * sound opens.
     */
    public TopicRecyclerAdapter2(Context context, LayoutInflater inflater, ItemListenner itemListenner) {
        super(inflater);
        this.context = context;
        utils = new Utilities();
        this.itemListenner = itemListenner;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitLessonHoder(inflater.inflate(R.layout.list_item, parent, false));
    }

    /**
     * Queues a download of the lesson's mp3 into the lesson folder and makes it the only request
     * whose completion is passed on to listenerV1. The file name must match the one playSound
     * builds through CommonUtil.getLessonExternalPath, or a finished download is not found when
     * the row opens again.
     */
    private void onDownloadSound(String mUnitID, String mTitle, String mSoundUrl, final DownloadStatusListenerV1 listenerV1) {
        // After removeAccent, spaces become underscores, question and exclamation marks are
        // dropped, and the unit id is appended. For example, if removeAccent yields "Good
        // morning!" and mUnitID is "7", the name is "Good_morning7".
        String fileName = VNCharacterUtils.removeAccent(mTitle).replace(" ", "_").replace("?", "").replace("!", "") + mUnitID;
        File lessonFolder = new File(MyConstant.FOlDER_PATH + "/" + MyConstant.FOLDER_LESSON);
        // mkdirs also creates the app folder, which a fresh install does not have yet.
        if (!lessonFolder.exists()) {
            lessonFolder.mkdirs();
        }
        Uri downloadUri = Uri.parse(MyConstant.LINK_DOWN + mSoundUrl.trim());
        Uri destinationUri = Uri.parse(MyConstant.FOlDER_PATH + "/" + MyConstant.FOLDER_LESSON + "/" + fileName.trim() + ".mp3");
        Log.e("Lan destinationUri", destinationUri.getPath());
        Log.e("Lan downloadUri", downloadUri.getPath() + " - " + downloadUri.toString());
        // Each attempt times out after 30000 ms, with up to 3 retries and a backoff multiplier of
        // 2.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 3, 2f);

        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(retryPolicy)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.IMMEDIATE)
                .setDownloadContext("Download")
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Only completion is checked against soundId; failures and progress of an
                        // older request still reach listenerV1.
                        if (downloadRequest.getDownloadId() == soundId) {
                            listenerV1.onDownloadComplete(downloadRequest);
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        listenerV1.onDownloadFailed(downloadRequest, errorCode, errorMessage);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        listenerV1.onProgress(downloadRequest, totalBytes, downloadedBytes, progress);
                    }
                });

        // add returns the new request's id, which replaces the id of any earlier request as
        // soundId.
        soundId = downloadManager.add(downloadRequest);

    }

    /**
     * Receives the adapter position of each row that opens with a non-empty sound field.
     */
    interface ItemListenner {
        void titleItem(int pos);
    }

    /**
     * Holds one row's views, filled by the binding class, and the listeners that open, close and
     * play the row.
     */
    class UnitLessonHoder extends BaseHolder<UnitLesson> {
        @BindView(R.id.title)
        TextView titleTextView;
        @BindView(R.id.title_translate)
        TextView txtTitleTranslate;
        @BindView(R.id.img_lesson)
        ImageView imgLesson;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.layout_title)
        LinearLayout layoutTitle;
        @BindView(R.id.tv_transcript)
        TextView tvTranscript;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.layout_answer)
        LinearLayout layoutAnswer;
        @BindView(R.id.tv_translate)
        TextView tvTranslate;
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
        @BindView(R.id.layout_translate)
        LinearLayout layoutTranslate;
        @BindView(R.id.progressView)
        GeometricProgressView progressViewImage;
        @BindView(R.id.progressView2)
        GeometricProgressView progressViewSound;
        /**
         * Set by bind. The listeners read these at click time, so they act on the item the holder
         * shows then, not the one it held when event ran.
         */
        private UnitLesson mItem;
        private int mPosition;
        /**
         * Built with no looper argument, so it posts to the looper of the thread that creates the
         * holder.
         */
        private Handler mHandler;
        /**
         * Copies the shared player's position and length into the time labels and the seek bar,
         * then posts itself again after 100 ms. The loop stops when it runs while mediaPlayer is
         * null or when a player call throws. The seek bar listener also removes pending runs while
         * the user drags.
         */
        Runnable mUpdateTimeTask = new Runnable() {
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

                        mHandler.postDelayed(this, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        public UnitLessonHoder(View itemView) {
            super(itemView);
            mHandler = new Handler();

        }

        /**
         * Shows the titles, with the translated one in parentheses, so "Hello" becomes "(Hello)".
         * It then resets the row to closed before reopening it if the item is marked expanded.
         */
        @Override
        public void bind(UnitLesson item, int position) {
            super.bind(item, position);
            this.mItem = item;
            this.mPosition = position;
            titleTextView.setText(item.title.trim());
            txtTitleTranslate.setText("(" + item.titleTranslate.trim() + ")");
            // With the tag at PLAY, the next click on the play button starts playback.
            imgPlay.setTag(PLAY);
            // A recycled holder still shows the content of the row it held before, so an open row
            // is opened again through its title, which fills this row's content and loads its
            // audio again.
            layoutContent.setVisibility(View.GONE);
            // The content was just hidden, so performClick takes the opening branch of the title
            // listener. When pos already equals mPosition, no other row is refreshed.
            if (item.isExpand) layoutTitle.performClick();

        }

        /**
         * Sets the listeners of the play button, the whole row and the title; each reads mItem and
         * mPosition at click time.
         */
        @Override
        public void event() {
            super.event();
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without sound ignore the button.
                    if (!TextUtils.isEmpty(mItem.sound)) {
                        if (mediaPlayer != null) {
                            // The tag, not the player state, chooses the action, and isPlaying
                            // flips icon and tag before the player call.
                            if (imgPlay.getTag().equals(PLAY)) {
                                isPlaying(true);
                                mediaPlayer.start();
                            } else {
                                isPlaying(false);
                                mediaPlayer.pause();
                            }

                        } else {
                            // Reached when no player exists at click time, as after
                            // MediaPlayer.create in onPrepraseAudio returned null.
                            Toast.makeText(context, "Không thể mở âm thanh, vui lòng gửi email cho chúng tôi để khắc phục.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click anywhere on a closed row opens it, while on an open row only the
                    // title closes it.
                    if (layoutContent.getVisibility() == View.GONE)
                        layoutTitle.performClick();
                }
            });
            layoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening branch: tear down the old player, collapse the previous row, then
                    // fill each section of this one.
                    if (layoutContent.getVisibility() == View.GONE) {
                        Log.e("Lan pos", pos + "");
                        if (mediaPlayer != null) {
                            // A player still waiting for its download was never prepared, and
                            // stopping it would throw.
                            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // A download still running for an earlier row must not load its audio
                        // into this row's player.
                        soundId = 0;
                        // pos != mPosition keeps a reopened row from collapsing itself, and the
                        // size check skips a position that no longer exists after the data shrank.
                        // notifyItemChanged rebinds that row, and its bind hides the content
                        // because isExpand is now false.
                        if (pos != -1 && pos != mPosition && pos < getDataSource().size()) {
                            getItem(pos).isExpand = false;
                            notifyItemChanged(pos);
                        }
                        pos = mPosition;
                        mItem.isExpand = true;
                        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                        layoutContent.setVisibility(View.VISIBLE);
                        layoutContent.setAnimation(slideDown);
                        // The image is loaded from LINK_VIEW plus the item's image path, with a
                        // spinner shown until Glide succeeds or fails.
                        if (!TextUtils.isEmpty(mItem.image)) {
                            imgLesson.setVisibility(View.VISIBLE);
                            progressViewImage.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(MyConstant.LINK_VIEW + mItem.image)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            Toast.makeText(context, "Vui lòng kiểm tra kết nối mạng để hiện thị hình ảnh", Toast.LENGTH_LONG).show();
                                            progressViewImage.setVisibility(View.GONE);
                                            // Returning false lets Glide go on to update imgLesson
                                            // as usual; the same holds in onResourceReady.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            progressViewImage.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(imgLesson);
                        } else {
                            imgLesson.setVisibility(View.GONE);

                        }
                        if (!TextUtils.isEmpty(mItem.sound)) {
                            // A bare player that stays in place until onPrepraseAudio replaces it;
                            // it is not prepared here.
                            mediaPlayer = new MediaPlayer();
                            layoutSound.setVisibility(View.VISIBLE);
                            progressViewSound.setVisibility(View.VISIBLE);
                            // Net effect of these lines: the spinner shows and the player controls
                            // stay hidden until the audio file is ready.
                            layoutSound.setVisibility(View.GONE);
                            isPlaying(false);
                            songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    // remove message Handler from updating progress bar
                                    mHandler.removeCallbacks(mUpdateTimeTask);
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    if (mediaPlayer != null) {
                                        // Converts the bar position to milliseconds with
                                        // progressToTimer, seeks there and restarts the timer
                                        // loop. Removing callbacks first keeps a second loop from
                                        // being scheduled next to one already pending.
                                        mHandler.removeCallbacks(mUpdateTimeTask);
                                        int totalDuration = mediaPlayer.getDuration();
                                        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                                        // forward or backward to certain seconds
                                        mediaPlayer.seekTo(currentPosition);

                                        // update timer progress again
                                        updateProgressBar();
                                    }
                                }
                            });
                            // One manager for all openings, as soundId refers to requests in this
                            // manager.
                            if (downloadManager == null)
                                downloadManager = new ThinDownloadManager();
                            // The bar runs from 0 to 99, and the runnable sets it from
                            // getProgressPercentage.
                            songProgressBar.setMax(99);
                            // A file already on storage plays at once. Otherwise it is downloaded,
                            // and when the latest request completes, playSound runs again to load
                            // it.
                            if (!playSound(progressViewSound, layoutSound))
                                onDownloadSound(mItem.unitID, mItem.title, mItem.sound, new DownloadStatusListenerV1() {
                                    @Override
                                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                                        progressViewSound.setVisibility(View.GONE);
                                        layoutSound.setVisibility(View.VISIBLE);
                                        playSound(progressViewSound, layoutSound);
                                    }

                                    @Override
                                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                        // A failure of any request, not only the latest, shows
                                        // this toast.
                                        Toast.makeText(context, "Việc tải file âm thanh bị lỗi, bạn có thể gửi mail cho chúng tôi để rà soát lại. Chúng tôi rất lấy làm tiếc vì điều này", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                                    }

                                });
                            // Called whether the audio was found on storage or a download was
                            // queued.
                            itemListenner.titleItem(mPosition);

                        } else {
                            layoutSound.setVisibility(View.GONE);
                        }

                        // Each text section is shown only when its field is non-empty, and is
                        // rendered from HTML through CommonUtil.fromHtml.
                        if (!TextUtils.isEmpty(mItem.transcript)) {
                            layoutTranscript.setVisibility(View.VISIBLE);
                            tvTranscript.setText(CommonUtil.fromHtml(mItem.transcript));
                        } else {
                            layoutTranscript.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(mItem.translate)) {
                            layoutTranslate.setVisibility(View.VISIBLE);
                            tvTranslate.setText(CommonUtil.fromHtml(mItem.translate));
                        } else {
                            layoutTranslate.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(mItem.answer)) {
                            layoutAnswer.setVisibility(View.VISIBLE);
                            tvAnswer.setText(CommonUtil.fromHtml(mItem.answer));
                        } else {
                            layoutAnswer.setVisibility(View.GONE);
                        }

                    } else {
                        // Closing branch: the item is marked closed and the content fades out. The
                        // shared player and any timer loop keep running, and pos still names this
                        // row.
                        mItem.isExpand = false;
                        layoutContent.animate()
                                .translationY(0)
                                .alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        layoutContent.setVisibility(View.GONE);
                                        // Alpha goes back to 1 because the next opening only sets
                                        // visibility and a slide animation, which would leave the
                                        // content invisible.
                                        layoutContent.setAlpha(1.0f);
                                    }
                                });
                    }
                }
            });
        }


        /**
         * Looks for the lesson's mp3 under the same name rule as onDownloadSound. When the file
         * exists, it shows the controls, prepares the player, starts the timer loop and returns
         * true; otherwise it returns false so the caller downloads it.
         */
        private boolean playSound(GeometricProgressView progressView, LinearLayout layoutSound) {
            String fileName = VNCharacterUtils.removeAccent(mItem.title).replace(" ", "_").replace("?", "").replace("!", "") + mItem.unitID;
            String path = CommonUtil.getLessonExternalPath(fileName + ".mp3", MyConstant.FROM_LESSON);
            if (new File(path).exists()) {
                progressView.setVisibility(View.GONE);
                layoutSound.setVisibility(View.VISIBLE);
                onPrepraseAudio(path);
                // The loop starts before playback, so the labels show the prepared player's
                // position and length right away.
                updateProgressBar();
                return true;
            }
            return false;
        }

        /**
         * Update timer on seekbar
         */
        void updateProgressBar() {
            // Each call adds one more scheduled run, which then keeps itself going. Callers that
            // may already have a loop pending remove it first, as onStopTrackingTouch does.
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        /**
         * Init mediaPlayer
         */
        void onPrepraseAudio(String path) {
            // MediaPlayer.create returns an already prepared player, or null if the file cannot be
            // opened. With null, the play button is left as it is and clicks show a toast. The
            // player made when the row opened is released first.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
            if (mediaPlayer != null) {
                // When playback ends, the button returns to PLAY, so the next click starts the
                // finished player again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("Lan fdd", "ket thuc");
                        isPlaying(false);
                    }
                });
                // Only a created player makes the button visible and enabled.
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setEnabled(true);
            }
        }

        /**
         * true shows the pause icon and sets the tag to PAUSE, so the next click pauses. false
         * shows the play icon and sets the tag to PLAY.
         */
        void isPlaying(boolean isPlay) {
            if (isPlay) {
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
