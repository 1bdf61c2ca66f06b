/*
 * Checks the lesson-page task and the ThinDownloadManager audio path against a StubServer that is
 * started once for the whole class. Both flows finish on other threads and report through
 * callbacks. The tests catch each result in a small array and wait for it with Wait.until. The
 * page test checks that the saved HTML carries the stored font size. The audio test checks the
 * file bytes, the final progress, and the failure for an unknown id.
 */
package com.pelneto.sample.asyntask;

import android.app.Application;
import android.net.Uri;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.Wait;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Lesson pages and audio downloaded from the stand-in's Drive (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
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

    @Test
    public void lessonPageIsSavedWithTheChosenFontSize() throws Exception {
        // Saved before the task runs; the assertions below expect 18.0pt in the page and no
        // 14.0pt.
        SharePreUtils.saveSizeFont(app, 18);
        // A boxed Boolean, so null can mean no callback yet, which is different from a false
        // result.
        final Boolean[] ok = new Boolean[1];
        new DownloadFileLesson(app, "Present simple", result -> ok[0] = result).execute(MyConstant.LINK_DOWN + "grammar_1");
        Wait.until(() -> ok[0] != null);
        assertTrue(ok[0]);
        // The task writes to the lesson path given by CommonUtil, and the test reads it back as
        // UTF-8.
        String page = new String(Files.readAllBytes(Paths.get(CommonUtil.getLessonInternalPath(app))), StandardCharsets.UTF_8);
        assertTrue(page.contains("Present simple"));
        assertTrue(page.contains("font-size:18.0pt"));
        assertFalse(page.contains("14.0pt"));
    }

    /** What the listener heard: [0] completed, [1] failed, [2] last progress. */
    private int[] download(String id, File target) throws Exception {
        // Progress starts at -1, so a run that never reports progress can be told apart from one
        // that reports 0.
        final int[] heard = {0, 0, -1};
        // DefaultRetryPolicy takes a 30 s initial timeout, 3 retries and a backoff multiplier of
        // 2.
        DownloadRequest request = new DownloadRequest(Uri.parse(MyConstant.LINK_DOWN + id))
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 2f))
                .setDestinationURI(Uri.parse(target.getPath()))
                .setPriority(DownloadRequest.Priority.IMMEDIATE)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        heard[0]++;
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        heard[1]++;
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        heard[2] = progress;
                    }
                });
        // Each call uses a new manager; add returns the id it gave the request, and that id must
        // match the one the request reports.
        assertEquals(new ThinDownloadManager().add(request), request.getDownloadId());
        // The wait ends on either callback; the counts are returned so the caller can check that
        // exactly one of them fired.
        Wait.until(() -> heard[0] + heard[1] > 0);
        return heard;
    }

    @Test
    public void audioDownloadLandsInItsFileAndAMissingIdFails() throws Exception {
        File target = new File(app.getFilesDir(), "Present_continuous3.mp3");
        int[] heard = download("sound_1", target);
        assertEquals(1, heard[0]);
        assertEquals(100, heard[2]);
        // The saved file must match the server's data file byte for byte, even though the target
        // name ends in .mp3.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/drive/sound_1.wav")), Files.readAllBytes(target.toPath()));

        File missing = new File(app.getFilesDir(), "missing.mp3");
        heard = download("no_such_id", missing);
        assertEquals(1, heard[1]);
        // A failed download must leave no file at its destination.
        assertFalse(missing.exists());
    }
}
