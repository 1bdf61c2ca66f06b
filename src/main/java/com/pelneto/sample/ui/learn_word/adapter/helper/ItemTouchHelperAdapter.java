/*
 * The contract through which a drag helper reorders or removes rows in an adapter's own data.
 */
package com.pelneto.sample.ui.learn_word.adapter.helper;

/**
 * Implemented by an adapter whose rows SimpleItemTouchHelperCallback moves or dismisses.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
