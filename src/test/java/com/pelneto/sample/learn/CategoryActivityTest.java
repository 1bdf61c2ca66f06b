/*
 * Tests the Vocabulary group list in CategoryActivity and the mode menu that a group row opens.
 * openMode builds the screen, clicks the first group with at least 10 words, picks the menu item
 * at the given index and stores that group's id in the static groupId, so callers can compare what
 * was opened with the database. Items 0 to 4 start the quiz screens listed in
 * eachModeOpensWithTheGroupsWords, item 5 shows a matching fragment in the same activity and item
 * 6 opens NewWordActivity. LearnModesTest reuses openMode and groupId.
 */
package com.pelneto.sample.learn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.learn_word.LearnWordActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByImageType2Activity;
import com.pelneto.sample.ui.learn_word.LearnWordByMeanActivity;
import com.pelneto.sample.ui.learn_word.LearnWordByWritenActivity;
import com.pelneto.sample.ui.learn_word.fragment.ItemFragment;
import com.pelneto.sample.ui.learn_word.fragment.ItemMutilpeChoiceFragment;
import com.pelneto.sample.ui.live_show.LiveShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** The group openMode picked. */
    static int groupId;

    /** Opens the Vocabulary screen and picks a mode for the first group that has a quiz's worth of words. */
    static CategoryActivity openMode(int mode) {
        // The screen is built with an empty intent, and idling the main looper lets the list bind
        // its rows.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rc_category);
        List<CategoryVocabulary> groups = DatabaseHelper.getInstance().getCategories();
        // row moves forward until a group has at least 10 words, with no bound; for example,
        // groups of 4 and 12 words give row 1, and if no group has 10 words get() throws.
        int row = 0;
        while (DatabaseHelper.getInstance().getVocabulariesByGroup(groups.get(row).id).size() < 10) row++;
        // The row must already be laid out, since findViewHolderForAdapterPosition gives null for
        // a position that has no view.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The mode is chosen by its position in the latest alert's item list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
        shadowOf(Looper.getMainLooper()).idle();
        groupId = groups.get(row).id;
        return activity;
    }

    static List<Integer> ids(List<Vocabulary> words) {
        List<Integer> ids = new ArrayList<>();
        for (Vocabulary v : words) ids.add(v.id);
        // Sorting makes the comparison check the same set of ids whatever order each side lists
        // them in; duplicates are kept.
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void groupsShowTheirWordCounts() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rc_category);
        CategoryVocabulary group = DatabaseHelper.getInstance().getCategories().get(0);
        // Reading child 0 assumes that the first laid-out row is adapter position 0.
        TextView name = list.getChildAt(0).findViewById(R.id.txt_name);
        TextView count = list.getChildAt(0).findViewById(R.id.txt_count);
        assertEquals(group.name, name.getText().toString());
        // The count text is the group's word count followed by " words", so 12 words show "12
        // words".
        assertEquals(DatabaseHelper.getInstance().getVocabulariesByGroup(group.id).size() + " words", count.getText().toString());
    }

    @Test
    public void eachModeOpensWithTheGroupsWords() throws Exception {
        // The server is started here because the picture quiz loads its first image over the
        // network.
        StubServer server = StubServer.start();
        try {
            // Each screen's index in this array is the mode item that opens it.
            Class<?>[] screens = {LearnWordActivity.class, LearnWordByMeanActivity.class,
                    LearnWordByImageType2Activity.class, LearnWordByWritenActivity.class, LiveShowActivity.class};
            for (int mode = 0; mode < screens.length; mode++) {
                CategoryActivity activity = openMode(mode);
                List<Vocabulary> expected = DatabaseHelper.getInstance().getVocabulariesByGroup(groupId);
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(screens[mode].getName(), intent.getComponent().getClassName());
                // The started intent must carry exactly the group's words under TOPIC.
                assertEquals(ids(expected), ids(intent.<Vocabulary>getParcelableArrayListExtra(MyConstant.TOPIC)));
                Activity screen = Robolectric.buildActivity(screens[mode].asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                TextView number = screen.findViewById(R.id.tv_number);
                // Each quiz starts on its first word, so the counter reads "1/" followed by the
                // word count, for example "1/12".
                assertEquals("1/" + expected.size(), number.getText().toString());
                if (screen instanceof LearnWordByImageType2Activity) {
                    // The first word's picture comes from the stand-in's Drive and the quiz stays open.
                    final ImageView picture = ((LearnWordByImageType2Activity) screen).getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.vpPager + ":0").getView().findViewById(R.id.imageView);
                    Wait.until(() -> picture.getDrawable() != null);
                    assertFalse(screen.isFinishing());
                }
            }

            // Mode 5 starts no screen; it puts ItemMutilpeChoiceFragment in layout_container of
            // the same activity.
            CategoryActivity activity = openMode(5);
            ItemMutilpeChoiceFragment match = (ItemMutilpeChoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
            RecyclerView words = match.getView().findViewById(R.id.rc_word);
            // The matching list must show one row per word in the group.
            assertEquals(DatabaseHelper.getInstance().getVocabulariesByGroup(groupId).size(),
                    words.getAdapter().getItemCount());

            activity = openMode(6);
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewWordActivity.class.getName(), add.getComponent().getClassName());
            // NewWordActivity receives the group as the first element of a list under CATEGORY.
            CategoryVocabulary group = add.<CategoryVocabulary>getParcelableArrayListExtra(MyConstant.CATEGORY).get(0);
            assertEquals(groupId, group.id);
        } finally {
            server.stop();
        }
    }

    @Test
    public void learnAgainStartsTheSameModeAgain() {
        CategoryActivity activity = openMode(0);
        Intent first = shadowOf(activity).getNextStartedActivity();
        // Returning ItemFragment.RESULT_CODE from a quiz must start the same quiz again with the
        // same words.
        shadowOf(activity).receiveResult(first, ItemFragment.RESULT_CODE, null);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnWordActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(ids(first.<Vocabulary>getParcelableArrayListExtra(MyConstant.TOPIC)),
                ids(again.<Vocabulary>getParcelableArrayListExtra(MyConstant.TOPIC)));
        // Closing a quiz any other way starts nothing.
        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
