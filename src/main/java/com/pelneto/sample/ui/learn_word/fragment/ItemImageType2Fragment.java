/*
 * One quiz page: shows a picture loaded from the word's name and four answer texts, and records
 * which text the user picks. newInstance puts the Word into the arguments. work() reads it back
 * and initControl fills the texts. If the word already has yourAnswer, initControl disables the
 * choices and colors them again, so a page that is rebuilt keeps its result. A tap on a choice
 * goes through onClick to updateResult, which sets yourAnswer on the Word, plays a sound and
 * colors the layout. onClick then shows the meaning and spelling, locks the choices and asks the
 * host LearnWordByImageType2Activity whether the quiz is over. The four small images open
 * DetailActivity with the word's id1 to id4.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.dialog.ResultDialog;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByImageType2Activity;
import com.pelneto.sample.utils.CommonUtil;

public class ItemImageType2Fragment extends BaseFragment {
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * The text shown in each of these four views is what gets stored as yourAnswer. It is also
     * compared with word.mean, so the texts and mean must match character for character.
     */
    @BindView(R.id.txt_example)
    TextView btnAnswer1;
    @BindView(R.id.txt_mean_of_example)
    TextView btnAnswer2;
    @BindView(R.id.btn_answer3)
    TextView btnAnswer3;
    @BindView(R.id.btn_answer4)
    TextView btnAnswer4;

    @BindView(R.id.txt_spell)
    TextView txtSpell;

    private TextToSpeech textToSpeech;
    @BindView(R.id.layoutItem1)
    LinearLayout layoutItem1;
    @BindView(R.id.layoutItem2)
    LinearLayout layoutItem2;
    @BindView(R.id.layoutItem3)
    LinearLayout layoutItem3;
    @BindView(R.id.layoutItem4)
    LinearLayout layoutItem4;
    @BindView(R.id.txt_mean)
    TextView txtMean;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Set in work() from the arguments and null before that; loadZoomOutAnimation and initControl
     * check for null.
     */
    private Word word;

    /**
     * Passed to setResult on the host activity just before it finishes, when the user picks try
     * again in the result dialog.
     */
    public static final int RESULT_CODE = 77;

    /**
     * Only the Word goes into the arguments bundle, under MyConstant.WORD, so Word must be
     * Serializable.
     */
    public static ItemImageType2Fragment newInstance(int position, Word word) {
        ItemImageType2Fragment fragment = new ItemImageType2Fragment();
        Bundle args = new Bundle();
        args.putSerializable(MyConstant.WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_image_type3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void work() {
        super.work();
        // getArguments() is not null when the page was made by newInstance; a page made any other
        // way throws here.
        word = (Word) getArguments().getSerializable(MyConstant.WORD);

        initControl();
    }



    /**
     * Resets the four choice backgrounds and starts the zoom animation only while the word is
     * unanswered, so an answered page keeps its green and red marks, and the views are bound.
     */
    public void loadZoomOutAnimation(Context context) {
        // The same Animation object is set on all four texts.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_animation);
        if (null != word && word.yourAnswer == null && null != layoutItem1) {
            layoutItem1.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem2.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem3.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem4.setBackgroundResource(R.drawable.selector_item_category);
            if (null != btnAnswer1) {
                btnAnswer1.setAnimation(animation);
                layoutItem1.invalidate();
            }
            if (null != btnAnswer2) {
                btnAnswer2.setAnimation(animation);
                layoutItem2.invalidate();
            }
            if (null != btnAnswer3) {
                btnAnswer3.setAnimation(animation);
                layoutItem3.invalidate();
            }
            if (null != btnAnswer4) {
                btnAnswer4.setAnimation(animation);
                layoutItem4.invalidate();
            }

        }

    }

    // Target to load image
    SimpleTarget target = new SimpleTarget() {
        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            Drawable d = (Drawable) resource;
            // The resource arrives as an Object and is cast to Drawable. If imageView is null, the
            // views are unbound and the image is dropped.
            if (d != null && imageView != null) {
                imageView.setImageDrawable(d);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // A failed image load shows a one-button dialog. Its only action finishes the host
            // activity. A page that is no longer attached shows it when it is loaded again.
            if (isAdded()) {
                showDialogWarning();
            }
        }
    };

    private void showDialogWarning() {
        DialogFactory.getInstance().showOneButtonDialog(getActivity(), getString(R.string.internet), getString(R.string.internet_message), getString(R.string.okay), new DialogListener() {
            @Override
            public void isActionYes(boolean isOkay) {
                // The button finishes the host activity whatever isOkay holds.
                ItemImageType2Fragment.this.getActivity().finish();
            }
        });
    }

    private void initControl() {
        // Glide.with needs the activity, so without it nothing is filled. The four texts must be
        // set before the checks below, because those checks compare yourAnswer with the texts now
        // shown.
        if (word != null && getActivity() != null) {
            Glide.with(getActivity()).load(word.name).into(target);
            btnAnswer1.setText(word.answer1);
            btnAnswer2.setText(word.answer2);
            btnAnswer3.setText(word.answer3);
            btnAnswer4.setText(word.answer4);
            // Example: mean "cat", and yourAnswer "dog" shown in btnAnswer3. The else branch runs:
            // showCorrectAnswer turns the layout whose text is "cat" green, then layoutItem3 turns
            // red.
            if (word.yourAnswer != null) {
                isEnableControl(false);
                if (word.mean.equals(word.yourAnswer)) {
                    // The first text equal to yourAnswer is colored. If none is equal, no layout
                    // changes here.
                    if (word.yourAnswer.equals(btnAnswer1.getText().toString())) {
                        layoutItem1.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                    } else if (word.yourAnswer.equals(btnAnswer2.getText().toString())) {
                        layoutItem2.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                    } else if (word.yourAnswer.equals(btnAnswer3.getText().toString())) {
                        layoutItem3.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                    } else if (word.yourAnswer.equals(btnAnswer4.getText().toString())) {
                        layoutItem4.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                    }
                } else {
                    showCorrectAnswer();
                    if (word.yourAnswer.equals(btnAnswer1.getText().toString())) {
                        layoutItem1.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                    } else if (word.yourAnswer.equals(btnAnswer2.getText().toString())) {
                        layoutItem2.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                    } else if (word.yourAnswer.equals(btnAnswer3.getText().toString())) {
                        layoutItem3.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                    } else if (word.yourAnswer.equals(btnAnswer4.getText().toString())) {
                        layoutItem4.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                    }
                }
            }

        }
    }


    @OnClick({R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3, R.id.layoutItem4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutItem1:
                // The clicked layout is passed along with its text, so updateResult can color that
                // same layout.
                updateResult(btnAnswer1.getText().toString(), layoutItem1);
                break;
            case R.id.layoutItem2:
                updateResult(btnAnswer2.getText().toString(), layoutItem2);
                break;
            case R.id.layoutItem3:
                updateResult(btnAnswer3.getText().toString(), layoutItem3);
                break;
            case R.id.layoutItem4:
                updateResult(btnAnswer4.getText().toString(), layoutItem4);
                break;
        }

        // mean2 is trimmed with no null check, so every Word shown here must have it set. An empty
        // spell shows as a blank line.
        txtMean.setText(word.mean2.trim());
        txtSpell.setText(TextUtils.isEmpty(word.spell) ? ("") : (word.spell.trim()));
        // Locking all four layouts stops the same word from being answered twice.
        isEnableControl(false);


        // The host activity decides whether the quiz is over. If so, a ResultDialog over its
        // wordList is shown. Try again sets RESULT_CODE and finishes the activity; the other
        // choice makes imgLearnAgain visible. The cast means this page only works inside
        // LearnWordByImageType2Activity.
        if (((LearnWordByImageType2Activity) getActivity()).isFinishQuestion()) {
            new ResultDialog(getActivity(), ((LearnWordByImageType2Activity) getActivity()).wordList, false, new ResultDialog.DialogMessageListener() {
                @Override
                public void returnValue(boolean isTryAgain) {
                    if (isTryAgain) {
                        getActivity().setResult(RESULT_CODE);
                        getActivity().finish();
                    } else {
                        ((LearnWordByImageType2Activity) getActivity()).imgLearnAgain.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
        }
        // Example: ten words, this page at mPosition 9 (wordList.size() - 1), and word 4 still
        // unanswered, so indexNotAnswer() is not -1. In that case fabPrevious is made visible.
        if (((LearnWordByImageType2Activity) getActivity()).indexNotAnswer() != -1 && ((LearnWordByImageType2Activity) getActivity()).mPosition == ((LearnWordByImageType2Activity) getActivity()).wordList.size() - 1) {
            ((LearnWordByImageType2Activity) getActivity()).fabPrevious.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4})
    public void onClickImage(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
                // Each image opens DetailActivity with its own id, sent under MyConstant.TOPIC_ID.
                startDetail(word.id1);
                break;
            case R.id.imageView2:
                startDetail(word.id2);
                break;
            case R.id.imageView3:
                startDetail(word.id3);
                break;
            case R.id.imageView4:
                startDetail(word.id4);
                break;
        }
    }

    private void startDetail(int id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra(MyConstant.TOPIC_ID, id);
        startActivity(intent);
    }


    /**
     * yourAnswer is set before the comparison, so it holds the picked text whether right or wrong.
     * The comparison is exact; the boolean given to playMusic picks the right or wrong sound. On a
     * wrong pick the clicked layout turns red and showCorrectAnswer turns the right one green.
     */
    private void updateResult(String yourAnswer, LinearLayout linearLayout) {
        if (null != word) {
            word.yourAnswer = yourAnswer;
            if (word.mean.equals(word.yourAnswer)) {
                CommonUtil.playMusic(getActivity(), true);
                linearLayout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

            } else {
                CommonUtil.playMusic(getActivity(), false);
                linearLayout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                showCorrectAnswer();
            }
        }

    }

    /**
     * Unlike the exact checks elsewhere, this match trims the shown text and ignores case.
     * Example: mean "Cat" matches " cat ". Only the first match turns green; with no match nothing
     * changes.
     */
    private void showCorrectAnswer() {
        if (word.mean.equalsIgnoreCase(btnAnswer1.getText().toString().trim())) {
            layoutItem1.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

        } else if (word.mean.equalsIgnoreCase(btnAnswer2.getText().toString().trim())) {
            layoutItem2.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

        } else if (word.mean.equalsIgnoreCase(btnAnswer3.getText().toString().trim())) {
            layoutItem3.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

        } else if (word.mean.equalsIgnoreCase(btnAnswer4.getText().toString().trim())) {
            layoutItem4.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

        }
    }

    /**
     * Only the four choice layouts change state; the four images stay clickable.
     */
    private void isEnableControl(boolean isEnable) {
        layoutItem1.setEnabled(isEnable);
        layoutItem2.setEnabled(isEnable);
        layoutItem3.setEnabled(isEnable);
        layoutItem4.setEnabled(isEnable);
    }

}
