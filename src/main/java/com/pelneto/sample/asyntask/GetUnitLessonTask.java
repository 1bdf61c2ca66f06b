/*
 * Selects every column of unit_lesson for the given part id, in id order. Eight text columns are
 * copied by name into each UnitLesson, and the list goes to the listener on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.UnitLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lessons of one unit part from the bundled database. Missing texts come back as "",
 * since the list trims the titles and tests the others for emptiness.
 */
public class GetUnitLessonTask extends AsyncTask<String, Void, List<UnitLesson>> {

    private GetUnitTaskLessonListenner listenner;

    public GetUnitLessonTask(GetUnitTaskLessonListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected List<UnitLesson> doInBackground(String... partIds) {
        List<UnitLesson> lessons = new ArrayList<>();
        // Looking columns up by name makes the mapping independent of column order. Every name
        // read below must still exist in the table, because getColumnIndex returns -1 for a
        // missing column.
        try (Cursor c = Application.database.rawQuery("select * from unit_lesson where unitID = ? order by id",
                new String[]{partIds[0]})) {
            while (c.moveToNext()) {
                UnitLesson lesson = new UnitLesson();
                lesson.unitID = text(c, "unitID");
                lesson.title = text(c, "title");
                lesson.titleTranslate = text(c, "titleTranslate");
                lesson.image = text(c, "image");
                lesson.sound = text(c, "sound");
                lesson.transcript = text(c, "transcript");
                lesson.translate = text(c, "translate");
                lesson.answer = text(c, "answer");
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    private static String text(Cursor c, String column) {
        // getString gives null for a SQL NULL; turning it into an empty string lets callers trim
        // or test the text without a null check.
        String value = c.getString(c.getColumnIndex(column));
        return value == null ? "" : value;
    }

    @Override
    protected void onPostExecute(List<UnitLesson> unitLessons) {
        super.onPostExecute(unitLessons);
        listenner.onPostExecute(unitLessons);
    }

    public interface GetUnitTaskLessonListenner {
        void onPostExecute(List<UnitLesson> unitLessons);
    }
}
