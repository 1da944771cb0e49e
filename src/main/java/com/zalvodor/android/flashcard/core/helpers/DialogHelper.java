package com.zalvodor.android.flashcard.core.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.ListView;

/**
 * Helper class for displaying some info dialog
 */
public class DialogHelper {

    /**
     * Callback for get result from dialog
     */
    public interface OnDialogResult {
        /**
         * Ok
         */
        void onOk();

        /**
         * Cancel
         */
        void onCancel();
    }

    /**
     * Callback for get result from select dialog
     */
    public interface OnSelectDialogResult {

        /**
         * Position was select
         *
         * @param position position of item
         */
        void onSelect(int position);
    }

    /**
     * Show alert dialog with custom messages
     *
     * @param context        activity context
     * @param title          title
     * @param message        message
     * @param okButtonText   ok button text
     * @param cancelBtnText  cancel button text
     * @param onDialogResult callback for the pressed button
     */
    public static void showAlertMessage(Context context, String title, String message,
                                        String okButtonText, String cancelBtnText, final OnDialogResult onDialogResult) {

        // onDialogResult must be non-null or a button click throws. Dismissing with back or a tap
        // outside calls neither callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Step 2: Chain together various setter methods to set the dialog characteristics
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onDialogResult.onOk();
            }
        });

        // Add action buttons
        builder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onDialogResult.onCancel();
            }
        });

        // Step 3: Get the AlertDialog from create()
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Show select dialog
     */
    public static void showSingleChoiceListDialog(Context context, String title,
                                                  String[] items, final OnSelectDialogResult onSelectDialogResult) {
        // The Holo light theme is set explicitly here, not taken from the context's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, so the callback can open
                        // another dialog. which is the index into items.
                        dialog.dismiss();
                        onSelectDialogResult.onSelect(which);
                    }
                });
        AlertDialog alertDialog = builder.create();
        // The list view exists only after create(), so the divider styling must go between
        // create() and show().
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(2);
        listView.setFooterDividersEnabled(false);
        // The footer divider and overscroll footer are hidden so no line appears under the last
        // item.
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Create dialog with custom layout
     *
     * @param c             context
     * @param layoutId      layout to set
     * @param backgroundRes descriptor of background
     * @return dialog
     */
    public static Dialog createCustomDialog(Context c, @LayoutRes int layoutId, Drawable backgroundRes) {
        Dialog dialog = new Dialog(c);
        // This must come before setContentView. Requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // With a null drawable the default dialog background stays. The dialog is returned
        // unshown.
        if (backgroundRes != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(backgroundRes);
            }
        }
        return dialog;
    }
}
