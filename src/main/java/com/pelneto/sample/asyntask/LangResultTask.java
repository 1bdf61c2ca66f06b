/*
 * Translates English text into a target language through an HTTP JSON API and maps the reply onto
 * LangResult with Gson. strings[0] is the text and strings[1] is the target code, which is
 * appended after "en-". The listener is told when the task starts and receives the result on the
 * UI thread. The result is null when the device is offline, when the HTTP status is not 200, or
 * when reading or parsing fails.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.pelneto.sample.model.LangResult;
import com.pelneto.sample.utils.CommonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LangResultTask extends AsyncTask<String, Void, LangResult> {
    /**
     * The context is held weakly. get() may return null, and that value is passed as it is to the
     * online check.
     */
    private WeakReference<Context> mContext;
    private LangResultTaskListener listener;

    public LangResultTask(Context context,LangResultTaskListener listener) {
        this.listener = listener;
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onPreExecute();
    }

    @Override
    protected LangResult doInBackground(String... strings) {
        Context context=mContext.get();
        if(!CommonUtil.isOnline(context)){
            return null;
        }
        String text = strings[0];
        try {
            // This encodes the text as UTF-8. Java always supports UTF-8, so the raw text would be
            // used only if that exception ever occurred.
            text = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, text "good day" and code "vi" give "...translate?lang=en-vi&text=good+day".
        String url = "https://translate.yandex.net/api/v1.5/tr.json/translate?lang=en-"+strings[1]+"&text="+text;
        Log.e("Suong lang",url);
        JSONObject jsonObject = getJSONFromUrl(url + "&key=" + "YOUR_YANDEX_API_KEY");
        if (jsonObject != null) {
            // The JSONObject is turned back into a string so that Gson can map it onto LangResult.
            LangResult langResult = new Gson().fromJson(jsonObject.toString(), LangResult.class);
            return langResult;
        }
        return null;

    }
    @Override
    protected void onPostExecute(LangResult result) {
        super.onPostExecute(result);
        listener.result(result);
    }
    private JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) (new URL(url).openConnection());
            // Only status 200 is read, and any other status returns null. The lines are joined
            // without newlines, which leaves the JSON meaning unchanged.
            if (con.getResponseCode() == 200) {
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer(4096);
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                JSONObject jsonObject = new JSONObject(response.toString());
                return jsonObject;
            } else {
                return null;
            }
        } catch (IOException e) {
            Log.e("Suong loi lang", e.getMessage());
            return null;
        } catch (JSONException e) {
            Log.e("Suong loi lang", e.getMessage());
            return null;
        }

    }
    /**
     * onPreExecute runs on the UI thread before the request. result may receive null.
     */
    public interface LangResultTaskListener{
        void onPreExecute();
        void result(LangResult langResult);
    }
}
