/*
 * Checks the dictionary, image-search and translation tasks against the StubServer. Each helper
 * starts a task, catches its callback value in a small array, and waits until that value is set.
 * Translation uses a separate done flag because null is one of its valid results.
 */
package com.pelneto.sample.asyntask;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelneto.sample.Wait;
import com.pelneto.sample.model.LangResult;
import com.pelneto.sample.model.Vocabulary;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The tasks that read the dictionary, image search and translation pages of the stand-in (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class WebTasksTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * The callback must hand over a non-null Vocabulary even for an unknown word; otherwise this
     * waits until Wait times out.
     */
    private Vocabulary lookUp(String word) throws Exception {
        final Vocabulary[] result = new Vocabulary[1];
        new GenerateInfoVocabulary(vocabulary -> result[0] = vocabulary).execute(word);
        Wait.until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void dictionaryFillsAKnownWordOnly() throws Exception {
        Vocabulary happy = lookUp("happy");
        assertEquals("happy", happy.name);
        assertEquals("ˈhæp.i", happy.spell);
        assertEquals("feeling or showing pleasure", happy.mean);
        assertEquals("I am happy to see you.", happy.example1);

        // a headline without a definition leaves the meaning unset and keeps the rest
        Vocabulary ouch = lookUp("ouch");
        assertEquals("aʊtʃ", ouch.spell);
        // Compared with a new Vocabulary's value rather than a literal, so the test holds whatever
        // default the model uses.
        assertEquals(new Vocabulary().mean, ouch.mean);
        assertEquals("Ouch! That hurts.", ouch.example1);

        Vocabulary unknown = lookUp("blorptastic");
        // An unknown word leaves every looked-up field at its default.
        Vocabulary empty = new Vocabulary();
        assertEquals(empty.spell, unknown.spell);
        assertEquals(empty.mean, unknown.mean);
        assertEquals(empty.example1, unknown.example1);
    }

    @Test
    public void imageSearchGivesTheWordsImageAddress() throws Exception {
        final String[] url = new String[1];
        // The callback gets the address string, and the wait ends once it is non-null.
        new GenerateImageTask(app, null, result -> url[0] = result).execute("apple");
        Wait.until(() -> url[0] != null);
        assertEquals("http://drive.google.com/uc?export=view&id=img_apple", url[0]);
    }

    @Test
    public void translatesASentenceAndGivesNullOffline() throws Exception {
        assertEquals("vui để gặp bạn.", translate("Nice to meet you."));

        // Clearing the active network in the shadow ConnectivityManager sends the task down its
        // offline path, which reports null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(translate("Nice to meet you."));
    }

    private String translate(String text) throws Exception {
        // done is kept apart from result because an offline run delivers null, which could not be
        // told apart from no callback yet.
        final boolean[] done = {false};
        final LangResult[] result = new LangResult[1];
        new LangResultTask(app, new LangResultTask.LangResultTaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void result(LangResult langResult) {
                result[0] = langResult;
                done[0] = true;
            }
        }).execute(text, "vi");
        Wait.until(() -> done[0]);
        // Only the first translated segment is compared.
        return result[0] == null ? null : result[0].text.get(0);
    }
}
