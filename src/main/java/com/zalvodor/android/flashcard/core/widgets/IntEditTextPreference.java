package com.zalvodor.android.flashcard.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A text preference stored as an int, as the older version's screens read their numbers and
 * colours with getInt; a colour may be typed as #RRGGBB. The text shown is always the one stored
 * under the current key, so a key changed after loading shows its own value.
 */
public class IntEditTextPreference extends EditTextPreferenceEx {

    public IntEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getText() {
        return getPersistedString(super.getText());
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        if (!shouldPersist() || !getSharedPreferences().contains(getKey()))
            return defaultReturnValue;
        return String.valueOf(getPersistedInt(0));
    }

    /** Text that is no number is not stored. */
    @Override
    protected boolean persistString(String value) {
        try {
            value = value.trim();
            return persistInt(value.startsWith("#") ? Color.parseColor(value) : Integer.parseInt(value));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
