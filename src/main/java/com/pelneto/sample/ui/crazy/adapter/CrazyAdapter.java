/*
 * Lists English entries as rows with a title and an expandable meaning, backed by the database and
 * an online translation task. Binding a row swaps in the stored record for the entry, or inserts
 * the entry if none is stored. Tapping the title reports the entry to the DrawerListener, then
 * shows its known meaning or fetches, stores and shows one. Tapping the edit icon asks the
 * listener for vocabulary.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.LangResultTask;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.EnglishCrazy;
import com.pelneto.sample.model.LangResult;
import com.pelneto.sample.utils.ImageSelector;
import com.pelneto.sample.utils.SharePreUtils;

/**
 * Function: The Crazy Adapter to display
 */

public class CrazyAdapter extends BaseAdapter<EnglishCrazy, BaseHolder> {

    private Context context;

    private DrawerListener baseEventListener;

    /**
     * Sets the flag on every item, then refreshes all rows so that each bind applies it to
     * layoutBody.
     */
    public void isExpand(boolean isExpand) {
        for (EnglishCrazy topic : getDataSource())
            topic.isExpand = isExpand;
        notifyDataSetChanged();
    }

    public CrazyAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_crazy_layout,parent,false));
    }

    class TopicHolder extends BaseHolder<EnglishCrazy> {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtMean)
        TextView txtMean;

        @BindView(R.id.layout_title)
        LinearLayout layoutTitle;
        @BindView(R.id.layout_body)
        LinearLayout layoutBody;
        @BindView(R.id.img_edit)
        ImageSelector imgEdit;
        @BindView(R.id.layout_sentence)
        LinearLayout layoutSentence;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        private EnglishCrazy levelLesson;

        private int pos = 0;

        TopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(EnglishCrazy topic, int pos) {
            super.bind(topic, pos);
            // Alternates the sentence background by position: rows 0, 2 and 4 get one border, and
            // rows 1, 3 and 5 get the other.
            layoutSentence.setBackgroundResource(pos % 2 == 0 ? R.drawable.border_item_detail_mean_of_example : R.drawable.border_item_detail_example);
            // This is read from the list item before any swap below, because showText keeps the
            // expansion flag on list items.
            layoutBody.setVisibility(topic.isExpand ? View.VISIBLE : View.GONE);

            // When a stored record exists, it replaces the list item for display and clicks, so a
            // meaning saved earlier shows again. Otherwise the item is inserted so that later
            // binds find it.
            EnglishCrazy p = DatabaseHelper.getInstance().getCrazyByID(topic.id);
            if(p != null) { // exists
                topic = p;
            } else {
                DatabaseHelper.getInstance().insertEnglishCrazy(topic);
            }

            txtTitle.setText(topic.name);
            // An empty meaning clears the text an earlier item left in this reused row.
            if (!TextUtils.isEmpty(topic.your_mean))
                txtMean.setText(topic.your_mean);
            else
                txtMean.setText("");

            // The click handlers read these two fields when tapped, so they act on whichever entry
            // this holder bound last.
            this.levelLesson = topic;
            this.pos = pos;
        }

        @Override
        public void event() {
            super.event();
            layoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // execute the onItemclick
                    baseEventListener.onItemClick(levelLesson, pos);

                    // ======= Translate ====== //
                    // check the result is existed ?
                    if (!TextUtils.isEmpty(levelLesson.your_mean)) {
                        // A known meaning is shown without a network call, and each such tap
                        // toggles the body open or closed through showText.
                        showText(levelLesson.your_mean);
                    } else {
                        // Without a meaning, a LangResultTask translates the entry's name.
                        // onPreExecute swaps the edit icon for the progress bar, and result swaps
                        // them back whatever the outcome.
                        LangResultTask task = new LangResultTask(context,new LangResultTask.LangResultTaskListener() {
                            @Override
                            public void onPreExecute() {
                                updateControl(true);
                            }
                            @Override
                            public void result(LangResult lang) {
                                // Only the first translated text is used; a null result or an
                                // empty text list leads to the toast.
                                if (lang != null && lang.text.size() > 0) {
                                    String val = lang.text.get(0);

                                    // show text
                                    Log.e("Alex mean",val);
                                    showText(val);

                                    // The meaning is saved under the entry's id, so the next
                                    // bind's database lookup returns it.
                                    DatabaseHelper.getInstance().updateEnglishCrazyMeaning(val,levelLesson.id);
                                } else {
                                    Toast.makeText(context, "Can't translate, please check your connection and try again!",
                                            Toast.LENGTH_SHORT).show();
                                }
                                updateControl(false);
                            }
                        });

                        String lang = SharePreUtils.getLanguage(context);
                        // Keeps the part before the character just ahead of the '-'. A setting
                        // with no '-' makes the end index negative, and substring throws.
                        lang = lang.substring(0, lang.indexOf('-') - 1);
                        task.execute(levelLesson.name, lang);
                    }
                }
            });

            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.generateVocabulary(levelLesson);
                }
            });
        }

        private void showText(String your_mean) {
            // Works on the data-source item at pos, which can be a different object from
            // levelLesson. The flag is flipped rather than set, so a repeat call closes an open
            // body.
            getDataSource().get(pos).isExpand = !getDataSource().get(pos).isExpand;
            getDataSource().get(pos).your_mean = your_mean;

            layoutBody.setVisibility(getDataSource().get(pos).isExpand ? View.VISIBLE : View.GONE);
            txtMean.setVisibility(View.VISIBLE);
            txtMean.setText(your_mean);
        }

        /**
         * While b is true the edit icon is hidden, so vocabulary generation cannot start during a
         * translation.
         */
        private void updateControl(boolean b) {
            progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
            imgEdit.setVisibility(b ? View.GONE : View.VISIBLE);
        }


    }

    public interface DrawerListener {
        void onItemClick(EnglishCrazy topic, int pos);

        void generateVocabulary(EnglishCrazy topic);
    }
}
