/*
 * Shows the vocabulary list for one unit and lets the user hear or save a word. The unit ID comes
 * from the launching intent and feeds both the title and the database query in setupRecycleView.
 * Adapter callbacks either speak a word through the TextToSpeech engine built in onCreate or open
 * a bottom dialog prefilled with the word. Confirming that dialog hands the word and its
 * Vocabulary to NewWordActivity. The speech engine is shut down in onDestroy.
 */
package com.pelneto.sample.ui.vocabulary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import java.util.Locale;

public class VocabularyActivity extends BaseActivity {

    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Set from the "UnitID" extra in onCreate. It must be assigned before setupRecycleView runs,
     * because that method slices it to build the query key.
     */
    private String unitID = "";

    private TextToSpeech textToSpeech;
    /**
     * Holds the dialog currently shown, so that its buttons can dismiss it. It stays null until
     * the first dialog opens.
     */
    private BottomDialog bottomDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);
        if (getIntent() != null) {
            unitID=getIntent().getStringExtra("UnitID");
            // The title drops the first three characters of the ID. For "ID105", substring(3)
            // gives "05".
            txtTitle.setText("Từ vựng bài " + unitID.substring(3));

            // The three conditions are identical and compare two different literals. The else
            // branch therefore runs and sets the same title as the line above.
            if ("english_grammar".equals("sach_giai_12")
                    || "english_grammar".equals("sach_giai_12")
                    || "english_grammar".equals("sach_giai_12")) {
                txtTitle.setText("Từ vựng bài " + unitID.substring(4));
            } else {
                txtTitle.setText("Từ vựng bài " + unitID.substring(3));
            }
        }
        setupRecycleView();

        // The engine starts asynchronously. The language is set only in the callback, once
        // initialization did not return ERROR.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    /**
     * Builds a one-column vertical grid, wires the adapter callbacks to this activity, and loads
     * the unit's words from DatabaseHelper.
     */
    private void setupRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rcDetail.setLayoutManager(layoutManager);
        VocabularyAdapter adapter = new VocabularyAdapter(this, getLayoutInflater(), new VocabularyAdapter.DrawerListener() {

            @Override
            public void onItemClick(Vocabulary topic, int position) {

            }

            @Override
            public void addVocabulary(Vocabulary vocabulary) {
                addVocabularyDialog(vocabulary);
            }

            @Override
            public void onSound(Vocabulary vocabulary) {
                // QUEUE_FLUSH drops any word still being spoken, so the most recent tap is heard
                // at once.
                textToSpeech.speak(vocabulary.name, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        rcDetail.setAdapter(adapter);

        // The query key keeps one more character than the title does. For "ID105", substring(2)
        // gives "105". The literal test below never matches, so this value is the one used.
        String currentUnitID = unitID.substring(2);
        if ("english_grammar".equals("sach_giai_12")
                || "english_grammar".equals("sach_giai_12")
                || "english_grammar".equals("sach_giai_12")) {
            currentUnitID = unitID.substring(3);
        }
        adapter.setDataSource(DatabaseHelper.getInstance().getVocabularies(currentUnitID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the engine's resources. The null check guards the case where onCreate did not
        // reach its construction.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Opens a bottom dialog with an editable copy of the word. Cancel only closes the dialog. OK
     * forwards a non-empty word to NewWordActivity.
     */
    private void addVocabularyDialog(final Vocabulary vocabulary) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.bottomdialog_add_vocabulary_layout, null);
        final EditText tvName = (EditText) dialogView.findViewById(R.id.et_group);
        // The clipboard text is replaced a few lines below by the vocabulary name, which is the
        // value the user sees.
        tvName.setText(CommonUtil.getClipboard(this));

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        tvName.setText(vocabulary.name);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check keeps the dialog from being dismissed while the activity
                // is closing.
                if (bottomDialog != null && !isFinishing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = tvName.getText().toString();
                // An empty field does nothing, and the dialog stays open.
                if (!word.isEmpty()) {
                    Intent intent = new Intent(VocabularyActivity.this, NewWordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(MyConstant.WORD, word);
                    // The whole Vocabulary goes along with the possibly edited word, under a key
                    // separate from MyConstant.WORD.
                    bundle.putParcelable("vocabulary_from_sach_giai", vocabulary);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    if (bottomDialog != null && !isFinishing()) {
                        bottomDialog.dismiss();
                    }
                }
            }
        });

        // Simulate a tap on the field so it gets focus, then select its text
        Handler handler = new Handler();
        // The 500 ms delay lets the dialog, created just after this call, be shown first. A down
        // and up pair at (0,0) is then dispatched as a tap, giving the field focus before its text
        // is selected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                long eventTime = SystemClock.uptimeMillis();
                float x = 0.0f;
                float y = 0.0f;
                int metaState = 0;

                MotionEvent motionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_DOWN,
                        x,
                        y,
                        metaState
                );

                // Dispatch touch event to view
                tvName.dispatchTouchEvent(motionEvent);

                motionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_UP,
                        x,
                        y,
                        metaState
                );
                tvName.dispatchTouchEvent(motionEvent);
                // Selecting all text means typing replaces the prefilled word instead of appending
                // to it.
                tvName.selectAll();
            }
        }, 500);
        // The dialog is stored in bottomDialog so the button listeners can find it when clicked.
        bottomDialog = new BottomDialog.Builder(this).setCustomView(dialogView)
                .show();
    }
}
