/*
 * Runs a spelling quiz over a shuffled topic of at least ten vocabularies passed in the intent.
 * generateWord turns them into Word pages, the ViewPager shows one picture per page, and showWord
 * refreshes the shared text views, letter tiles and answer for the selected page. It also keeps
 * mPosition and word in step with that page. Keys and tiles append to etWord until the check
 * button stores the answer in the Word, after which that page no longer accepts typing. When no
 * Word is left unanswered, ResultDialog gets the whole list, and fabPrevious can jump back to the
 * first open page.
 */
package com.pelneto.sample.ui.learn_word;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.dialog.ResultDialog;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import org.apmem.tools.layouts.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Writing quiz: each page shows a word's picture and meaning, and the user types the word with
 * the on-screen keyboard (or, with help on, with its shuffled letters). Pronunciation shows the
 * spelling and the sound box speaks the word. The result rules are those of the other quizzes.
 */
public class LearnWordByWritenActivity extends BaseActivity {

    /**
     * Passed to setResult when the user asks to learn the same words again.
     */
    public static int RESULT_CODE = 55;
    /**
     * One string per keyboard row, in the order of layoutKeyboard1 to layoutKeyboard4;
     * setupKeyboard pairs them by index, so both must keep four entries.
     */
    private static final String[] KEYBOARD = {"qwertyuiop", "asdfghjkl", "zxcvbnm", "'- "};

    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.progressBar1)
    RoundCornerProgressBar progressBar;
    @BindView(R.id.cb_sound)
    CheckBox cbSound;
    @BindView(R.id.cb_learn)
    CheckBox cbLearn;
    /**
     * Holds the shuffled letter tiles of the current word; showHints shows it only while cbHelp is
     * checked.
     */
    @BindView(R.id.flow_word)
    FlowLayout predicateLayout;
    @BindView(R.id.txt_word)
    TextView txtWord;
    @BindView(R.id.layout_keyboard_1)
    LinearLayout layoutKeyboard1;
    @BindView(R.id.layout_keyboard_2)
    LinearLayout layoutKeyboard2;
    @BindView(R.id.layout_keyboard_3)
    LinearLayout layoutKeyboard3;
    @BindView(R.id.layout_keyboard_4)
    LinearLayout layoutKeyboard4;
    @BindView(R.id.cb_help)
    CheckBox cbHelp;
    @BindView(R.id.cb_pro)
    CheckBox cbPro;
    @BindView(R.id.txt_spell)
    TextView txtSpell;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Filled only by the keys from createKey; showWord resets it on each page to the stored answer
     * or to empty.
     */
    @BindView(R.id.et_word)
    TextView etWord;
    @BindView(R.id.txt_correct_word)
    TextView txtCorrectWord;
    @BindView(R.id.cb_detail)
    CheckBox cbDetail;
    @BindView(R.id.txt_check)
    TextView txtCheck;
    /**
     * Shown when a finished ResultDialog is closed without confirming; tapping it returns
     * RESULT_CODE and closes the screen.
     */
    @BindView(R.id.cb_learn_again)
    public CheckBox imgLearnAgain;
    /**
     * Shown when the last page is checked while an earlier page is still unanswered; hidden again
     * after the jump.
     */
    @BindView(R.id.fab_previous)
    public FloatingActionButton fabPrevious;

    /**
     * One Word per page: name = picture link, mean = the word to write, mean2 = its meaning.
     */
    public List<Word> wordList = new ArrayList<>();
    /**
     * Index of the page on screen; set only by showWord.
     */
    public int mPosition;
    /**
     * Word of the current page, read by every key, checkbox and the check handler. It stays null
     * when fewer than ten vocabularies arrive, and those handlers then do nothing.
     */
    private Word word = null;
    /**
     * Created in onCreate and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * One shared instance, so showWord can detach it and attach the same listener again.
     */
    private OnCheckChange onCheckChange = new OnCheckChange();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_writen);

        // Background picture from the app's assets, resized to 200 by 350, centre-cropped and
        // blurred into imgView behind the quiz.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        Picasso.with(this).load(uri).placeholder(R.color.white).error(R.color.black_overlay)
                .resize(200, 350).centerCrop().transform(new BlurTransformation(this)).into(imgView);

        // onInit arrives after construction; the inherited setTextToSpeech gets the engine and
        // cbSound only when the status is not ERROR.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeech(textToSpeech, cbSound);
                }
            }
        });
        // getExtras() is dereferenced directly, so the extras must be present; a null list leaves
        // wordList empty while the keyboard and pager are still built.
        ArrayList<Vocabulary> vocabularies = getIntent().getExtras().getParcelableArrayList(MyConstant.TOPIC);
        if (vocabularies != null) {
            generateWord(vocabularies);
        }
        // Built after generateWord, so setupViewPager sizes the progress bar from the filled list
        // and can show the first word.
        setupKeyboard();
        setupViewPager();

        // The saved preference is applied before the listener is attached, so restoring it does
        // not speak.
        cbSound.setChecked(SharePreUtils.isSoundVoca(this));
        // Any toggle speaks the current word, as in LearnWordActivity.
        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    textToSpeech.speak(word.mean, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        // One listener serves both hint boxes, because showHints reads both states every time.
        CompoundButton.OnCheckedChangeListener showHints = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showHints();
            }
        };
        cbHelp.setOnCheckedChangeListener(showHints);
        cbPro.setOnCheckedChangeListener(showHints);
        // Each toggle, on or off, opens DetailActivity with the current word's id; the checked
        // state itself is not used.
        cbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    Intent intent = new Intent(LearnWordByWritenActivity.this, DetailActivity.class);
                    intent.putExtra(MyConstant.TOPIC_ID, word.id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the engine before the activity is torn down.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Shuffles the list and builds one Word per vocabulary. Fewer than ten: the one-button dialog,
     * whose button closes the screen.
     */
    private void generateWord(List<Vocabulary> vocabularies) {
        // Shuffles the intent's list in place, so each visit gets a new page order.
        Collections.shuffle(vocabularies);
        if (vocabularies.size() >= 10) {
            for (Vocabulary vocabulary : vocabularies) {
                Word word = new Word();
                word.id = vocabulary.id;
                // Empty values, web links and device storage paths are kept as they are; anything
                // else is a bare file name, and LINK_VIEW is put in front of it.
                if (TextUtils.isEmpty(vocabulary.image) || vocabulary.image.contains("http")
                        || vocabulary.image.contains("/storage/emulated/0/")) {
                    word.name = vocabulary.image;
                } else {
                    word.name = MyConstant.LINK_VIEW + vocabulary.image;
                }
                // Trimmed so that stray spaces in the stored name cannot spoil the later
                // equalsIgnoreCase check.
                word.mean = vocabulary.name.trim();
                word.mean2 = vocabulary.getCorrectMean();
                word.spell = vocabulary.spell;
                word.favourite = vocabulary.favourite;
                wordList.add(word);
            }
            // Preset to the first page so that setupViewPager knows there is a word to show.
            word = wordList.get(0);
        } else {
            DialogFactory.getInstance().showOneButtonDialog(this, getString(R.string.learning_vocabulary), getString(R.string.learning_vocabulary_message), getString(R.string.yes), new DialogListener() {
                @Override
                public void isActionYes(boolean isYes) {
                    finish();
                }
            });
        }
    }

    /**
     * Fills the four keyboard rows; the last one holds the apostrophe, the hyphen, space and
     * delete.
     */
    private void setupKeyboard() {
        // Each key gets width 0 and a weight, so the keys share their row. Letters weigh 1, space
        // 3 and delete 2, which splits the last row into 1+1+3+2 = 7 shares.
        LinearLayout[] rows = {layoutKeyboard1, layoutKeyboard2, layoutKeyboard3, layoutKeyboard4};
        for (int i = 0; i < rows.length; i++) {
            for (char c : KEYBOARD[i].toCharArray()) {
                // Space shows the key_space label but types a real ' ' character.
                rows[i].addView(createKey(c == ' ' ? getString(R.string.key_space) : String.valueOf(c), String.valueOf(c)),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, c == ' ' ? 3 : 1));
            }
        }
        // Delete has a null tag, which createKey treats as backspace.
        layoutKeyboard4.addView(createKey(getString(R.string.key_delete), null),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
    }

    /**
     * A key types its letter (tag); a key without one deletes the last letter.
     */
    private TextView createKey(String label, String letter) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setTag(letter);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(18);
        key.setBackgroundResource(R.drawable.selector_item_category);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No typing without a word or once the page has been checked, so a stored answer
                // cannot be edited.
                if (word == null || word.yourAnswer != null) {
                    return;
                }
                String text = etWord.getText().toString();
                if (v.getTag() != null) {
                    etWord.setText(text + v.getTag());
                } else if (text.length() > 0) {
                    // Removes one character; on empty text the key does nothing.
                    etWord.setText(text.substring(0, text.length() - 1));
                }
            }
        });
        return key;
    }

    /**
     * Sizes the progress bar to the word count and gives the pager one picture page per Word.
     */
    private void setupViewPager() {
        progressBar.setMax(wordList.size());
        // Stretches the bar to three times its height.
        progressBar.setScaleY(3);
        vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wordList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object, the ImageView returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(LearnWordByWritenActivity.this);
                // A Word without a picture gets an empty ImageView.
                if (wordList.get(position).name != null) {
                    Glide.with(LearnWordByWritenActivity.this).load(wordList.get(position).name).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Every page change goes through showWord; the word is spoken only if the saved sound
        // preference is on, and that preference is read again on each change.
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showWord(position);
                if (SharePreUtils.isSoundVoca(LearnWordByWritenActivity.this)) {
                    textToSpeech.speak(word.mean, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        // Page 0 is shown here directly rather than by a page change; with no words nothing is
        // shown.
        if (word != null) {
            showWord(0);
        }
    }

    /**
     * Shows the page's word: counter, progress, learned box, meaning, hints and, once checked,
     * the answer given and the right spelling.
     */
    private void showWord(int position) {
        mPosition = position;
        word = wordList.get(position);
        // Counter and progress count from 1: page index 3 of 12 shows 4/12 and progress 4.
        progressBar.setProgress(position + 1);
        tvNumber.setText((position + 1) + "/" + wordList.size());
        // Without detaching, restoring the page's flag would fire OnCheckChange, flip the flag and
        // write it to the database.
        cbLearn.setOnCheckedChangeListener(null);
        cbLearn.setChecked(word.favourite);
        cbLearn.setOnCheckedChangeListener(onCheckChange);
        txtWord.setText(word.mean2);
        txtSpell.setText(TextUtils.isEmpty(word.spell) ? "" : word.spell.trim());

        // Tiles are the word's letters without spaces, shuffled, and repeated letters give
        // repeated tiles; "ice cream" gives eight tiles.
        List<Character> letters = new ArrayList<>();
        for (char c : word.mean.toCharArray()) {
            if (c != ' ') {
                letters.add(c);
            }
        }
        Collections.shuffle(letters);
        predicateLayout.removeAllViews();
        for (Character c : letters) {
            // Each tile is a key tagged with its letter, so it types like the keyboard and is
            // blocked in the same way after a check.
            TextView tile = createKey(String.valueOf(c), String.valueOf(c));
            tile.setPadding(24, 12, 24, 12);
            predicateLayout.addView(tile);
        }
        showHints();

        // Restores a checked answer on return to a page, or clears what was typed on the previous
        // page.
        etWord.setText(word.yourAnswer == null ? "" : word.yourAnswer);
        showAnswer();
    }

    /**
     * Shows or hides the letter tiles and the spelling from the current states of the two hint
     * boxes.
     */
    private void showHints() {
        predicateLayout.setVisibility(cbHelp.isChecked() ? View.VISIBLE : View.GONE);
        txtSpell.setVisibility(cbPro.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * After a check, the right word in green (answer right) or red (answer wrong).
     */
    private void showAnswer() {
        if (word.yourAnswer == null) {
            // INVISIBLE keeps the view's space, so the layout does not shift when the answer
            // appears.
            txtCorrectWord.setVisibility(View.INVISIBLE);
            return;
        }
        txtCorrectWord.setText(word.mean);
        // The colour uses an exact comparison, but a right answer is stored as word.mean. So for
        // the word "Apple" typed as "apple", the answer "Apple" is stored, the strings are equal
        // and the colour is green.
        txtCorrectWord.setTextColor(ContextCompat.getColor(this, word.mean.equals(word.yourAnswer) ? R.color.answer_right : R.color.answer_wrong));
        txtCorrectWord.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.txt_back})
    public void onBack(View view) {
        finish();
    }

    @OnClick({R.id.txt_check, R.id.cb_learn_again, R.id.fab_previous})
    public void onCheck(View view) {
        switch (view.getId()) {
            case R.id.txt_check:
                String answer = etWord.getText().toString().trim();
                // Ignored without a word, on a page already checked, or when nothing was typed.
                if (word == null || word.yourAnswer != null || answer.isEmpty()) {
                    break;
                }
                // Case and outer spaces do not count; a right answer is stored as the word itself
                // so the result dialog counts it.
                boolean isRight = answer.equalsIgnoreCase(word.mean);
                word.yourAnswer = isRight ? word.mean : answer;
                // Plays the sound for a right or a wrong answer.
                CommonUtil.playMusic(this, isRight);
                showAnswer();
                // Only the check that answers the last open page opens the result dialog.
                if (isFinishQuestion()) {
                    new ResultDialog(this, wordList, false, new ResultDialog.DialogMessageListener() {
                        @Override
                        public void returnValue(boolean isOk) {
                            // Confirming leaves with RESULT_CODE; otherwise the learn-again box is
                            // shown for later.
                            if (isOk) {
                                setResult(RESULT_CODE);
                                finish();
                            } else {
                                imgLearnAgain.setVisibility(View.VISIBLE);
                            }
                        }
                    }).show();
                }
                // On the last page with earlier pages still open, a jump back is offered. With 12
                // words, index 11 checked and index 4 unanswered, the button appears and leads to
                // index 4.
                if (indexNotAnswer() != -1 && mPosition == wordList.size() - 1) {
                    fabPrevious.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cb_learn_again:
                setResult(RESULT_CODE);
                finish();
                break;
            case R.id.fab_previous:
                // indexNotAnswer is read again at the moment of the tap, so the target reflects
                // checks made since the button appeared.
                vpPager.setCurrentItem(indexNotAnswer());
                fabPrevious.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True when every word has been checked.
     */
    public boolean isFinishQuestion() {
        return indexNotAnswer() == -1;
    }

    /**
     * Index of the first word not checked yet, or -1.
     */
    public int indexNotAnswer() {
        // Scans from the start, so the earliest open page wins.
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i).yourAnswer == null) {
                return i;
            }
        }
        return -1;
    }

    private void updateFavourite(Word word) {
        ContentValues values = new ContentValues();
        values.put("favourite", word.favourite);
        // Writes the flag to the MyWord row whose id matches the word's.
        Application.database.update("MyWord", values, " id = ? ", new String[]{word.id + ""});
        // The toast quotes the word, then the learned or not learned message that matches the new
        // flag.
        CommonUtil.showToast(this, "\"" + word.mean + "\" " + getString(word.favourite ? R.string.word_learn : R.string.word_not_learn));
    }

    /**
     * Flips the flag like the other quizzes; the listener is detached while the box is synced.
     */
    class OnCheckChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (word != null) {
                // The flag is flipped instead of taking isChecked. This stays correct only because
                // showWord syncs the box to word.favourite while the listener is detached.
                word.favourite = !word.favourite;
                updateFavourite(word);
            }
        }
    }
}
