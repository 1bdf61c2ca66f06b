/*
 * Queries unit_part for the rows whose unitLesson equals the given unit id. Each row is copied
 * into a Unit (id, unitLesson, title), and the list goes to the listener on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the parts of one unit from the bundled database: each part's id is the unit id plus one
 * letter, and its unitLesson is the unit id.
 */
public class GetPartbyUnitTask extends AsyncTask<String, Void, List<Unit>> {

    private GetUnitTaskListenner listenner;

    public GetPartbyUnitTask(GetUnitTaskListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected List<Unit> doInBackground(String... unitIds) {
        List<Unit> parts = new ArrayList<>();
        // All ids of one unit share the same prefix, so ordering by the text id sorts the parts by
        // their letter: the part ending in a comes before the one ending in b. The cursor is
        // closed however the loop ends.
        try (Cursor c = Application.database.rawQuery("select id, unitLesson, title from unit_part where unitLesson = ? order by id",
                new String[]{unitIds[0]})) {
            while (c.moveToNext()) {
                Unit part = new Unit();
                part.id = c.getString(0);
                part.unitLesson = c.getString(1);
                part.title = c.getString(2);
                parts.add(part);
            }
        }
        return parts;
    }

    @Override
    protected void onPostExecute(List<Unit> units) {
        super.onPostExecute(units);
        listenner.onPostExecute(units);
    }

    public interface GetUnitTaskListenner {
        void onPostExecute(List<Unit> units);
    }
}
