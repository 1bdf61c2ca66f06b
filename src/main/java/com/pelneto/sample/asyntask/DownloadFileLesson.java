/*
 * Downloads a lesson from a URL into app-private storage under MyConstant.LESSON_NAME_TEMP, then
 * rewrites a lesson HTML file with the user's font size and reports the outcome. Success requires
 * two things: the download finished without an exception, and the temp file's last-modified time
 * changed between before and after the download. onPostExecute then parses the file at
 * CommonUtil.getLessonInternalPath with Jsoup, swaps the font size, and writes it back through
 * CommonUtil.writeToFile.
 */
package com.pelneto.sample.asyntask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DownloadFileLesson extends AsyncTask<String, Void, Void> {
    public interface CallBackTask {
        void value(boolean result);
    }

    private CallBackTask mCallBackTask;
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private boolean isDownloadFail;
    /**
     * The temp file's last-modified time before downloading. It is 0 when the file does not exist
     * yet.
     */
    private long oldFileTimeTest = 0;
    private String fileName;

    public DownloadFileLesson(Context context, String fileName, CallBackTask callBackTask) {
        this.mContext = context;
        this.mCallBackTask = callBackTask;
        this.fileName = fileName;
    }

    @Override
    protected Void doInBackground(String... url) {
        File file = new File(mContext.getFilesDir() + "/" + MyConstant.LESSON_NAME_TEMP);
        // Recorded before the file is overwritten, so onPostExecute can tell whether the download
        // wrote to it.
        oldFileTimeTest = file.lastModified();
        try {
            URL u = new URL(url[0]);
            String name = MyConstant.LESSON_NAME_TEMP;
            InputStream is = u.openConnection().getInputStream();
            // MODE_PRIVATE truncates any existing file, so the new content fully replaces the old.
            FileOutputStream outputStream = mContext.openFileOutput(name, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int len1;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len1 = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len1);
            }
            if (outputStream != null) {
                outputStream.close();
            }
            is.close();
        } catch (Exception e) {
            // Set on the background thread and read in onPostExecute, which AsyncTask runs after
            // doInBackground finishes.
            isDownloadFail = true;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        File file = new File(mContext.getFilesDir() + "/" + MyConstant.LESSON_NAME_TEMP);
        // For example, an old time of 0 (no file) and a new timestamp give true. Equal timestamps
        // are treated as no update and reported as false.
        boolean isUpdate = oldFileTimeTest != file.lastModified();
        if (!isDownloadFail && isUpdate) {
            try {
                File htmlFile = new File(CommonUtil.getLessonInternalPath(mContext));
                Document doc = Jsoup.parse(htmlFile, "UTF-8");
                String content = doc.toString();
                // Replaces every exact "14.0pt" with the stored size, so a size of 18 yields
                // "18.0pt". Other sizes in the HTML are left unchanged.
                content = content.replace("14.0pt", SharePreUtils.getSizeFont(mContext) + ".0pt");
                CommonUtil.writeToFile(mContext, content);
                // Reports true only after the rewritten content has been written without an
                // exception.
                mCallBackTask.value(true);
            } catch (Exception ex) {
                Log.e("Lina jsoup", ex.toString());
                mCallBackTask.value(false);
            }
        } else {
            mCallBackTask.value(false);
        }
    }
}
