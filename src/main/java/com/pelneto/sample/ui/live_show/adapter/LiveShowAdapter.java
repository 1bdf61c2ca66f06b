/*
 * Pages over a word list: getItem wraps the word at the position in a new fragment through
 * newInstance, getCount reads the list size on each call, and getItemPosition makes the pager drop
 * and rebuild its pages on every notifyDataSetChanged.
 */
package com.pelneto.sample.ui.live_show.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.live_show.fragment.ItemLiveShowFragment;

import java.util.List;

/**
 * One ItemLiveShowFragment per word of LiveShowActivity's list.
 */
public class LiveShowAdapter extends FragmentStatePagerAdapter {
    /**
     * The list given by the caller is kept as it is, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private List<Vocabulary> data;

    public LiveShowAdapter(FragmentManager fm, List<Vocabulary> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemLiveShowFragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a word swapped in after an edit is shown.
     */
    @Override
    public int getItemPosition(Object object) {
        // The cost of this is that every page is recreated on each notify, not only the changed
        // one.
        return POSITION_NONE;
    }
}
