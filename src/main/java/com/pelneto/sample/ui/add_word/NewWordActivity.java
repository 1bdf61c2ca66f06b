/*
 * Builds both tab fragments from the same extras, hosts them in a ViewPager, and attaches the
 * TabLayout. It also relays between the two tabs. The form reports the word it looks up through
 * returnDataWebview, which reloads the dictionary tab. It reports the end through onFinish, which
 * sets the result and closes the screen.
 */
package com.pelneto.sample.ui.add_word;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.favourite.adapter.ViewPagerAdapter;

/**
 * Adds or edits a word: the form (AddWordFragment) and the dictionary page of the word
 * (EnglishMeanFragment) as two tabs. The Intent's extras are the form's arguments. A save ends the
 * screen with RESULT_CODE and the saved entry under TOPIC.
 */
public class NewWordActivity extends BaseActivity implements AddWordFragment.AddWordFragmentListener {
    /**
     * Request code that callers pass to startActivityForResult; RESULT_CODE is the code set after
     * a save.
     */
    public static int REQUEST_CODE = 73;
    public static int RESULT_CODE = 37;

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private EnglishMeanFragment englishMeanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_word);
        Bundle bundle = getIntent().getExtras();
        // A plain start (no extras) is the add mode, which the form chooses from its arguments.
        if (bundle == null) bundle = new Bundle();
        AddWordFragment addWordFragment = new AddWordFragment();
        // The listener must be set before the form's view exists: its setup may start the
        // auto-fill, which reports back through it.
        addWordFragment.setListener(this);
        addWordFragment.setArguments(bundle);
        englishMeanFragment = new EnglishMeanFragment();
        // The same Bundle object goes to both fragments, so the dictionary tab can read an edited
        // word's entry under TOPIC right away.
        englishMeanFragment.setArguments(bundle);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(addWordFragment, getString(R.string.new_word));
        adapter.addFragment(englishMeanFragment, getString(R.string.dictionary));
        viewPager.setAdapter(adapter);
        // The tabs follow the adapter's pages in the order they were added: the form first, the
        // dictionary second.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onFinish(boolean isEdit, Vocabulary vocabulary) {
        // true: saved (inserted or updated); false: cancelled.
        if (isEdit) {
            Intent data = new Intent();
            data.putExtra(MyConstant.TOPIC, vocabulary);
            // When nothing was saved, no result is set, so the caller sees RESULT_CANCELED and
            // does not reload.
            setResult(RESULT_CODE, data);
        }
        finish();
    }

    @Override
    public void returnDataWebview(String word) {
        // Relays to the fragment made in onCreate. If its view is not bound yet, it only remembers
        // the word and loads it once the view is ready.
        englishMeanFragment.updateWeView(word);
    }
}
