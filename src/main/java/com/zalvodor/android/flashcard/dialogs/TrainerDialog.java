/*
 * Shows a form for a new trainer's title and the names of its two sides, with the title field
 * prefilled from the given value. show creates the dialog, wires the buttons through
 * initViewControls and then sets the title text. OK clears all three field errors, then checks the
 * title, side A and side B in that order, stopping at the first empty one with an inline error and
 * focus on it. When all three are filled, it passes a String[] of title, side A and side B to the
 * callback and dismisses the dialog. Cancel dismisses the dialog and reports onCancel.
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

public class TrainerDialog {
    private Dialog dialog;
    private TextInputEditText title;
    private TextInputEditText sideATitle;
    private TextInputEditText sideBTitle;
    private TextInputLayout titleLayout;
    private TextInputLayout sideATitleLayout;
    private TextInputLayout sideBTitleLayout;

    public void show(final Context context, String title, final DialogResultCallback callback) {
        dialog = DialogHelper.createCustomDialog(context, R.layout.trainer_layout, null);
        initViewControls(context, callback);
        // This must follow initViewControls, which is where the title field is looked up.
        this.title.setText(title);
        dialog.show();
    }

    private void initViewControls(final Context context, final DialogResultCallback callback) {
        titleLayout = dialog.findViewById(R.id.titleLayout);
        title = dialog.findViewById(R.id.title);
        sideATitleLayout = dialog.findViewById(R.id.sideATitleLayout);
        sideATitle = dialog.findViewById(R.id.sideATitle);
        sideBTitleLayout = dialog.findViewById(R.id.sideBTitleLayout);
        sideBTitle = dialog.findViewById(R.id.sideBTitle);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from an earlier attempt are cleared first, so only the current first
                // failure is shown.
                titleLayout.setError(null);
                titleLayout.setErrorEnabled(false);
                sideATitleLayout.setError(null);
                sideATitleLayout.setErrorEnabled(false);
                sideBTitleLayout.setError(null);
                sideBTitleLayout.setErrorEnabled(false);
                // The local variable title shadows the field of the same name, so the field is
                // reached through TrainerDialog.this.
                String title = TrainerDialog.this.title.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    titleLayout.setError(context.getString(R.string.error_please_set_title_for_trainer));
                    titleLayout.setErrorEnabled(true);
                    titleLayout.requestFocus();
                    return;
                }
                String aSide = sideATitle.getText().toString();
                if (TextUtils.isEmpty(aSide)) {
                    sideATitleLayout.setError(context.getString(R.string.error_please_set_title_for_side_a));
                    sideATitleLayout.setErrorEnabled(true);
                    sideATitleLayout.requestFocus();
                    return;
                }
                String bSide = sideBTitle.getText().toString();
                if (TextUtils.isEmpty(bSide)) {
                    sideBTitleLayout.setError(context.getString(R.string.error_please_set_title_for_side_b));
                    sideBTitleLayout.setErrorEnabled(true);
                    sideBTitleLayout.requestFocus();
                    return;
                }
                // The receiver reads the result by index: 0 is the title, 1 is side A, 2 is side
                // B.
                String[] result = {title, aSide, bSide};
                callback.onOk(result);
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
    }
}
