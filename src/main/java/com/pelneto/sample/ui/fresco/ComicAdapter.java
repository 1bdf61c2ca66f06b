/*
 * Lists Lesson items as titled cards and filters them by name. onCreateViewHolder inflates
 * item_comic_layout into a TopicHoder. Bind writes the formatted name, and a click hands the
 * lesson and its position to the DrawerListener. The filter searches the complete list passed to
 * setDataOrigin, not the rows on screen, and publishes the matches as the new data source.
 * setDataOrigin has to be called before any filtering, because performFiltering reads that list's
 * size.
 */
package com.pelneto.sample.ui.fresco;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.utils.VNCharacterUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class ComicAdapter extends BaseAdapter<Lesson, BaseHolder>
        implements Filterable {

    Context context;
    DrawerListener baseEventListener;

    public void setDataOrigin(List<Lesson> dataOrgin) {
        this.dataOrgin = dataOrgin;
    }

    /**
     * Full list kept apart from the displayed data, so every filter pass starts from all lessons
     * and a shorter query can restore rows a longer one hid.
     */
    private List<Lesson> dataOrgin;

    /**
     * Single filter instance shared by all getFilter calls.
     */
    ItemFilter itemFilter = new ItemFilter();
    public ComicAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHoder(inflater.inflate(R.layout.item_comic_layout, parent, false));
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    public interface DrawerListener {
        void onItemClick(Lesson lesson, int pos);

        void onUpdateFavourite(Lesson lesson, int pos);
    }

    class TopicHoder extends BaseHolder<Lesson> {
        @BindView(R.id.txtTitle)
        TextView txtTitle;

        @BindView(R.id.cardView2)
        CardView layoutItem;

        /**
         * Lesson and position from the latest bind, used by the click listener so a recycled row
         * reports its current item.
         */
        private Lesson levelLesson;
        private int pos;

        public TopicHoder(View v) {
            super(v);
        }

        @Override
        public void bind(Lesson data, int position) {
            super.bind(data, position);

            // Leading and trailing spaces are removed and each word gets an upper-case first
            // letter, e.g. "simple past" shows as "Simple Past". The name must not be null.
            txtTitle.setText(WordUtils.capitalize(data.name.trim()));

            this.levelLesson = data;
            this.pos = position;
        }


        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.onItemClick(levelLesson, pos);
                }
            });
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // Executed by Android's Filter on a worker thread. A lesson matches when the
            // lowercased query occurs in its lowercased name or in the lowercased removeAccent
            // form. For example, "UNIT" becomes "unit" and keeps "Unit 3". An empty query keeps
            // every lesson.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Lesson> list = dataOrgin;

            int count = list.size();
            final ArrayList<Lesson> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).name;
                if (filterableString.toLowerCase().contains(filterString)
                        || VNCharacterUtils.removeAccent(filterableString).toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Called on the UI thread. It shows the matched list and redraws, while dataOrgin
            // keeps the full set.
            if (filterResults.values != null) {
                setDataSource((List<Lesson>) filterResults.values);
                notifyDataSetChanged();
            }
        }

    }

}
