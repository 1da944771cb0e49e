/*
 * Wraps the app's default SharedPreferences in typed getters and setters for study, auto-mode,
 * text-size, voice-command and purchase settings. Most numeric settings are kept as strings: each
 * setter writes the value's toString() and the matching getter parses it back, falling back to a
 * hard-coded default. A key must therefore hold only a string that parses as its getter's type.
 * The ad counter, pro flag and ad-free time use native int, boolean and long entries instead.
 * Every write goes through apply(), so the in-memory value changes at once while the disk write
 * happens in the background.
 */
package com.zalvodor.android.flashcard.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvodor.android.flashcard.R;

import java.util.Date;

/**
 * Each instance reads the same default preference file, so a value set through one instance is
 * visible to any other instance built from a context of the same app.
 */
public class SettingProvider {

    /**
     * Kept to resolve the localized string resources that serve as defaults for the voice-command
     * and keyword getters.
     */
    private final Context context;
    /**
     * Default preferences of the context's package; assigned once in the constructor and never
     * replaced.
     */
    private SharedPreferences sharedPreferences;

    /**
     * These constants are the stored preference names; renaming one leaves values already saved
     * under the old name unreachable, and getters fall back to their defaults.
     */
    private static final String AUTO_MODE_OPTION = "pref_key_auto_mode_option";
    private static final String READING_MODE_WAITING_TIME = "pref_key_reading_mode_waiting_time";
    private static final String AUTO_MODE_WAITING_TIME_BOX_1 = "pref_key_auto_mode_waiting_time_box_1";
    private static final String AUTO_MODE_WAITING_TIME_BOX_2 = "pref_key_auto_mode_waiting_time_box_2";
    private static final String AUTO_MODE_WAITING_TIME_BOX_3 = "pref_key_auto_mode_waiting_time_box_3";
    private static final String AUTO_MODE_WAITING_TIME_BOX_4 = "pref_key_auto_mode_waiting_time_box_4";
    private static final String AUTO_MODE_WAITING_TIME_BOX_5 = "pref_key_auto_mode_waiting_time_box_5";
    private static final String AUTO_MODE_WAITING_TIME_BOX_6 = "pref_key_auto_mode_waiting_time_box_6";
    private static final String AUTO_MODE_WAITING_TIME_BOX_7 = "pref_key_auto_mode_waiting_time_box_7";
    private static final String NUMBER_OF_BOXES_KEY = "pref_key_number_of_boxes";
    private static final String NUMBER_OF_CARDS_IN_RANDOM_SESSION_KEY = "pref_key_number_of_cards_random_cycle";
    private static final String NUMBER_OF_CARDS_IN_INITIAL_LEARNING_CYCLE_KEY = "pref_key_number_of_cards_initial_learning_cycle";
    private static final String CARD_TEXT_SIZE_KEY = "pref_key_card_text_size";
    private static final String CARD_ADDITION_TEXT_SIZE_KEY = "pref_key_card_addition_text_size";
    private static final String AUTO_MODE_FRONT_SIDE_WAITING_TIME_KEY = "pref_key_auto_mode_front_side_waiting_time";
    private static final String AUTO_MODE_BACK_SIDE_WAITING_TIME_KEY = "pref_key_auto_mode_back_side_waiting_time";
    private static final String AUTO_MODE_LANGUAGE_KEY = "pref_key_voice_command_language";
    private static final String AUTO_MODE_VOICE_COMMAND_KEY = "pref_key_voice_command";
    private static final String RIGHT_COMMAND_KEYWORD_KEY = "pref_key_right_keyword";
    private static final String WRONG_COMMAND_KEYWORD_KEY = "pref_key_wrong_keyword";
    private static final String UNSURE_COMMAND_KEYWORD_KEY = "pref_key_unsure_keyword";
    /**
     * Unlike most keys, this one holds a native int written with putInt.
     */
    private static final String INTERSTITIAL_AD_VIEWED_COUNT_KEY = "pref_key_interstitial_ad_viewed_count";
    private static final String APP_IS_PRO_KEY = "app_is_pro";
    private static final String APP_IS_ADD_FREE_KEY = "app_is_add_free";

    public SettingProvider(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored string is parsed on every call. With nothing stored, the default "0" yields 0. A
     * stored string that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public Integer getAutoModeOption() {
        return Integer.parseInt(sharedPreferences.getString(AUTO_MODE_OPTION, "0"));
    }

    public void setAutoModeOption(Integer autoModeOption) {
        // Setters take boxed values and call toString() on them, so passing null throws
        // NullPointerException before anything is written.
        sharedPreferences.edit().putString(AUTO_MODE_OPTION, autoModeOption.toString()).apply();
    }

    /**
     * Defaults to 3 when unset.
     */
    public Integer getReadingModeWaitingTime() {
        return Integer.parseInt(sharedPreferences.getString(READING_MODE_WAITING_TIME, "3"));
    }

    public void setReadingModeWaitingTime(Integer readingModeWaitingTime) {
        sharedPreferences.edit().putString(READING_MODE_WAITING_TIME, readingModeWaitingTime.toString()).apply();
    }

    /**
     * Box waiting times are floats stored as strings. Their defaults rise from 0.5 for box 1
     * through 1.5, 5, 18, 72 and 168 to 480 for box 7. Float.toString(0.5f) writes "0.5", which
     * Float.parseFloat reads back as the same value.
     */
    public Float getAutoModeWaitingTimeBox1() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_1, "0.5"));
    }

    public void setAutoModeWaitingTimeBox1(Float autoModeWaitingTimeBox1) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_1, autoModeWaitingTimeBox1.toString()).apply();
    }

    public Float getAutoModeWaitingTimeBox2() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_2, "1.5"));
    }

    public void setAutoModeWaitingTimeBox2(Float autoModeWaitingTimeBox2) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_2, autoModeWaitingTimeBox2.toString()).apply();
    }

    public Float getAutoModeWaitingTimeBox3() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_3, "5"));
    }

    public void setAutoModeWaitingTimeBox3(Float autoModeWaitingTimeBox3) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_3, autoModeWaitingTimeBox3.toString()).apply();
    }

    public Float getAutoModeWaitingTimeBox4() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_4, "18"));
    }

    public void setAutoModeWaitingTimeBox4(Float autoModeWaitingTimeBox4) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_4, autoModeWaitingTimeBox4.toString()).apply();
    }

    public Float getAutoModeWaitingTimeBox5() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_5, "72"));
    }

    public void setAutoModeWaitingTimeBox5(Float autoModeWaitingTimeBox5) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_5, autoModeWaitingTimeBox5.toString()).apply();
    }

    public Float getAutoModeWaitingTimeBox6() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_6, "168"));
    }

    public void setAutoModeWaitingTimeBox6(Float autoModeWaitingTimeBox6) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_6, autoModeWaitingTimeBox6.toString()).apply();
    }

    /**
     * Keys exist for seven boxes, matching the default box count returned by getNumberOfBoxes.
     */
    public Float getAutoModeWaitingTimeBox7() {
        return Float.parseFloat(sharedPreferences.getString(AUTO_MODE_WAITING_TIME_BOX_7, "480"));
    }

    public void setAutoModeWaitingTimeBox7(Float autoModeWaitingTimeBox7) {
        sharedPreferences.edit().putString(AUTO_MODE_WAITING_TIME_BOX_7, autoModeWaitingTimeBox7.toString()).apply();
    }

    /**
     * Defaults to 7 when unset.
     */
    public Integer getNumberOfBoxes() {
        return Integer.parseInt(sharedPreferences.getString(NUMBER_OF_BOXES_KEY, "7"));
    }

    public void setNumberOfBoxes(Integer numberOfBoxes) {
        sharedPreferences.edit().putString(NUMBER_OF_BOXES_KEY, numberOfBoxes.toString()).apply();
    }

    /**
     * Both card counts, for random sessions and for the initial learning cycle, default to 10 when
     * unset.
     */
    public Integer getNumberOfCardsInRandomSession() {
        return Integer.parseInt(sharedPreferences.getString(NUMBER_OF_CARDS_IN_RANDOM_SESSION_KEY, "10"));
    }

    public void setNumberOfCardsInRandomSession(Integer numberOfCardsInSession) {
        sharedPreferences.edit().putString(NUMBER_OF_CARDS_IN_RANDOM_SESSION_KEY, numberOfCardsInSession.toString()).apply();
    }

    public Integer getNumberOfCardsInInitialLearningCycle() {
        return Integer.parseInt(sharedPreferences.getString(NUMBER_OF_CARDS_IN_INITIAL_LEARNING_CYCLE_KEY, "10"));
    }

    public void setNumberOfCardsInInitialLearningCycle(Integer numberOfCardsInInitialLearningCycle) {
        sharedPreferences.edit().putString(NUMBER_OF_CARDS_IN_INITIAL_LEARNING_CYCLE_KEY, numberOfCardsInInitialLearningCycle.toString()).apply();
    }

    /**
     * Main card text defaults to 18 and the additional text to 10; both are whole numbers parsed
     * from strings.
     */
    public Integer getCardTextSize() {
        return Integer.parseInt(sharedPreferences.getString(CARD_TEXT_SIZE_KEY, "18"));
    }

    public void setCardTextSize(Integer cardTextSize) {
        sharedPreferences.edit().putString(CARD_TEXT_SIZE_KEY, cardTextSize.toString()).apply();
    }

    public Integer getCardAdditionTextSize() {
        return Integer.parseInt(sharedPreferences.getString(CARD_ADDITION_TEXT_SIZE_KEY, "10"));
    }

    public void setCardAdditionTextSize(Integer cardAdditionTextSize) {
        sharedPreferences.edit().putString(CARD_ADDITION_TEXT_SIZE_KEY, cardAdditionTextSize.toString()).apply();
    }

    /**
     * Front-side time defaults to 3 and back-side time to 1. These are whole numbers, unlike the
     * float box times.
     */
    public Integer getAutoModeFrontSideWaitingTime() {
        return Integer.parseInt(sharedPreferences.getString(AUTO_MODE_FRONT_SIDE_WAITING_TIME_KEY, "3"));
    }

    public void setAutoModeFrontSideWaitingTime(Integer autoModeFrontSideWaitingTime) {
        sharedPreferences.edit().putString(AUTO_MODE_FRONT_SIDE_WAITING_TIME_KEY, autoModeFrontSideWaitingTime.toString()).apply();
    }

    public Integer getAutoModeBackSideWaitingTime() {
        return Integer.parseInt(sharedPreferences.getString(AUTO_MODE_BACK_SIDE_WAITING_TIME_KEY, "1"));
    }

    public void setAutoModeBackSideWaitingTime(Integer autoModeBackSideWaitingTime) {
        sharedPreferences.edit().putString(AUTO_MODE_BACK_SIDE_WAITING_TIME_KEY, autoModeBackSideWaitingTime.toString()).apply();
    }

    /**
     * String settings are stored as-is. When a key is absent, the default comes from a string
     * resource looked up through the context on each call, so it follows the resources for the
     * current configuration.
     */
    public String getAutoModeLanguage() {
        return sharedPreferences.getString(AUTO_MODE_LANGUAGE_KEY, context.getString(R.string.default_voice_command_language));
    }

    public void setAutoModeLanguage(String autoModeLanguage) {
        sharedPreferences.edit().putString(AUTO_MODE_LANGUAGE_KEY, autoModeLanguage).apply();
    }

    public String getAutoModeVoiceCommand() {
        return sharedPreferences.getString(AUTO_MODE_VOICE_COMMAND_KEY, context.getString(R.string.are_you_wrong_right_or_unsure_question));
    }

    public void setAutoModeVoiceCommand(String autoModeVoiceCommand) {
        sharedPreferences.edit().putString(AUTO_MODE_VOICE_COMMAND_KEY, autoModeVoiceCommand).apply();
    }

    /**
     * The right, wrong and unsure keyword getters follow the same pattern, each with its own
     * resource default.
     */
    public String getRightCommandKeyword() {
        return sharedPreferences.getString(RIGHT_COMMAND_KEYWORD_KEY, context.getString(R.string.right));
    }

    public void setRightCommandKeyword(String rightKeyword) {
        sharedPreferences.edit().putString(RIGHT_COMMAND_KEYWORD_KEY, rightKeyword).apply();
    }

    public String getWrongCommandKeyword() {
        return sharedPreferences.getString(WRONG_COMMAND_KEYWORD_KEY, context.getString(R.string.wrong));
    }

    public void setWrongCommandKeyword(String wrongKeyword) {
        sharedPreferences.edit().putString(WRONG_COMMAND_KEYWORD_KEY, wrongKeyword).apply();
    }

    public String getUnsureCommandKeyword() {
        return sharedPreferences.getString(UNSURE_COMMAND_KEYWORD_KEY, context.getString(R.string.unsure));
    }

    public void setUnsureCommandKeyword(String unsureKeyword) {
        sharedPreferences.edit().putString(UNSURE_COMMAND_KEYWORD_KEY, unsureKeyword).apply();
    }

    /**
     * Read with getInt, defaulting to 0. If this key ever held a value of another type,
     * SharedPreferences would throw ClassCastException.
     */
    public Integer getInterstitialAdViewedCount() {
        return sharedPreferences.getInt(INTERSTITIAL_AD_VIEWED_COUNT_KEY, 0);
    }

    public void setInterstitialAdViewedCount(Integer intValue) {
        sharedPreferences.edit().putInt(INTERSTITIAL_AD_VIEWED_COUNT_KEY, intValue).apply();
    }

    /**
     * Only ever writes true, so isAppPro returns false until this has been called once.
     */
    public void saveAppIsPro() {
        sharedPreferences.edit().putBoolean(APP_IS_PRO_KEY, true).apply();
    }

    public boolean isAppPro() {
        return sharedPreferences.getBoolean(APP_IS_PRO_KEY, false);
    }

    /**
     * Stores the date as epoch milliseconds; date must not be null.
     */
    public void saveAppIsAddFree(Date date) {
        sharedPreferences.edit().putLong(APP_IS_ADD_FREE_KEY, date.getTime()).apply();
    }

    public Date getAppIsAddFree() {
        // 0 is the marker for no saved value, so an unset key returns null. A Date saved at
        // exactly epoch millisecond 0 also reads back as null.
        long millis = sharedPreferences.getLong(APP_IS_ADD_FREE_KEY, 0);
        return millis != 0 ? new Date(millis) : null;
    }
}
