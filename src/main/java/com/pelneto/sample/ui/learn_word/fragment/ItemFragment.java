/*
 * Shows one multiple-choice question for a single Word and records the learner's pick. newInstance
 * puts the Word into the fragment arguments, work() reads it back and initControl fills the name,
 * spelling and four answers, redrawing green/red marks if the word already has an answer. A tap on
 * an answer layout goes to onClick, which stores the chosen text in word.yourAnswer, colours the
 * layouts, locks all four, and then asks the host LearnWordActivity whether to show the result
 * dialog or the previous button. Every method that casts getActivity() needs the host to be a
 * LearnWordActivity, or the cast throws ClassCastException.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.dialog.ResultDialog;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.learn_word.LearnWordActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

public class ItemFragment extends BaseFragment {

    /**
     * Passed to setResult when the learner confirms the result dialog. It is public and not final,
     * so any code can change it before that call.
     */
    public static int RESULT_CODE = 11;
    @BindView(R.id.txt_example)
    TextView btnAnswer1;
    @BindView(R.id.txt_mean_of_example)
    TextView btnAnswer2;
    @BindView(R.id.btn_answer3)
    TextView btnAnswer3;
    @BindView(R.id.btn_answer4)
    TextView btnAnswer4;
    @BindView(R.id.layoutItem1)
    LinearLayout layoutItem1;
    @BindView(R.id.layoutItem2)
    LinearLayout layoutItem2;
    @BindView(R.id.layoutItem3)
    LinearLayout layoutItem3;
    @BindView(R.id.layoutItem4)
    LinearLayout layoutItem4;

    /**
     * Stays null when the fragment has no arguments, and every method then does nothing. A null
     * yourAnswer means unanswered; onClick writes the chosen text into it and initControl reads it
     * back to redraw an answered page.
     */
    private Word word;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_spell)
    TextView txtSpell;

    public static ItemFragment newInstance(int pageIndex, Word word) {
        ItemFragment fragment = new ItemFragment();

        // Only the word goes into the arguments, under MyConstant.WORD; work() reads it back with
        // the same key, so both places must use that key.
        Bundle arguments = new Bundle();
        arguments.putSerializable(MyConstant.WORD, word);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void work() {
        super.work();
        // With no arguments the word stays null and initControl draws nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.word = (Word) bundle.getSerializable(MyConstant.WORD);
        }
        initControl();
    }

    /**
     * Runs only while the word is unanswered, so answered pages keep their green/red backgrounds,
     * and while the page's views are bound. All four views share one Animation instance.
     */
    public void loadZoomOutAnimation(Context context) {
        Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out_animation);

        if (word != null && word.yourAnswer == null && layoutItem1 != null) {
            layoutItem1.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem2.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem3.setBackgroundResource(R.drawable.selector_item_category);
            layoutItem4.setBackgroundResource(R.drawable.selector_item_category);

            if (btnAnswer1 != null) {
                btnAnswer1.setAnimation(animZoomOut);
                layoutItem1.invalidate();
            }
            if (btnAnswer2 != null) {
                btnAnswer2.setAnimation(animZoomOut);
                layoutItem2.invalidate();
            }
            if (btnAnswer3 != null) {
                btnAnswer3.setAnimation(animZoomOut);
                layoutItem3.invalidate();
            }
            if (btnAnswer4 != null) {
                btnAnswer4.setAnimation(animZoomOut);
                layoutItem4.invalidate();
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item;
    }

    /**
     * Dereferences the bound views without null checks, so it must run while the views are bound;
     * the answer texts are trimmed before display, and the match checks below compare against that
     * trimmed text.
     */
    private void initControl() {
        if (word != null) {
            if (getActivity() != null) {
                txtName.setText(word.name.trim());

                // A kind-of-learn value of 0 shows the spelling and any other value hides it. An
                // empty or null spell leaves the view's previous text but still makes it visible.
                if (SharePreUtils.getKindOfLearn(getActivity()) == 0) {
                    if(word.spell != null && !word.spell.isEmpty()) {
                        txtSpell.setText(word.spell + "");
                    }
                    txtSpell.setVisibility(View.VISIBLE);
                } else {
                    txtSpell.setVisibility(View.GONE);
                }

                btnAnswer1.setText(word.answer1.trim());
                btnAnswer2.setText(word.answer2.trim());
                btnAnswer3.setText(word.answer3.trim());
                btnAnswer4.setText(word.answer4.trim());

                if (word.yourAnswer != null) {
                    isEnableControl(false);
                    // Matching uses exact equals on the displayed texts. yourAnswer was taken from
                    // that same displayed text in onClick, so the chosen layout is found again.
                    if (word.mean.equals(word.yourAnswer)) {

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

                        // The correct layout is coloured green first and the chosen one red after
                        // it. Example: mean "apple", pick in layout 2, "apple" in layout 3, so
                        // layout 3 turns green and layout 2 red.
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
    }

    /**
     * Handles a tap on any of the four answer layouts; the cast to LinearLayout holds because only
     * those ids are routed here.
     */
    @OnClick({R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3, R.id.layoutItem4})
    public void onClick(View view) {
        LinearLayout layout = (LinearLayout) view;
        // Starts at answer 1, so an id outside the four cases would be read as answer 1.
        TextView textView = btnAnswer1;
        switch (view.getId()) {
            case R.id.layoutItem1:
                textView = btnAnswer1;
                break;
            case R.id.layoutItem2:
                textView = btnAnswer2;
                break;
            case R.id.layoutItem3:
                textView = btnAnswer3;
                break;
            case R.id.layoutItem4:
                textView = btnAnswer4;
                break;
        }
        word.yourAnswer = textView.getText().toString();
        // This check is exact and case-sensitive, while showCorrectAnswer matches with trim and
        // equalsIgnoreCase.
        if (word.mean.equals(word.yourAnswer)) {
            CommonUtil.playMusic(getActivity(), true);
            layout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
        } else {
            CommonUtil.playMusic(getActivity(), false);
            layout.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
            showCorrectAnswer();
        }

        // Disables all four layouts so the word cannot be answered a second time from this page.
        isEnableControl(false);
        // Whether the dialog appears is decided by the activity. Confirming sets RESULT_CODE and
        // finishes the activity; declining only makes the activity's learn-again image visible.
        if (((LearnWordActivity) getActivity()).isFinishQuestion()) {
            new ResultDialog(getActivity(), ((LearnWordActivity) getActivity()).wordList, false, new ResultDialog.DialogMessageListener() {
                @Override
                public void returnValue(boolean isOk) {
                    if (isOk) {
                        getActivity().setResult(RESULT_CODE);
                        getActivity().finish();
                    } else {
                        ((LearnWordActivity) getActivity()).imgLearnAgain.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
        }
        // Shows the activity's previous button when some word is still unanswered (indexNotAnswer
        // is not -1) and the pager is on the last word. Example: 10 words, mPosition 9, one
        // skipped word, so the button appears.
        if ((((LearnWordActivity) getActivity()).indexNotAnswer() != -1) && ((LearnWordActivity) getActivity()).mPosition == ((LearnWordActivity) getActivity()).wordList.size() - 1) {
            ((LearnWordActivity) getActivity()).fabPrevious.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours green the first layout whose trimmed text equals word.mean, ignoring case; if none
     * match, nothing changes.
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
     * Enables or disables all four answer layouts together; the views must be bound.
     */
    private void isEnableControl(boolean isEnable) {
        layoutItem1.setEnabled(isEnable);
        layoutItem2.setEnabled(isEnable);
        layoutItem3.setEnabled(isEnable);
        layoutItem4.setEnabled(isEnable);
    }
}
