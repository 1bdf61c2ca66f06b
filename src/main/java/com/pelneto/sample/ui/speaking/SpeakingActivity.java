/*
 * Supplies the speaking-lesson parts of LessonListActivity's shared list screen. createAdapter
 * creates the ComicAdapter and keeps it in a field, so setLessons and getFilter only work after it
 * has run. Each of the three loads runs its own async task: loadPage reads one page, loadNew reads
 * the new lessons, and search runs a query. Each result goes back through showPage or showList.
 * This class is also the adapter's DrawerListener, so item taps come back here to be opened.
 */
package com.pelneto.sample.ui.speaking;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.EnglishSpeakingNewTask;
import com.pelneto.sample.asyntask.EnglishSpeakingSearchTask;
import com.pelneto.sample.asyntask.EnglishSpeakingTask;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.fresco.ComicAdapter;
import com.pelneto.sample.ui.lesson.LessonListActivity;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaking lessons from the lesson service ("type_data" 0, 1 or 3) or the saved ones (5).
 */
public class SpeakingActivity extends LessonListActivity implements ComicAdapter.DrawerListener {

    /**
     * Null until createAdapter runs.
     */
    private ComicAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new ComicAdapter(this, getLayoutInflater(), this);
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
        // page is captured by the callback, so showPage learns which page the returned lessons
        // belong to.
        new EnglishSpeakingTask(new EnglishSpeakingTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessonss, boolean error, boolean isNext) {
                showPage(page, lessonss, error, isNext);
            }
        }).execute(page);
    }

    @Override
    protected void loadNew(int countUpdate) {
        // The home screen saved the new total before opening this screen, so the new lessons are
        // those after the old total.
        int index = SharePreUtils.getTotalEnglishSpeakingLesson(this) - countUpdate;
        // For example, a saved total of 45 with countUpdate 3 gives index 42, which the task
        // receives as its starting point.
        new EnglishSpeakingNewTask(new EnglishSpeakingNewTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> result, boolean isNetworkError) {
                showList(result, isNetworkError);
            }
        }).execute(index);
    }

    @Override
    protected void search(String query) {
        new EnglishSpeakingSearchTask(new EnglishSpeakingSearchTask.CallBackTask() {
            @Override
            public void value(ArrayList<Lesson> lessonss, boolean error) {
                showList(lessonss, error);
            }
        }).execute(query);
    }

    @Override
    protected void savePage(int page) {
        // The page is saved under the speaking key; getCurrentPageSpeaking gives 1 when nothing
        // has been saved yet.
        SharePreUtils.saveCurrentPageSpeaking(this, page);
    }

    @Override
    protected int getTitleRes() {
        return R.string.lesson_title_speaking;
    }

    @Override
    protected int getFromType() {
        // This type also makes CommonUtil.getLessonExternalPath choose the speaking folder.
        return MyConstant.FROM_SPEAKING;
    }

    @Override
    public void onItemClick(Lesson lesson, int pos) {
        openLesson(lesson);
    }

    /**
     * Favourite changes reported by the adapter are ignored on this screen.
     */
    @Override
    public void onUpdateFavourite(Lesson lesson, int pos) {
    }
}
