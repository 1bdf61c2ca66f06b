/*
 * One lazily created instance reads the shared database handle through db() on every call, so it
 * works only after the application has opened the database. Queries pass their values as bound
 * string arguments built by args, read columns by name through text and number, and close each
 * cursor with try-with-resources. A query that finds no rows returns an empty list, or null for a
 * single item. The sections cover user words and groups, phrases, cached crazy-English data, saved
 * lessons and unit content.
 */
package com.pelneto.sample.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.model.EnglishCrazy;
import com.pelneto.sample.model.EnglishPhrase;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's queries and writes on the bundled database (Application.database, opened at start).
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;

    /**
     * Created on the first call and kept in a static field. The helper keeps no other state, since
     * db() reads the handle again each time.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return Application.database;
    }

    /**
     * rawQuery, update and delete take their arguments as strings, so each value is turned into
     * its text; args(5, 2) gives "5" and "2".
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private static String text(Cursor c, String column) {
        // A NULL cell becomes an empty string, so model text fields filled through this method are
        // never null.
        String value = c.getString(c.getColumnIndex(column));
        return value == null ? "" : value;
    }

    private static int number(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    // ---- words (MyWord) and their groups (catelog)

    private static Vocabulary toVocabulary(Cursor c) {
        // The arguments follow the order of the Vocabulary constructor. favourite is stored as a
        // number, and any value above 0 counts as true: 1 gives true, 0 gives false.
        return new Vocabulary(number(c, "id"), text(c, "name"), text(c, "mean"), text(c, "your_mean"), text(c, "spell"),
                number(c, "groupID"), text(c, "example1"), text(c, "mean_example1"), text(c, "example2"),
                text(c, "mean_example2"), number(c, "favourite") > 0, text(c, "image"), number(c, "category"));
    }

    /**
     * Shared by every MyWord query. It runs the SQL with the given arguments and maps each row, so
     * every such query must select all the columns toVocabulary reads.
     */
    private ArrayList<Vocabulary> vocabularies(String sql, String... selection) {
        ArrayList<Vocabulary> list = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, selection)) {
            while (c.moveToNext()) {
                list.add(toVocabulary(c));
            }
        }
        return list;
    }

    /**
     * The word with this id, or null.
     */
    public Vocabulary getVocabularyFromId(int id) {
        List<Vocabulary> list = vocabularies("select * from MyWord where id = ?", args(id));
        // Only the first matching row is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The word with this id read again (after an edit), or null.
     */
    public Vocabulary getTopicFromId(int id) {
        // Runs the same query as getVocabularyFromId.
        return getVocabularyFromId(id);
    }

    /**
     * The words of a group, in the order they were added.
     */
    public ArrayList<Vocabulary> getVocabulariesByGroup(int groupId) {
        return vocabularies("select * from MyWord where groupID = ? order by id", args(groupId));
    }

    /**
     * The words added last, newest first.
     */
    public ArrayList<Vocabulary> getRecentVocabularies(int count) {
        // Example: with words of ids 1 to 25, count 10 returns ids 25 down to 16.
        return vocabularies("select * from MyWord order by id desc limit ?", args(count));
    }

    /**
     * Stores the image (a link, a device path or a Drive id) of a word; the number of rows changed.
     */
    public int updateImage(int id, String image) {
        ContentValues values = new ContentValues();
        values.put("image", image);
        // update returns the number of rows it changed, so 0 means no word has this id.
        return db().update("MyWord", values, "id = ?", args(id));
    }

    /**
     * Every group, in the order the user arranged them.
     */
    public List<CategoryVocabulary> getCategories() {
        List<CategoryVocabulary> list = new ArrayList<>();
        // Groups with the same position fall back to id order, so the order is stable;
        // getCategory(Context) indexes into exactly this order.
        try (Cursor c = db().rawQuery("select id, name from catelog order by position, id", null)) {
            while (c.moveToNext()) {
                CategoryVocabulary category = new CategoryVocabulary();
                category.id = number(c, "id");
                category.name = text(c, "name");
                list.add(category);
            }
        }
        return list;
    }

    /**
     * The group with this id, or null.
     */
    public CategoryVocabulary getCategory(int groupId) {
        // Reads every group and scans them, returning null rather than throwing when the id is
        // missing.
        for (CategoryVocabulary category : getCategories()) {
            if (category.id == groupId) {
                return category;
            }
        }
        return null;
    }

    /**
     * The group new words go to: the one last picked (SharePreUtils.getPositionCategory, a
     * position in getCategories()), else the first; null only when there is no group at all.
     */
    public CategoryVocabulary getCategory(Context context) {
        List<CategoryVocabulary> categories = getCategories();
        if (categories.isEmpty()) {
            return null;
        }
        int position = SharePreUtils.getPositionCategory(context);
        // A stored position out of range, such as 5 when only 3 groups remain, falls back to the
        // first group instead of throwing.
        return categories.get(position >= 0 && position < categories.size() ? position : 0);
    }

    /**
     * The group's name, "" when there is no such group.
     */
    public String getGroupNameFromId(int groupId) {
        CategoryVocabulary category = getCategory(groupId);
        return category == null ? "" : category.name;
    }

    // ---- phrases (Phrase)

    /**
     * The phrase with this id as a Vocabulary (example and translate in example1 and
     * mean_exmaple1), or null.
     */
    public Vocabulary getPhrase(int id) {
        // Phrase has example and translate where MyWord has example1 and mean_exmaple1, and they
        // are copied across. groupID, example2 and favourite are not set here.
        try (Cursor c = db().rawQuery("select * from Phrase where id = ?", args(id))) {
            if (!c.moveToFirst()) {
                return null;
            }
            Vocabulary vocabulary = new Vocabulary();
            vocabulary.id = number(c, "id");
            vocabulary.name = text(c, "name");
            vocabulary.spell = text(c, "spell");
            vocabulary.mean = text(c, "mean");
            vocabulary.your_mean = text(c, "your_mean");
            vocabulary.example1 = text(c, "example");
            vocabulary.mean_exmaple1 = text(c, "translate");
            vocabulary.image = text(c, "image");
            vocabulary.category = number(c, "category");
            return vocabulary;
        }
    }

    public List<EnglishPhrase> getPhrases() {
        List<EnglishPhrase> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("select * from Phrase order by id", null)) {
            while (c.moveToNext()) {
                EnglishPhrase phrase = new EnglishPhrase();
                phrase.id = number(c, "id");
                phrase.name = text(c, "name");
                phrase.spell = text(c, "spell");
                phrase.mean = text(c, "mean");
                phrase.your_mean = text(c, "your_mean");
                phrase.example = text(c, "example");
                phrase.translate = text(c, "translate");
                phrase.image = text(c, "image");
                phrase.category = number(c, "category");
                list.add(phrase);
            }
        }
        return list;
    }

    // ---- "crazy English" categories and sentences

    public List<CategoryEnglishCrazy> getCategoryEnglishCrazies() {
        List<CategoryEnglishCrazy> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("select id, name from category_english_crazy order by id", null)) {
            while (c.moveToNext()) {
                CategoryEnglishCrazy category = new CategoryEnglishCrazy();
                category.id = number(c, "id");
                category.name = text(c, "name");
                list.add(category);
            }
        }
        return list;
    }

    public List<Integer> getCategoryEnglishCrazyIDs() {
        List<Integer> ids = new ArrayList<>();
        // Same rows and order as getCategoryEnglishCrazies, keeping only the ids.
        for (CategoryEnglishCrazy category : getCategoryEnglishCrazies()) {
            ids.add(category.id);
        }
        return ids;
    }

    /**
     * Stores a fetched category, replacing the stored one with the same id.
     */
    public void insertCategoryEnglishCrazy(CategoryEnglishCrazy category) {
        ContentValues values = new ContentValues();
        values.put("id", category.id);
        values.put("name", category.name);
        // CONFLICT_REPLACE removes the row it clashes with and inserts this one, so a stored
        // category gets the new name.
        db().insertWithOnConflict("category_english_crazy", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteCategoryEnglishCrazyById(List<Integer> ids) {
        // One delete per id; an id that is not stored changes nothing.
        for (Integer id : ids) {
            db().delete("category_english_crazy", "id = ?", args(id));
        }
    }

    /**
     * The stored sentence with this id, or null.
     */
    public EnglishCrazy getCrazyByID(int id) {
        // Only id, name and your_mean are read from the row.
        try (Cursor c = db().rawQuery("select * from english_crazy where id = ?", args(id))) {
            if (!c.moveToFirst()) {
                return null;
            }
            EnglishCrazy crazy = new EnglishCrazy();
            crazy.id = number(c, "id");
            crazy.name = text(c, "name");
            crazy.your_mean = text(c, "your_mean");
            return crazy;
        }
    }

    public void insertEnglishCrazy(EnglishCrazy item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("name", item.name);
        // A null meaning is stored as an empty string, so reading it back needs no null check.
        values.put("your_mean", item.your_mean == null ? "" : item.your_mean);
        // CONFLICT_IGNORE keeps a sentence that is already stored, with the meaning the user
        // wrote; updateEnglishCrazyMeaning is the way to change it.
        db().insertWithOnConflict("english_crazy", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void updateEnglishCrazyMeaning(String meaning, int id) {
        ContentValues values = new ContentValues();
        values.put("your_mean", meaning);
        // Changes nothing when the sentence was never stored through insertEnglishCrazy.
        db().update("english_crazy", values, "id = ?", args(id));
    }

    // ---- saved lessons (lesson_favourite; type MyConstant.FROM_LESSON, FROM_GRAMMAR or FROM_SPEAKING)

    private int countLessonFavourite(int type) {
        // Counts the rows of one type without loading them; queryNumEntries returns a long, cast
        // to int here.
        return (int) DatabaseUtils.queryNumEntries(db(), "lesson_favourite", "type = ?", args(type));
    }

    public int getCountLessonFavourite() {
        return countLessonFavourite(MyConstant.FROM_LESSON);
    }

    public int getCountEnglishGrammarFavourite() {
        return countLessonFavourite(MyConstant.FROM_GRAMMAR);
    }

    public int getCountEnglishSpeakingFavourite() {
        return countLessonFavourite(MyConstant.FROM_SPEAKING);
    }

    /**
     * The saved lessons of one type, the latest saved first.
     */
    public ArrayList<Lesson> getLessonFavourites(int type) {
        ArrayList<Lesson> list = new ArrayList<>();
        // Descending rowid puts the row inserted last first.
        try (Cursor c = db().rawQuery("select * from lesson_favourite where type = ? order by rowid desc", args(type))) {
            while (c.moveToNext()) {
                Lesson lesson = new Lesson();
                lesson.id = number(c, "id");
                lesson.name = text(c, "name");
                lesson.author = text(c, "author");
                lesson.content = text(c, "content");
                lesson.sound = text(c, "sound");
                list.add(lesson);
            }
        }
        return list;
    }

    public boolean isLessonFavourite(int id, int type) {
        // The check is for this id within this type only; the same id saved under another type
        // does not count.
        return DatabaseUtils.queryNumEntries(db(), "lesson_favourite", "id = ? and type = ?", args(id, type)) > 0;
    }

    public void saveLessonFavourite(Lesson lesson, int type) {
        ContentValues values = new ContentValues();
        values.put("id", lesson.id);
        values.put("type", type);
        values.put("name", lesson.name);
        values.put("author", lesson.author);
        values.put("content", lesson.content);
        values.put("sound", lesson.sound);
        // The type is stored with the lesson, and every lookup filters on both id and type, so the
        // same lesson id saved as different types stays apart.
        db().insertWithOnConflict("lesson_favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteLessonFavourite(int id, int type) {
        // Removes only the entry of this type.
        db().delete("lesson_favourite", "id = ? and type = ?", args(id, type));
    }

    // ---- the drawer's units

    /**
     * The title of a unit part, "" when there is no such part.
     */
    public String getUnitPagebyUnitLessonID(String partId) {
        // The part id is passed as a bound argument. An unknown part gives an empty string, not
        // null.
        try (Cursor c = db().rawQuery("select title from unit_part where id = ?", new String[]{partId})) {
            return c.moveToFirst() ? text(c, "title") : "";
        }
    }

    /**
     * The words of a unit (unit_vocabulary).
     */
    public List<Vocabulary> getVocabularies(String unitId) {
        List<Vocabulary> list = new ArrayList<>();
        // Only the columns set below are read; the example, group, favourite and category fields
        // are not filled from unit_vocabulary.
        try (Cursor c = db().rawQuery("select * from unit_vocabulary where unitID = ? order by id", new String[]{unitId})) {
            while (c.moveToNext()) {
                Vocabulary vocabulary = new Vocabulary();
                vocabulary.id = number(c, "id");
                vocabulary.name = text(c, "name");
                vocabulary.spell = text(c, "spell");
                vocabulary.mean = text(c, "mean");
                vocabulary.your_mean = text(c, "your_mean");
                vocabulary.image = text(c, "image");
                list.add(vocabulary);
            }
        }
        return list;
    }
}
