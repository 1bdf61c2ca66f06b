/*
 * Shows a unit's grammar pages: each holder reuses the drawer row layout, bind sets the page title
 * and keeps the page and its position, and event makes the whole row report a tap. Since the
 * listener reads the kept fields at tap time, a recycled holder reports the page it shows now.
 */
package com.pelneto.sample.ui.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.GrammarLesson;

/**
 * The grammar pages of a unit, one title per row; a tap reports the page to the listener.
 */
public class GrammarAdapter extends BaseAdapter<GrammarLesson, BaseHolder> {

    /**
     * Called on every row tap without a null check, so one must be given.
     */
    private GrammarAdapterListenner listener;

    public GrammarAdapter(Context context, LayoutInflater inflater, GrammarAdapterListenner listener) {
        super(inflater);
        this.listener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(inflater.inflate(R.layout.item_drawer_row, parent, false));
    }

    /**
     * Unlike DrawerAdapter's listener, this one takes the position first and the page second.
     */
    public interface GrammarAdapterListenner {
        void onItemClick(int i, GrammarLesson grammarLesson);
    }

    class PageHolder extends BaseHolder<GrammarLesson> {
        @BindView(R.id.txt_row_title)
        TextView txtTitle;

        private GrammarLesson page;
        private int pos;

        PageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(GrammarLesson item, int position) {
            super.bind(item, position);
            txtTitle.setText(item.title);
            page = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one from the last bind.
                    listener.onItemClick(pos, page);
                }
            });
        }
    }
}
