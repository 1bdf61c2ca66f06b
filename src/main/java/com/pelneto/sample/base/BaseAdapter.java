/*
 * Holds one list reference. The item count, the item lookup and the row binding all read that same
 * reference. Since the list is not copied, a later change the caller makes to it shows on screen
 * only after notifyDataSetChanged.
 */
package com.pelneto.sample.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list; each row is bound through its holder's bind(item, position).
 * Subclasses only create the holders.
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {
    protected LayoutInflater inflater;
    private List<T> dataSource = new ArrayList<>();

    public BaseAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * The list is kept as given (not copied) and the rows are redrawn.
     */
    public void setDataSource(List<T> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    public T getItem(int position) {
        return dataSource.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDataSource counts as empty, so getItem is never asked for a row
        // of it.
        return dataSource == null ? 0 : dataSource.size();
    }
}
