/*
 * Runs a multiple-choice vocabulary quiz. It takes the Vocabulary list passed in the launching
 * intent and builds one Word per entry with four answer slots: the entry's own name goes in a
 * randomly chosen slot, and the other three are drawn from the remaining entries. The words are
 * shown one per page in a ViewPager. The current page's Word is held in the word field and drives
 * the progress bar, the "n/total" counter, the learned checkbox (which writes the favourite flag
 * to the MyWord table) and the detail checkbox. onCreate must fill wordList before setupViewPager
 * hands it to the adapter.
 */
package com.pelneto.sample.ui.learn_word;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.learn_word.adapter.MyPagerByMeanAdapter;
import com.pelneto.sample.ui.learn_word.fragment.ItemByMeanFragment;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class LearnWordByMeanActivity extends BaseActivity {

    @BindView(R.id.vpPager)
    ViewPager vpPager;

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.progressBar1)
    RoundCornerProgressBar progressBar;
    /**
     * Pool that distractor answers are drawn from while one Word is built. It starts as a copy of
     * the shuffled list, loses the entry being asked and each chosen distractor, and is refilled
     * before the next entry.
     */
    List<Vocabulary> listAdd;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.cb_learn)
    CheckBox cbLearn;
    @BindView(R.id.cb_detail)
    CheckBox cbDetail;
    @BindView(R.id.ad_view)
    AdView mAdView;
    @BindView(R.id.fab_previous)
    public FloatingActionButton fabPrevious;
    @BindView(R.id.img_learn_again)
    public ImageView imgLearnAgain;

    private FragmentPagerAdapter adapterViewPager;
    /**
     * Questions in page order. The same list is handed to the pager adapter, so page index i shows
     * wordList.get(i).
     */
    public List<Word> wordList = new ArrayList<>();
    /**
     * A single listener instance, so it can be detached and reattached around programmatic changes
     * to cbLearn.
     */
    private OnCheckChange onCheckChange;
    /**
     * Word on the selected page, or null when no words were built. Both checkboxes act on it.
     */
    private Word word = null;
    private TextToSpeech textToSpeech;
    /**
     * Index of the selected page. It is updated only in onPageSelected, so it stays 0 until the
     * first page change.
     */
    public int mPosition;

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learn_word);

        // Loads the background into imgView at 200x350, center-cropped and blurred. White shows
        // while loading and the black overlay color shows on error.
        Uri myUri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        Picasso.with(this)
                .load(myUri)
                .placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(this))
                .into(imgView);

        // Initializes the ads SDK with the app id string, then loads a default request into the
        // banner view.
        MobileAds.initialize(this, getString(R.string.id_admod));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        onCheckChange = new OnCheckChange();
        // The launching intent must carry extras or getExtras() returns null here. The list itself
        // may be absent, in which case no words are built.
        List<Vocabulary> list = getIntent().getExtras().getParcelableArrayList(MyConstant.TOPIC);

        if (list != null)
            generateWord(list);

        // Runs even when no words were built, which leaves an empty pager with word still null.
        setupViewPager();

        // Fires on both check and uncheck, so every toggle opens the detail screen for the current
        // page's word. Without a word it does nothing.
        cbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    Intent intent = new Intent(LearnWordByMeanActivity.this, DetailActivity.class);
                    intent.putExtra(MyConstant.TOPIC_ID, word.id);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Writes the word's favourite flag to the MyWord row with the same id, then toasts the word's
     * mean with a learned or not-learned message. The toast is skipped only if update returns -1.
     */
    private void updateFavourite(Word word) {
        ContentValues val = new ContentValues();
        val.put("favourite", word.favourite);
        long res = Application.database.update("MyWord", val, " id = ? ", new String[]{word.id + ""});
        if (res != -1) {
            if (word.favourite)
                CommonUtil.showToast(this, "\"" + word.mean + "\" " + getString(R.string.word_learn));
            else
                CommonUtil.showToast(this, "\"" + word.mean + "\" " + getString(R.string.word_not_learn));
        }
    }

    // generate word
    private void generateWord(List<Vocabulary> list) {

        // Shuffling fixes the random page order for the quiz and also randomizes the pool that
        // distractors come from.
        Collections.shuffle(list);
        listAdd = new ArrayList<>();
        listAdd.addAll(list);


        // Fewer than 10 entries builds nothing and shows a one-button dialog instead. With 10 or
        // more, each entry gets enough other entries to fill three distractor slots.
        if (list.size() >= 10) {
            for (final Vocabulary topic : list) {
                // The question text comes from the entry (name holds getCorrectMean(), mean holds
                // the entry's name). All four answers are entry names, and each is paired with its
                // id in id1..id4.
                final Word word = new Word();
                word.id = topic.id;
                word.name = topic.getCorrectMean();
                word.spell = topic.spell;
                word.mean = topic.name;
                word.favourite = topic.favourite;

                // Picks the slot for the correct answer. For example, 2 puts the entry's name in
                // answer3/id3, then fills answer2, answer1 and answer4 from the pool in that
                // order.
                switch (new Random().nextInt(4)) {
                    case 0: {

                        word.answer1 = topic.name;
                        word.id1 = topic.id;
                        // Removing the asked entry first keeps it out of the distractors for its
                        // own question.
                        listAdd.remove(topic);
                        // The callback gets the Vocabulary chosen from the current pool. Removing
                        // it right away shrinks the pool, so the next call for this word sees
                        // fewer candidates.
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.name;
                                word.id2 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.name;
                                word.id3 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.name;
                                word.id4 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });

                        break;
                    }

                    // Same steps as case 0, with the correct answer fixed in slot 2.
                    case 1: {
                        word.answer2 = topic.name;
                        word.id2 = topic.id;
                        listAdd.remove(topic);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.name;
                                word.id1 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.name;
                                word.id3 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.name;
                                word.id4 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        break;
                    }

                    // Same steps, with the correct answer fixed in slot 3.
                    case 2: {
                        word.answer3 = topic.name;
                        word.id3 = topic.id;
                        listAdd.remove(topic);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.name;
                                word.id2 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.name;
                                word.id1 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.name;
                                word.id4 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        break;
                    }

                    // Same steps, with the correct answer fixed in slot 4.
                    case 3: {
                        word.answer4 = topic.name;
                        word.id4 = topic.id;
                        listAdd.remove(topic);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.name;
                                word.id1 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.name;
                                word.id2 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.name;
                                word.id3 = vocabulary.id;
                                listAdd.remove(vocabulary);

                            }
                        });
                        break;
                    }
                }

                wordList.add(word);

                // Refills the pool from the full shuffled list, so each question draws from every
                // entry except its own.
                listAdd.clear();
                listAdd.addAll(list);
            }

            // Seeds the current word for the first page. The end of setupViewPager uses it to set
            // the checkbox and the counter.
            this.word = wordList.get(0);

        } else {
            // The dialog's button finishes the activity whichever way it is answered.
            DialogFactory.getInstance().showOneButtonDialog(this, getString(R.string.learning_vocabulary),
                    getString(R.string.learning_vocabulary_message), getString(R.string.yes), new DialogListener() {
                        @Override
                        public void isActionYes(boolean isYes) {
                            finish();
                        }
                    });
        }

    }

    private void setupViewPager() {
        // Progress runs from 1 to the number of words. Page position p shows progress p + 1.
        progressBar.setMax(wordList.size());
        progressBar.setScaleY(3f);
        adapterViewPager = new MyPagerByMeanAdapter(getSupportFragmentManager(), wordList);
        vpPager.setAdapter(adapterViewPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition, the progress bar, word and the counter in step with the
                // selected page. For example, position 4 of 12 shows progress 5 and "5/12".
                mPosition = position;
                progressBar.setProgress(position + 1);
                word = wordList.get(position);
                tvNumber.setText((position + 1) + "/" + wordList.size());
                // Detaching the listener first stops setChecked from firing OnCheckChange, which
                // would flip favourite and write it to the database.
                cbLearn.setOnCheckedChangeListener(null);
                cbLearn.setChecked(word.favourite);
                cbLearn.setOnCheckedChangeListener(onCheckChange);

                // The zoom-out animation runs only when the animation preference is on and the
                // page's fragment has already been created.
                if (SharePreUtils.isAnimation(LearnWordByMeanActivity.this)) {
                    // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>"
                    ItemByMeanFragment fragment = (ItemByMeanFragment) getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + vpPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.loadZoomOutAnimation(LearnWordByMeanActivity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Syncs the first page's controls here, because the listener above handles only later page
        // selections.
        if (word != null) {
            cbLearn.setOnCheckedChangeListener(null);
            cbLearn.setChecked(word.favourite);
            cbLearn.setOnCheckedChangeListener(onCheckChange);

            tvNumber.setText("1/" + wordList.size());
            progressBar.setProgress(1);
        }


    }


    @OnClick(R.id.txt_back)
    public void onBack(View view) {
        finish();
    }


    /**
     * Counts the words that already hold an answer. It returns true only when all do, which
     * includes the case of an empty word list.
     */
    public boolean isFinishQuestion() {
        boolean isFinish = false;
        int count = 0;
        for (Word answer : wordList)
            if (answer.yourAnswer != null)
                count++;
        if (count == wordList.size())
            isFinish = true;
        return isFinish;
    }


    /**
     * fab_previous jumps to the first unanswered page and hides itself. img_learn_again finishes
     * with ItemByMeanFragment.RESULT_CODE, so the caller's onActivityResult receives that code.
     */
    @OnClick({R.id.fab_previous, R.id.img_learn_again})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fab_previous) {
            vpPager.setCurrentItem(indexNotAnswer());
            fabPrevious.setVisibility(View.GONE);
        } else if (i == R.id.img_learn_again) {
            setResult(ItemByMeanFragment.RESULT_CODE);
            this.finish();
        }
    }

    /**
     * Returns the index of the first word whose yourAnswer is null, or -1 when every word has been
     * answered.
     */
    public int indexNotAnswer() {
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i).yourAnswer == null)
                return i;
        }
        return -1;
    }

    /**
     * Handles user toggles of cbLearn for the current word. Programmatic syncs detach it, so a
     * call here always means the user acted.
     */
    class OnCheckChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (word != null) {
                // Flips the stored flag instead of copying isChecked. Because syncs never reach
                // this method, the flag and the checkbox stay matched before the change is
                // persisted.
                word.favourite = !word.favourite;
                updateFavourite(word);
            }
        }
    }
}
