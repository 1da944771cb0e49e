/*
 * Owns a single TextToSpeech engine bound to the Google TTS package and offers speaking, stopping
 * and language queries on it. initializeTextToSpeechEngine must run first, and its onReady
 * callback must arrive before the other calls, since they use the engine without a null check.
 * shutdown releases the engine and allows a later re-initialization. If the engine fails to
 * initialize, the user is sent to the engine's install-data screen and onReady is never called.
 */
package com.zalvodor.android.flashcard.providers;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;
import java.util.Set;

public class TextToSpeechProvider {

    private static final String GOOGLE_TEXT_TO_SPEECH_ENGINE_PACKAGE = "com.google.android.tts";

    /**
     * Null before initialization and after shutdown.
     */
    private TextToSpeech textToSpeech;

    public void initializeTextToSpeechEngine(final Context context, final onInitialized callback) {
        // A second call while an engine exists returns at once, without creating another engine or
        // invoking the callback again.
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    callback.onReady();
                } else {
                    doRequestInstallTextToSpeechEngine(context);
                }
            }
        }, GOOGLE_TEXT_TO_SPEECH_ENGINE_PACKAGE);
    }

    public Set<Locale> getAvailableLanguages() {
        return textToSpeech.getAvailableLanguages();
    }

    private void doRequestInstallTextToSpeechEngine(Context context) {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        installIntent.setPackage(GOOGLE_TEXT_TO_SPEECH_ENGINE_PACKAGE);

        context.startActivity(installIntent);
    }

    public void shutdown() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Clearing the field lets initializeTextToSpeechEngine build a fresh engine later.
            textToSpeech = null;
        }
    }

    public void readText(Locale locale, final String text, final TextToSpeechProviderCallback callback) {
        textToSpeech.setLanguage(locale);
        // The listener is replaced on every call, so the callback from the latest call receives
        // onDone for every queued utterance, including earlier ones still playing.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onDone(String s) {
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onStart(String s) {

            }
        });
        // QUEUE_ADD appends the text after anything already queued, and every utterance shares the
        // same empty id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "");
    }

    public boolean isSpeaking() {
        return textToSpeech.isSpeaking();
    }

    public void stopReading() {
        textToSpeech.stop();
    }

    public void readText(Locale locale, String text) {
        readText(locale, text, null);
    }

    public void readText(String localeCode, String text, TextToSpeechProviderCallback callback) {
        // The string is used as a language code; for example, "en" gives an English Locale with no
        // country.
        readText(new Locale(localeCode), text, callback);
    }

    public void readText(String localeCode, String text) {
        readText(new Locale(localeCode), text, null);
    }

    public interface onInitialized {

        void onReady();

    }

    public interface TextToSpeechProviderCallback {

        void onDone();

    }
}
