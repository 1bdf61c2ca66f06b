/*
 * Fills the detail tab from one vocabulary entry, hiding each view whose field is missing, and
 * shows a picture for it. work reads the arguments bundle and calls updateData, which the host
 * activity also calls after an edit. A stored image is loaded by Glide into the shared
 * SimpleTarget. With no stored image, getData fetches a Google image search page with Jsoup, takes
 * the first thumbnail URL, shows it and, for words, saves it through DatabaseHelper.updateImage.
 * The TextToSpeech engine created in work is released in onDestroy.
 */
package com.pelneto.sample.ui.detail;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;

import java.io.IOException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailWordFragment extends BaseFragment {
    public static int REQUEST_CODE = 66;
    public static int RESULT_CODE = 44;
    private TextToSpeech textToSpeech;
    private boolean isPhrase;
    @BindView(R.id.txt_example)
    TextView txtExample;
    @BindView(R.id.txt_mean_of_example)
    TextView txtMeaOfExample;
    @BindView(R.id.txt_spell)
    TextView txtSpell;
    @BindView(R.id.img_word)
    ImageView imgWord;
    @BindView(R.id.txt_mean)
    TextView txtMean;
    @BindView(R.id.txt_error)
    TextView txtError;

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.txt_category)
    TextView txtCategory;
    @BindView(R.id.layout_mean_of_example)
    LinearLayout layoutMeanOfExample;
    @BindView(R.id.layout_example)
    LinearLayout layoutExample;
    @BindView(R.id.txt_group)
    TextView txtGroup;
    @BindView(R.id.txt_your_mean)
    TextView txtYourMean;
    /**
     * Holds the entry from the arguments bundle; onPostExecute uses its id when it saves a found
     * image.
     */
    private Vocabulary vocabulary = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_word;
    }

    @Override
    protected void work() {
        super.work();
        // The engine initialises asynchronously, and setTextToSpeech runs only when init did not
        // report ERROR.
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeech(textToSpeech);
                }
            }
        });
        Bundle bundle = getArguments();
        // Without arguments nothing is rendered and the views keep their layout defaults.
        if (bundle != null) {
            vocabulary = bundle.getParcelable(MyConstant.TOPIC);
            isPhrase = bundle.getBoolean(MyConstant.PHRASE);
            updateData(vocabulary);
        }

    }

    @SuppressLint("SetTextI18n")
    public void updateData(Vocabulary vocabulary) {
        if (vocabulary != null) {
            if (vocabulary.spell != null && !vocabulary.spell.isEmpty()) {
                txtSpell.setText((!TextUtils.isEmpty(vocabulary.spell)) ? "" + vocabulary.spell.trim() : "");
                txtSpell.setVisibility(View.VISIBLE);
            } else {
                txtSpell.setVisibility(View.GONE);
            }
            if (vocabulary.example1 != null && !vocabulary.example1.isEmpty()) {
                txtExample.setText(vocabulary.example1);
                layoutExample.setVisibility(View.VISIBLE);
            } else {
                layoutExample.setVisibility(View.GONE);
            }
            if (vocabulary.mean_exmaple1 != null && !vocabulary.mean_exmaple1.isEmpty()) {
                txtMeaOfExample.setText(vocabulary.mean_exmaple1);
                layoutMeanOfExample.setVisibility(View.VISIBLE);
            } else {
                layoutMeanOfExample.setVisibility(View.GONE);
            }
            if (vocabulary.mean != null) {
                txtMean.setText(vocabulary.mean.trim());
                txtMean.setVisibility(View.VISIBLE);
            } else {
                txtMean.setVisibility(View.GONE);
            }

            if (vocabulary.your_mean != null) {
                txtYourMean.setText(vocabulary.your_mean.trim());
                txtYourMean.setVisibility(View.VISIBLE);
            } else {
                txtYourMean.setVisibility(View.GONE);
            }
            // Only words have a category and a group. The category text comes from a resource
            // array and the group name from the database.
            if (!isPhrase) {
                txtCategory.setText("- " + getCategoryNameFromId(vocabulary.category));
                txtGroup.setText(getString(R.string.group_name) + DatabaseHelper.getInstance().getGroupNameFromId(vocabulary.group));
            } else {
                txtCategory.setVisibility(View.GONE);
                txtGroup.setVisibility(View.GONE);
            }
            // A value containing "http" or the external-storage path is loaded as-is; any other
            // value is treated as a name on the server, so "cat.png" becomes MyConstant.LINK_VIEW
            // + "cat.png". A null or empty value triggers a web search by the word's name.
            if (vocabulary.image != null && !vocabulary.image.isEmpty()) {
                if (vocabulary.image.contains("http") || vocabulary.image.contains("/storage/emulated/0/")) {
                    com.bumptech.glide.Glide
                            .with(this)
                            .load(vocabulary.image)
                            .into(target);

                } else {
                    com.bumptech.glide.Glide
                            .with(this)
                            .load(MyConstant.LINK_VIEW + vocabulary.image)
                            .into(target);
                }
            } else {
                new getData().execute(vocabulary.name);
            }
        }
    }

    /**
     * One target is shared by both Glide loads: success sets the drawable, and failure hides the
     * image and shows the error text. The raw SimpleTarget type is why the resource is cast to
     * Drawable.
     */
    SimpleTarget target = new SimpleTarget() {
        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            Drawable drawable = (Drawable) resource;
            if (drawable != null) {
                imgWord.setImageDrawable(drawable);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            imgWord.setVisibility(View.GONE);
            txtError.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDestroy() {
        // Stopping before shutdown ends any speech still playing when the fragment goes away.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();

    }

    /**
     * Maps a category id to an index in array_category; an id at or beyond the array length
     * returns null, which the concatenation in updateData shows as the text null.
     */
    private String getCategoryNameFromId(int id) {
        String[] categories = getResources().getStringArray(R.array.array_category);
        if (id < categories.length)
            return categories[id];
        else return null;
    }

    /**
     * Runs the image search off the main thread and applies its result on the main thread in
     * onPostExecute.
     */
    class getData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The image stays hidden until a result arrives.
            imgWord.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            // - Call to Google image search
            String word = strings[0];

            String imgURL = "";
            // The word is URL-encoded as UTF-8, so "ice cream" is sent as "ice+cream"; the other
            // query parameters are fixed.
            try {
                Document doc = Jsoup.connect("https://www.google.com.vn/search?q=" + URLEncoder.encode(word, "UTF-8") + "&source=lnms&tbm=isch&sa=X&ved=0ahUKEwir5YKBheXWAhXBMo8KHS2rAj4Q_AUICigB&biw=1211&bih=644").get();

                // - Get the Elements of the result(s) from the page
                Elements images = doc.select("a[jsname]");
                // The first anchor whose HTML contains data-src wins, and its img data-src
                // attribute is returned. No match or an IOException both end with the empty
                // string.
                for (Element image : images) {
                    if (image.html().contains("data-src")) {
                        Elements el = image.select("img[data-src]");
                        imgURL = el.attr("data-src");
                        return imgURL;
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // imgWord is nulled by unbind, so a search that finishes after the view is gone
            // changes nothing.
            if (imgWord != null) {
                // The empty string stands for no result or a failed request.
                if (!s.equals("")) {
                    imgWord.setVisibility(View.VISIBLE);
                    txtError.setVisibility(View.GONE);

                    Glide.with(DetailWordFragment.this).load(s).centerCrop().into(imgWord);
                    // The found URL is saved to the word (updateImage writes MyWord, so not for a
                    // phrase). Because it contains "http", later visits load it directly.
                    if (!isPhrase) DatabaseHelper.getInstance().updateImage(vocabulary.id, s);
                } else {
                    // Mirrors the target's failure path: hide the image and show the error text.
                    imgWord.setVisibility(View.GONE);
                    txtError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
