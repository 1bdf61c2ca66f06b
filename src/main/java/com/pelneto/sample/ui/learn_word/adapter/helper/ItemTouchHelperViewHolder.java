/*
 * Lets a row's holder show when a drag on it starts and ends.
 */
package com.pelneto.sample.ui.learn_word.adapter.helper;

/**
 * Implemented by a view holder that shows when its row is picked up and put down.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
