/*
 * Queries class_unit for one class id and reads unitID and title from each row by position. The
 * units go to the listener on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.ClassUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the units of one class ("l6" ... "l12") from the bundled database, in their stored order.
 */
public class GetUnitbyClassTask extends AsyncTask<String, Void, List<ClassUnit>> {

    private GetClassUnitListenner listenner;

    public GetUnitbyClassTask(GetClassUnitListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected List<ClassUnit> doInBackground(String... classIds) {
        List<ClassUnit> units = new ArrayList<>();
        // Ordering by rowid keeps the order in which the rows are stored rather than sorting by a
        // column. A class with no rows gives an empty list.
        try (Cursor c = Application.database.rawQuery("select unitID, title from class_unit where classID = ? order by rowid",
                new String[]{classIds[0]})) {
            while (c.moveToNext()) {
                ClassUnit unit = new ClassUnit();
                unit.unitID = c.getString(0);
                unit.title = c.getString(1);
                units.add(unit);
            }
        }
        return units;
    }

    @Override
    protected void onPostExecute(List<ClassUnit> units) {
        super.onPostExecute(units);
        listenner.onPostExecute(units);
    }

    public interface GetClassUnitListenner {
        void onPostExecute(List<ClassUnit> units);
    }
}
