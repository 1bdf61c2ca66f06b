/*
 * Runs a vocabulary quiz screen from the vocabulary list in the launching intent. The list is
 * shuffled, and each entry becomes a Word whose correct meaning sits in one of four random answer
 * slots, with other entries' meanings in the other three. The words feed a ViewPager through
 * MyPagerAdapter. The page listener keeps the shared current word, the progress bar, the counter
 * text and the learned checkbox in step with the visible page, and speaks the word when the sound
 * preference is on. Toggling the learned checkbox flips the current word's favourite flag and
 * writes it to the MyWord table. onCreate must fill wordList through generateWord before
 * setupViewPager reads it.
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
import com.pelneto.sample.ui.learn_word.adapter.MyPagerAdapter;
import com.pelneto.sample.ui.learn_word.fragment.ItemFragment;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class LearnWordActivity extends BaseActivity {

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
    @BindView(R.id.cb_detail)
    CheckBox cbDetail;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ad_view)
    AdView mAdView;
    @BindView(R.id.img_learn_again)
    public ImageView imgLearnAgain;
    @BindView(R.id.fab_previous)
    public FloatingActionButton fabPrevious;
    private FragmentPagerAdapter adapterViewPager;
    /**
     * Quiz items in shuffled order, one per page, so an index here matches a ViewPager position.
     */
    public List<Word> wordList = new ArrayList<>();
    /**
     * Word on the visible page, shared by the page listener, both checkbox listeners and
     * OnCheckChange; it stays null when generateWord gets fewer than ten vocabularies.
     */
    private Word word = null;
    private TextToSpeech textToSpeech;
    /**
     * Last selected page index, written only in onPageSelected.
     */
    public int mPosition;

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    /**
     * One listener instance, detached and reattached around every programmatic setChecked on
     * cbLearn.
     */
    private OnCheckChange onCheckChange;
    /**
     * Pool that distractor meanings are drawn from in generateWord; it is refilled with the full
     * list after each word.
     */
    List<Vocabulary> listAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_mean);

        // Loads the background into imgView blurred and center-cropped to 200 by 350, showing
        // white while loading and black_overlay on error.
        File imgFile = new File("//android_asset/raw/ic_back.png");
        Uri myUri = Uri.fromFile(imgFile);
        Picasso.with(this).load(myUri).
                placeholder(R.color.white).
                error(R.color.black_overlay).
                resize(200, 350).
                centerCrop().
                transform(new BlurTransformation(this)).
                into(imgView);

        // The ads SDK is initialised with the id from resources before the banner request is built
        // and loaded.
        MobileAds.initialize(this, getString(R.string.id_admod));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        onCheckChange = new OnCheckChange();

        // The engine starts asynchronously; only when onInit reports a status other than ERROR is
        // it passed, with cbSound, to setTextToSpeech.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeech(textToSpeech, cbSound);
                }
            }
        });
        // getExtras() is dereferenced directly, so the intent must carry extras; a missing TOPIC
        // list skips generateWord and leaves wordList empty.
        ArrayList<Vocabulary> vocabularies = getIntent().getExtras().getParcelableArrayList(MyConstant.TOPIC);
        if (vocabularies != null) {
            generateWord(vocabularies);
        }
        // Runs after generateWord so the adapter and the progress maximum see the finished list.
        setupViewPager();

        // The stored preference is applied before the listener is attached, so this initial
        // setChecked does not speak.
        cbSound.setChecked(SharePreUtils.isSoundVoca(this));
        // Any change of the box speaks the current word's name and flushes whatever speech is
        // queued.
        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textToSpeech.speak(word.name, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // Each change of this box, checked or unchecked, opens DetailActivity with the current
        // word's id under TOPIC_ID.
        cbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent intent = new Intent(LearnWordActivity.this, DetailActivity.class);
                intent.putExtra(MyConstant.TOPIC_ID, word.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the word's favourite flag to the MyWord row with the same id. Unless the update
     * returns -1, it toasts the word name with the learned or not-learned message, chosen by the
     * new flag.
     */
    private void updateFavourite(Word word) {
        ContentValues values = new ContentValues();
        values.put("favourite", word.favourite);
        long update = Application.database.update("MyWord", values,
                " id = ? ", new String[]{word.id + ""});

        if (update != -1) {
            if (word.favourite)
                CommonUtil.showToast(this, "\"" + word.name + "\" " + getString(R.string.word_learn));
            else
                CommonUtil.showToast(this, "\"" + word.name + " \" " + getString(R.string.word_not_learn));
        }
    }

    /**
     * With ten or more vocabularies, builds one Word per entry in shuffled order. With fewer,
     * shows a one-button dialog that finishes the activity, leaving wordList empty and word null.
     * For each entry, a random slot gets its correct meaning and the entry is removed from listAdd
     * so it is not drawn as its own distractor. Three getRandomAnswer calls then fill the
     * remaining slots, and each callback removes its pick from listAdd before the next call draws.
     * Example: rand 2 puts the correct meaning in answer3, then fills answer2, answer1 and answer4
     * in that order.
     */
    private void generateWord(List<Vocabulary> vocabularies) {
        // The caller's list is shuffled in place, which sets the page order; listAdd is copied
        // afterwards, so it has the same order.
        Collections.shuffle(vocabularies);
        listAdd = new ArrayList<>();
        listAdd.addAll(vocabularies);
        // Ten entries is the smallest list that produces a quiz.
        if (vocabularies.size() >= 10) {
            for (Vocabulary vocabulary : vocabularies) {
                final Word word = new Word();
                word.id = vocabulary.id;
                word.name = vocabulary.name;
                word.spell = vocabulary.spell;
                word.mean = vocabulary.getCorrectMean();
                word.favourite = vocabulary.favourite;
                // A new Random for each word picks a value from 0 to 3, which selects answer1
                // through answer4 for the correct meaning.
                int rand = new Random().nextInt(4);
                switch (rand) {
                    case 0:
                        word.answer1 = vocabulary.getCorrectMean();
                        listAdd.remove(vocabulary);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });
                        break;
                    case 1:
                        word.answer2 = vocabulary.getCorrectMean();
                        listAdd.remove(vocabulary);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });
                        break;
                    case 2:
                        word.answer3 = vocabulary.getCorrectMean();
                        listAdd.remove(vocabulary);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer4 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });
                        break;
                    case 3:
                        word.answer4 = vocabulary.getCorrectMean();
                        listAdd.remove(vocabulary);
                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer1 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer2 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary vocabulary) {
                                word.answer3 = vocabulary.getCorrectMean();
                                listAdd.remove(vocabulary);
                            }
                        });
                        break;
                }
                wordList.add(word);

                // Restores the full pool, so the next word can draw any other entry, including
                // ones just used as distractors.
                listAdd.clear();
                listAdd.addAll(vocabularies);

            }
            // First page's word, needed by setupViewPager's initial sync because no page selection
            // has fired yet.
            this.word = wordList.get(0);
        } else {
            DialogFactory.getInstance().showOneButtonDialog(this, getString(R.string.learning_vocabulary), getString(R.string.learning_vocabulary_message), getString(R.string.yes), new DialogListener() {
                @Override
                public void isActionYes(boolean actionYes) {
                    finish();
                }
            });
        }
    }


    /**
     * Sets up the pager over wordList and keeps the header views in sync. The listener covers
     * later page changes. The block at the end syncs the first page, because the listener is added
     * after the adapter and is not called for the page already showing.
     */
    private void setupViewPager() {
        progressBar.setMax(wordList.size());
        // Stretches the progress bar to three times its height.
        progressBar.setScaleY(3);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), wordList);
        vpPager.setAdapter(adapterViewPager);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Progress and counter are 1-based: position 4 of 12 words gives progress 5 and
                // the text "5/12".
                progressBar.setProgress(position + 1);

                boolean play = SharePreUtils.isSoundVoca(LearnWordActivity.this);
                word = wordList.get(position);

                if (word != null) {
                    if (play) {
                        textToSpeech.speak(word.name, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    tvNumber.setText((position + 1) + "/" + wordList.size());
                    // Detaching first keeps this sync from firing OnCheckChange, which would flip
                    // favourite and write to the database.
                    cbLearn.setOnCheckedChangeListener(null);
                    cbLearn.setChecked(word.favourite);
                    cbLearn.setOnCheckedChangeListener(onCheckChange);
                }

                // When the animation preference is on, the current page's fragment runs its
                // zoom-out animation; a fragment not yet created or attached returns null and is
                // skipped.
                if (SharePreUtils.isAnimation(LearnWordActivity.this)) {
                    // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>"
                    ItemFragment itemFragment = (ItemFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + vpPager.getCurrentItem());
                    if (itemFragment != null) {
                        itemFragment.loadZoomOutAnimation(LearnWordActivity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Skipped when word is null, as after a list shorter than ten, so the counter text and
        // progress stay unset.
        if (word != null) {
            boolean play = SharePreUtils.isSoundVoca(LearnWordActivity.this);
            if (play) {
                textToSpeech.speak(word.name, TextToSpeech.QUEUE_FLUSH, null);
            }
            cbLearn.setOnCheckedChangeListener(null);
            cbLearn.setChecked(word.favourite);
            cbLearn.setOnCheckedChangeListener(onCheckChange);
            tvNumber.setText("1/" + wordList.size());
            progressBar.setProgress(1);
        }
    }


    @OnClick({R.id.txt_back})
    public void onBack(View view) {
        finish();
    }

    /**
     * Counts words with a non-null yourAnswer and returns true only when that count equals the
     * list size; an empty wordList gives true, because 0 equals 0.
     */
    public boolean isFinishQuestion() {
        int check = 0;
        for (Word word : wordList) {
            if (word.yourAnswer != null) {
                check++;
            }
        }
        if (check == wordList.size())
            return true;
        return false;
    }

    /**
     * Scans in page order and returns the index of the first word without an answer, or -1 when
     * every word has one.
     */
    public int indexNotAnswer() {
        for (int i = 0; i < wordList.size(); i++) {
            Word word = wordList.get(i);
            if (word.yourAnswer == null) {
                return i;
            }
        }
        return -1;
    }

    @OnClick({R.id.img_learn_again, R.id.fab_previous})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes with ItemFragment.RESULT_CODE as the result, whereas onBack finishes
            // without setting one.
            case R.id.img_learn_again:
                setResult(ItemFragment.RESULT_CODE);
                finish();
                break;
            // Jumps to the first unanswered page and then hides this button.
            case R.id.fab_previous:
                vpPager.setCurrentItem(indexNotAnswer());
                fabPrevious.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Flips favourite instead of reading isChecked, so the box must already match word.favourite
     * when this listener is attached; setupViewPager ensures that on every sync.
     */
    class OnCheckChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (word != null) {
                word.favourite = !word.favourite;
                updateFavourite(word);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in onCreate.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
