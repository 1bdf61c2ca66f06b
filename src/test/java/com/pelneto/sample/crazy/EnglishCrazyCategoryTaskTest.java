/*
 * Runs EnglishCrazyCategoryTask with and without StubServer and checks both what its callback
 * receives and what it leaves in the database. fetch clears error, starts the task and waits until
 * the callback sets error, so error also marks that the task has finished. With the service up,
 * the fetched categories are added to the stored ones. Without it, the callback gets an empty list
 * with the error flag, and the stored rows are left alone.
 */
package com.pelneto.sample.crazy;

import com.pelneto.sample.Wait;
import com.pelneto.sample.asyntask.EnglishCrazyCategoryTask;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryEnglishCrazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home screen's sentence categories from the stand-in service (job 7). */
@RunWith(RobolectricTestRunner.class)
public class EnglishCrazyCategoryTaskTest {
    private List<CategoryEnglishCrazy> categories;
    /**
     * Boxed Boolean, so null can mean the callback has not run yet.
     */
    private Boolean error;

    private void fetch() throws Exception {
        error = null;
        new EnglishCrazyCategoryTask(RuntimeEnvironment.getApplication(), (val, isError) -> {
            categories = val;
            error = isError;
        }).execute();
        Wait.until(() -> error != null);
    }

    /**
     * Turns each category into "id name" so a whole list can be compared in one assertion.
     */
    private static List<String> names(List<CategoryEnglishCrazy> list) {
        List<String> names = new ArrayList<>();
        for (CategoryEnglishCrazy c : list) names.add(c.id + " " + c.name);
        return names;
    }

    @Test
    public void givesTheServiceCategoriesAndStoresThem() throws Exception {
        StubServer server = StubServer.start();
        try {
            fetch();
        } finally {
            // The server can be stopped before the assertions because fetch has already waited for
            // the callback.
            server.stop();
        }
        assertFalse(error);
        // The service sends 1, 2 and 4; storing adds 4 and keeps 3, which the service no longer
        // lists.
        assertEquals(Arrays.asList("1 Greetings", "2 At the restaurant", "4 At home"), names(categories));
        // the new one is stored beside those kept; dropping stale ones is the sheet's job
        assertEquals(Arrays.asList("1 Greetings", "2 At the restaurant", "3 Travel", "4 At home"),
                names(DatabaseHelper.getInstance().getCategoryEnglishCrazies()));
    }

    @Test
    public void givesTheErrorFlagWithoutTheService() throws Exception {
        // No server is started here, so the request fails.
        fetch();
        assertTrue(error);
        assertTrue(categories.isEmpty());
        // The three categories already stored are still there after the failure.
        assertEquals(3, DatabaseHelper.getInstance().getCategoryEnglishCrazies().size());
    }
}
