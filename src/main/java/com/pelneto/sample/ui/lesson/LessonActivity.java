/*
 * Conversation lesson list built on LessonListActivity: it supplies a ChapterAdapter and the
 * EnglishLessonTask calls, and passes each result back to showPage or showList. Paging, new
 * lessons and search use three service addresses from BuildConfig, each task given its parameter
 * name and value. A tapped row opens the lesson through openLesson.
 */
package com.pelneto.sample.ui.lesson;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;

import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.EnglishLessonTask;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.fresco.ChapterAdapter;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation lessons from the lesson service ("type_data" 0, 1 or 3) or the saved ones (6).
 */
public class LessonActivity extends LessonListActivity implements ChapterAdapter.DrawerListener {

    private ChapterAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The base onCreate calls this before setLessons, so adapter is set before any other use.
        adapter = new ChapterAdapter(this, getLayoutInflater(), this);
        return adapter;
    }

    @Override
    protected void setLessons(List<Lesson> lessons) {
        adapter.setDataOrigin(lessons);
        adapter.setDataSource(lessons);
    }

    @Override
    protected Filter getFilter() {
        return adapter.getFilter();
    }

    @Override
    protected void loadPage(final int page) {
        // page is final so the callback can pass the requested page back; showPage decides whether
        // it becomes current.
        new EnglishLessonTask(BuildConfig.GET_ENGLISH_LESSON_WITH_PAGE, "page", new EnglishLessonTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessons, boolean error, boolean isNext) {
                showPage(page, lessons, error, isNext);
            }
        }).execute(page);
    }

    @Override
    protected void loadNew(int countUpdate) {
        // The home screen saved the new total before opening this screen, so the new lessons are
        // those after the old total.
        int index = SharePreUtils.getTotalLesson(this) - countUpdate;
        new EnglishLessonTask(BuildConfig.GET_NEW_ENGLISH_LESSON, "index", new EnglishLessonTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessons, boolean error, boolean isNext) {
                showList(lessons, error);
            }
        }).execute(index);
    }

    @Override
    protected void search(String query) {
        new EnglishLessonTask(BuildConfig.GET_SEARCH_ENGLISH_LESSON, "query", new EnglishLessonTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessons, boolean error, boolean isNext) {
                showList(lessons, error);
            }
        }).execute(query);
    }

    @Override
    protected void savePage(int page) {
        SharePreUtils.saveCurrentPageLesson(this, page);
    }

    @Override
    protected int getTitleRes() {
        return R.string.lesson_title_conversation;
    }

    @Override
    protected int getFromType() {
        return MyConstant.FROM_LESSON;
    }

    @Override
    public void onItemClick(Lesson lesson, int pos) {
        openLesson(lesson);
    }

    /**
     * Favourite taps on a row change nothing on this screen.
     */
    @Override
    public void onUpdateFavourite(Lesson lesson, int pos) {
    }
}
