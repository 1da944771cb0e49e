/*
 * Shows a modal form for editing a card's two side texts, their additional texts and the box each
 * study direction sits in. show stores the card and box numbers and builds one list of box entries
 * that both direction spinners share. initViewControls then fills the fields from the card and
 * wires the buttons. On OK, onOkClick requires both side titles, writes the texts back into the
 * same Card object and hands the callback an Object[] of the card, the A-to-B position and the
 * B-to-A position. Cancel dismisses the dialog and reports onCancel without writing to the card.
 */
package com.zalvodor.android.flashcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.persistence.models.Card;

import java.util.ArrayList;
import java.util.List;

public class EditCardDialog {
    private Dialog dialog;
    private TextInputEditText sideATitle;
    private TextInputEditText sideAAddition;
    private TextInputEditText sideBTitle;
    private TextInputEditText sideBAddition;
    private Spinner boxAtoB;
    private Spinner boxBtoA;
    /**
     * Spinner positions to preselect; position 0 is the initial-mode entry and box n sits at
     * position n.
     */
    private int boxNumberA;
    private int boxNumberB;
    private Card card;
    /**
     * Contents of the adapter that both spinners share; show fills it before initViewControls
     * attaches the adapter.
     */
    private List<String> boxes = new ArrayList<>();
    private ArrayAdapter<String> boxesArrayAdapter;
    private TextInputLayout sideATitleLayout;
    private TextInputLayout sideBTitleLayout;

    public void show(Context context, Card card, int boxesCount, int boxNumberA
            , int boxNumberB, final DialogResultCallback callback) {
        this.card = card;
        this.boxNumberA = boxNumberA;
        this.boxNumberB = boxNumberB;
        dialog = DialogHelper.createCustomDialog(context, R.layout.edit_card, null);
        // Entry 0 is the initial mode, followed by one entry per box, so with boxesCount 3 the
        // list has four items and box 2 is at position 2.
        boxes.add(context.getString(R.string.initial_mode));
        for (int i = 1; i <= boxesCount; i++) {
            boxes.add(context.getString(R.string.box_n, i));
        }
        boxesArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, boxes);
        // The adapter must exist before this call, because initViewControls attaches it to both
        // spinners.
        initViewControls(callback);
        dialog.show();
    }

    private void initViewControls(final DialogResultCallback callback) {
        boxAtoB = dialog.findViewById(R.id.boxAtoB);
        boxAtoB.setAdapter(boxesArrayAdapter);
        boxBtoA = dialog.findViewById(R.id.boxBtoA);
        boxBtoA.setAdapter(boxesArrayAdapter);
        sideATitleLayout = dialog.findViewById(R.id.sideATitleLayout);
        sideATitle = dialog.findViewById(R.id.sideATitle);
        sideAAddition = dialog.findViewById(R.id.sideAAddition);
        sideBTitleLayout = dialog.findViewById(R.id.sideBTitleLayout);
        sideBTitle = dialog.findViewById(R.id.sideBTitle);
        sideBAddition = dialog.findViewById(R.id.sideBAddition);
        if (!TextUtils.isEmpty(card.getSideA())) {
            sideATitle.setText(card.getSideA());
        }
        if (!TextUtils.isEmpty(card.getAdditionSideA())) {
            sideAAddition.setText(card.getAdditionSideA());
        }
        if (!TextUtils.isEmpty(card.getSideB())) {
            sideBTitle.setText(card.getSideB());
        }
        if (!TextUtils.isEmpty(card.getAdditionSideB())) {
            sideBAddition.setText(card.getAdditionSideB());
        }
        // The selection indexes into boxes, so each box number must lie in 0..boxesCount.
        boxAtoB.setSelection(boxNumberA);
        boxBtoA.setSelection(boxNumberB);
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick(callback);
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

    /**
     * Side A is checked first and the method stops at the first failure, so a side B error appears
     * only once side A is filled; a field that passes has any earlier error cleared.
     */
    private void onOkClick(DialogResultCallback callback) {
        String sideA = sideATitle.getText().toString();
        if (TextUtils.isEmpty(sideA)) {
            sideATitleLayout.setError(dialog.getContext().getString(R.string.error_please_set_title_for_side_a));
            sideATitleLayout.setErrorEnabled(true);
            sideATitleLayout.requestFocus();
            return;
        } else {
            sideATitleLayout.setError(null);
            sideATitleLayout.setErrorEnabled(false);
        }
        String sideB = sideBTitle.getText().toString();
        if (TextUtils.isEmpty(sideB)) {
            sideBTitleLayout.setError(dialog.getContext().getString(R.string.error_please_set_title_for_side_b));
            sideBTitleLayout.setErrorEnabled(true);
            sideBTitleLayout.requestFocus();
            return;
        } else {
            sideBTitleLayout.setError(null);
            sideBTitleLayout.setErrorEnabled(false);
        }
        // The Card passed to show is changed in place, so the caller sees the edits through its
        // own reference as well.
        card.setSideA(sideATitle.getText().toString());
        card.setSideB(sideBTitle.getText().toString());
        // An empty addition field leaves the card's existing addition value unchanged.
        if (!TextUtils.isEmpty(sideAAddition.getText().toString())) {
            card.setAdditionSideA(sideAAddition.getText().toString());
        }
        if (!TextUtils.isEmpty(sideBAddition.getText().toString())) {
            card.setAdditionSideB(sideBAddition.getText().toString());
        }
        // The result array order is card, A-to-B position, B-to-A position; the receiver must
        // unpack it by index.
        callback.onOk(new Object[]{
                card,
                boxAtoB.getSelectedItemPosition(),
                boxBtoA.getSelectedItemPosition()
        });
        dialog.dismiss();
    }
}
