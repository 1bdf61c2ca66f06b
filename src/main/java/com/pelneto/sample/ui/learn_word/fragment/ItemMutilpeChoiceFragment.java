/*
 * Builds a drag-to-match exercise from the vocabulary list in the fragment's arguments. work fills
 * words in the given order and means as a shuffled copy of the same objects, each in its own
 * RecyclerView, and the drag helper reorders means through MeanAdapter.onItemMove. Rows pair by
 * index in both lists, which the colouring in onBindViewHolder and the Word list passed to
 * ResultDialog both rely on. The checked flag is shared: onResult sets it, and the next move or
 * retry clears it.
 */
package com.pelneto.sample.ui.learn_word.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.dialog.ResultDialog;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.learn_word.adapter.helper.ItemTouchHelperAdapter;
import com.pelneto.sample.ui.learn_word.adapter.helper.ItemTouchHelperViewHolder;
import com.pelneto.sample.ui.learn_word.adapter.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Matching exercise: the words stay in rc_word, their meanings are shuffled in rc_mean and dragged
 * (long press) until each meaning sits beside its word. layout_result checks the order.
 */
public class ItemMutilpeChoiceFragment extends BaseFragment {

    @BindView(R.id.rc_word)
    RecyclerView rcWord;
    @BindView(R.id.rc_mean)
    RecyclerView rcMean;

    /**
     * words keeps the argument order, and means holds the same objects shuffled, so the two always
     * have equal size.
     */
    private List<Vocabulary> words = new ArrayList<>();
    private List<Vocabulary> means = new ArrayList<>();
    /**
     * Kept so that onResult and the dialog callback can reach the draggable list.
     */
    private MeanAdapter meanAdapter;

    /**
     * The list travels in the arguments, which survive the fragment being recreated; work reads it
     * back from there.
     */
    public static ItemMutilpeChoiceFragment newInstance(ArrayList<Vocabulary> vocabularies) {
        ItemMutilpeChoiceFragment fragment = new ItemMutilpeChoiceFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(MyConstant.TOPIC, vocabularies);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_mutilpe_choice;
    }

    @Override
    protected void work() {
        super.work();
        // Both lists are cleared first, so running work again does not double them.
        words.clear();
        ArrayList<Vocabulary> vocabularies = getArguments().getParcelableArrayList(MyConstant.TOPIC);
        if (vocabularies != null) {
            words.addAll(vocabularies);
        }
        means.clear();
        means.addAll(words);
        // Only means is shuffled: words A, B, C may give meanings in the order C, A, B, so row 0
        // pairs A with C's meaning.
        Collections.shuffle(means);

        rcWord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcWord.setAdapter(new WordAdapter());
        rcMean.setLayoutManager(new LinearLayoutManager(getActivity()));
        meanAdapter = new MeanAdapter();
        rcMean.setAdapter(meanAdapter);
        // Only rcMean gets the drag helper; rcWord stays fixed as the reference column.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(meanAdapter)).attachToRecyclerView(rcMean);
    }

    /**
     * Colours each meaning green when it sits beside its word, red otherwise, and shows the score.
     * "Learn again" shuffles the meanings for a new round.
     */
    @OnClick(R.id.layout_result)
    public void onResult(View view) {
        List<Word> result = new ArrayList<>();
        // Each Word pairs the meaning expected at row i with the meaning currently placed there,
        // so the result dialog compares meanings, not objects.
        for (int i = 0; i < words.size(); i++) {
            Word word = new Word();
            word.id = words.get(i).id;
            word.name = words.get(i).name;
            word.mean = words.get(i).getCorrectMean();
            word.yourAnswer = means.get(i).getCorrectMean();
            result.add(word);
        }
        // Set before the dialog opens, so the green and red rows show behind it.
        meanAdapter.checked = true;
        meanAdapter.notifyDataSetChanged();
        new ResultDialog(getActivity(), result, false, new ResultDialog.DialogMessageListener() {
            @Override
            public void returnValue(boolean isTryAgain) {
                // Trying again reshuffles the meanings and clears checked, so the rebound rows get
                // the plain background.
                if (isTryAgain && meanAdapter != null) {
                    Collections.shuffle(means);
                    meanAdapter.checked = false;
                    meanAdapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    /**
     * Both lists use the same row layout and fill its txt_name.
     */
    private static View inflateRow(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mutilpe_choice, parent, false);
    }

    class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(inflateRow(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(words.get(position).name);
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }

    class MeanAdapter extends RecyclerView.Adapter<MeanHolder> implements ItemTouchHelperAdapter {
        /**
         * Set by onResult: rows show green or red until the next move.
         */
        boolean checked;

        @Override
        public MeanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MeanHolder(inflateRow(parent));
        }

        @Override
        public void onBindViewHolder(MeanHolder holder, int position) {
            holder.txtName.setText(means.get(position).getCorrectMean());
            if (!checked) {
                holder.itemView.setBackgroundResource(R.drawable.selector_item_category);
            } else if (means.get(position).getCorrectMean().equals(words.get(position).getCorrectMean())) {
                holder.itemView.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_green);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.border_item_detail_press_cateogory_red);
            }
        }

        @Override
        public int getItemCount() {
            return means.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Removing and then inserting shifts the rows in between: moving 0 to 2 in [a, b, c]
            // gives [b, c, a].
            means.add(toPosition, means.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
            // A drag is under way, so the colours of a previous check are cleared on the rows as
            // they are rather than by rebinding them.
            if (checked) {
                checked = false;
                // Only rows on screen are repainted here; rows scrolled off get the plain
                // background when rebound, since checked is now false.
                for (int i = 0; i < rcMean.getChildCount(); i++) {
                    rcMean.getChildAt(i).setBackgroundResource(R.drawable.selector_item_category);
                }
            }
            // Reports the move as done, so the drag helper keeps following the row.
            return true;
        }

        /**
         * Every meaning must stay in the list, so a dismissed row is put back.
         */
        @Override
        public void onItemDismiss(int position) {
            // Rebinding the row at its position makes it visible again, since means is never
            // changed here.
            notifyItemChanged(position);
        }
    }

    static class MeanHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView txtName;

        MeanHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
        }

        @Override
        public void onItemSelected() {
            // Selected state marks the row as picked up, for a background that reacts to it.
            itemView.setSelected(true);
        }

        @Override
        public void onItemClear() {
            itemView.setSelected(false);
        }
    }
}
