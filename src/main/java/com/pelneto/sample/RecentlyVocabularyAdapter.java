/*
 * Rows come from BaseAdapter's list. This adapter only inflates the row layout and fills it.
 * viewType is ignored, so every row gets the same holder type.
 */
package com.pelneto.sample;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.Vocabulary;

/**
 * The words added last, one row each: the word and its "/spelling/".
 */
public class RecentlyVocabularyAdapter extends BaseAdapter<Vocabulary, BaseHolder> {

    RecentlyVocabularyAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_recently_vocabulary, parent, false));
    }

    class TopicHolder extends BaseHolder<Vocabulary> {
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txt_spell)
        TextView txtSpell;

        TopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Vocabulary item, int position) {
            super.bind(item, position);
            txtName.setText(item.name);
            // A null or empty spelling leaves the field blank rather than showing two bare
            // slashes; spell "abc" is shown as /abc/.
            txtSpell.setText(TextUtils.isEmpty(item.spell) ? "" : "/" + item.spell + "/");
        }
    }
}
