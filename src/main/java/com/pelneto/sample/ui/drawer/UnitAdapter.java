/*
 * Shows a unit's parts in the shared drawer row layout: bind sets the part title and keeps the
 * part with its position, and event makes the row report taps from those kept values. A recycled
 * holder therefore reports the part it currently shows, because the fields change on each bind.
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
import com.pelneto.sample.model.Unit;

/**
 * The parts of a unit, one title per row; a tap reports the part and its position to the listener.
 */
public class UnitAdapter extends BaseAdapter<Unit, BaseHolder> {

    /**
     * Receives every tap without a null check, so a listener is required.
     */
    private GrammarAdapterListenner listener;

    public UnitAdapter(Context context, LayoutInflater inflater, GrammarAdapterListenner listener) {
        super(inflater);
        this.listener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartHolder(inflater.inflate(R.layout.item_drawer_row, parent, false));
    }

    /**
     * Declared separately from GrammarAdapter's listener of the same name; this one takes the
     * position first and a Unit second.
     */
    public interface GrammarAdapterListenner {
        void onItemClick(int i, Unit unit);
    }

    class PartHolder extends BaseHolder<Unit> {
        @BindView(R.id.txt_row_title)
        TextView txtTitle;

        private Unit part;
        private int pos;

        PartHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Unit item, int position) {
            super.bind(item, position);
            txtTitle.setText(item.title);
            part = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(pos, part);
                }
            });
        }
    }
}
