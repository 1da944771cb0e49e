/*
 * Reports the outcome of a database write: onSuccess with a result value, or onFailed.
 */
package com.zalvodor.android.flashcard.persistence;

public interface DatabaseOperationCallback<T> {
    void onSuccess(T itemId);

    void onFailed();
}
