/*
 * Runs an image-based vocabulary quiz. onCreate reads a Vocabulary list from the intent extras
 * under MyConstant.TOPIC, generateWord turns each entry into a Word with four answer choices, and
 * setupViewPager shows one Word per page through MyPagerImageType2Adapter. The field word tracks
 * the Word on the current page; the page listener, the detail checkbox and OnCheckChange all read
 * it, and OnCheckChange flips its favourite flag and saves it to the MyWord table through
 * updateFavourite. generateWord must run before setupViewPager, because the pager, the progress
 * maximum and the counter are all sized from wordList.
 */
package com.pelneto.sample.ui.learn_word;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.pelneto.sample.ui.learn_word.adapter.MyPagerImageType2Adapter;
import com.pelneto.sample.ui.learn_word.fragment.ItemImageType2Fragment;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class LearnWordByImageType2Activity extends BaseActivity {

    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.progressBar1)
    RoundCornerProgressBar progressBar;
    @BindView(R.id.cb_learn)
    CheckBox cbLearn;
    @BindView(R.id.tv_number)
    TextView tvNumber;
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
     * One Word per input Vocabulary, in shuffled order; pager page i shows wordList.get(i).
     */
    public List<Word> wordList = new ArrayList<>();
    /**
     * Index of the last page selected by paging; it stays 0 until onPageSelected first runs.
     */
    public int mPosition;
    /**
     * Word on the current page; it is null until generateWord succeeds, and every listener checks
     * for null before using it.
     */
    private Word word = null;
    private OnCheckChange onCheckChange;
    private TextToSpeech textToSpeech;
    /**
     * Pool that distractor answers are drawn from; it is refilled from the full list before each
     * new word.
     */
    List<Vocabulary> listAdd;

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_image_type2);
        // The bundled back image is drawn blurred and center-cropped to 200x350, showing white
        // while it loads and black_overlay if loading fails.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));

        Picasso.with(this).load(uri).placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop().transform(new BlurTransformation(this))
                .into(imgView);


        // Mobile Ads is initialized with the app id from resources before the banner below
        // requests its ad.
        MobileAds.initialize(this, getString(R.string.id_admod));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        onCheckChange = new OnCheckChange();
        Bundle bundle = getIntent().getExtras();

        // If the extra is absent, generateWord is skipped and wordList stays empty, so the pager
        // has no pages and the counter text is never set.
        ArrayList<Vocabulary> listData = bundle.getParcelableArrayList(MyConstant.TOPIC);
        if (listData != null) {
            generateWord(listData);
        }
        // This runs after generateWord so that wordList and word are already filled when the
        // adapter and counter are built.
        setupViewPager();

        // This fires on both check and uncheck, so every toggle opens DetailActivity for the
        // current word. Without a word it does nothing.
        cbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    Intent intent = new Intent(LearnWordByImageType2Activity.this, DetailActivity.class);
                    intent.putExtra(MyConstant.TOPIC_ID, word.id);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Writes the Word's favourite flag to the MyWord row with its id, then shows a toast with the
     * word's meaning and a learned or not-learned message; the toast appears whenever update
     * returns anything other than -1.
     */
    private void updateFavourite(Word word) {
        ContentValues values = new ContentValues();
        values.put("favourite", word.favourite);
        int row = Application.database.update("MyWord", values, " id = ? ", new String[]{word.id + ""});
        if (row != -1) {
            if (word.favourite) {
                CommonUtil.showToast(this, "\"" + word.mean + "\" " + getString(R.string.word_learn));
            } else {
                CommonUtil.showToast(this, "\"" + word.mean + "\" " + getString(R.string.word_not_learn));
            }
        }
    }

    private void generateWord(List<Vocabulary> listData) {
        // The shuffle reorders the caller's list in place, and that order becomes the question
        // order.
        Collections.shuffle(listData);
        listAdd = new ArrayList<>();
        listAdd.addAll(listData);
        // With fewer than 10 entries no Word is built and word stays null; the dialog's only
        // button closes the activity. With exactly 10, listAdd starts at 10, drops to 9 after the
        // correct entry is removed, and three distractor picks leave 6.
        if (listData.size() >= 10) {
            for (Vocabulary vocabulary : listData) {
                Word word = new Word();
                word.id = vocabulary.id;
                // Bare file names get the MyConstant.LINK_VIEW prefix; values containing "http" or
                // the /storage/emulated/0/ path are used as they are.
                if (!vocabulary.image.contains("http") && !vocabulary.image.contains("/storage/emulated/0/")) {
                    word.name = MyConstant.LINK_VIEW + vocabulary.image;
                } else {
                    word.name = vocabulary.image;
                }
                word.spell = vocabulary.spell;
                word.mean = vocabulary.name;
                word.favourite = vocabulary.favourite;
                word.mean2 = vocabulary.getCorrectMean();

                Random random = new Random();
                // nextInt(4) gives 0 to 3 and picks which answer field holds the correct name. For
                // example, slot 2 puts it in answer3/id3 and fills answer2, answer1 and answer4
                // from the pool.
                int slot = random.nextInt(4);

                // Each case stores the correct answer first and removes it from listAdd before any
                // draw, so it cannot come back as a distractor. Each callback also removes its own
                // pick from the pool.
                switch (slot) {
                    case 0:
                        word.answer1 = vocabulary.name;
                        word.id1 = vocabulary.id;
                        listAdd.remove(vocabulary);

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer2 = mTopic.name;
                                word.id2 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer3 = mTopic.name;
                                word.id3 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer4 = mTopic.name;
                                word.id4 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });
                        break;

                    case 1:
                        word.answer2 = vocabulary.name;
                        word.id2 = vocabulary.id;
                        listAdd.remove(vocabulary);

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer1 = mTopic.name;
                                word.id1 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer3 = mTopic.name;
                                word.id3 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer4 = mTopic.name;
                                word.id4 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });
                        break;

                    case 2:
                        word.answer3 = vocabulary.name;
                        word.id3 = vocabulary.id;
                        listAdd.remove(vocabulary);

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer2 = mTopic.name;
                                word.id2 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer1 = mTopic.name;
                                word.id1 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer4 = mTopic.name;
                                word.id4 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });
                        break;
                    case 3:
                        word.answer4 = vocabulary.name;
                        word.id4 = vocabulary.id;
                        listAdd.remove(vocabulary);

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer1 = mTopic.name;
                                word.id1 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer2 = mTopic.name;
                                word.id2 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });

                        word.getRandomAnswer(listAdd, new Word.WordListener() {
                            @Override
                            public void returnTopic(Vocabulary mTopic) {
                                word.answer3 = mTopic.name;
                                word.id3 = mTopic.id;
                                listAdd.remove(mTopic);
                            }
                        });
                        break;
                }
                wordList.add(word);
                // The pool is reset to the full shuffled list, so the next word's distractors are
                // drawn from every vocabulary again.
                listAdd.clear();
                listAdd.addAll(listData);
            }
            // The first question is selected to match page 0, which the pager shows first.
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
     * Reads every MyWord row with favourite = 1, ordered by id, into Vocabulary objects; any
     * stored favourite value above 0 maps to true.
     */
    private List<Vocabulary> getWordFrom600() {
        List<Vocabulary> listData = new ArrayList<>();
        String sql = "select * from MyWord where favourite = 1  order by id asc";

        Cursor cursor = Application.database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mean = cursor.getString(cursor.getColumnIndex("mean"));
            String yourMean = cursor.getString(cursor.getColumnIndex("your_mean"));
            String spell = cursor.getString(cursor.getColumnIndex("spell"));
            int groupID = cursor.getInt(cursor.getColumnIndex("groupID"));
            String example1 = cursor.getString(cursor.getColumnIndex("example1"));
            String mean_example1 = cursor.getString(cursor.getColumnIndex("mean_example1"));
            String example2 = cursor.getString(cursor.getColumnIndex("example2"));
            String mean_example2 = cursor.getString(cursor.getColumnIndex("mean_example2"));
            String image = cursor.getString(cursor.getColumnIndex("image"));
            int category = cursor.getInt(cursor.getColumnIndex("category"));
            boolean favourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0;
            listData.add(new Vocabulary(id, name, mean, yourMean, spell, groupID, example1, mean_example1, example2, mean_example2, favourite, image, category));
        }
        return listData;
    }

    private void setupViewPager() {
        // Progress runs from 1 to the word count, so the last page fills the bar. With 12 words,
        // page index 4 shows "5/12" and progress 5 of 12.
        progressBar.setMax(wordList.size());
        progressBar.setScaleY(3);
        adapterViewPager = new MyPagerImageType2Adapter(getSupportFragmentManager(), wordList);
        vpPager.setAdapter(adapterViewPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                progressBar.setProgress(position + 1);
                SharePreUtils.isSoundVoca(LearnWordByImageType2Activity.this);
                word = wordList.get(position);
                Log.e("Rowan ", word.name + " - " + word.mean);
                tvNumber.setText((position + 1) + "/" + wordList.size());
                // The listener is detached while the checkbox is synced to the word's flag;
                // otherwise setChecked would fire OnCheckChange, which would flip the flag and
                // save it.
                cbLearn.setOnCheckedChangeListener(null);
                cbLearn.setChecked(word.favourite);
                cbLearn.setOnCheckedChangeListener(onCheckChange);
                if (SharePreUtils.isAnimation(LearnWordByImageType2Activity.this)) {
                    // FragmentPagerAdapter tags its fragments "android:switcher:<pagerId>:<position>"
                    ItemImageType2Fragment fragment = (ItemImageType2Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + vpPager.getCurrentItem());
                    // The lookup returns null when the fragment for this position has not been
                    // created yet.
                    if (fragment != null) {
                        fragment.loadZoomOutAnimation(LearnWordByImageType2Activity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener is not called for the page shown at start, so the first word's
        // checkbox, counter and progress are applied here. This is skipped when word is null.
        if (word != null){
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
     * Counts the Words whose yourAnswer is set; it returns true only when all of them are
     * answered, so an empty list counts as finished.
     */
    public boolean isFinishQuestion() {
        int count = 0;
        boolean isFinish = false;
        for (Word w : wordList) {
            if (w.yourAnswer != null) count++;
        }
        if (count == wordList.size()) {
            return true;
        }
        return isFinish;
    }

    /**
     * Returns the index of the first Word whose yourAnswer is null, or -1 when every Word is
     * answered or the list is empty.
     */
    public int indexNotAnswer() {
        int index = -1;
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i).yourAnswer == null) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * fab_previous jumps the pager to the first unanswered question and hides itself;
     * img_learn_again sets ItemImageType2Fragment.RESULT_CODE as the result and closes the
     * activity.
     */
    @OnClick({R.id.fab_previous, R.id.img_learn_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_previous:
                vpPager.setCurrentItem(indexNotAnswer());
                fabPrevious.setVisibility(View.GONE);
                break;

            case R.id.img_learn_again:
                setResult(ItemImageType2Fragment.RESULT_CODE);
                finish();
                break;
        }
    }

    /**
     * Ignores isChecked and inverts word.favourite before saving it. This stays in step with the
     * checkbox only because every programmatic setChecked runs with this listener detached.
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
}
