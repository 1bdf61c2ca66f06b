/*
 * Checks the DatabaseHelper singleton against the database that Application opens, which already
 * holds rows before any test writes. Each test first reads what those rows give, such as group 2
 * named "Travel" or category IDs 1 to 3. It then writes through the helper, or straight through
 * Application.database as the editor screens do, and asserts what the helper reads back. The
 * expected starting counts, such as zero favourites, assume each test begins from those rows
 * alone.
 */
package com.pelneto.sample.core;

import android.content.ContentValues;
import android.content.Context;

import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.model.EnglishCrazy;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.utils.SharePreUtils;

import org.apache.commons.collections4.ListUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The helper's queries and writes on the bundled database, which the app's Application opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper helper = DatabaseHelper.getInstance();

    @Test
    public void savedLessonsAreCountedPerKind() {
        // All three favourite counts start at zero, so every count checked later comes only from
        // what this test saves.
        assertEquals(0, helper.getCountLessonFavourite());
        assertEquals(0, helper.getCountEnglishGrammarFavourite());
        assertEquals(0, helper.getCountEnglishSpeakingFavourite());

        Lesson lesson = new Lesson();
        lesson.id = 7;
        lesson.name = "Future simple";
        lesson.content = "grammar_7";
        lesson.sound = "N/A";
        helper.saveLessonFavourite(lesson, MyConstant.FROM_GRAMMAR);
        // Saving the same lesson a second time under the same kind still leaves a count of 1, so
        // an existing (id, kind) pair gets no second row.
        helper.saveLessonFavourite(lesson, MyConstant.FROM_GRAMMAR);
        assertEquals(1, helper.getCountEnglishGrammarFavourite());
        // The kind is part of what identifies a favourite: id 7 saved under FROM_GRAMMAR is not
        // counted or found under FROM_LESSON.
        assertEquals(0, helper.getCountLessonFavourite());
        assertTrue(helper.isLessonFavourite(7, MyConstant.FROM_GRAMMAR));
        assertFalse(helper.isLessonFavourite(7, MyConstant.FROM_LESSON));
        assertEquals("Future simple", helper.getLessonFavourites(MyConstant.FROM_GRAMMAR).get(0).name);

        // Deleting takes both the id and the kind, matching how the favourite was saved.
        helper.deleteLessonFavourite(7, MyConstant.FROM_GRAMMAR);
        assertEquals(0, helper.getCountEnglishGrammarFavourite());
    }

    @Test
    public void aWordSavedLikeTheEditorDoesIsReadBackThenUpdated() {
        // the values as AddWordFragment puts them: favourite a boolean, groupID the tag's text
        ContentValues values = new ContentValues();
        values.put("name", "river");
        values.put("spell", "ˈrɪv.ər");
        values.put("mean", "a natural wide flow of water");
        values.put("example1", "We swam in the river.");
        values.put("mean_example1", "Chúng tôi bơi ở sông.");
        values.put("category", 0);
        values.put("image", "img_river");
        values.put("favourite", true);
        values.put("groupID", "2");
        values.put("your_mean", "dòng sông");
        // insert returns the new row id as a long; it is narrowed to int because the helper's
        // lookups take an int id.
        int id = (int) Application.database.insert("MyWord", null, values);

        Vocabulary word = helper.getVocabularyFromId(id);
        assertEquals("river", word.name);
        assertEquals(2, word.group);
        assertTrue(word.favourite);
        // example2 was never put, yet it reads back as an empty string rather than null.
        assertEquals("", word.example2);
        assertEquals("Travel", helper.getGroupNameFromId(word.group));
        // Group 2 has four words once this one is added, so the existing data holds three words in
        // that group.
        assertEquals(4, helper.getVocabulariesByGroup(2).size());

        values.put("your_mean", "con sông");
        values.put("favourite", false);
        // update returns the number of rows changed, and the " id = ? " clause limits it to
        // exactly this word.
        assertEquals(1, Application.database.update("MyWord", values, " id = ? ", new String[]{id + ""}));
        assertEquals(1, helper.updateImage(id, "http://example.org/river.png"));
        Vocabulary edited = helper.getTopicFromId(id);
        // After the edit, getCorrectMean gives the user's own meaning "con sông".
        assertEquals("con sông", edited.getCorrectMean());
        assertFalse(edited.favourite);
        assertEquals("http://example.org/river.png", edited.image);
        // An id with no row gives null rather than throwing.
        assertNull(helper.getVocabularyFromId(-1));
    }

    @Test
    public void categoriesNoLongerFetchedAreDeletedById() {
        // as the home screen does after fetching categories 2, 3 and 4
        helper.insertCategoryEnglishCrazy(category(4, "Shopping"));
        List<Integer> fetched = Arrays.asList(2, 3, 4);
        // ListUtils.removeAll keeps the stored IDs that are not in fetched: stored [1, 2, 3, 4]
        // minus [2, 3, 4] leaves [1], the only row deleted.
        List<Integer> stale = ListUtils.removeAll(helper.getCategoryEnglishCrazyIDs(), fetched);
        helper.deleteCategoryEnglishCrazyById(stale);

        assertEquals(Arrays.asList(2, 3, 4), helper.getCategoryEnglishCrazyIDs());
        // The IDs come back in ascending order, so index 2 is category 4, the one inserted above.
        assertEquals("Shopping", helper.getCategoryEnglishCrazies().get(2).name);
    }

    @Test
    public void theDefaultGroupIsTheLastPickedElseTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // With no saved position, the first group, "My words", is chosen.
        assertEquals("My words", helper.getCategory(context).name);
        SharePreUtils.savePositionCategory(context, 1);
        assertEquals("Travel", helper.getCategory(context).name);
        SharePreUtils.savePositionCategory(context, 9);
        // Position 9 is beyond the groups, so the helper falls back to the first group, whose id
        // is 1.
        assertEquals(1, helper.getCategory(context).id);
        // The int overload looks a group up by id, and an unknown id gives null.
        assertNull(helper.getCategory(99));
    }

    @Test
    public void aSentenceIsStoredOnceAndGetsItsTranslation() {
        assertNull(helper.getCrazyByID(20));
        EnglishCrazy crazy = new EnglishCrazy();
        crazy.id = 20;
        crazy.name = "See you later.";
        helper.insertEnglishCrazy(crazy);
        // A second insert of the same id neither fails nor adds a row, and the stored meaning
        // starts out empty.
        helper.insertEnglishCrazy(crazy);
        assertEquals("", helper.getCrazyByID(20).your_mean);

        // The meaning comes first and the sentence id second.
        helper.updateEnglishCrazyMeaning("Hẹn gặp lại.", 20);
        assertEquals("Hẹn gặp lại.", helper.getCrazyByID(20).your_mean);
    }

    @Test
    public void aPhraseIsReadWithItsExampleAndTranslation() {
        Vocabulary phrase = helper.getPhrase(2);
        assertEquals("a piece of cake", phrase.name);
        assertEquals("The test was a piece of cake.", phrase.example1);
        // The field name mean_exmaple1 is used as the model spells it.
        assertEquals("Bài kiểm tra dễ như ăn bánh.", phrase.mean_exmaple1);
        assertNull(helper.getPhrase(99));
    }

    /**
     * Builds a category with only its id and name set, which is all insertCategoryEnglishCrazy
     * needs here.
     */
    private static CategoryEnglishCrazy category(int id, String name) {
        CategoryEnglishCrazy category = new CategoryEnglishCrazy();
        category.id = id;
        category.name = name;
        return category;
    }
}
