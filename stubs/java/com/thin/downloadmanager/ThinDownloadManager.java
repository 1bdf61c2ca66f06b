// Stand-in for ThinDownloadManager's com.thin.downloadmanager.ThinDownloadManager (not served):
// each added request downloads over HttpURLConnection on a worker thread into the destination
// file, retrying per its policy, and reports progress, completion and failure on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    public static final int ERROR_DOWNLOAD_FAILED = 1008;
    /** Ids count from 1 in each manager: an id means something only to the manager that gave it. */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Starts the download and returns its id (also given by request.getDownloadId()). */
    public int add(final DownloadRequest request) {
        request.downloadId = nextId.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "ThinDownloadManager-" + request.downloadId).start();
        return request.downloadId;
    }

    private void download(final DownloadRequest request) {
        String error;
        do {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                con.setConnectTimeout(request.retryPolicy.getCurrentTimeout());
                con.setReadTimeout(request.retryPolicy.getCurrentTimeout());
                int status = con.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    // a status answer is final: only connection errors are retried
                    fail(request, status, "HTTP status " + status);
                    return;
                }
                final long total = con.getContentLengthLong();
                File file = new File(request.destinationUri.getPath());
                InputStream in = con.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long downloaded = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.listener != null) request.listener.onProgress(request, total, downloaded,
                                        total > 0 ? (int) (downloaded * 100 / total) : 0);
                            }
                        });
                    }
                } finally {
                    out.close();
                    in.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.listener != null) request.listener.onDownloadComplete(request);
                    }
                });
                return;
            } catch (IOException e) {
                error = e.toString();
            } finally {
                if (con != null) con.disconnect();
            }
        } while (request.retryPolicy.retry());
        fail(request, ERROR_DOWNLOAD_FAILED, error);
    }

    private void fail(final DownloadRequest request, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (request.listener != null) request.listener.onDownloadFailed(request, code, message);
            }
        });
    }
}
