/*
 * Shows the dictionary page of one word in a WebView. work sets up the view and takes the word
 * from the arguments, unless a word was already given. updateWeView asks DictionaryVocabularyTask
 * for the page address and loads it when the task reports back. A call made before the view is
 * bound only remembers the word.
 */
package com.pelneto.sample.ui.add_word;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.DictionaryVocabularyTask;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.model.Vocabulary;

/**
 * The dictionary tab: a web page on the dictionary entry of the current word. Its arguments hold
 * the entry under TOPIC (may be absent); updateWeView switches to another word.
 */
public class EnglishMeanFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView webView;

    // The last word asked for; kept so a word given before the view exists is loaded once it does.
    private String word;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_english_mean;
    }

    @Override
    protected void work() {
        super.work();
        // Links opened from the entry stay inside this page.
        webView.setWebViewClient(new WebViewClient());
        if (word == null) {
            Bundle bundle = getArguments();
            // Arguments are optional. With no Bundle or no entry, word stays null, and
            // updateWeView then loads nothing.
            Vocabulary vocabulary = bundle == null ? null : (Vocabulary) bundle.getParcelable(MyConstant.TOPIC);
            if (vocabulary != null) word = vocabulary.name;
        }
        updateWeView(word);
    }

    public void updateWeView(String word) {
        // Blank input is ignored and leaves the previous word in place; for example, "  " keeps
        // the current page.
        if (word == null || word.trim().isEmpty()) return;
        // Trimmed, so " cat " and "cat" ask for the same page.
        this.word = word.trim();
        if (webView == null) return;
        new DictionaryVocabularyTask(new DictionaryVocabularyTask.DictionaryVocabularyTaskListener() {
            @Override
            public void result(String link) {
                // The view may be gone when the link arrives.
                if (webView != null) webView.loadUrl(link);
            }
        }).execute(this.word);
    }
}
