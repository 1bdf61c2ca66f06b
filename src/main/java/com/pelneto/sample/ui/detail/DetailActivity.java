/*
 * Shows one vocabulary entry or phrase in a two-tab pager, with a blurred header image, a speak
 * checkbox, an edit checkbox and a banner ad. onCreate first reads the intent: a phrase arrives
 * whole as a parcelable under TOPIC, while a word is loaded from the database by its TOPIC_ID.
 * setupViewPager then hands that same entry to both fragments. Toggling the edit checkbox opens
 * NewWordActivity for a result, and onActivityResult reloads the entry and pushes it into both
 * fragments. Selecting a page saves the tab position, and leaving by the back button or the left
 * image returns RESULT_CODE.
 */
package com.pelneto.sample.ui.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.EnglishMeanFragment;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.favourite.adapter.ViewPagerAdapter;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class DetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static int REQUEST_CODE = 733;
    /**
     * This is both the result this activity returns to its caller and the result onActivityResult
     * expects back from NewWordActivity.
     */
    public static int RESULT_CODE = 37;

    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.cb_sound)
    CheckBox cbSound;
    @BindView(R.id.cb_update)
    CheckBox cbUpdate;
    @BindView(R.id.txt_name_word)
    TextView txtNameWord;
    @BindView(R.id.ad_view)
    AdView mAdView;
    /**
     * Both fragments are created in setupViewPager and kept here so onActivityResult can push an
     * edited entry into them.
     */
    public DetailWordFragment detailWordFragment;
    public EnglishMeanFragment englishMeanFragment;

    public ViewPagerAdapter adapter;
    private TextToSpeech textToSpeech;
    /**
     * Stays null when the activity starts without an intent, which is why the speak listener
     * checks it.
     */
    private Vocabulary vocabulary;
    /**
     * Decides where the entry comes from: the intent parcel for a phrase, the database for a word.
     */
    private boolean isPhrase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Picasso loads this asset-path file into the header, resized to 200x350, centre-cropped
        // and blurred; it shows white while loading and the black overlay colour on error.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/" + "ic_back.png"));

        Picasso.with(this).load(uri)
                .placeholder(R.color.white) // optional
                .error(R.color.black_overlay)         // optional
                .resize(200, 350)                        // optional
                .centerCrop()                       // optional
                .transform(new BlurTransformation(this))
                .into(imgView);

        // The intent must be read before setupViewPager, because the fragments' argument bundle
        // captures vocabulary and isPhrase at that moment; in the other order they would receive
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            isPhrase = intent.getBooleanExtra(MyConstant.PHRASE, false);
            if (isPhrase)
                vocabulary = intent.getParcelableExtra(MyConstant.TOPIC);
            else
                vocabulary = DatabaseHelper.getInstance().getVocabularyFromId(getIntent().getIntExtra(MyConstant.TOPIC_ID, -1));
        }

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Registering this activity as the listener is what routes page changes to onPageSelected.
        viewPager.setOnPageChangeListener(this);

        // The engine initialises asynchronously; setTextToSpeech receives it and the sound
        // checkbox only when init did not report ERROR.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeech(textToSpeech, cbSound);
                }
            }
        });
        // Any change of the check state, on or off, opens the editor with the current entry and
        // isPhrase, and the reply arrives in onActivityResult under NewWordActivity.REQUEST_CODE.
        cbUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Intent intent = new Intent(DetailActivity.this, NewWordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(MyConstant.TOPIC, vocabulary);
                bundle.putBoolean(MyConstant.PHRASE, isPhrase);
                intent.putExtras(bundle);
                startActivityForResult(intent, NewWordActivity.REQUEST_CODE);
            }
        });
        // Speaks the name on every toggle; QUEUE_FLUSH drops any speech in progress, so repeated
        // taps restart the word instead of queueing it.
        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (vocabulary != null)
                    textToSpeech.speak(vocabulary.name, TextToSpeech.QUEUE_FLUSH, null);

            }
        });


        // The ads SDK is initialised with the app id from resources before the banner loads a
        // default request.
        MobileAds.initialize(this,
                getString(R.string.id_admod));
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request or result pairs are ignored, including an editor closed without setting
        // RESULT_CODE.
        if (requestCode == NewWordActivity.REQUEST_CODE && resultCode == DetailActivity.RESULT_CODE) {
            if (detailWordFragment != null && englishMeanFragment != null) {
                // A word is re-read from the database with the TOPIC_ID from the original intent,
                // while a phrase is taken from the extras the editor returned.
                if (!isPhrase) {
                    vocabulary = DatabaseHelper.getInstance().getTopicFromId(getIntent().getIntExtra(MyConstant.TOPIC_ID, -1));
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null)
                        vocabulary = bundle.getParcelable(MyConstant.TOPIC);
                }
                // The detail tab gets the whole entry; the dictionary tab only needs the name.
                if (vocabulary != null) {
                    detailWordFragment.updateData(vocabulary);
                    englishMeanFragment.updateWeView(vocabulary.name);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is refreshed from the current entry each time the activity resumes, so it
        // shows an edit made in the editor.
        txtNameWord.setText(vocabulary.name.trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * One bundle carries the entry to both fragments, with the detail tab at position 0 and the
     * dictionary tab at 1. An offscreen limit of 3 is more than the two pages, so neither
     * fragment's view is destroyed while swiping, and updateData always has live views.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        detailWordFragment = new DetailWordFragment();
        englishMeanFragment = new EnglishMeanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyConstant.TOPIC, vocabulary);
        bundle.putBoolean(MyConstant.PHRASE, isPhrase);
        detailWordFragment.setArguments(bundle);
        adapter.addFragment(detailWordFragment, getString(R.string.detail));
        englishMeanFragment.setArguments(bundle);
        adapter.addFragment(englishMeanFragment, getString(R.string.dictionary));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Saves the position, 0 or 1, each time a page is selected.
        SharePreUtils.saveCurentTabPosition(this, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.img_left)
    public void onFinishActivity(View view) {
        // The caller receives RESULT_CODE whichever way the screen is left, here by the left
        // image.
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key returns the same RESULT_CODE as the left image.
        setResult(RESULT_CODE);
        finish();
        super.onBackPressed();
    }
}
