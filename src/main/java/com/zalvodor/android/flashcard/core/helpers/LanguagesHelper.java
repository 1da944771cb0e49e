package com.zalvodor.android.flashcard.core.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Text-to-speech languages as the app lists and stores them.
 */
public class LanguagesHelper {

    /**
     * The languages ordered by their display name, for a spinner.
     */
    public static List<Locale> getSortedLanguages(Set<Locale> languages) {
        List<Locale> sorted = languages == null ? new ArrayList<Locale>() : new ArrayList<>(languages);
        Collections.sort(sorted, new Comparator<Locale>() {
            @Override
            public int compare(Locale l1, Locale l2) {
                return l1.getDisplayName().compareTo(l2.getDisplayName());
            }
        });
        return sorted;
    }

    /**
     * The id a trainer stores for a language; it is read back with new Locale(id), so it is the
     * language code alone.
     */
    public static String getLanguageId(Locale locale) {
        return locale.getLanguage();
    }
}
