/*
 * Drives the quiz screens directly. Each test builds a screen with a TOPIC extra taken from
 * groupWords, the first group with at least 10 words, and idles the main looper after every step
 * so that posted work has run before views are read. The answer views are found through ROWS,
 * marks are checked by comparing drawable constant states, and the result dialog is read with
 * score(), whose text has the form "n / n correct". The matching test reuses
 * CategoryActivityTest.openMode and the group it picked.
 */
package com.pelneto.sample.learn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.detail.DetailActivity;
import com.pelneto.sample.ui.learn_word.LearnWordActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByImageType2Activity;
import com.pelneto.sample.ui.learn_word.LearnWordByMeanActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByWritenActivity;
import com.pelneto.sample.ui.learn_word.fragment.ItemByMeanFragment;
import com.pelneto.sample.ui.learn_word.adapter.helper.ItemTouchHelperAdapter;
import com.pelneto.sample.ui.live_show.LiveShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnModesTest {
    /**
     * Each pair is the clickable container of an answer option and the text view that holds that
     * option's text, using the ids as the layout names them.
     */
    private static final int[][] ROWS = {{R.id.layoutItem1, R.id.txt_example}, {R.id.layoutItem2, R.id.txt_mean_of_example},
            {R.id.layoutItem3, R.id.btn_answer3}, {R.id.layoutItem4, R.id.btn_answer4}};

    private static ArrayList<Vocabulary> groupWords() {
        for (CategoryVocabulary group : DatabaseHelper.getInstance().getCategories()) {
            ArrayList<Vocabulary> words = DatabaseHelper.getInstance().getVocabulariesByGroup(group.id);
            // Groups are tried in database order, and the first with at least 10 words is used; if
            // none has 10, the test fails with an AssertionError.
            if (words.size() >= 10) return words;
        }
        throw new AssertionError("no group with 10 words");
    }

    private static <T extends Activity> T open(Class<T> screen, ArrayList<Vocabulary> words) {
        // The word list goes in as the TOPIC extra, which is the extra the quiz screens read their
        // words from.
        T activity = Robolectric.buildActivity(screen, new Intent().putParcelableArrayListExtra(MyConstant.TOPIC, words)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean hasBackground(View view, int drawable) {
        // getDrawable returns a new Drawable on each call, but drawables from the same resource
        // share one constant state, so comparing constant states checks which resource the
        // background came from.
        return view.getBackground().getConstantState() == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }

    private static String score() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing, so a score left over from an earlier dismissed dialog is not
        // read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txt_result_score)).getText().toString();
    }

    @Test
    public void wordQuizAnsweredRightShowsTheFullScore() {
        LearnWordActivity activity = open(LearnWordActivity.class, groupWords());
        ViewPager pager = activity.findViewById(R.id.vpPager);
        for (int i = 0; i < activity.wordList.size(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            // Each page's fragment is found by its FragmentPagerAdapter tag for position i.
            View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + i).getView();
            for (int[] row : ROWS) {
                // The option whose text equals the word's mean is the right answer; it is clicked
                // once and the search stops.
                if (((TextView) page.findViewById(row[1])).getText().toString().equals(activity.wordList.get(i).mean)) {
                    click(page.findViewById(row[0]));
                    break;
                }
            }
        }
        int n = activity.wordList.size();
        // With 10 words every answer is right, so the result reads "10 / 10 correct".
        assertEquals(n + " / " + n + " correct", score());
    }

    @Test
    public void wrongAnswerMarksThePickRedAndTheRightOneGreen() {
        LearnWordActivity activity = open(LearnWordActivity.class, groupWords());
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":0").getView();
        Word word = activity.wordList.get(0);
        // The first option that is not the right answer is taken as the wrong pick.
        View wrong = null, right = null;
        for (int[] row : ROWS) {
            boolean isRight = ((TextView) page.findViewById(row[1])).getText().toString().equals(word.mean);
            if (isRight) right = page.findViewById(row[0]);
            else if (wrong == null) wrong = page.findViewById(row[0]);
        }
        click(wrong);
        assertTrue(hasBackground(wrong, R.drawable.border_item_detail_press_cateogory_red));
        assertTrue(hasBackground(right, R.drawable.border_item_detail_press_cateogory_green));
        // The wrong pick is recorded in the word's yourAnswer, so it differs from mean.
        assertNotEquals(word.mean, word.yourAnswer);
    }

    @Test
    public void fewerThanTenWordsShowTheOneButtonDialogAndClose() {
        ArrayList<Vocabulary> words = groupWords();
        // Nine words is one below the ten that groupWords requires, so the screen shows the
        // message dialog instead of a quiz.
        LearnWordActivity activity = open(LearnWordActivity.class, new ArrayList<>(words.subList(0, 9)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.learning_vocabulary_message), shadowOf(dialog).getMessage().toString());
        // The negative button must be absent or hidden, leaving only the positive button.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE) == null || dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailBoxWithoutAWordOpensNothing() {
        // Both screens are built with nine words, one below the ten that groupWords requires, and
        // clicking cb_detail on each must start no activity.
        ArrayList<Vocabulary> nine = new ArrayList<>(groupWords().subList(0, 9));
        for (Activity activity : new Activity[]{open(LearnWordByMeanActivity.class, nine), open(LearnWordByImageType2Activity.class, nine)}) {
            click(activity.findViewById(R.id.cb_detail));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void animationSkipsAPageWhoseViewsAreGone() {
        LearnWordByMeanActivity activity = open(LearnWordByMeanActivity.class, groupWords());
        ItemByMeanFragment first = (ItemByMeanFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":0");
        ((ViewPager) activity.findViewById(R.id.vpPager)).setCurrentItem(3, false);
        idle();
        // Page 3 is current here, so page 0 may have lost its views; the test passes as long as
        // loadZoomOutAnimation returns without throwing.
        first.loadZoomOutAnimation(activity);
    }

    @Test
    public void closingAScreenReleasesItsSpeechEngine() {
        Intent words = new Intent().putParcelableArrayListExtra(MyConstant.TOPIC, groupWords());
        for (Class<? extends Activity> screen : java.util.Arrays.asList(LearnWordActivity.class, LiveShowActivity.class, DetailActivity.class)) {
            // Only create() runs first, so the instance grabbed on the next line is the speech
            // engine made during creation; TOPIC_ID 2 is added for every screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(words).putExtra(MyConstant.TOPIC_ID, 2)).create();
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            controller.start().resume().visible();
            idle();
            controller.pause().stop().destroy();
            // The screen's simple name is the failure message, so a failure shows which screen did
            // not shut its engine down.
            assertTrue(screen.getSimpleName(), shadowOf(speech).isShutdown());
        }
    }

    private static void type(LearnWordByWritenActivity activity, String text) {
        // Each character is lowercased and looked up as a key tagged with it across the four
        // keyboard rows, and the first match wins; a character with no key leaves key null, and
        // the click then throws.
        for (char c : text.toLowerCase().toCharArray()) {
            View key = null;
            for (int row : new int[]{R.id.layout_keyboard_1, R.id.layout_keyboard_2, R.id.layout_keyboard_3, R.id.layout_keyboard_4}) {
                key = key != null ? key : activity.findViewById(row).findViewWithTag(String.valueOf(c));
            }
            click(key);
        }
    }

    @Test
    public void writingQuizAcceptsTheRightSpellingAndRejectsAWrongOne() {
        LearnWordByWritenActivity activity = open(LearnWordByWritenActivity.class, groupWords());
        TextView correct = activity.findViewById(R.id.txt_correct_word);
        Word first = activity.wordList.get(0);
        type(activity, first.mean);
        // txt_check submits what was typed for the current word.
        click(activity.findViewById(R.id.txt_check));
        assertEquals(first.mean, first.yourAnswer);
        assertEquals(View.VISIBLE, correct.getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.answer_right), correct.getCurrentTextColor());

        ((ViewPager) activity.findViewById(R.id.vpPager)).setCurrentItem(1, false);
        idle();
        Word second = activity.wordList.get(1);
        // Appending x makes the spelling wrong; the stored answer is the lowercased typed text,
        // while the correct word view shows the original mean.
        type(activity, second.mean + "x");
        click(activity.findViewById(R.id.txt_check));
        assertEquals(second.mean.toLowerCase() + "x", second.yourAnswer);
        assertEquals(second.mean, correct.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.answer_wrong), correct.getCurrentTextColor());
    }

    private static String rowText(RecyclerView list, int position) {
        // A fresh holder of view type 0 is bound directly, so any position can be read even when
        // its row is not laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void matchingChecksTheOrderOfTheMeanings() {
        CategoryActivity activity = CategoryActivityTest.openMode(5);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container).getView();
        RecyclerView means = page.findViewById(R.id.rc_mean);
        List<Vocabulary> words = DatabaseHelper.getInstance().getVocabulariesByGroup(CategoryActivityTest.groupId);
        // Drag each meaning up beside its word, as the touch helper reports moves to the adapter.
        for (int i = 0; i < words.size(); i++) {
            // The search starts at i because positions before i already hold their right meanings;
            // for example, meanings [b, c, a] for words [a, b, c] take a move from 2 to 0 and then
            // end in order.
            int j = i;
            while (!rowText(means, j).equals(words.get(i).getCorrectMean())) j++;
            ((ItemTouchHelperAdapter) means.getAdapter()).onItemMove(j, i);
        }
        click(page.findViewById(R.id.layout_result));
        int n = words.size();
        assertEquals(n + " / " + n + " correct", score());
        // Dismissing lets the next score() prove that the result dialog was shown again rather
        // than left open.
        ShadowDialog.getLatestDialog().dismiss();

        ((ItemTouchHelperAdapter) means.getAdapter()).onItemMove(0, 1);
        click(page.findViewById(R.id.layout_result));
        assertEquals((n - 2) + " / " + n + " correct", score());
        assertTrue(hasBackground(means.findViewHolderForAdapterPosition(0).itemView, R.drawable.border_item_detail_press_cateogory_red));
        assertTrue(hasBackground(means.findViewHolderForAdapterPosition(2).itemView, R.drawable.border_item_detail_press_cateogory_green));
    }

    @Test
    public void wordMarkedLearnedInTheFlashcardsIsStored() {
        ArrayList<Vocabulary> words = groupWords();
        LiveShowActivity activity = open(LiveShowActivity.class, words);
        // The flag is read from the list before the click, so it is the value the screen started
        // with.
        boolean before = words.get(0).favourite;
        click(activity.findViewById(R.id.cb_learn));
        // The word is read back from the database, so the toggle must have been stored, and a
        // second click must store the old value again.
        assertEquals(!before, DatabaseHelper.getInstance().getVocabularyFromId(words.get(0).id).favourite);
        click(activity.findViewById(R.id.cb_learn));
        assertEquals(before, DatabaseHelper.getInstance().getVocabularyFromId(words.get(0).id).favourite);
    }
}
