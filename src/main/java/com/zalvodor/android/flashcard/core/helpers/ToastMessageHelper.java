/*
 * Wraps Toast.makeText so that screens pick a message kind rather than a duration. The error toast
 * uses the same long duration as the long success toast, so the two differ only in name.
 */
package com.zalvodor.android.flashcard.core.helpers;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short messages: success ones briefly or long, errors long.
 */
public class ToastMessageHelper {

    public static void showSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToastLongLength(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showErrorToastLongLength(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
