/*
 * Lists phrases and routes a tap through a bottom-sheet menu. PhraseAdapter reports the tapped
 * phrase to showMenuDialog, which builds a one-column list of the two menu items. The chosen item
 * decides which screen to start, and the phrase is read again from the database by id before it is
 * passed on.
 */
package com.pelneto.sample.ui.phrase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.EnglishPhrase;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.crazy.adapter.ItemMenuAdapter;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.favourite.adapter.Item;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import java.util.Arrays;

/**
 * The phrases of the database. A phrase tap opens its menu (ItemMenuAdapter): its detail in
 * DetailActivity's phrase mode, or editing it in NewWordActivity. img_add adds a phrase. The list
 * is read again on every resume, so edits made there show on return.
 */
public class PhraseActivity extends BaseActivity {

    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;

    private PhraseAdapter adapter;
    private Item itemDetail;
    private Item itemEdit;
    /**
     * Assigned when the dialog is shown. The menu callback dismisses through this field, so it
     * always refers to the most recently opened dialog.
     */
    private BottomDialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase);
        // These two instances are compared with == in the menu callback, so the same objects must
        // be the ones handed to ItemMenuAdapter.
        itemDetail = new Item(R.drawable.ic_phrase_detail, getString(R.string.str_phrase_detail));
        itemEdit = new Item(R.drawable.ic_phrase_edit, getString(R.string.str_phrase_edit));
        // A one-column grid is used as a plain vertical list.
        rcDetail.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new PhraseAdapter(getLayoutInflater(), new PhraseAdapter.DrawerListener() {
            @Override
            public void onItemClick(EnglishPhrase phrase, int position) {
                showMenuDialog(phrase, position);
            }
        });
        rcDetail.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first start, which is why onCreate loads nothing itself.
        adapter.setDataSource(DatabaseHelper.getInstance().getPhrases());
    }

    private void showMenuDialog(EnglishPhrase phrase, int position) {
        RecyclerView rcMenu = new RecyclerView(this);
        rcMenu.setLayoutManager(new GridLayoutManager(this, 1));
        ItemMenuAdapter menuAdapter = new ItemMenuAdapter(Arrays.asList(itemDetail, itemEdit), new ItemMenuAdapter.ItemListener() {
            @Override
            public void onItemClick(Item item, EnglishPhrase topic, int position) {
                menuDialog.dismiss();
                // Both screens take the phrase as a Vocabulary with the phrase flag.
                Intent intent = new Intent(PhraseActivity.this, item == itemDetail ? DetailActivity.class : NewWordActivity.class);
                intent.putExtra(MyConstant.PHRASE, true);
                // Fetched by id from the database, so the target screens get the stored record
                // rather than the row's own object.
                intent.putExtra(MyConstant.TOPIC, DatabaseHelper.getInstance().getPhrase(topic.id));
                startActivity(intent);
            }
        });
        // The topic and position come back in onItemClick. The position is not used by the
        // callback.
        menuAdapter.setTopic(phrase);
        menuAdapter.setPosition(position);
        rcMenu.setAdapter(menuAdapter);
        // The dialog's title is the phrase text.
        menuDialog = new BottomDialog.Builder(this).setTitle(phrase.name).setCustomView(rcMenu).show();
    }

    @OnClick({R.id.img_back, R.id.img_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                // With no TOPIC extra, NewWordActivity gets only the phrase flag, so it starts a
                // new phrase.
                startActivity(new Intent(this, NewWordActivity.class).putExtra(MyConstant.PHRASE, true));
                break;
        }
    }
}
