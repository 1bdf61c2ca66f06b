/*
 * Subclasses create the holders and fill items. Each position is bound by calling populate on a
 * ViewHolder, an inner class that binds its views in its own constructor.
 */
package com.pelneto.sample.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over `items`; each row is filled through its ViewHolder's populate(item).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.ViewHolder> {
    protected List<T> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.populate(items.get(position));
    }

    @Override
    public int getItemCount() {
        // items starts as an empty list, so a new adapter shows no rows.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populate(T item) {
        }
    }
}
