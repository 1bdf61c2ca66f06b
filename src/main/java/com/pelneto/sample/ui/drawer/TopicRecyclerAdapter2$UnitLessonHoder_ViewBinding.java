/*
 * Connects the view fields of a TopicRecyclerAdapter2.UnitLessonHoder to the views in its row
 * layout, and disconnects them again. The constructor looks up each field's view in the source
 * view by resource id and writes it straight into the holder. unbind later sets every one of those
 * fields back to null. The object is built once per holder and can be unbound only once, because a
 * second unbind throws.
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

import net.bohush.geometricprogressview.GeometricProgressView;

public class TopicRecyclerAdapter2$UnitLessonHoder_ViewBinding<T extends TopicRecyclerAdapter2.UnitLessonHoder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
   * id is absent from source or its view has another type. So the layout must hold all eighteen
   * views, each with the type given here.
   */
  @UiThread
  public TopicRecyclerAdapter2$UnitLessonHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvTranscript = Utils.findRequiredViewAsType(source, R.id.tv_transcript, "field 'tvTranscript'", TextView.class);
    target.imgLesson = Utils.findRequiredViewAsType(source, R.id.img_lesson, "field 'imgLesson'", ImageView.class);
    target.songProgressBar = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'songProgressBar'", SeekBar.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.layoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'layoutSound'", LinearLayout.class);
    target.layoutTranscript = Utils.findRequiredViewAsType(source, R.id.layout_transcript, "field 'layoutTranscript'", LinearLayout.class);
    target.layoutTranslate = Utils.findRequiredViewAsType(source, R.id.layout_translate, "field 'layoutTranslate'", LinearLayout.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.txtTitleTranslate = Utils.findRequiredViewAsType(source, R.id.title_translate, "field 'txtTitleTranslate'", TextView.class);
    // The ids progressView and progressView2 feed progressViewImage and progressViewSound, just as
    // seekBar2 feeds songProgressBar. Renaming an id in the layout needs the matching change here
    // and in the @BindView annotations.
    target.progressViewImage = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressViewImage'", GeometricProgressView.class);
    target.progressViewSound = Utils.findRequiredViewAsType(source, R.id.progressView2, "field 'progressViewSound'", GeometricProgressView.class);
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target already null and fails here instead of touching the holder
    // again.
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
    target.layoutTranslate = null;
    target.tvTranslate = null;
    target.txtTitleTranslate = null;
    target.progressViewImage = null;
    target.progressViewSound = null;
    target.layoutAnswer = null;
    target.tvAnswer = null;

    this.target = null;
  }
}
