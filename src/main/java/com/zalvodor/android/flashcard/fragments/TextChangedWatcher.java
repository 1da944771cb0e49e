package com.zalvodor.android.flashcard.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the text of a field to onTextChanged after each change.
 */
abstract class TextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }

    abstract void onTextChanged(String text);
}
