/*
 * Lists every word group with its word count, and on a tap shows a mode chooser whose picked index
 * goes to startMode. startMode loads the group's words and does one of three things: starts a quiz
 * or live-show screen with them, opens the match quiz as a fragment on this screen, or opens the
 * add-word form for the group. onActivityResult closes the loop. A saved word reloads the list,
 * and a quiz's own "learn again" code restarts that quiz on the group kept in currentGroup. groups
 * and counts are parallel lists filled together.
 */
package com.pelneto.sample.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.learn_word.LearnWordActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByImageType2Activity;
import com.pelneto.sample.ui.learn_word.LearnWordByMeanActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByWritenActivity;
import com.pelneto.sample.ui.learn_word.fragment.ItemByMeanFragment;
import com.pelneto.sample.ui.learn_word.fragment.ItemFragment;
import com.pelneto.sample.ui.learn_word.fragment.ItemImageType2Fragment;
import com.pelneto.sample.ui.learn_word.fragment.ItemMutilpeChoiceFragment;
import com.pelneto.sample.ui.live_show.LiveShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Vocabulary card's screen: the word groups (table catelog) with their word counts. Tapping a
 * group offers the learn modes (R.array.learn_modes, in the order of the MODE_ constants) and
 * adding a word to it.
 */
public class CategoryActivity extends BaseActivity {

    /**
     * These values must match the positions in R.array.learn_modes, because the chosen item index
     * is used as the mode. Any index not matched in startMode, including MODE_ADD_WORD, opens the
     * add-word form.
     */
    static final int MODE_WORD = 0;
    static final int MODE_MEAN = 1;
    static final int MODE_IMAGE = 2;
    static final int MODE_WRITE = 3;
    static final int MODE_LIVE_SHOW = 4;
    static final int MODE_MATCH = 5;
    static final int MODE_ADD_WORD = 6;
    /**
     * Request code of a learn mode: the mode plus this offset.
     */
    private static final int REQUEST_LEARN = 300;

    @BindView(R.id.rc_category)
    RecyclerView rcCategory;

    private List<CategoryVocabulary> groups = new ArrayList<>();
    /**
     * counts.get(i) is the number of words in groups.get(i).
     */
    private List<Integer> counts = new ArrayList<>();
    /**
     * The group whose mode was started last; "learn again" starts that mode on it again.
     */
    private CategoryVocabulary currentGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        rcCategory.setLayoutManager(new LinearLayoutManager(this));
        rcCategory.setAdapter(new GroupAdapter());
        loadGroups();
    }

    /**
     * Both lists are cleared and refilled in step before the adapter is told, so a count always
     * sits at the same index as its group. One word query per group runs on the main thread.
     */
    private void loadGroups() {
        groups.clear();
        counts.clear();
        for (CategoryVocabulary group : DatabaseHelper.getInstance().getCategories()) {
            groups.add(group);
            // Only the size is kept here; startMode loads the words again when a mode starts.
            counts.add(DatabaseHelper.getInstance().getVocabulariesByGroup(group.id).size());
        }
        rcCategory.getAdapter().notifyDataSetChanged();
    }

    private void showModes(final CategoryVocabulary group) {
        new AlertDialog.Builder(this)
                .setTitle(group.name)
                .setItems(R.array.learn_modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startMode(which, group);
                    }
                })
                .show();
    }

    private void startMode(int mode, CategoryVocabulary group) {
        // Remembered before anything starts, so a later "learn again" result knows which group to
        // restart on.
        currentGroup = group;
        ArrayList<Vocabulary> words = DatabaseHelper.getInstance().getVocabulariesByGroup(group.id);
        Class<?> screen;
        switch (mode) {
            case MODE_WORD:
                screen = LearnWordActivity.class;
                break;
            case MODE_MEAN:
                screen = LearnWordByMeanActivity.class;
                break;
            case MODE_IMAGE:
                screen = LearnWordByImageType2Activity.class;
                break;
            case MODE_WRITE:
                screen = LearnWordByWritenActivity.class;
                break;
            // The live show uses LiveShowActivity's own request code, not REQUEST_LEARN plus the
            // mode.
            case MODE_LIVE_SHOW:
                Intent live = new Intent(this, LiveShowActivity.class);
                live.putParcelableArrayListExtra(MyConstant.TOPIC, words);
                startActivityForResult(live, LiveShowActivity.REQUEST_CODE);
                return;
            case MODE_MATCH:
                // The match quiz is a fragment placed in layout_container on this screen and added
                // to the back stack, so Back returns to the group list instead of closing the
                // screen.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layout_container, ItemMutilpeChoiceFragment.newInstance(words))
                        .addToBackStack(null)
                        .commit();
                return;
            default:
                // The group travels to the form as a one-item list under CATEGORY. The form's
                // result comes back under NewWordActivity.REQUEST_CODE.
                ArrayList<CategoryVocabulary> category = new ArrayList<>();
                category.add(group);
                Intent add = new Intent(this, NewWordActivity.class);
                add.putParcelableArrayListExtra(MyConstant.CATEGORY, category);
                startActivityForResult(add, NewWordActivity.REQUEST_CODE);
                return;
        }
        Intent intent = new Intent(this, screen);
        intent.putParcelableArrayListExtra(MyConstant.TOPIC, words);
        // The words go as a parcelable list under TOPIC, each written through
        // Vocabulary.writeToParcel.
        startActivityForResult(intent, REQUEST_LEARN + mode);
    }

    /**
     * Each quiz answers "learn again" with its own code; the same mode then starts on the same
     * group. A saved word changes the counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-word result is handled on its own. Only a save (RESULT_CODE) reloads the groups
        // and counts; a cancel changes nothing.
        if (requestCode == NewWordActivity.REQUEST_CODE) {
            if (resultCode == NewWordActivity.RESULT_CODE) {
                loadGroups();
            }
            return;
        }
        // Example: request 302 gives mode 2, MODE_IMAGE, which restarts only if the quiz answered
        // with ItemImageType2Fragment.RESULT_CODE. Any other code, such as a plain Back, ends
        // here.
        int mode = requestCode - REQUEST_LEARN;
        if ((mode == MODE_WORD && resultCode == ItemFragment.RESULT_CODE)
                || (mode == MODE_MEAN && resultCode == ItemByMeanFragment.RESULT_CODE)
                || (mode == MODE_IMAGE && resultCode == ItemImageType2Fragment.RESULT_CODE)
                || (mode == MODE_WRITE && resultCode == LearnWordByWritenActivity.RESULT_CODE)) {
            // The words are loaded again, so changes made since the last start are included.
            startMode(mode, currentGroup);
        }
    }

    @OnClick(R.id.txt_back)
    public void onBack(View view) {
        finish();
    }

    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare anonymous ViewHolder: the row's views are found by id at bind time and are
            // not cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryVocabulary group = groups.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(group.name);
            ((TextView) holder.itemView.findViewById(R.id.txt_count)).setText(getResources()
                    .getQuantityString(R.plurals.learn_word_count, counts.get(position), counts.get(position)));
            // A new listener on each bind captures this row's group, so a recycled row opens the
            // right group.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModes(group);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
