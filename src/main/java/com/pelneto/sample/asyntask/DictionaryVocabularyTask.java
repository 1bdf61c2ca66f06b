/*
 * Builds a dictionary lookup link for a word and hands it to a listener on the UI thread. No
 * network request is made: doInBackground only picks a URL template by comparing a fixed key
 * against language names and appends the word. The key "english_grammar" matches the second group
 * of comparisons, so that branch's template is the result.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;

public class DictionaryVocabularyTask extends AsyncTask<String, String, String> {
    public interface DictionaryVocabularyTaskListener {
        void result(String data);
    }

    private DictionaryVocabularyTaskListener dictionaryVocabularyTaskListener;

    public DictionaryVocabularyTask(DictionaryVocabularyTaskListener dictionaryVocabularyTaskListener) {
        this.dictionaryVocabularyTaskListener = dictionaryVocabularyTaskListener;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The key matches none of these names, so evaluation moves to the next condition.
        if ("english_grammar".equals("chinese") || "english_grammar".equals("chinese_grammar") ||
                "english_grammar".equals("cantonese") || "english_grammar".equals("chinese_speaking")) {
            return "https://chinese.yabla.com/chinese-english-pinyin-dictionary.php?define=" + strings[0];
        } else if ("english_grammar".equals("english") || "english_grammar".equals("english_grammar") ||
                "english_grammar".equals("english_speaking") || "english_grammar".equals("english_crazy") ||
                "english_grammar".equals("english_quote") || "english_grammar".equals("english_phrase")) {
            // This branch returns, because the key equals "english_grammar". The word strings[0]
            // is concatenated exactly as passed.
            return "https://en.oxforddictionaries.com/definition/" + strings[0];
        } else if ("english_grammar".equals("russian_speaking") || "english_grammar".equals("russian_grammar") ||
                "english_grammar".equals("russian")) {
            return "https://en.bab.la/dictionary/russian-english/" + strings[0];
        } else if ("english_grammar".equals("germany")) {
            return "https://www.linguee.com/english-german/search?source=german&query=" + strings[0];
        } else if ("english_grammar".equals("portugal")) {
            return "https://www.linguee.com/portuguese-english/translation/" + strings[0] + ".html";
        } else if ("english_grammar".equals("hindi")) {
            return "https://www.collinsdictionary.com/dictionary/hindi-english/" + strings[0];
        } else if ("english_grammar".equals("japan")) {
            return "https://jisho.org/word/" + strings[0];
        } else if ("english_grammar".contains("sach_giai")) {
            return "http://tratu.coviet.vn/hoc-tieng-anh/tu-dien/lac-viet/ALL/" + strings[0] + ".html";
        } else if ("english_grammar".equals("czech")) {
            return "https://en.bab.la/dictionary/czech-english/" + strings[0];
        } else if ("english_grammar".equals("danish")) {
            return "https://en.bab.la/dictionary/danish-english/" + strings[0];
        } else if ("english_grammar".equals("dutch")) {
            return "https://www.linguee.com/dutch-english/translation/" + strings[0] + ".html";
        } else {
            return "https://en.oxforddictionaries.com/definition/" + strings[0];
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String link) {
        super.onPostExecute(link);
        // Runs on the UI thread. execute must be given at least one string, because strings[0] is
        // read unconditionally.
        dictionaryVocabularyTaskListener.result(link);
    }
}
