/*
 * Shows a dialog whose text field is prefilled with the current title and returns the edited title
 * through the callback. OK on an empty field sets an error on the input layout and keeps the
 * dialog open, so only a non-empty title reaches onOk, after which the dialog closes. Cancel
 * dismisses first and then calls onCancel.
 */
package com.zalvodor.android.flashcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;

/**
 * Edits a trainer's title. onOk receives the new title as a String.
 */
public class TrainerTitleDialog {

    private Dialog dialog;

    public void show(final Context context, String title, final DialogResultCallback callback) {
        dialog = DialogHelper.createCustomDialog(context, R.layout.trainer_title_layout, null);
        final TextInputLayout titleLayout = dialog.findViewById(R.id.titleLayout);
        final TextInputEditText titleText = dialog.findViewById(R.id.title);
        titleText.setText(title);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newTitle = titleText.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length string, so a title made only of
                // spaces is accepted.
                if (TextUtils.isEmpty(newTitle)) {
                    titleLayout.setError(context.getString(R.string.error_please_set_title_for_trainer));
                    titleLayout.setErrorEnabled(true);
                    titleLayout.requestFocus();
                    return;
                }
                callback.onOk(newTitle);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.show();
    }
}
