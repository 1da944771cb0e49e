package com.zalvodor.android.flashcard;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The host's text-to-speech engine: Robolectric's, which never reports itself ready and lists no
 * language, made to report ready as a device's engine does, with English and German.
 */
@Implements(TextToSpeech.class)
public class HostTextToSpeech extends ShadowTextToSpeech {

    /** The engine connects and reports itself ready, as a device's engine does. */
    @Implementation
    protected int initTts() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        });
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    protected Set<Locale> getAvailableLanguages() {
        return new HashSet<>(Arrays.asList(Locale.ENGLISH, Locale.GERMAN));
    }
}
