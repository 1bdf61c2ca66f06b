/*
 * Views are bound in the constructor before event() runs, so event() can use the bound fields. It
 * runs before the subclass constructor body, so it must not rely on anything that body sets.
 */
package com.pelneto.sample.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row of a BaseAdapter. The row's views are bound first, then event() installs the click
 * handlers once; bind() is called for every item the row shows.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        event();
    }

    public void bind(T data, int position) {
    }

    public void event() {
    }
}
