/*
 * Lists categories of crazy-English sentences: onCreateViewHolder inflates one row per holder,
 * bind writes the name and remembers the item and its position, and event puts a click listener on
 * the row's layout. The listener reads the remembered fields when tapped, so a recycled holder
 * reports the category it shows at that moment, not the one it first showed.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.CategoryEnglishCrazy;

/**
 * The categories of "crazy English" sentences in the home screen's sheet; a row tap reports the
 * category to the DrawerListener.
 */
public class EnglishCategoryCrazyAdapter extends BaseAdapter<CategoryEnglishCrazy, BaseHolder> {

    /**
     * Receives every row tap and is called without a null check, so callers must pass one.
     */
    private DrawerListener baseEventListener;

    public EnglishCategoryCrazyAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHoder(inflater.inflate(R.layout.item_category_crazy_layout, parent, false));
    }

    class TopicHoder extends BaseHolder<CategoryEnglishCrazy> {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        private CategoryEnglishCrazy category;
        /**
         * The adapter position from the last bind, passed unchanged to the listener.
         */
        private int pos;

        TopicHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CategoryEnglishCrazy item, int position) {
            super.bind(item, position);
            txtTitle.setText(item.name);
            category = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.onItemClick(category, pos);
                }
            });
        }
    }

    /**
     * Implemented by the screen that shows the sheet, to learn which category was tapped and at
     * which position.
     */
    public interface DrawerListener {
        void onItemClick(CategoryEnglishCrazy categoryEnglishCrazy, int position);
    }
}
