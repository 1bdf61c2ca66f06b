/*
 * Shows one multiple-choice question: a word's name with four candidate meanings in clickable
 * rows, each row with an image that opens DetailActivity for a related id. The Word arrives
 * through the arguments Bundle, is read in work() and drawn by initControl, which also restores
 * the green and red row colours when the word already holds an answer. A row click records the
 * choice in word.yourAnswer, grades it against word.mean and locks all four rows. It then asks the
 * hosting LearnWordByMeanActivity whether the quiz is finished and shows a ResultDialog if so;
 * onClick casts to that activity, so it must be the host.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.dialog.ResultDialog;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByMeanActivity;
import com.pelneto.sample.utils.CommonUtil;

public class ItemByMeanFragment extends BaseFragment {

    /**
     * Passed to setResult when the result dialog reports true, just before the activity finishes.
     */
    public static final int RESULT_CODE = 444;
    @BindView(R.id.txt_name)
    TextView txtName;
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
    @BindView(R.id.layoutItem1)
    LinearLayout layoutItem1;
    @BindView(R.id.layoutItem2)
    LinearLayout layoutItem2;
    @BindView(R.id.layoutItem3)
    LinearLayout layoutItem3;
    @BindView(R.id.layoutItem4)
    LinearLayout layoutItem4;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    private TextToSpeech textToSpeech;
    /**
     * Question for this page; set from the arguments in work() and changed by updateResult, which
     * writes yourAnswer into it.
     */
    private Word word;

    public TextView getTxtName() {
        return txtName;
    }

    public TextView getBtnAnswer1() {
        return btnAnswer1;
    }

    public LinearLayout getLayoutItem1() {
        return layoutItem1;
    }

    public LinearLayout getLayoutItem2() {
        return layoutItem2;
    }

    public LinearLayout getLayoutItem3() {
        return layoutItem3;
    }

    public LinearLayout getLayoutItem4() {
        return layoutItem4;
    }



    /**
     * Only the word goes into the Bundle; currentIndex is not stored anywhere.
     */
    public static ItemByMeanFragment newInstance(int currentIndex, Word word) {
        ItemByMeanFragment fragment = new ItemByMeanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyConstant.WORD, word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_by_mean;
    }

    @Override
    protected void work() {
        super.work();
        // initControl dereferences the bound views, so this must run after they are bound; a
        // missing Bundle leaves word null, and initControl then does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            word = (Word) bundle.getSerializable(MyConstant.WORD);
        }
        initControl();
    }

    // load the animation
    public void loadZoomOutAnimation(Context context) {
        // A single Animation instance is set on all four answer views, so they share one start and
        // timing.
        final Animation animFadeOut = AnimationUtils.loadAnimation(context,
                R.anim.zoom_out_animation);

        // Only unanswered words get their rows reset and animated, so answered pages keep their
        // colours. A page whose views are unbound is skipped.
        if (word != null && word.yourAnswer == null && layoutItem1 != null) {
            layoutItem1.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem2.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem3.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem4.setBackgroundResource(R.drawable.selector_item_category);
            if (btnAnswer1 != null) {
                btnAnswer1.setAnimation(animFadeOut);
                layoutItem1.invalidate();
            }
            if (btnAnswer2 != null) {
                btnAnswer2.setAnimation(animFadeOut);
                layoutItem2.invalidate();

            }

            if (btnAnswer3 != null) {
                btnAnswer3.setAnimation(animFadeOut);
                layoutItem3.invalidate();
            }

            if (btnAnswer4 != null) {
                btnAnswer4.setAnimation(animFadeOut);
                layoutItem4.invalidate();
            }
        }

    }

    private void updateControl() {
        imageView1.invalidate();
        // imageView1's tint is posted to its message queue and applied later, while the other
        // three are tinted at once; all four get colorPrimary with SRC_IN, which recolours the
        // icon but keeps its shape.
        imageView1.post(new Runnable() {
            @Override
            public void run() {
                imageView1.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
        });
        imageView2.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        imageView3.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        imageView4.setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    private void initControl() {
        // Skipped while word is missing or the fragment has no activity. Answers are trimmed
        // before display and clicks store the displayed text, so the later equality checks compare
        // like with like: an answer of " cat " is shown and stored as "cat".
        if (word != null && getActivity() != null) {
            txtName.setText(word.name);
            btnAnswer1.setText(word.answer1.trim());
            btnAnswer2.setText(word.answer2.trim());
            btnAnswer3.setText(word.answer3.trim());
            btnAnswer4.setText(word.answer4.trim());

            // A stored answer means the page is being redrawn after a choice, so the rows are
            // locked and recoloured rather than left open.
            if (word.yourAnswer != null) {
                isEnableControl(false);
                // Grading is an exact, case-sensitive match against word.mean. Each branch colours
                // only the first row whose text equals the stored answer and then returns, so
                // duplicate texts light up a single row.
                if (word.mean.equals(word.yourAnswer)) {
                    if (word.yourAnswer.equals(btnAnswer1.getText().toString())) {
                        layoutItem1.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer2.getText().toString())) {
                        layoutItem2.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer3.getText().toString())) {
                        layoutItem3.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer4.getText().toString())) {
                        layoutItem4.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
                        return;
                    }
                } else {
                    // The correct row is marked green first, then the chosen wrong row is marked
                    // red.
                    showCorrectAnswer();
                    if (word.yourAnswer.equals(btnAnswer1.getText().toString())) {
                        layoutItem1.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer2.getText().toString())) {
                        layoutItem2.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer3.getText().toString())) {
                        layoutItem3.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                        return;
                    }
                    if (word.yourAnswer.equals(btnAnswer4.getText().toString())) {
                        layoutItem4.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                        return;
                    }
                }

            }
        }
    }

    @OnClick({R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3, R.id.layoutItem4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutItem1:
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
        // Locking all four rows after any click allows only one answer per word.
        isEnableControl(false);
        // The host activity decides whether the quiz is finished. In the dialog, true sets
        // RESULT_CODE and closes the activity, and false reveals imgLearnAgain instead.
        if (((LearnWordByMeanActivity) getActivity()).isFinishQuestion()) {
            new ResultDialog(getActivity(), ((LearnWordByMeanActivity) getActivity()).wordList, false, new ResultDialog.DialogMessageListener() {
                @Override
                public void returnValue(boolean b) {
                    if (b) {
                        getActivity().setResult(RESULT_CODE);
                        getActivity().finish();
                    } else {
                        ((LearnWordByMeanActivity) getActivity()).imgLearnAgain.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
        }
        // Shows fabPrevious only on the last page, and only while indexNotAnswer() returns
        // something other than -1: with 10 words, mPosition must be 9.
        if (((LearnWordByMeanActivity) getActivity()).indexNotAnswer() != -1 && ((LearnWordByMeanActivity) getActivity()).mPosition == ((LearnWordByMeanActivity) getActivity()).wordList.size() - 1) {
            ((LearnWordByMeanActivity) getActivity()).fabPrevious.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4})
    public void onClickImage(View view) {
        // Each image maps to its own id field on the word, id1 to id4, which startDetail passes to
        // DetailActivity under MyConstant.TOPIC_ID.
        switch (view.getId()) {
            case R.id.imageView1:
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

    private void updateResult(String yourAnswer, LinearLayout linearLayout) {
        // Without a word, nothing is recorded and only an error toast appears.
        if (word != null) {
            word.yourAnswer = yourAnswer;
            // The spelling line appears only after an answer, and only when word.spell is
            // non-empty.
            if (!TextUtils.isEmpty(word.spell)) {
                txtSpell.setText(word.spell + "");
                txtSpell.setVisibility(View.VISIBLE);
            } else {
                txtSpell.setVisibility(View.GONE);
            }
            // playMusic gets true for a right answer and false for a wrong one, alongside the
            // green or red background on the clicked row.
            if (word.mean.equals(word.yourAnswer)) {
                CommonUtil.playMusic(getActivity(), true);
                linearLayout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);

            } else {
                CommonUtil.playMusic(getActivity(), false);
                linearLayout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
                showCorrectAnswer();
            }
        } else {
            Toast.makeText(getActivity(), R.string.str_category_error_meg, Toast.LENGTH_LONG).show();
        }
    }

    private void showCorrectAnswer() {
        // Finds the correct row by a trimmed, case-insensitive comparison with word.mean. The
        // else-if chain marks at most one row, the first match, and marks none when no row
        // matches.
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
     * Despite its name, this sets rather than tests the enabled state of the four rows. The
     * onClick handler is attached to these rows, so disabling them stops further answers.
     */
    private void isEnableControl(boolean b) {
        layoutItem1.setEnabled(b);
        layoutItem2.setEnabled(b);
        layoutItem3.setEnabled(b);
        layoutItem4.setEnabled(b);
    }


}
