/*
 * Runs the app's home screen: a card pager that turns card actions into bottom-sheet menus and
 * activity launches, plus an image viewer overlay that can pull words out of a lesson image.
 * onCreate puts StartApp SDK setup behind a one-time consent dialog, builds the pager, jumps to
 * page 2 when opened from a notification, starts loading an AdMob interstitial and checks storage
 * permission. The lesson, grammar and speaking sheets show cached counts from SharePreUtils at
 * once. A counting AsyncTask then overwrites those counts and saves the new total, so "new items"
 * is the fetched total minus the last stored one. The viewer listener, the overlay and the Glide
 * target share currentLesson and currentPosition, and the vocabulary sheets send the current
 * lesson's name on to NewWordActivity.
 */
package com.pelneto.sample.ui.fresco;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CountEnglishGrammarTask;
import com.pelneto.sample.asyntask.CountEnglishSpeakingTask;
import com.pelneto.sample.asyntask.CountLessonTask;
import com.pelneto.sample.asyntask.EnglishCrazyCategoryTask;
import com.pelneto.sample.asyntask.GetTextFromImageTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.LoadingDialog;
import com.pelneto.sample.firebase.MyFirebaseInstanceIDService;
import com.pelneto.sample.gallery.ZGrid;
import com.pelneto.sample.gallery.entities.ZColor;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.crazy.CrazyActivity;
import com.pelneto.sample.ui.crazy.adapter.EnglishCategoryCrazyAdapter;
import com.pelneto.sample.ui.file_download.FileDownloadActivity;
import com.pelneto.sample.ui.fresco.views.ImageOverlayView;
import com.pelneto.sample.ui.grammar.GrammarActivity;
import com.pelneto.sample.ui.lesson.LessonActivity;
import com.pelneto.sample.ui.lesson.SearchLessonActivity;
import com.pelneto.sample.ui.phrase.PhraseActivity;
import com.pelneto.sample.ui.setting.SettingActivity;
import com.pelneto.sample.ui.speaking.SpeakingActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;
import com.pelneto.sample.utils.frescoimageviewer.ImageViewer;
import com.shawnlin.numberpicker.NumberPicker;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.gujun.android.taggroup.TagGroup;
import me.relex.circleindicator.CircleIndicator;

import org.apache.commons.collections4.ListUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityFresco extends BaseActivity implements DemoCardFragment.OnActionListener {
    /**
     * Filled by ButterKnife binding rather than findViewById; onCreate reads pager, txtAppName and
     * blurView right after setContentView, so binding must already have run by then.
     */
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.blurView)
    RealtimeBlurView blurView;
    @BindView(R.id.txt_app_name)
    TextView txtAppName;
    /**
     * New-item count for the last menu sheet that finished counting: fetched total minus stored
     * total, e.g. 50 fetched against 45 stored gives 5. The lesson, grammar and speaking sheets
     * all write it, so the last task to report wins, and it is sent as count_update when an update
     * list opens.
     */
    private int countUpdate = 0;
    /**
     * Full-screen viewer; the overlay actions and the page picker act on it only while it is
     * non-null.
     */
    private ImageViewer imageViewer = null;
    /**
     * Lessons shown by the viewer, indexed by viewer position; the change listener reads the
     * current item and the list size from it for the page label.
     */
    private ArrayList<Lesson> imageURLs;
    /**
     * Lesson on the viewer's current page, kept up to date by the change listener; word extraction
     * loads its image and both vocabulary sheets pass its name to NewWordActivity, so it must be
     * set before those run.
     */
    private Lesson currentLesson;
    /**
     * Zero-based index of the viewer's current page; the page picker shows it plus one.
     */
    private int currentPosition;
    /**
     * Interstitial created and loaded in onCreate and shown from onResume once it reports loaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Add-word sheet built by addVocabularyDialog; its buttons dismiss whatever sheet this field
     * holds when they are tapped.
     */
    private BottomDialog bottomDialog = null;
    private View customChapterView;
    /**
     * Count labels of the quote sheet (first group) and of the lesson, grammar and speaking sheets
     * (Lesson group). Each sheet rebinds them to its own freshly inflated views, so they point at
     * the last sheet that bound them. onResume refreshes txtCountFavourite and txtCountSave only
     * once they have been bound.
     */
    private TextView txtCountUpdate, txtCountFavourite, txtCountRandom, txtCountTopic, txtCountPage, txtCountSave, txtCountLesson,
            txtCountSaveLesson, txtCountUpdateLesson, txtCountFavouriteLesson, txtCountPageLesson, txtCountSearchLesson;
    private View customEnglishCrazyView, customLessonView, customQuoteView, customComicView, customAddGroupView;
    /**
     * Sheet opened by showQuoteDialog; the grid openers dismiss it after launching so the grid is
     * not left behind it.
     */
    private BottomDialog quoteDialog;
    /**
     * Read from the launching intent's comic_from_notifi extra; when true, the pager starts on
     * page index 2.
     */
    private boolean comicFromNotifi = false;
    /**
     * Overlay drawn over the image viewer; its direction codes are mapped to viewer actions in
     * onCreate.
     */
    private ImageOverlayView overlayView;
    /**
     * Receives the loaded bitmap and extracts its words
     */
    private SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The bitmap goes to GetTextFromImageTask. The callback splits the returned text first
            // on spaces, then each piece on newlines, lowercasing every part. Example:
            // "Hello\nWorld foo" gives hello, world and foo.
            new GetTextFromImageTask(MainActivityFresco.this, resource, new GetTextFromImageTask.CallBackTask() {
                @Override
                public void value(String text) {
                    String[] text1 = text.split(" ");
                    List<String> words = new ArrayList<>();
                    for (int i = 0; i < text1.length; i++) {
                        String[] arr = text1[i].split("\n");
                        // split drops trailing empty strings, so a piece made only of newlines,
                        // such as "\n\n", gives an empty array; that piece is then kept whole.
                        if (arr.length > 0) {
                            for (int j = 0; j < arr.length; j++) {
                                words.add(arr[j].toLowerCase());
                            }
                        } else {
                            words.add(text1[i].toLowerCase());
                        }
                    }
                    // Nothing is shown when no words came back. The word sheet opens only while
                    // the activity is alive; otherwise a toast reports the failure.
                    if (words.size() > 0) {
                        if (!isFinishing()) {
                            showDialogVocabulary(words.toArray(new String[text1.length]));
                        } else {
                            Toast.makeText(MainActivityFresco.this, R.string.str_category_error_meg, Toast.LENGTH_LONG).show();
                            Log.e("Jane LOI", "ZGalleryActivity - OPTION_GET_TEXT");
                        }
                    }

                }
            }).execute();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresco_main);


        // StartApp setup waits for consent: on first run it happens only after the consent dialog
        // is answered. The callback passed here adds no further step, and the rest of onCreate
        // continues without waiting.
        initStartAppSdkAccordingToConsent(new Runnable() {
            @Override
            public void run() {

            }
        });

        // Both sides of each comparison are literals. Because the literal is english_grammar, the
        // first condition holds, the title turns red and the hindi branch is never reached.
        if ("english_grammar".equals("chinese") || "english_grammar".equals("english_grammar") || "english_grammar".equals("germany")) {
            txtAppName.setTextColor(getResources().getColor(R.color.red));
        } else if ("english_grammar".equals("hindi")) {
            txtAppName.setTextColor(getResources().getColor(R.color.custom_progress_purple_header));
        }

        // Keeps two pages on each side of the current one alive, and sets the gap between pages to
        // a quarter of card_padding.
        pager.setAdapter(new MainActivityPagerAdapter(this, getSupportFragmentManager()));
        pager.setPageMargin((int) (getResources().getDimension(R.dimen.card_padding) / 4));
        pager.setOffscreenPageLimit(2);

        // The dots track the pager's current page.
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Any exception while reading the extras is swallowed, so onCreate carries on and the
        // pager stays on its first page.
        try {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                comicFromNotifi = mBundle.getBoolean("comic_from_notifi", false);
                if (comicFromNotifi) {
                    // Notification launches pass comic_from_notifi=true and land on page index 2,
                    // with the animated scroll.
                    pager.setCurrentItem(2, true);
                }
            }
        } catch (Exception e) {
        }

        // The ads SDK is set up before the interstitial is created. loadAd is asynchronous, so the
        // ad is usually not ready on the first onResume, and onResume shows it only once isLoaded
        // reports true.
        MobileAds.initialize(this, getString(R.string.id_admod));
        // Prepare the Interstitial Ad Activity
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        // Initiate a generic request to load it with an ad
        AdRequest adRequestInter = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInter);
        // check permission
        CommonUtil.verifyStoragePermissions(this);
        // Overlay codes: -3 opens CategoryActivity, -2 extracts words from the current lesson
        // image, -1 opens the page picker, and 0 and 1 step the viewer back and forward. Other
        // codes are ignored, and nothing happens while no viewer exists.
        overlayView = new ImageOverlayView(this, new ImageOverlayView.ImageOverlayViewListener() {
            @Override
            public void moveDirection(int direction) {
                if (imageViewer != null) {
                    switch (direction) {
                        case -3:
                            Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                            startActivity(intent_menu);
                            break;
                        case -2:
                            convertImage(currentLesson);
                            break;
                        case -1:
                            showPageNumberDialog(currentPosition, imageURLs.size());
                            break;
                        case 0:
                            imageViewer.movePrevious();
                            break;
                        case 1:
                            imageViewer.moveNext();
                            break;
                    }
                }
            }
        });

        // Same literal test as above; english_grammar is in the list, so the blur overlay is
        // hidden.
        if ("english_grammar".equals("english_phrase") || "english_grammar".equals("english_crazy")
                || "english_grammar".equals("english") || "english_grammar".equals("english_grammar")
                || "english_grammar".equals("english_speaking") || "english_grammar".equals("chinese")
                || "english_grammar".equals("chinese_grammar") || "english_grammar".equals("chinese_speaking")
                || "english_grammar".equals("cantonese")
                || "english_grammar".equals("russian_speaking") || "english_grammar".equals("russian")
                || "english_grammar".equals("russian_grammar") || "english_grammar".equals("germany")
                || "english_grammar".equals("portugal")
                || "english_grammar".equals("hindi") || "english_grammar".equals("japan")) {
            blurView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the image URL by appending the lesson to LINK_VIEW through string concatenation, so
     * the lesson's string form becomes the URL tail. The decoded bitmap is delivered to target,
     * which starts the word extraction.
     */
    private void convertImage(Lesson lesson) {
        Glide.with(this).load(MyConstant.LINK_VIEW + lesson).asBitmap().into(target);
    }

    /**
     * Shows the extracted words as tags in a sheet. Tapping a tag opens NewWordActivity with that
     * word and leaves the sheet open; Input swaps to the free-text sheet and Cancel closes it.
     */
    private void showDialogVocabulary(String[] listData) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_vocabulary_layout, null);
        TagGroup tagGroup = (TagGroup) customView.findViewById(R.id.tag_group);
        Button btnInput = (Button) customView.findViewById(R.id.btnInput);
        Button btnCancel = (Button) customView.findViewById(R.id.btnCancel);
        tagGroup.setTags(listData);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                Intent mIntent = new Intent(MainActivityFresco.this, NewWordActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString(MyConstant.WORD, tag);
                // The current lesson's name goes along as the source, so currentLesson must be
                // non-null whenever a tag is tapped.
                mBundle.putString("vocabulary_from_quote", currentLesson.name);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });

        // Not cancelable, so only the two buttons below can close it.
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCustomView(customView)
                .setCancelable(false)
                .show();

        btnInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageDialog != null & !isFinishing()) {
                    pageDialog.dismiss();
                    addVocabularyDialog();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageDialog != null && !isFinishing()) {
                    pageDialog.dismiss();
                }
            }
        });
    }

    /**
     * Free-text variant for typing a word by hand. OK with a non-empty entry opens NewWordActivity
     * with the typed word and the current lesson's name, then closes the sheet; an empty entry
     * does nothing.
     */
    private void addVocabularyDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customAddGroupView = inflater.inflate(R.layout.bottomdialog_add_vocabulary_layout, null);
        final EditText tvName = (EditText) customAddGroupView.findViewById(R.id.et_group);
        Button btnCancel = (Button) customAddGroupView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) customAddGroupView.findViewById(R.id.btnOK);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && !isFinishing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = tvName.getText().toString();
                if (!name.isEmpty()) {
                    Intent mIntent = new Intent(MainActivityFresco.this, NewWordActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString(MyConstant.WORD, name);
                    mBundle.putString("vocabulary_from_quote", currentLesson.name);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    if (bottomDialog != null && !isFinishing()) {
                        bottomDialog.dismiss();
                    }
                }
            }
        });
        // After 500 ms, a synthetic touch down and up on the field gives it focus as a real tap
        // would, then all its text is selected. The runnable fires after show() below has already
        // run in this pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvName.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                tvName.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                tvName.selectAll();
            }
        }, 500);
        // Kept in the field because the button listeners above are created before this sheet
        // exists and read the field only when tapped.
        bottomDialog = new BottomDialog.Builder(this)
                .setCustomView(customAddGroupView)
                .show();
    }

    /**
     * The picker is one-based: its maximum is the item count and it starts at currentPosition + 1,
     * and OK moves the viewer to the picked value minus one. Example: 10 items with index 3
     * showing starts the picker at 4, and picking 7 moves the viewer to index 6.
     */
    private void showPageNumberDialog(int currentPosition, int size) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_page_number_layout, null);
        final NumberPicker numberPicker = (NumberPicker) customView.findViewById(R.id.number_picker);
        Button btnCancel = (Button) customView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) customView.findViewById(R.id.btnOK);
        numberPicker.setMaxValue(size);
        numberPicker.setValue(currentPosition + 1);
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCancelable(false)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (pageDialog != null && !isFinishing()) {
                    if (imageViewer != null) {
                        // The picked page is applied only while a viewer exists; the sheet closes
                        // either way unless the activity is finishing.
                        imageViewer.moveToPage(numberPicker.getValue() - 1);
                    }
                    pageDialog.dismiss();
                }
            }
        });
    }


    /**
     * Maps a card's action index to a screen; what each index means depends on the variant literal
     * tested in each branch. With english_grammar, the third branch is the first that holds: 0
     * opens the grammar sheet, 1 the crazy-category sheet, 2 PhraseActivity, 3 the lesson sheet
     * and 4 CategoryActivity. Any other index does nothing.
     */
    @Override
    public void onAction(int actionId) {
        if ("english_grammar".equals("english_phrase")) {
            switch (actionId) {
                case 0:
                    Intent intent_phrase = new Intent(MainActivityFresco.this, PhraseActivity.class);
                    startActivity(intent_phrase);
                    break;
                case 1:
                    showLessonDialog();
                    break;
                case 2:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("english_crazy")) {
            switch (actionId) {
                case 0:
                    showEnglishCategoryCrazyDialog();
                    break;
                case 1:
                    Intent intent_phrase = new Intent(MainActivityFresco.this, PhraseActivity.class);
                    startActivity(intent_phrase);
                    break;
                case 2:
                    showLessonDialog();
                    break;
                case 3:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("english_grammar")) {
            switch (actionId) {
                case 0:
                    showEnglishGrammarDialog();
                    break;
                case 1:
                    showEnglishCategoryCrazyDialog();
                    break;
                case 2:
                    Intent intent_phrase = new Intent(MainActivityFresco.this, PhraseActivity.class);
                    startActivity(intent_phrase);
                    break;
                case 3:
                    showLessonDialog();
                    break;
                case 4:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("english_speaking")) {
            switch (actionId) {
                case 0:
                    showEnglishSpeakingDialog();
                    break;
                case 1:
                    showEnglishGrammarDialog();
                    break;
                case 2:
                    showEnglishCategoryCrazyDialog();
                    break;
                case 3:
                    Intent intent_phrase = new Intent(MainActivityFresco.this, PhraseActivity.class);
                    startActivity(intent_phrase);
                    break;
                case 4:
                    showLessonDialog();
                    break;
                case 5:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("chinese_grammar")) {
            switch (actionId) {
                case 0:
                    showEnglishGrammarDialog();
                    break;
                case 1:
                    showLessonDialog();
                    break;
                case 2:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("chinese_speaking")) {
            switch (actionId) {
                case 0:
                    showEnglishSpeakingDialog();
                    break;
                case 1:
                    showEnglishGrammarDialog();
                    break;
                case 2:
                    showLessonDialog();
                    break;
                case 3:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("russian_speaking")) {
            switch (actionId) {
                case 0:
                    showEnglishSpeakingDialog();
                    break;
                case 1:
                    showLessonDialog();
                    break;
                case 2:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("russian_grammar")) {
            switch (actionId) {
                case 0:
                    showEnglishGrammarDialog();
                    break;
                case 1:
                    showEnglishSpeakingDialog();
                    break;
                case 2:
                    showLessonDialog();
                    break;
                case 3:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("russian")) {
            switch (actionId) {
                case 0:
                    showLessonDialog();
                    break;
                case 1:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else if ("english_grammar".equals("english") || "english_grammar".equals("chinese")) {
            switch (actionId) {
                case 0:
                    showLessonDialog();
                    break;
                case 1:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        } else {
            switch (actionId) {
                case 0:
                    showLessonDialog();
                    break;
                case 1:
                    Intent intent_menu = new Intent(MainActivityFresco.this, CategoryActivity.class);
                    startActivity(intent_menu);
                    break;
            }
        }
    }

    /**
     * Caption for each viewer page is the lesson's name.
     */
    private ImageViewer.Formatter<Lesson> getCustomFormatter() {
        return new ImageViewer.Formatter<Lesson>() {
            @Override
            public String format(Lesson custom) {
                return custom.name;
            }
        };
    }

    /**
     * Keeps currentLesson and currentPosition in step with the viewer and sets the page label to
     * one-based position over total, e.g. position 0 of 12 shows "1/12".
     */
    private ImageViewer.OnImageChangeListener getImageChangeListener() {
        return new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
                currentLesson = imageURLs.get(position);
                currentPosition = position;
                if (imageViewer != null)
                    imageViewer.updateNumberPage((position + 1) + "/" + imageURLs.size());
            }
        };
    }


    private void setupNotification() {
        // setup notification-----------------------------
        Intent i = new Intent(this, MyFirebaseInstanceIDService.class);
        i.setAction("com.google.firebase.INSTANCE_ID_EVENT");
        startService(i);
    }

    /**
     * Opens the ZGrid gallery in a three-column grid, passing type and count through unchanged,
     * then closes the quote sheet if it is open so the grid replaces it.
     */
    public void showTopicData(int type, String title, int count) {
        ZGrid.with(MainActivityFresco.this, null, count)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(title)
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .setTypeData(type)
                .show();

        if (quoteDialog != null && !isFinishing()) {
            quoteDialog.dismiss();
        }
    }


    /**
     * Builds the quote menu sheet and rebinds the quote count labels to it; each row opens ZGrid
     * with its own type code. Several rows parse label text as integers, so those labels must hold
     * plain numbers when tapped.
     */
    private void setupQuoteDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customQuoteView = inflater.inflate(R.layout.bottom_quote_dialog_layout, null);
        LinearLayout layout_show_all = (LinearLayout) customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout layout_new = (LinearLayout) customQuoteView.findViewById(R.id.layout_new);
        LinearLayout layout_view = (LinearLayout) customQuoteView.findViewById(R.id.layout_view);
        LinearLayout layout_add_new = (LinearLayout) customQuoteView.findViewById(R.id.layout_add_new);
        LinearLayout layout_random = (LinearLayout) customQuoteView.findViewById(R.id.layout_random);
        LinearLayout layout_save_image = (LinearLayout) customQuoteView.findViewById(R.id.layout_save_image);
        txtCountTopic = (TextView) customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountPage = (TextView) customQuoteView.findViewById(R.id.txt_count_page);
        txtCountUpdate = (TextView) customQuoteView.findViewById(R.id.txt_count_new);
        txtCountFavourite = (TextView) customQuoteView.findViewById(R.id.txt_count_favourite);
        txtCountRandom = (TextView) customQuoteView.findViewById(R.id.txt_count_save);
        txtCountSave = (TextView) customQuoteView.findViewById(R.id.txt_count_save);

        layout_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number in the topic label is saved as the known topic total before the grid
                // opens; parseInt throws if the label is not numeric.
                SharePreUtils.saveTotalTopic(MainActivityFresco.this, Integer.parseInt(txtCountTopic.getText().toString()));
                showTopicData(0, getString(R.string.str_quote), 1);
            }
        });
        layout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePreUtils.saveTotalTopic(MainActivityFresco.this, Integer.parseInt(txtCountTopic.getText().toString()));
                // The update grid gets the number shown in the new-items label as its count.
                showTopicData(1, getString(R.string.str_update), Integer.parseInt(txtCountUpdate.getText().toString()));
            }
        });

        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view grid opens at the stored current lesson page.
                showTopicData(3, getString(R.string.str_quote), SharePreUtils.getCurrentLessonPage(MainActivityFresco.this));
            }
        });
        layout_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZGrid.with(MainActivityFresco.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_favourite))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(6)
                        .show();
                if (quoteDialog != null && !isFinishing()) {
                    quoteDialog.dismiss();
                }
            }
        });
        layout_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZGrid.with(MainActivityFresco.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_random))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(4)
                        .show();

            }
        });
        layout_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZGrid.with(MainActivityFresco.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_image_save))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(5)
                        .show();
                if (quoteDialog != null && !isFinishing()) {
                    quoteDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches categories with EnglishCrazyCategoryTask behind a loading dialog, and shows the
     * sheet only once data is in hand. On error it falls back to the local database copy, or shows
     * a connection-error dialog when that copy is empty. On success it deletes local categories
     * whose ids are missing from the fetched list. The loading dialog is dismissed once the
     * callback has run, whichever branch was taken.
     */
    private void showEnglishCategoryCrazyDialog() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            final View customComicView = mInflater.inflate(R.layout.bottom_comic_dialog_layout, null);
            RecyclerView rcDetail = (RecyclerView) customComicView.findViewById(R.id.rcDetail);
            rcDetail.setLayoutManager(new GridLayoutManager(this, 1));
            // Tapping a category opens CrazyActivity with the category passed as a Parcelable
            // under CATEGORY_ENGLISH_CRAZY.
            final EnglishCategoryCrazyAdapter adapter = new EnglishCategoryCrazyAdapter(this, getLayoutInflater(), new EnglishCategoryCrazyAdapter.DrawerListener() {
                @Override
                public void onItemClick(CategoryEnglishCrazy categoryEnglishCrazy, int position) {
                    Intent i = new Intent(MainActivityFresco.this, CrazyActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable(MyConstant.CATEGORY_ENGLISH_CRAZY, categoryEnglishCrazy);
                    i.putExtras(b);
                    startActivity(i);
                }
            });
            rcDetail.setAdapter(adapter);
            final LoadingDialog loading = new LoadingDialog(this);
            loading.show();
            new EnglishCrazyCategoryTask(MainActivityFresco.this, new EnglishCrazyCategoryTask.CallBackTask() {
                @Override
                public void value(List<CategoryEnglishCrazy> val, boolean isError) {
                    if (isError) {
                        // Offline fallback: rows stored earlier in the local database stand in for
                        // the failed fetch.
                        List<CategoryEnglishCrazy> localData = DatabaseHelper.getInstance().getCategoryEnglishCrazies();
                        if (localData.size() > 0) {
                            adapter.setDataSource(localData);
                            if (!isFinishing()) {
                                new BottomDialog.Builder(MainActivityFresco.this)
                                        .setCustomView(customComicView)
                                        .show();
                            }
                        } else {
                            if (!isFinishing()) {
                                DialogFactory
                                        .getInstance()
                                        .showInformDialog(MainActivityFresco.this, getResources().getString(R.string.connection_error));
                            }
                        }
                    } else {
                        // The fetched list is shown directly; only its ids are collected, for the
                        // clean-up step below.
                        adapter.setDataSource(val);
                        List<Integer> listId = new ArrayList<>();
                        for (CategoryEnglishCrazy item : val) {
                            listId.add(item.id);
                        }
                        // delete local categories that are no longer in the fetched list
                        List listIdDelete = ListUtils.removeAll(DatabaseHelper.getInstance().getCategoryEnglishCrazyIDs(), listId);
                        DatabaseHelper.getInstance().deleteCategoryEnglishCrazyById(listIdDelete);

                        // The sheet is shown only while the activity is alive, because the
                        // callback can arrive after the user has left.
                        if (!isFinishing()) {
                            new BottomDialog.Builder(MainActivityFresco.this)
                                    .setCustomView(customComicView)
                                    .show();
                        }
                    }
                    loading.dismiss();
                }
            }).execute();
        }
    }

    /**
     * Blocking GET that reads the body line by line into one string and parses it as a JSONObject.
     * Only status 200 is parsed: other statuses return null, and network or parse failures are
     * rethrown unchecked. readLine drops line breaks, which JSON tolerates. It does network I/O,
     * so Android forbids calling it on the main thread.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            URL my_url = new URL(url);
            HttpURLConnection con = (HttpURLConnection) my_url.openConnection();
            // handle the response
            int status = con.getResponseCode();
            if (status == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer response = new StringBuffer(4096);
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    response.append(strLine);
                }
                br.close();
                return new JSONObject(response.toString());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Lesson menu: shows cached counts at once, then CountLessonTask replaces them. Its callback
     * sets new items to fetched total minus stored total and then saves the fetched total, so
     * reopening with nothing added shows 0. Each row opens LessonActivity, SearchLessonActivity or
     * FileDownloadActivity with its own type_data.
     */
    private void showLessonDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customQuoteView = inflater.inflate(R.layout.bottom_lesson_dialog_layout, null);
        LinearLayout layout_show_all = (LinearLayout) customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout layout_new = (LinearLayout) customQuoteView.findViewById(R.id.layout_new);
        LinearLayout layout_view = (LinearLayout) customQuoteView.findViewById(R.id.layout_view);
        LinearLayout layout_file_download = (LinearLayout) customQuoteView.findViewById(R.id.layout_file_download);
        LinearLayout layout_save_image = (LinearLayout) customQuoteView.findViewById(R.id.layout_save_image);
        LinearLayout layout_search = (LinearLayout) customQuoteView.findViewById(R.id.layout_search);

        txtCountLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_favourite);
        txtCountSaveLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_save);
        txtCountSearchLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_search);
        // Total saved by the last count that finished; it fills the labels until the task reports
        // back.
        int total = SharePreUtils.getTotalLesson(this);
        txtCountLesson.setText(total + "");
        txtCountSearchLesson.setText(total + "");
        // The page label is the current page over the number of pages of 20, rounded up. For
        // example, 45 lessons on page 1 show "1/3".
        txtCountPageLesson.setText(SharePreUtils.getCurrentPageLesson(this) + "/" + ((total + 19) / 20));
        new BottomDialog.Builder(this)
                .setCustomView(customQuoteView)
                .show();
        new CountLessonTask(new CountLessonTask.CallBackTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void value(int count) {
                // The task's count replaces the cached numbers; the page label again uses 20 per
                // page, rounded up.
                txtCountLesson.setText(count + "");
                txtCountSearchLesson.setText(count + "");
                txtCountPageLesson.setText(SharePreUtils.getCurrentPageLesson(MainActivityFresco.this) + "/" + ((count + 19) / 20));
                countUpdate = count - SharePreUtils.getTotalLesson(MainActivityFresco.this);
                txtCountUpdateLesson.setText(countUpdate + "");

                // The favourite label counts files in the lesson folder under FOlDER_PATH; it
                // keeps its old text when the folder is missing or listFiles returns null.
                File folder = new File(MyConstant.FOlDER_PATH + "/" + MyConstant.FOLDER_LESSON);
                if (folder.exists()) {
                    File[] listFile = folder.listFiles();
                    if (listFile != null) {
                        txtCountFavouriteLesson.setText(listFile.length + "");
                    }
                }
                // The save label shows the database's lesson favourite count.
                txtCountSaveLesson.setText(DatabaseHelper.getInstance().getCountLessonFavourite() + "");
                // Saved last, after countUpdate has been worked out against the old total.
                SharePreUtils.saveTotalLesson(MainActivityFresco.this, count);
            }
        }).execute();

        layout_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, LessonActivity.class);
                // Show all always starts at page 1; the view and saved rows start at the stored
                // current lesson page.
                i.putExtra("type_data", MyConstant.SHOW_ALL);
                i.putExtra("current_page", 1);
                startActivity(i);
            }
        });
        layout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's total is saved before the update list opens, so the next count
                // measures new items from this point; countUpdate goes along as count_update.
                SharePreUtils.saveTotalLesson(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent i = new Intent(MainActivityFresco.this, LessonActivity.class);
                i.putExtra("type_data", MyConstant.UPDATE);
                i.putExtra("count_update", countUpdate);
                startActivity(i);
            }
        });

        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, LessonActivity.class);
                i.putExtra("type_data", MyConstant.VIEW);
                i.putExtra("current_page", SharePreUtils.getCurrentPageLesson(MainActivityFresco.this));
                startActivity(i);
            }
        });
        layout_file_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, FileDownloadActivity.class);
                startActivity(i);
            }
        });
        layout_save_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, LessonActivity.class);
                i.putExtra("type_data", MyConstant.FAVOURITE);
                i.putExtra("current_page", SharePreUtils.getCurrentPageLesson(MainActivityFresco.this));
                startActivity(i);
            }
        });
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, SearchLessonActivity.class);
                i.putExtra("type_data", MyConstant.SEARCH);
                startActivity(i);
            }
        });

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Grammar menu, reusing the shared lesson count labels. New items are the fetched total minus
     * the total read when the sheet opened, held in the final local total. Example: stored 40 and
     * fetched 46 gives 6. The fetched total is saved as soon as it arrives.
     */
    private void showEnglishGrammarDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customQuoteView = inflater.inflate(R.layout.bottom_grammar_dialog_layout, null);
        LinearLayout layout_show_all = (LinearLayout) customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout layout_save_image = (LinearLayout) customQuoteView.findViewById(R.id.layout_save_image);
        LinearLayout layout_update = (LinearLayout) customQuoteView.findViewById(R.id.layout_update);
        LinearLayout layout_view = (LinearLayout) customQuoteView.findViewById(R.id.layout_view);

        txtCountLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountSaveLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_save);
        txtCountUpdateLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_new);
        txtCountPage = (TextView) customQuoteView.findViewById(R.id.txt_count_page);
        final int total = SharePreUtils.getTotalEnglishGrammarLesson(this);
        txtCountLesson.setText(total + "");
        txtCountSaveLesson.setText(DatabaseHelper.getInstance().getCountEnglishGrammarFavourite() + "");
        // Pages of 20, rounded up: 41 items give (41 + 19) / 20 = 3.
        txtCountPage.setText(SharePreUtils.getCurrentPageGrammar(MainActivityFresco.this) + "/" + ((total + 19) / 20));
        new BottomDialog.Builder(this)
                .setCustomView(customQuoteView)
                .show();

        // countUpdate is taken against the total captured at open, not the value saved just above,
        // so the save does not zero it.
        new CountEnglishGrammarTask(new CountEnglishGrammarTask.CallBackTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                SharePreUtils.saveTotalEnglishGrammarLesson(MainActivityFresco.this, count);
                txtCountPage.setText(SharePreUtils.getCurrentPageGrammar(MainActivityFresco.this) + "/" + ((count + 19) / 20));
                countUpdate = count - total;
                txtCountUpdateLesson.setText(countUpdate + "");
            }
        }).execute();

        layout_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, GrammarActivity.class);
                i.putExtra("type_data", MyConstant.SHOW_ALL);
                startActivity(i);
            }
        });
        layout_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, GrammarActivity.class);
                i.putExtra("type_data", MyConstant.SAVE);
                startActivity(i);
            }
        });
        layout_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown total is saved again before the update list opens; countUpdate is
                // passed as count_update.
                SharePreUtils.saveTotalEnglishGrammarLesson(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent i = new Intent(MainActivityFresco.this, GrammarActivity.class);
                i.putExtra("type_data", MyConstant.UPDATE);
                i.putExtra("count_update", countUpdate);
                startActivity(i);
            }
        });
        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, GrammarActivity.class);
                i.putExtra("type_data", MyConstant.VIEW);
                i.putExtra("current_page", SharePreUtils.getCurrentPageGrammar(MainActivityFresco.this));
                startActivity(i);
            }
        });
    }

    /**
     * Speaking menu, with the same flow as the grammar sheet and the same layout, but aimed at
     * SpeakingActivity. Counts come from CountEnglishSpeakingTask and the speaking total in
     * SharePreUtils. The stored total captured at open is the baseline for new items.
     */
    private void showEnglishSpeakingDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customQuoteView = inflater.inflate(R.layout.bottom_grammar_dialog_layout, null);
        LinearLayout layout_show_all = (LinearLayout) customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout layout_save_image = (LinearLayout) customQuoteView.findViewById(R.id.layout_save_image);
        LinearLayout layout_update = (LinearLayout) customQuoteView.findViewById(R.id.layout_update);
        LinearLayout layout_view = (LinearLayout) customQuoteView.findViewById(R.id.layout_view);

        txtCountLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountSaveLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_save);
        txtCountUpdateLesson = (TextView) customQuoteView.findViewById(R.id.txt_count_new);
        txtCountPage = (TextView) customQuoteView.findViewById(R.id.txt_count_page);
        final int total = SharePreUtils.getTotalEnglishSpeakingLesson(this);
        txtCountLesson.setText(total + "");
        txtCountSaveLesson.setText(DatabaseHelper.getInstance().getCountEnglishSpeakingFavourite() + "");
        new BottomDialog.Builder(this)
                .setCustomView(customQuoteView)
                .show();

        new CountEnglishSpeakingTask(new CountEnglishSpeakingTask.CallBackTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                SharePreUtils.saveTotalEnglishSpeakingLesson(MainActivityFresco.this, count);
                // count / 20 rounds down here: 45 items give 2 and 40 give 2.
                txtCountPage.setText(SharePreUtils.getCurrentPageSpeaking(MainActivityFresco.this) + "/" + (count / 20));
                countUpdate = count - total;
                txtCountUpdateLesson.setText(countUpdate + "");
            }
        }).execute();

        layout_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, SpeakingActivity.class);
                i.putExtra("type_data", MyConstant.SHOW_ALL);
                startActivity(i);
            }
        });
        layout_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, SpeakingActivity.class);
                i.putExtra("type_data", MyConstant.SAVE);
                startActivity(i);
            }
        });
        layout_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePreUtils.saveTotalEnglishSpeakingLesson(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent i = new Intent(MainActivityFresco.this, SpeakingActivity.class);
                i.putExtra("type_data", MyConstant.UPDATE);
                i.putExtra("count_update", countUpdate);
                startActivity(i);
            }
        });
        layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivityFresco.this, SpeakingActivity.class);
                i.putExtra("type_data", MyConstant.VIEW);
                i.putExtra("current_page", SharePreUtils.getCurrentPageSpeaking(MainActivityFresco.this));
                startActivity(i);
            }
        });
    }

    /**
     * Shows a view built by the caller as the quote sheet and keeps it in quoteDialog, so the grid
     * openers can dismiss it later.
     */
    public void showQuoteDialog(View viewDialog) {
        quoteDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(viewDialog)
                .show();
    }

    /**
     * Handles only the external-storage request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MyConstant.REQUEST_EXTERNAL_STORAGE) {
            // With results, the current read-storage status decides: blocked or never asked opens
            // the app settings, denied shows the explanation sheet, and any other status does
            // nothing. An empty result array instead creates the app folder if it is missing;
            // mkdir creates only the last path segment.
            if (grantResults.length > 0) {
                int permissionStatus = CommonUtil.getPermissionStatus(MainActivityFresco.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionStatus == MyConstant.BLOCKED_OR_NEVER_ASKED) {
                    CommonUtil.openSettingPermission(MainActivityFresco.this);
                } else if (permissionStatus == MyConstant.DENIED) {
                    showDialogMessage();
                }
            } else {
                // create folder if not exist
                File folder = new File(MyConstant.FOlDER_PATH);
                if (!folder.exists()) {
                    folder.mkdir();
                }
            }
        }
    }

    /**
     * Explains why storage access is needed. Cancel closes the sheet and finishes the activity; OK
     * asks for the permission again and closes the sheet.
     */
    private void showDialogMessage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_message_layout, null);
        Button btnCancel = (Button) customView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) customView.findViewById(R.id.btnOK);
        TextView txtMsg = (TextView) customView.findViewById(R.id.txt_msg);
        txtMsg.setText(getString(R.string.str_request_permission_msg));
        btnOK.setText(getString(R.string.str_request_permission));
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    if (!isFinishing()) {
                        pageDialog.dismiss();
                        // Declining ends this screen, since its features rely on storage access.
                        finish();
                    }
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new answer arrives later in onRequestPermissionsResult, which can show this
                // sheet again if access is still denied.
                CommonUtil.verifyStoragePermissions(MainActivityFresco.this);
                if (!isFinishing() && pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
    }


    private void showInterstitialAdStartApp() {
        Random rnd = new Random();
        int i = rnd.nextInt(2);
        if (i == 1) {
            StartAppAd.showAd(this);
        }
    }


    /**
     * Shows the interstitial on each resume while it reports loaded. Refreshes the quote favourite
     * and save counts only after setupQuoteDialog has bound those labels.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        if (txtCountFavourite != null) {
            txtCountFavourite.setText(getCountFavourite() + "");
        }
        if (txtCountSave != null) {
            txtCountSave.setText(CommonUtil.getCountSave() + "");
        }
    }

    /**
     * Stops and releases the shared player held by Application. Any exception, such as from a null
     * or already released player, is swallowed so teardown goes on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Application.mediaPlayer.stop();
            Application.mediaPlayer.release();
        } catch (Exception e) {
        }
    }

    /**
     * Counts rows of topic_quote whose favourite column is 1, using a raw query on the shared
     * database and the returned cursor's row count.
     */
    private int getCountFavourite() {
        String sql = "select * from topic_quote where favourite = 1";
        return Application.database.rawQuery(sql, null).getCount();
    }

    /**
     * ButterKnife sends clicks on img_setting here; the id check keeps any id added to the
     * annotation later from opening settings by mistake.
     */
    @OnClick({R.id.img_setting})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_setting) {
            Intent intent_setting = new Intent(this, SettingActivity.class);
            startActivity(intent_setting);
        }
    }


    /**
     * Records the consent choice with StartApp, along with the current time. It then marks the
     * consent dialog as shown in this activity's own preferences file, the same file
     * initStartAppSdkAccordingToConsent reads. commit writes synchronously, so the flag is stored
     * before the callback goes on to start the SDK.
     */
    private void writePersonalizedAdsConsent(boolean consent) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consent);
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(SharePreUtils.SHARED_PREFS_GDPR_SHOWN, true).commit();
    }

    private void initStartAppSdk() {
        // Starts StartApp with the app id from resources; the callers run it only after a consent
        // choice exists.
        StartAppSDK.init(this, getString(R.string.startAppID), true);
    }

    /**
     * Full-screen consent dialog. Each button records its choice (OK true, Cancel false), runs the
     * callback if one was given, then dismisses the dialog.
     */
    private void showGdprDialog(final Runnable callback) {
        View dv = getLayoutInflater().inflate(R.layout.dialog_gdpr, null);
        final Dialog d = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        d.setContentView(dv);
        Button okBtn = (Button) dv.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writePersonalizedAdsConsent(true);
                if (callback != null) {
                    callback.run();
                }
                d.dismiss();
            }
        });
        Button cancelBtn = (Button) dv.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writePersonalizedAdsConsent(false);
                if (callback != null) {
                    callback.run();
                }
                d.dismiss();
            }
        });

        d.show();
    }


    /**
     * Consent gate for the StartApp SDK. When the flag is already set, setup and the callback run
     * at once; otherwise both run only after the user answers the dialog. In this activity, setup
     * never happens before a choice has been recorded.
     */
    private void initStartAppSdkAccordingToConsent(final Runnable callback) {
        // look for a flag in the shared preferences - whether we already showed the GDPR dialog
        boolean wasDialogShown = getPreferences(Context.MODE_PRIVATE).getBoolean(SharePreUtils.SHARED_PREFS_GDPR_SHOWN, false);
        if (wasDialogShown) {
            // don't show the "first run" dialog (GDPR) again and call the runnable callback (that performs necessary next steps)
            initStartAppSdk();
            callback.run();
        } else {
            // show the "first run" GDPR dialog, and don't forget to set the preferences flag and save consent
            showGdprDialog(new Runnable() {
                @Override
                public void run() {
                    initStartAppSdk();
                    callback.run();
                }
            });
        }
    }
}
