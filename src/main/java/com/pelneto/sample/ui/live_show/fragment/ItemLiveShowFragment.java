/*
 * Renders one word page. newInstance stores the word in the arguments bundle under
 * MyConstant.TOPIC, and work reads it back after the views are bound, fills the texts and loads
 * the picture with Glide. Because the word lives in the arguments rather than in a field, it
 * survives the fragment being recreated by the pager.
 */
package com.pelneto.sample.ui.live_show.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.model.Vocabulary;

/**
 * One page of LiveShowActivity: a word with its picture, spelling, meaning and example.
 */
public class ItemLiveShowFragment extends BaseFragment {

    @BindView(R.id.img_word)
    ImageView imgWord;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_spell)
    TextView txtSpell;
    @BindView(R.id.txt_mean)
    TextView txtMean;
    @BindView(R.id.txt_example)
    TextView txtExample;

    public static ItemLiveShowFragment newInstance(Vocabulary vocabulary) {
        ItemLiveShowFragment fragment = new ItemLiveShowFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(MyConstant.TOPIC, vocabulary);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_live_show;
    }

    @Override
    protected void work() {
        super.work();
        // A missing word leaves the page with the layout's default content.
        Vocabulary vocabulary = getArguments().getParcelable(MyConstant.TOPIC);
        if (vocabulary == null) {
            return;
        }
        txtName.setText(vocabulary.name);
        // A null or empty spelling or example shows as blank text. The spelling is trimmed, but
        // the example is shown as stored.
        txtSpell.setText(TextUtils.isEmpty(vocabulary.spell) ? "" : vocabulary.spell.trim());
        txtMean.setText(vocabulary.getCorrectMean());
        txtExample.setText(TextUtils.isEmpty(vocabulary.example1) ? "" : vocabulary.example1);
        // Same rule as the other screens: a value that is neither a URL nor a device path is a
        // file id under MyConstant.LINK_VIEW.
        if (!TextUtils.isEmpty(vocabulary.image)) {
            // Example: "cat.jpg" loads LINK_VIEW + "cat.jpg", while any value containing "http" or
            // the device storage prefix loads as it is.
            String link = vocabulary.image.contains("http") || vocabulary.image.contains("/storage/emulated/0/")
                    ? vocabulary.image : MyConstant.LINK_VIEW + vocabulary.image;
            Glide.with(this).load(link).into(imgWord);
        } else {
            // Without an image the picture view is hidden rather than left as an empty box.
            imgWord.setVisibility(View.GONE);
        }
    }
}
