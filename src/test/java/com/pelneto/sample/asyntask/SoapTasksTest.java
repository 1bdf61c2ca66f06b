/*
 * Runs each SOAP task against a local StubServer whose answers come from TSV files, and checks
 * what reaches the callbacks. The expected names are built from the same TSV files, so the
 * assertions follow the data when it changes. Two tests stop the shared server to try an empty
 * reply and no reply at all. They restart it in finally, so the later tests and the class teardown
 * still find it running.
 */
package com.pelneto.sample.asyntask;

import com.pelneto.sample.Wait;
import com.pelneto.sample.model.Lesson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SOAP tasks against the stand-in lesson service (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class SoapTasksTest {
    private static StubServer server;
    private static List<String> grammar; // the stand-in's grammar lesson names, in order

    /** What a list task handed to its callback. */
    static class Reply {
        ArrayList<Lesson> lessons;
        /**
         * error is set on every reply, success or failure, so the waits below treat it becoming
         * non-null as the end of the run.
         */
        Boolean error, isNext;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        grammar = new ArrayList<>();
        // Column 1 of each tab-separated row is the lesson name.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/grammar.tsv"))) grammar.add(line.split("\t")[1]);
        // Dropping the first row makes grammar.get(0) line up with lesson id 1.
        grammar.remove(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Fetches one numbered page through EnglishGrammarTask and blocks until its callback has run.
     */
    static Reply page(int page) throws Exception {
        final Reply r = new Reply();
        new EnglishGrammarTask((lessons, error, isNext) -> {
            r.lessons = lessons;
            r.error = error;
            r.isNext = isNext;
        }).execute(page);
        Wait.until(() -> r.error != null);
        return r;
    }

    static int count() throws Exception {
        // -1 marks no result yet, because 0 is a valid count.
        final int[] count = {-1};
        new CountEnglishGrammarTask(result -> count[0] = result).execute();
        Wait.until(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void countAndPagesComeFromTheService() throws Exception {
        assertEquals(grammar.size(), count());

        Reply first = page(1);
        assertFalse(first.error);
        assertTrue(first.isNext);
        // A page holds 20 lessons, and isNext reports that more lessons follow.
        assertEquals(20, first.lessons.size());
        Lesson lesson = first.lessons.get(0);
        assertEquals(1, lesson.id);
        assertEquals(grammar.get(0), lesson.name);
        assertEquals("grammar_1", lesson.content);
        assertEquals(grammar.get(19), first.lessons.get(19).name);

        // Ceiling division: with 45 lessons, (45 + 19) / 20 = 3 pages, and the last page holds 45
        // - 2 * 20 = 5 lessons.
        int last = (grammar.size() + 19) / 20;
        Reply end = page(last);
        assertFalse(end.error);
        assertFalse(end.isNext);
        assertEquals(grammar.size() - (last - 1) * 20, end.lessons.size());
        assertEquals(grammar.get(grammar.size() - 1), end.lessons.get(end.lessons.size() - 1).name);
    }

    @Test
    public void searchFindsByNameAndNewGivesTheLessonsAfterTheIndex() throws Exception {
        final Reply found = new Reply();
        new EnglishGrammarSearchTask((lessons, error) -> {
            found.lessons = lessons;
            found.error = error;
        }).execute("CONDITIONAL");
        Wait.until(() -> found.error != null);
        assertFalse(found.error);
        List<String> names = new ArrayList<>();
        for (Lesson l : found.lessons) names.add(l.name);
        List<String> expected = new ArrayList<>();
        // Upper-case input is searched, so the expected list is a case-insensitive contains match,
        // kept in file order.
        for (String n : grammar) if (n.toLowerCase().contains("conditional")) expected.add(n);
        assertEquals(expected, names);

        final Reply fresh = new Reply();
        new EnglishGrammarNewTask((lessons, error) -> {
            fresh.lessons = lessons;
            fresh.error = error;
        }).execute(grammar.size() - 2);
        Wait.until(() -> fresh.error != null);
        assertFalse(fresh.error);
        // Index size - 2 must return ids size - 1 and size: with 50 lessons, index 48 gives ids 49
        // and 50, which sit at list positions 48 and 49.
        assertEquals(2, fresh.lessons.size());
        assertEquals(grammar.get(grammar.size() - 2), fresh.lessons.get(0).name);
    }

    @Test
    public void speakingPagesAndNewSpeakingLessonsComeFromTheEnglishService() throws Exception {
        // Here the first row stays in the list, which is why the checks below use size - 1 lessons
        // and a last id of size - 1.
        List<String> speaking = Files.readAllLines(Paths.get("stubs/server/data/speaking.tsv"));
        final Reply r = new Reply();
        new EnglishSpeakingTask((lessons, error, isNext) -> {
            r.lessons = lessons;
            r.error = error;
            r.isNext = isNext;
        }).execute(1);
        Wait.until(() -> r.error != null);
        assertFalse(r.error);
        // All speaking lessons fit on page 1, so no next page is reported.
        assertFalse(r.isNext);
        assertEquals(speaking.size() - 1, r.lessons.size());

        final Reply fresh = new Reply();
        new EnglishSpeakingNewTask((lessons, error) -> {
            fresh.lessons = lessons;
            fresh.error = error;
        }).execute(speaking.size() - 2);
        Wait.until(() -> fresh.error != null);
        assertFalse(fresh.error);
        // Index size - 2 is one below the last id, size - 1, so only the final row comes back.
        assertEquals(1, fresh.lessons.size());
        assertEquals(speaking.get(speaking.size() - 1).split("\t")[1], fresh.lessons.get(0).name);
    }

    @Test
    public void anEmptyReplyGivesCountZero() throws Exception {
        // The shared server is stopped so this test can take its port with a server that answers
        // every call with an empty getCountResponse.
        server.stop();
        HttpServer empty = HttpServer.create();
        while (true) {
            try {
                // Binds port 80 on loopback, which is where the tasks connect, and retries every
                // 100 ms while the port is still held.
                empty.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
                break;
            } catch (BindException busy) {
                Thread.sleep(100); // another run's stand-in still holds the port
            }
        }
        // Every path returns the same envelope, whose response element has no child, so the tasks
        // find no count value.
        empty.createContext("/", ex -> {
            byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<getCountResponse xmlns=\"http://tempuri.org/\"/></soap:Body></soap:Envelope>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        try {
            // Both count tasks must turn the missing value into 0.
            assertEquals(0, count());
            final int[] speaking = {-1};
            new CountEnglishSpeakingTask(result -> speaking[0] = result).execute();
            Wait.until(() -> speaking[0] >= 0);
            assertEquals(0, speaking[0]);
        } finally {
            empty.stop(0);
            // Restarted in finally so that later tests and the @AfterClass stop find a running
            // server.
            server = StubServer.start();
        }
    }

    @Test
    public void aStoppedServiceGivesTheErrorFlagAndCountZero() throws Exception {
        // With nothing listening, the list task must still call back with error true and an empty
        // list, and the count task must give 0.
        server.stop();
        try {
            Reply r = page(1);
            assertTrue(r.error);
            assertTrue(r.lessons.isEmpty());
            assertEquals(0, count());
        } finally {
            server = StubServer.start();
        }
    }
}
