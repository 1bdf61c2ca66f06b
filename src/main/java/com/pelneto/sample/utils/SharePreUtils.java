/*
 * Every value goes through one private SharedPreferences file. Each put helper opens an editor for
 * a single key and calls apply, so the value is visible to later reads in the same process at once
 * and reaches disk in the background. Each getter carries its own default, so an absent key reads
 * as, for example, reminder off, window 8:00–22:00, font 14 or page 1.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and saved positions, one preference file. Each value is read and written
 * under one key; the defaults are what the readers need on a first run.
 */
public class SharePreUtils {
    /**
     * Key of the ad-consent flag, kept in the home screen's own getPreferences, not in this file.
     */
    public static final String SHARED_PREFS_GDPR_SHOWN = "gdpr_dialog_was_shown";

    /**
     * Renaming the file or any key below strands the values already saved on devices, and they
     * then read as defaults.
     */
    private static final String PREFS = "english_grammar_settings";
    private static final String VERSION_CODE = "version_code";
    private static final String UPDATE_VERSION = "update_version";
    private static final String CURRENT_POSITION = "current_position";
    private static final String SUBSCRIBE = "subscribe";
    private static final String SHOW_NOTIFICATION_VOCA = "show_notification_voca";
    private static final String TYPE_NOTIFICATION_VOCA = "type_notification_voca";
    private static final String TIME_DELAY_VOCA = "time_delay_voca";
    private static final String TIME_START_VOCA = "time_start_voca";
    private static final String TIME_END_VOCA = "time_end_voca";
    private static final String WORD_BY_HEART_VOCA = "word_by_heart_voca";
    private static final String SHOW_WORD_RANDOM_VOCA = "show_word_random_voca";
    private static final String INDEX_NOTIFICATION_QUOTE = "index_notification_quote";
    private static final String SOUND_VOCA = "sound_voca";
    private static final String ANIMATION = "animation";
    private static final String KIND_OF_LEARN = "kind_of_learn";
    private static final String LANGUAGE = "language";
    private static final String SIZE_FONT = "size_font";
    private static final String TOTAL_TOPIC = "total_topic";
    private static final String TOTAL_LESSON = "total_lesson";
    private static final String CURRENT_PAGE_LESSON = "current_page_lesson";
    private static final String TOTAL_GRAMMAR = "total_grammar";
    private static final String CURRENT_PAGE_GRAMMAR = "current_page_grammar";
    private static final String TOTAL_SPEAKING = "total_speaking";
    private static final String CURRENT_PAGE_SPEAKING = "current_page_speaking";
    private static final String CLASS_UNIT_ID = "class_unit_id";
    private static final String CLASS_UNIT_LESSON_PART = "class_unit_lesson_part";
    private static final String UNIT_PART_POSITION = "unit_part_position";
    private static final String SHOW_INFORM_ADD_WORD = "show_inform_add_word";
    private static final String POSITION_CATEGORY = "position_category";
    private static final String TAB_POSITION = "tab_position";

    /**
     * getSharedPreferences returns the same instance for a name within a process, so looking it up
     * on every access costs little.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        // apply returns at once and reports no failure, unlike commit.
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // app version and background music
    public static int getVersionCode(Context context) {
        // 0 when no version has been saved yet.
        return prefs(context).getInt(VERSION_CODE, 0);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        putInt(context, VERSION_CODE, versionCode);
    }

    public static void setUpdateVersion(Context context, boolean isUpdate) {
        putBoolean(context, UPDATE_VERSION, isUpdate);
    }

    public static int getCurrentPosition(Context context) {
        return prefs(context).getInt(CURRENT_POSITION, 0);
    }

    public static void saveCurrentPosition(Context context, int position) {
        putInt(context, CURRENT_POSITION, position);
    }

    // settings
    public static boolean isSubscribe(Context context) {
        // Default true: a new install counts as subscribed to the news topic.
        return prefs(context).getBoolean(SUBSCRIBE, true);
    }

    public static void setSubscribe(Context context, boolean subscribe) {
        putBoolean(context, SUBSCRIBE, subscribe);
    }

    public static boolean isShowNotificationVoca(Context context) {
        // Off by default, so no reminder alarm exists until the settings switch is turned on.
        return prefs(context).getBoolean(SHOW_NOTIFICATION_VOCA, false);
    }

    public static void setShowNotificationVoca(Context context, boolean show) {
        putBoolean(context, SHOW_NOTIFICATION_VOCA, show);
    }

    /**
     * false: the word comes as a notification; true: in the overlay while the app is in the
     * background.
     */
    public static boolean getTypeNotificationVoca(Context context) {
        return prefs(context).getBoolean(TYPE_NOTIFICATION_VOCA, false);
    }

    public static void setTypeNotificationVoca(Context context, boolean overlay) {
        putBoolean(context, TYPE_NOTIFICATION_VOCA, overlay);
    }

    /**
     * Reminder period, "H:M".
     */
    public static String getTimeDelayVoca(Context context) {
        // Default is every 30 minutes; SettingActivity refuses to save "0:00".
        return prefs(context).getString(TIME_DELAY_VOCA, "0:30");
    }

    public static void setTimeDelayVoca(Context context, String time) {
        putString(context, TIME_DELAY_VOCA, time);
    }

    /**
     * Start of the daily reminder window, "H:M".
     */
    public static String getTimeStartVoca(Context context) {
        return prefs(context).getString(TIME_START_VOCA, "8:00");
    }

    public static void setTimeStartVoca(Context context, String time) {
        putString(context, TIME_START_VOCA, time);
    }

    /**
     * End of the daily reminder window, "H:M".
     */
    public static String getTimeEndVoca(Context context) {
        return prefs(context).getString(TIME_END_VOCA, "22:00");
    }

    public static void setTimeEndVoca(Context context, String time) {
        putString(context, TIME_END_VOCA, time);
    }

    public static boolean isWordByHeartVoca(Context context) {
        // Default true: reminders use the words learned by heart rather than the favourites.
        return prefs(context).getBoolean(WORD_BY_HEART_VOCA, true);
    }

    public static void setWordByHeartVoca(Context context, boolean byHeart) {
        putBoolean(context, WORD_BY_HEART_VOCA, byHeart);
    }

    public static boolean isShowWordRandomVoca(Context context) {
        // Default false: words come in order.
        return prefs(context).getBoolean(SHOW_WORD_RANDOM_VOCA, false);
    }

    public static void setShowWordRandomVoca(Context context, boolean random) {
        putBoolean(context, SHOW_WORD_RANDOM_VOCA, random);
    }

    public static int getIndexNotificationQuote(Context context) {
        return prefs(context).getInt(INDEX_NOTIFICATION_QUOTE, 0);
    }

    public static void saveIndexNotificationQuote(Context context, int index) {
        putInt(context, INDEX_NOTIFICATION_QUOTE, index);
    }

    public static boolean isSoundVoca(Context context) {
        // Sound and animation are both on by default.
        return prefs(context).getBoolean(SOUND_VOCA, true);
    }

    public static void setSoundVoca(Context context, boolean sound) {
        putBoolean(context, SOUND_VOCA, sound);
    }

    public static boolean isAnimation(Context context) {
        return prefs(context).getBoolean(ANIMATION, true);
    }

    public static void setAnimation(Context context, boolean animation) {
        putBoolean(context, ANIMATION, animation);
    }

    /**
     * 0 shows the spelling in the word quiz.
     */
    public static int getKindOfLearn(Context context) {
        // Any value other than 0 means the word kind; SettingActivity only saves 0 or 1.
        return prefs(context).getInt(KIND_OF_LEARN, 0);
    }

    public static void saveKindOfLearn(Context context, int kind) {
        putInt(context, KIND_OF_LEARN, kind);
    }

    /**
     * Translation language as "code - Name"; the code is the text before " - ".
     */
    public static String getLanguage(Context context) {
        // The default "vi - Vietnamese" gives the code "vi"; SettingActivity saves the spinner
        // entry text as it is, so those entries need the same form.
        return prefs(context).getString(LANGUAGE, "vi - Vietnamese");
    }

    public static void saveLanguage(Context context, String language) {
        putString(context, LANGUAGE, language);
    }

    /**
     * Lesson text size in pt.
     */
    public static int getSizeFont(Context context) {
        // Written from the font-size spinner's entry text, parsed as an int.
        return prefs(context).getInt(SIZE_FONT, 14);
    }

    public static void saveSizeFont(Context context, int size) {
        putInt(context, SIZE_FONT, size);
    }

    // counts and pages of the lesson services (20 lessons a page)
    public static void saveTotalTopic(Context context, int total) {
        putInt(context, TOTAL_TOPIC, total);
    }

    public static int getTotalLesson(Context context) {
        return prefs(context).getInt(TOTAL_LESSON, 0);
    }

    public static void saveTotalLesson(Context context, int total) {
        putInt(context, TOTAL_LESSON, total);
    }

    public static int getCurrentPageLesson(Context context) {
        // Pages count from 1, which is also the default when none has been saved.
        return prefs(context).getInt(CURRENT_PAGE_LESSON, 1);
    }

    /**
     * The same value as getCurrentPageLesson.
     */
    public static int getCurrentLessonPage(Context context) {
        return getCurrentPageLesson(context);
    }

    public static void saveCurrentPageLesson(Context context, int page) {
        putInt(context, CURRENT_PAGE_LESSON, page);
    }

    public static int getTotalEnglishGrammarLesson(Context context) {
        return prefs(context).getInt(TOTAL_GRAMMAR, 0);
    }

    public static void saveTotalEnglishGrammarLesson(Context context, int total) {
        putInt(context, TOTAL_GRAMMAR, total);
    }

    public static int getCurrentPageGrammar(Context context) {
        return prefs(context).getInt(CURRENT_PAGE_GRAMMAR, 1);
    }

    public static void saveCurrentPageGrammar(Context context, int page) {
        putInt(context, CURRENT_PAGE_GRAMMAR, page);
    }

    public static int getTotalEnglishSpeakingLesson(Context context) {
        return prefs(context).getInt(TOTAL_SPEAKING, 0);
    }

    public static void saveTotalEnglishSpeakingLesson(Context context, int total) {
        putInt(context, TOTAL_SPEAKING, total);
    }

    public static int getCurrentPageSpeaking(Context context) {
        return prefs(context).getInt(CURRENT_PAGE_SPEAKING, 1);
    }

    public static void saveCurrentPageSpeaking(Context context, int page) {
        putInt(context, CURRENT_PAGE_SPEAKING, page);
    }

    // the drawer's class units
    public static void saveClassUnitID(Context context, String unitId) {
        putString(context, CLASS_UNIT_ID, unitId);
    }

    public static String getClassUnitLessonPart(Context context) {
        // "" when no part has been saved.
        return prefs(context).getString(CLASS_UNIT_LESSON_PART, "");
    }

    public static void saveClassUnitLessonPart(Context context, String partId) {
        putString(context, CLASS_UNIT_LESSON_PART, partId);
    }

    public static void saveUnitPartPosition(Context context, int position) {
        putInt(context, UNIT_PART_POSITION, position);
    }

    // words
    public static boolean isShowInformAddWordDialog(Context context) {
        // false until setShowInformAddWordDialog(true) is called.
        return prefs(context).getBoolean(SHOW_INFORM_ADD_WORD, false);
    }

    public static void setShowInformAddWordDialog(Context context, boolean shown) {
        putBoolean(context, SHOW_INFORM_ADD_WORD, shown);
    }

    /**
     * Position of the last picked group in DatabaseHelper.getCategories().
     */
    public static int getPositionCategory(Context context) {
        // Defaults to 0, the first group; a position past the end of a shorter list is not checked
        // here.
        return prefs(context).getInt(POSITION_CATEGORY, 0);
    }

    public static void savePositionCategory(Context context, int position) {
        putInt(context, POSITION_CATEGORY, position);
    }

    public static void saveCurentTabPosition(Context context, int position) {
        putInt(context, TAB_POSITION, position);
    }
}
