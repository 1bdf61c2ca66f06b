/*
 * Shows a class's units in the drawer: onCreateViewHolder inflates a row, bind writes the unit
 * title and keeps the unit and its position, and event makes the whole row clickable. The click
 * listener reads those kept fields at tap time, so after recycling it reports the unit now shown.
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
import com.pelneto.sample.model.ClassUnit;

/**
 * The drawer's list of a class's units; a tap reports the unit to the DrawerListener.
 */
public class DrawerAdapter extends BaseAdapter<ClassUnit, BaseHolder> {

    /**
     * Gets every row tap and is called without a null check, so a listener must be supplied.
     */
    private DrawerListener listener;

    public DrawerAdapter(Context context, LayoutInflater inflater, DrawerListener listener) {
        super(inflater);
        this.listener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitHolder(inflater.inflate(R.layout.item_drawer_row, parent, false));
    }

    /**
     * Receives the tapped unit first and its position second.
     */
    public interface DrawerListener {
        void onItemClick(ClassUnit classUnit, int position);
    }

    class UnitHolder extends BaseHolder<ClassUnit> {
        @BindView(R.id.txt_row_title)
        TextView txtTitle;

        private ClassUnit unit;
        private int pos;

        UnitHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ClassUnit item, int position) {
            super.bind(item, position);
            txtTitle.setText(item.title);
            unit = item;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            // The listener is on itemView, so a tap anywhere in the row counts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(unit, pos);
                }
            });
        }
    }
}
