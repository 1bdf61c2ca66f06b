/*
 * Builds the sentence list for one category, then fetches the sentences asynchronously by category
 * id and gives them to the adapter. The adapter is created and attached before the fetch starts,
 * so the callback always has one to fill. A loading dialog covers the fetch and is closed on
 * success and on error alike.
 */
package com.pelneto.sample.ui.crazy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.EnglishCrazyTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.LoadingDialog;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.model.EnglishCrazy;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.crazy.adapter.CrazyAdapter;

import java.util.List;

/**
 * The sentences of one "crazy English" category (extra CATEGORY_ENGLISH_CRAZY), fetched from the
 * service. CrazyAdapter stores each row when it is first shown and translates a sentence on a
 * title tap; the edit icon opens NewWordActivity with the sentence.
 */
public class CrazyActivity extends BaseActivity {

    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cb_expand)
    CheckBox cbExpand;

    private CrazyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy);
        // The category extra is required: its name fills the title and its id selects the
        // sentences to fetch.
        CategoryEnglishCrazy category = getIntent().getParcelableExtra(MyConstant.CATEGORY_ENGLISH_CRAZY);
        txtTitle.setText(category.name);

        // A grid with one span lays the rows out as a single column.
        rcDetail.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CrazyAdapter(this, getLayoutInflater(), new CrazyAdapter.DrawerListener() {
            // Row taps are ignored here; only the vocabulary action opens another screen.
            @Override
            public void onItemClick(EnglishCrazy topic, int pos) {
            }

            @Override
            public void generateVocabulary(EnglishCrazy topic) {
                // Passes topic.name to NewWordActivity under MyConstant.WORD.
                Intent intent = new Intent(CrazyActivity.this, NewWordActivity.class);
                intent.putExtra(MyConstant.WORD, topic.name);
                startActivity(intent);
            }
        });
        rcDetail.setAdapter(adapter);
        cbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change of the checkbox is passed to the adapter as the new expand state.
                adapter.isExpand(b);
            }
        });

        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        new EnglishCrazyTask(new EnglishCrazyTask.CallBackTask() {
            @Override
            public void value(List<EnglishCrazy> val, boolean isError) {
                // Dismissed first so the dialog never stays up, whichever branch follows.
                loading.dismiss();
                if (isError) {
                    // An error that arrives while the activity is finishing shows nothing, since a
                    // dialog needs a live activity window.
                    if (!isFinishing())
                        DialogFactory.getInstance().showInformDialog(CrazyActivity.this, getString(R.string.str_crazy_error));
                } else {
                    adapter.setDataSource(val);
                }
            }
        }).execute(category.id);
    }

    @OnClick(R.id.img_back)
    public void onClick(View v) {
        finish();
    }
}
