/*
 * Subclasses the platform text preference so its summary works as a format pattern filled with the
 * current text.
 */
package com.zalvodor.android.flashcard.core.widgets;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class EditTextPreferenceEx extends EditTextPreference {

    public EditTextPreferenceEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextPreferenceEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreferenceEx(Context context) {
        super(context);
    }

    @Override
    public CharSequence getSummary() {
        String data = super.getSummary().toString();
        // With summary "Name: %s" and text "Bob" this returns "Name: Bob"; if no text is set the
        // pattern itself is the argument, and a summary with no specifier comes back unchanged.
        return String.format(data, getText() != null ? getText() : data);
    }
}
