/*
 * Lets the user pick a speech language for each side of a trainer, using two spinners that share
 * one adapter over languageItems. show opens the dialog with only the placeholder entry and then
 * starts a text-to-speech engine. When the engine is ready, its sorted languages fill languages,
 * their display names are appended to languageItems, and each spinner is set to its stored id.
 * positionOf and languageAt convert between spinner positions and ids, each offset by one for the
 * placeholder. OK and Cancel both shut the engine down before the dialog closes.
 */
package com.zalvodor.android.flashcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.LanguagesHelper;
import com.zalvodor.android.flashcard.providers.TextToSpeechProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the text-to-speech languages of a trainer's two sides among the engine's languages.
 * Entry 0 of each spinner is "no language". onOk receives String[]{languageA, languageB}, each a
 * language id or null.
 */
public class TrainerLanguagesDialog {

    private Dialog dialog;
    private final List<Locale> languages = new ArrayList<>();
    private final List<String> languageItems = new ArrayList<>();

    public void show(final Context context, final String languageA, final String languageB,
                     final DialogResultCallback callback) {
        dialog = DialogHelper.createCustomDialog(context, R.layout.trainer_languages_layout, null);
        final Spinner sideALanguage = dialog.findViewById(R.id.sideALanguage);
        final Spinner sideBLanguage = dialog.findViewById(R.id.sideBLanguage);
        // Added before the engine is ready, so both spinners show the placeholder at position 0
        // until onReady appends the rest.
        languageItems.add(context.getString(R.string.select_language));
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, languageItems);
        sideALanguage.setAdapter(adapter);
        sideBLanguage.setAdapter(adapter);

        final TextToSpeechProvider textToSpeechProvider = new TextToSpeechProvider();
        // Until onReady runs, only position 0 exists, so pressing OK early yields null for both
        // sides.
        textToSpeechProvider.initializeTextToSpeechEngine(context, new TextToSpeechProvider.onInitialized() {
            @Override
            public void onReady() {
                languages.addAll(LanguagesHelper.getSortedLanguages(textToSpeechProvider.getAvailableLanguages()));
                for (Locale language : languages) {
                    languageItems.add(language.getDisplayName());
                }
                // The adapter reads languageItems itself, so it must be told about the appended
                // names, and the selections are set only after this so that their positions exist.
                adapter.notifyDataSetChanged();
                sideALanguage.setSelection(positionOf(languageA));
                sideBLanguage.setSelection(positionOf(languageB));
            }
        });

        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] result = {languageAt(sideALanguage.getSelectedItemPosition()),
                        languageAt(sideBLanguage.getSelectedItemPosition())};
                textToSpeechProvider.shutdown();
                callback.onOk(result);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeechProvider.shutdown();
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * Returns the index in languages plus 1, or 0 when the id is null or not offered by the
     * engine; for example, an id matching languages.get(2) gives position 3.
     */
    private int positionOf(String languageId) {
        for (int i = 0; i < languages.size(); i++) {
            if (LanguagesHelper.getLanguageId(languages.get(i)).equals(languageId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Inverse of positionOf: position 3 gives the id of languages.get(2), and position 0, the
     * placeholder, gives null.
     */
    private String languageAt(int position) {
        return position > 0 ? LanguagesHelper.getLanguageId(languages.get(position - 1)) : null;
    }
}
