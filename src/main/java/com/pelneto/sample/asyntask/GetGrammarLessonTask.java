/*
 * Runs one query with a bound argument on the shared database, in the background, and hands the
 * pages, ordered by id, to the listener on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.GrammarLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the grammar pages of one unit (title and HTML content) from the bundled database.
 */
public class GetGrammarLessonTask extends AsyncTask<String, Void, List<GrammarLesson>> {

    private GetGrammarLessonListenner listenner;

    public GetGrammarLessonTask(GetGrammarLessonListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected List<GrammarLesson> doInBackground(String... unitIds) {
        List<GrammarLesson> pages = new ArrayList<>();
        // The unit id goes in as a bound argument, so its text is never spliced into the SQL.
        // Try-with-resources closes the cursor even if a read throws. An unknown unit gives an
        // empty list.
        try (Cursor c = Application.database.rawQuery("select id, title, content from grammar_lesson where unitID = ? order by id",
                new String[]{unitIds[0]})) {
            while (c.moveToNext()) {
                GrammarLesson page = new GrammarLesson();
                // Columns are read by position and must match the select list: 0 is id, 1 is
                // title, 2 is content.
                page.id = c.getInt(0);
                page.title = c.getString(1);
                page.content = c.getString(2);
                pages.add(page);
            }
        }
        return pages;
    }

    @Override
    protected void onPostExecute(List<GrammarLesson> grammarLessons) {
        super.onPostExecute(grammarLessons);
        listenner.onPostExecute(grammarLessons);
    }

    public interface GetGrammarLessonListenner {
        void onPostExecute(List<GrammarLesson> grammarLessons);
    }
}
