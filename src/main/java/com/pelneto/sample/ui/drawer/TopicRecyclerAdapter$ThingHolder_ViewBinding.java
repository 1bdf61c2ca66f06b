/*
 * Binds the eleven views of a TopicRecyclerAdapter row to the ThingHolder's fields and clears them
 * again. The constructor looks up each view by id in the row view and casts it; unbind nulls every
 * field and then the target, so it succeeds only once. No click listeners are set here; the
 * adapter's populate attaches them.
 */
package com.pelneto.sample.ui.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class TopicRecyclerAdapter$ThingHolder_ViewBinding<T extends TopicRecyclerAdapter.ThingHolder> implements Unbinder {
    protected T target;

    /**
     * Runs on the main thread. A missing id or a view of another class throws at once, naming the
     * field from the quoted text, and leaves the earlier fields assigned.
     */
    @UiThread
    public TopicRecyclerAdapter$ThingHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        target.tvTranscript = Utils.findRequiredViewAsType(source, R.id.tv_transcript, "field 'tvTranscript'", TextView.class);
        target.imgLesson = Utils.findRequiredViewAsType(source, R.id.img_lesson, "field 'imgLesson'", ImageView.class);
        // The field name differs from the id seekBar2; the id is what the row layout must contain.
        target.songProgressBar = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'songProgressBar'", SeekBar.class);
        target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
        target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        target.layoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'layoutSound'", LinearLayout.class);
        target.layoutTranscript = Utils.findRequiredViewAsType(source, R.id.layout_transcript, "field 'layoutTranscript'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.layoutContent = null;
        target.layoutTitle = null;
        target.tvTranscript = null;
        target.imgLesson = null;
        target.songProgressBar = null;
        target.txtStartTime = null;
        target.txtEndTime = null;
        target.imgPlay = null;
        target.layoutSound = null;
        target.layoutTranscript = null;

        this.target = null;
    }
}
