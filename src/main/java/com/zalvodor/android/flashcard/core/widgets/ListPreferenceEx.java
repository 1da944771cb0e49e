/*
 * Subclasses the platform list preference so its summary works as a format pattern filled with the
 * selected value.
 */
package com.zalvodor.android.flashcard.core.widgets;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListPreferenceEx extends ListPreference {

    public ListPreferenceEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ListPreferenceEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListPreferenceEx(Context context) {
        super(context);
    }

    @Override
    public CharSequence getSummary() {
        String data = super.getSummary().toString();
        // The stored value, not its display entry, fills the pattern: summary "Mode: %s" with
        // value "fast" gives "Mode: fast"; with no value the pattern fills itself.
        return String.format(data, getValue() != null ? getValue() : data);
    }
}
