/*
 * Feeds LearnWordActivity's pager: getItem builds an ItemFragment from the page index and the Word
 * at that index, and getCount follows the size of the list.
 */
package com.pelneto.sample.ui.learn_word.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.learn_word.fragment.ItemFragment;

import java.util.List;

/**
 * One ItemFragment per word of LearnWordActivity.
 * Each page gets the very Word object of the list, so the answer the page stores is the one the activity counts.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as the given reference, not copied; if the list changes size, the pager must be told
     * with notifyDataSetChanged.
     */
    private List<Word> words;

    public MyPagerAdapter(FragmentManager fm, List<Word> words) {
        super(fm);
        this.words = words;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemFragment.newInstance(position, words.get(position));
    }

    @Override
    public int getCount() {
        return words.size();
    }
}
