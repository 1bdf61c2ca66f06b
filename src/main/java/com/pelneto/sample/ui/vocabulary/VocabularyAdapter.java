/*
 * Supplies vocabulary rows to a RecyclerView. Each row shows a word, its meaning and an optional
 * pronunciation. onCreateViewHolder inflates item_vocabulary into a TopicHolder. bind fills the
 * row and remembers the item, and event attaches listeners that report the row's current item back
 * through DrawerListener. The image icon leads to addVocabulary and the sound icon to onSound,
 * while a tap on the row itself does nothing.
 */
package com.pelneto.sample.ui.vocabulary;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.Vocabulary;

import java.util.ArrayList;

public class VocabularyAdapter extends BaseAdapter<Vocabulary, BaseHolder> {

    private Context context;
    private DrawerListener baseEventListener;
    private SparseBooleanArray mSelectedItem;

    /**
     * Replaces the selection map with an empty one whose initial capacity is the list size. No
     * entries are set.
     */
    void setSizeItem(ArrayList<Vocabulary> listlVocabulary) {
        mSelectedItem = new SparseBooleanArray(listlVocabulary.size());
    }


    VocabularyAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vocabulary, parent, false);
        return new TopicHolder(view);
    }

    /**
     * Receives row actions from the adapter. VocabularyActivity implements all three methods, and
     * its onItemClick body is empty.
     */
    public interface DrawerListener {
        void onItemClick(Vocabulary topic, int position);

        void addVocabulary(Vocabulary item);

        void onSound(Vocabulary item);
    }

    class TopicHolder extends BaseHolder<Vocabulary> {
        @BindView(R.id.txt_word)
        TextView txtWord;
        @BindView(R.id.txt_mean)
        TextView txtMean;
        @BindView(R.id.txt_spell)
        TextView txtSpell;
        @BindView(R.id.layout_item)
        CardView layoutItem;
        @BindView(R.id.img_vocabulary)
        ImageView imgVocabulary;
        @BindView(R.id.img_sound)
        ImageView imgSound;

        /**
         * Updated on every bind. The icon listeners read this field when clicked, not when they
         * were attached, so a recycled holder reports the item it shows now.
         */
        private Vocabulary vocabulary;
        private int pos;

        public TopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Vocabulary item, int position) {
            super.bind(item, position);
            txtWord.setText(item.name);
            txtMean.setText(item.your_mean);
            // A pronunciation such as "kæt" is shown as "/kæt/". When the spell is null or empty
            // the view is set to GONE, so the meaning line closes the gap.
            if (!TextUtils.isEmpty(item.spell)) {
                txtSpell.setText("/"+item.spell+"/");
                txtSpell.setVisibility(View.VISIBLE);
            } else {
                txtSpell.setVisibility(View.GONE);
            }
            vocabulary = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            // The empty listener makes the card clickable without giving the tap any action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imgVocabulary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is the one passed into the constructor, so the activity's
                    // addVocabulary handles the tap.
                    baseEventListener.addVocabulary(vocabulary);
                }
            });

            imgSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.onSound(vocabulary);
                }
            });
        }
    }
}
