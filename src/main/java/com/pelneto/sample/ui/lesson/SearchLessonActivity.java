/*
 * Reuses LessonActivity's list screen for search. start only hides the page layout and puts focus
 * on the search box, and the two overrides give the search title and mark the list as not the
 * saved one.
 */
package com.pelneto.sample.ui.lesson;

import android.view.View;

import com.pelneto.sample.R;

/**
 * Searches the conversation lessons of the lesson service ("type_data" 6, MyConstant.SEARCH):
 * the list stays empty until a query is sent from the search box.
 */
public class SearchLessonActivity extends LessonActivity {

    @Override
    protected void start() {
        // Search results are not paged, so the page controls are hidden from the start.
        findViewById(R.id.layout_page).setVisibility(View.GONE);
        findViewById(R.id.edt_search).requestFocus();
    }

    /** Its "type_data" 6 is MyConstant.SEARCH, not the saved list (FAVOURITE is 6 too). */
    @Override
    protected boolean isSavedList() {
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.lesson_title_search;
    }
}
