/*
 * Reports a dialog's outcome: cancellation, or OK with an untyped result.
 */
package com.zalvodor.android.flashcard.dialogs;

public interface DialogResultCallback {
    void onCancel();

    void onOk(Object result);
}
