/*
 * Fills in LessonListActivity's hooks for grammar: it creates a ChapterAdapter, runs one
 * asynchronous task each for a page, the new lessons and a search, and passes each result back to
 * the base through showPage or showList. A lesson tap goes to openLesson; the favourite callback
 * does nothing.
 */
package com.pelneto.sample.ui.grammar;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.EnglishGrammarNewTask;
import com.pelneto.sample.asyntask.EnglishGrammarSearchTask;
import com.pelneto.sample.asyntask.EnglishGrammarTask;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.fresco.ChapterAdapter;
import com.pelneto.sample.ui.lesson.LessonListActivity;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grammar lessons from the lesson service ("type_data" 0, 1 or 3) or the saved ones (5).
 */
public class GrammarActivity extends LessonListActivity implements ChapterAdapter.DrawerListener {

    /**
     * Null until createAdapter runs; setLessons and getFilter rely on it being set first.
     */
    private ChapterAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new ChapterAdapter(this, getLayoutInflater(), this);
        return adapter;
    }

    @Override
    protected void setLessons(List<Lesson> lessons) {
        // Both setters receive the same list, so the origin and the shown data start out
        // identical.
        adapter.setDataOrigin(lessons);
        adapter.setDataSource(lessons);
    }

    @Override
    protected Filter getFilter() {
        return adapter.getFilter();
    }

    @Override
    protected void loadPage(final int page) {
        new EnglishGrammarTask(new EnglishGrammarTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessonss, boolean error, boolean isNext) {
                // page is captured from the call so the base knows which page the result belongs
                // to, together with the error and isNext flags.
                showPage(page, lessonss, error, isNext);
            }
        }).execute(page);
    }

    @Override
    protected void loadNew(int countUpdate) {
        // The home screen saved the new total before opening this screen, so the new lessons are
        // those after the old total.
        int index = SharePreUtils.getTotalEnglishGrammarLesson(this) - countUpdate;
        new EnglishGrammarNewTask(new EnglishGrammarNewTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> result, boolean isNetworkError) {
                showList(result, isNetworkError);
            }
        }).execute(index);
    }

    @Override
    protected void search(String query) {
        new EnglishGrammarSearchTask(new EnglishGrammarSearchTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessonss, boolean error) {
                // Search results go through showList, like new lessons, not through the paging
                // path.
                showList(lessonss, error);
            }
        }).execute(query);
    }

    @Override
    protected void savePage(int page) {
        // Saved under a grammar-specific setting.
        SharePreUtils.saveCurrentPageGrammar(this, page);
    }

    @Override
    protected int getTitleRes() {
        return R.string.lesson_title_grammar;
    }

    @Override
    protected int getFromType() {
        return MyConstant.FROM_GRAMMAR;
    }

    @Override
    public void onItemClick(Lesson lesson, int pos) {
        // Only the lesson is used; pos is ignored.
        openLesson(lesson);
    }

    @Override
    public void onUpdateFavourite(Lesson lesson, int pos) {
    }
}
