/*
 * Shows a pager of vocabulary words received through the launching intent. A counter and a
 * progress bar track the page. One checkbox marks the current word learned in the MyWord table,
 * one speaks the word aloud, and one opens an editor for it. The shared fields word and mPosition
 * are kept in step with the selected page, and the check listeners, the edit-result handler and
 * the exit path all read them. Leaving via the back text or the back key hands mPosition to the
 * caller as the result. A background task and a delayed writer can also store fetched image links
 * and a catalog position in the database.
 */
package com.pelneto.sample.ui.live_show;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.live_show.adapter.LiveShowAdapter;
import com.pelneto.sample.ui.live_show.fragment.ItemLiveShowFragment;
import com.pelneto.sample.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveShowActivity extends BaseActivity {

    /**
     * REQUEST_CODE and RESULT_CODE are public static and not final. RESULT_CODE is what
     * finishActivity sends back, and POSITION is the extra key that carries the page index.
     */
    public static int REQUEST_CODE = 89;
    public static int RESULT_CODE = 98;
    public static String POSITION = "position";
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.progressBar1)
    RoundCornerProgressBar progressBar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.cb_sound)
    CheckBox cbSound;
    @BindView(R.id.cb_learn)
    CheckBox cbLearn;
    @BindView(R.id.cb_update)
    CheckBox cbUpdate;
    @BindView(R.id.ad_view)
    AdView mAdView;
    /**
     * Created in onCreate and shut down in onDestroy. It is handed to setTextToSpeech only after
     * an init that did not report ERROR.
     */
    private TextToSpeech textToSpeech;
    /**
     * A single shared instance, so it can be detached and reattached around programmatic
     * setChecked calls on cbLearn.
     */
    private OnCheckChange onCheckChange;

    private FragmentStatePagerAdapter adapterViewPager;
    /**
     * Word on the selected page. It stays null until the list has an entry, and the listeners do
     * nothing while it is null.
     */
    private Vocabulary word = null;
    private List<Vocabulary> vocabularyList = new ArrayList<>();

    /**
     * Zero-based index of the selected page. It is used to return the result and to replace the
     * edited word.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show);
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        // Background image: white placeholder while loading, black overlay on error, scaled to 200
        // by 350, center cropped and blurred.
        Picasso.with(this).load(uri).placeholder(R.color.white).error(R.color.black_overlay).resize(200,350).centerCrop().transform(new BlurTransformation(this)).into(imgView);
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeech(textToSpeech, cbSound);
                }
            }
        });
        onCheckChange = new OnCheckChange();
        Intent intent = getIntent();
        // The word list is expected under MyConstant.TOPIC. It seeds the pager, and its first
        // entry becomes word.
        if (intent != null && vocabularyList != null) {
            ArrayList<Vocabulary> data = intent.getParcelableArrayListExtra(MyConstant.TOPIC);
            mPosition = 0;
            vocabularyList.addAll(data);
            if (vocabularyList.size() > 0) {
                word = vocabularyList.get(mPosition);
                // The listener is removed while the box is synced. Otherwise setChecked could run
                // OnCheckChange, flip favourite and write the row back.
                cbLearn.setOnCheckedChangeListener(null);
                cbLearn.setChecked(word.favourite);
                cbLearn.setOnCheckedChangeListener(onCheckChange);
            }

        }
        setupViewPager();

        MobileAds.initialize(this, getString(R.string.id_admod));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Any change of the box, to checked or unchecked, speaks the current word. QUEUE_FLUSH
        // drops speech still queued from earlier.
        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    textToSpeech.speak(word.name, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        // Every toggle opens the editor with the current word, and its result is applied in
        // onActivityResult.
        cbUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (word != null) {
                    Intent intent = new Intent(LiveShowActivity.this, NewWordActivity.class);
                    intent.putExtra(MyConstant.TOPIC, word);
                    startActivityForResult(intent, NewWordActivity.REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Flips word.favourite instead of reading isChecked. It therefore relies on the box and the
     * field agreeing, which the detach, sync and reattach pattern keeps true.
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

    /**
     * Writes the favourite flag to the MyWord row with the word's id. It then shows a learned or
     * not-learned toast, chosen by the new value, unless the update returns -1.
     */
    private void updateFavourite(Vocabulary vocabulary) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("favourite", vocabulary.favourite);
        long rows = Application.database.update("MyWord", contentValues, " id = ? ", new String[]{"" + vocabulary.id});
        if (rows != -1) {
            if (vocabulary.favourite) {
                CommonUtil.showToast(this, "\"" + vocabulary.name + "\" " + getString(R.string.word_learn));
            } else CommonUtil.showToast(this, "\"" + vocabulary.name + "\" " + getString(R.string.word_not_learn));
        }
    }


    private void setupViewPager() {
        // Max equals the word count, so a full bar means the last page.
        progressBar.setMax(vocabularyList.size());
        progressBar.setScaleY(3f);
        adapterViewPager = new LiveShowAdapter(getSupportFragmentManager(), vocabularyList);
        vpPager.setAdapter(adapterViewPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but the display is one-based. For 5 words, selecting page
                // index 2 sets progress 3 and shows "3/5".
                progressBar.setProgress(position + 1);
                word = vocabularyList.get(position);
                mPosition = position;
                if (word != null) {
                    tvNumber.setText((position + 1) + "/" + vocabularyList.size());
                    cbLearn.setOnCheckedChangeListener(null);
                    cbLearn.setChecked(word.favourite);
                    cbLearn.setOnCheckedChangeListener(onCheckChange);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (vocabularyList.size() > 0) {
            word = vocabularyList.get(0);

            tvNumber.setText("1/" + vocabularyList.size());
            progressBar.setProgress(1);
            // Here the listener stays attached. onCreate has already set the same value, so
            // CompoundButton reports no change and nothing is written.
            cbLearn.setChecked(word.favourite);
        }
    }

    /**
     * Stores position in the catelog row with the given id one second later, on the Timer's own
     * background thread. Each call creates a new Timer.
     */
    private void updatePosition(final int position, final int id) {
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("position", position);
                long result = Application.database.update("catelog", contentValues, " id = ?   ", new String[]{"" + id});

            }
        }, 1000);
    }

    /**
     * Returns the current page index under POSITION with RESULT_CODE, then closes the activity.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra(POSITION, mPosition);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @OnClick(R.id.txt_back)
    public void onBack(View view) {
        finishActivity();
    }

    /**
     * The result is set before the default back handling closes the activity, so the caller
     * receives the position.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
        super.onBackPressed();
    }

    /**
     * Runs the image lookup off the main thread and passes each found link to the UI thread
     * through publishProgress.
     */
    class getData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String link = "";
            // Each word is fetched separately. An IOException is printed and the loop moves on to
            // the next word.
            for (int i = 0; i < vocabularyList.size(); i++) {
                try {
                    Document doc = Jsoup.connect("https://www.google.com.vn/search?q=" + vocabularyList.get(i).name + "&source=lnms&tbm=isch&sa=X&ved=0ahUKEwir5YKBheXWAhXBMo8KHS2rAj4Q_AUICigB&biw=1211&bih=644").get();
                    Elements divs = doc.select("a[jsname]");
                    Elements imgDiv;
                    // Take the first result that carries an image source
                    for(Element el:divs)
                    {
                        // Only the first anchor whose markup holds a data-src image is used. Its
                        // link and the word id go out as a two-element array.
                        if(el.html().contains("data-src"))
                        {
                            imgDiv = el.select("img[data-src]");
                            link = imgDiv.attr("data-src");
                            String[] mImage = {link, vocabularyList.get(i).id + ""};
                            publishProgress(mImage);
                            break;
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns the last link found, or an empty string if no word produced one.
            return link;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            Log.e("Tester link", values[0]);
            if(!values[0].isEmpty()){
                updateImage(values[0],values[1]);
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
    /**
     * Stores the link in the image column of the MyWord row whose id matches.
     */
    void updateImage(String link,String id) {
        Log.e("Tester ", link + "  - " + id);

        ContentValues contentValues = new ContentValues();
        contentValues.put("image", link);
        Application.database.update("MyWord",
                contentValues, " id = ? ", new String[]{"" + id});

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NewWordActivity.REQUEST_CODE && resultCode == NewWordActivity.RESULT_CODE) {
            ItemLiveShowFragment item = (ItemLiveShowFragment) adapterViewPager.getItem(mPosition);
            Vocabulary vocabulary = data.getParcelableExtra(MyConstant.TOPIC);
            if (vocabulary != null && item != null) {
                word = vocabulary;
                vocabularyList.remove(mPosition);
                vocabularyList.add(mPosition, vocabulary);
                adapterViewPager.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
