/*
 * Looks up an image address for a piece of text by fetching an image search results page with
 * Jsoup in the background. It returns the data-src of the first matching image and passes that
 * address, or an empty string, to GenerateImageTaskListener on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GenerateImageTask extends AsyncTask<String, String, String> {

    private String idFromQuote;
    private GenerateImageTaskListener generateImageTaskListener;
    public interface GenerateImageTaskListener{
        void result(String result);
    }

    public GenerateImageTask(Context context, String idFromQuote, GenerateImageTaskListener generateImageTaskListener) {
        this.idFromQuote = idFromQuote;
        this.generateImageTaskListener = generateImageTaskListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        // When idFromQuote is set, no request is made and the listener receives an empty string.
        if (!(idFromQuote == null)) return "";
        String content = urls[0];
        try {
            // the search text is encoded so it stays a single query parameter
            String query = content == null ? null : URLEncoder.encode(content, "UTF-8");
            Document doc = Jsoup.connect("https://www.google.com.vn/search?q="+query+"&source=lnms&tbm=isch&sa=X&ved=0ahUKEwir5YKBheXWAhXBMo8KHS2rAj4Q_AUICigB&biw=1211&bih=644").get();
            Elements links = doc.select("a[jsname]");
            // Links are scanned in page order, and the first whose HTML carries data-src wins. If
            // none does, the method falls through to the empty result.
            for (Element link : links) {
                if (link.html().contains("data-src")){
                    String urlPicture = link.select("img[data-src]").attr("data-src");
                    return urlPicture;
                }
            }
        } catch (IOException e) {
            // A network failure only prints the stack trace; the listener still gets an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        generateImageTaskListener.result(s);
    }

}
