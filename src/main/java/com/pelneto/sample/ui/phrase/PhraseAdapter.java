/*
 * Shows phrases in rows of phrase and meaning. Each TopicHolder keeps the phrase and position it
 * was last bound to, and its click listener hands those to the DrawerListener given in the
 * constructor; in PhraseActivity that listener opens the item menu.
 */
package com.pelneto.sample.ui.phrase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.EnglishPhrase;

/**
 * One row per phrase (the phrase and its meaning); a row tap reports the phrase to the
 * DrawerListener.
 */
public class PhraseAdapter extends BaseAdapter<EnglishPhrase, BaseHolder> {

    private DrawerListener baseEventListener;

    PhraseAdapter(LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new TopicHolder(inflater.inflate(R.layout.item_phrase_layout, parent, false));
    }

    class TopicHolder extends BaseHolder<EnglishPhrase> {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_mean)
        TextView txtMean;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        private EnglishPhrase phrase;
        /**
         * Kept with phrase so the listener reports the row as it is currently bound.
         */
        private int pos;

        TopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(EnglishPhrase item, int position) {
            super.bind(item, position);
            txtName.setText(item.name);
            // The meaning shown is the phrase's your_mean field.
            txtMean.setText(item.your_mean);
            phrase = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the fields from the latest bind when tapped, not values captured when
                    // the listener was set, so a recycled holder reports what it now shows.
                    baseEventListener.onItemClick(phrase, pos);
                }
            });
        }
    }

    public interface DrawerListener {
        void onItemClick(EnglishPhrase phrase, int position);
    }
}
