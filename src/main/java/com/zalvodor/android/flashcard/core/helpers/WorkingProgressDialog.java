/*
 * Shows a horizontal, non-cancelable progress dialog while an observed progress value is neither
 * null nor 100, and dismisses it otherwise. Each follow call builds its own instance, which
 * observes the LiveData with the activity as lifecycle owner. update creates the dialog lazily and
 * reuses it across runs.
 */
package com.zalvodor.android.flashcard.core.helpers;

import android.app.ProgressDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * The non-cancelable progress dialog a screen shows while its viewmodel's working progress runs.
 */
public class WorkingProgressDialog {

    public interface MessageProvider {
        String getWorkingProgressMessage();
    }

    private final Context context;
    private final MessageProvider messageProvider;
    /**
     * Null until the first progress value that is neither null nor 100.
     */
    private ProgressDialog progressDialog;

    private WorkingProgressDialog(Context context, MessageProvider messageProvider) {
        this.context = context;
        this.messageProvider = messageProvider;
    }

    /**
     * Shows the dialog while the screen's working progress runs.
     */
    public static void follow(AppCompatActivity activity, LiveData<Integer> workingProgress, MessageProvider messageProvider) {
        final WorkingProgressDialog dialog = new WorkingProgressDialog(activity, messageProvider);
        workingProgress.observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer progress) {
                dialog.update(progress);
            }
        });
    }

    private void update(@Nullable Integer progress) {
        // For example, 0 to 99 show or advance the dialog, while 100 or null dismiss it.
        if (progress != null && progress != 100) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
            }
            // A progress of 0 marks a new run, either on a fresh dialog or after the dismiss
            // branch reset it, so the message is fetched once per run.
            if (progressDialog.getProgress() == 0) {
                progressDialog.setMessage(messageProvider.getWorkingProgressMessage());
            }
            progressDialog.setProgress(progress);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                // Resetting to 0 makes the next run fetch its message again.
                progressDialog.setProgress(0);
                progressDialog.dismiss();
            }
        }
    }
}
