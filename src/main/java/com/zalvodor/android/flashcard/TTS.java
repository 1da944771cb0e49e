package com.zalvodor.android.flashcard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The host's text-to-speech engine for the old screens, with a language per card side (0 front,
 * 1 back, 2 third) for each trainer (settings "&lt;trainer id&gt;_tts&lt;side&gt;"), and the
 * device's Google account for GDocs' requests.
 */
public class TTS {

	public static int SDK = Build.VERSION.SDK_INT;
	/** Told when a text has been spoken; auto mode sets it. */
	public static TextToSpeech.OnUtteranceCompletedListener onutterancecompletelistener;
	public static DrillListActivity drillActivity;

	private static final String GOOGLE_ACCOUNT = "com.google";
	private static TextToSpeech tts;
	private static final String[] languages = new String[3];

	/** Without a Google account on the device, GDocs logs in with user and password. */
	public static void initGDocs() {
		if (Helper.activity != null)
			GDocs.noAuthManager = AccountManager.get(Helper.activity).getAccountsByType(GOOGLE_ACCOUNT).length == 0;
	}

	public static void init() {
		if (tts != null)
			return;
		tts = new TextToSpeech(Helper.activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
			}
		});
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				TextToSpeech.OnUtteranceCompletedListener listener = onutterancecompletelistener;
				if (listener != null)
					listener.onUtteranceCompleted(utteranceId);
			}

			@Override
			public void onError(String utteranceId) {
			}
		});
	}

	/** Starts the engine and reads the current trainer's languages. */
	public static void preload() {
		init();
		for (int side = 0; side < languages.length; side++)
			languages[side] = Helper.settings.getString(FlashCard.currentTrainerId + "_tts" + side, null);
	}

	public static void shutdown() {
		if (tts != null)
			tts.shutdown();
		tts = null;
	}

	public static boolean isTTSset(int side) {
		return languages[side] != null && languages[side].length() > 0;
	}

	/** Speaks the text (HTML allowed) in the side's language. */
	public static void speak(int side, String text, boolean flag) {
		init();
		tts.setLanguage(Locale.forLanguageTag(languages[side]));
		tts.speak(GDocs.fromHTML(text).toString(), TextToSpeech.QUEUE_FLUSH, null, "side" + side);
	}

	/** The trainer in auto mode goes on each time a text has been spoken; null ends it. */
	public static void setAutoMode(final Trainer trainer) {
		onutterancecompletelistener = trainer == null ? null : new TextToSpeech.OnUtteranceCompletedListener() {
			public void onUtteranceCompleted(String utteranceId) {
				trainer.speakComplete();
			}
		};
	}

	public static void setAutoModeDrillView(DrillListActivity drill) {
		drillActivity = drill;
		onutterancecompletelistener = new TextToSpeech.OnUtteranceCompletedListener() {
			public void onUtteranceCompleted(String utteranceId) {
				DrillListActivity d = drillActivity;
				if (d != null)
					d.speakComplete();
			}
		};
	}

	/** Lets the user choose the current trainer's language of each side. */
	public static void setTTS() {
		init();
		final String[] sides = Helper.activity.getResources().getStringArray(R.array.tts_sides);
		final String[] items = new String[sides.length];
		for (int side = 0; side < sides.length; side++) {
			String lang = Helper.settings.getString(FlashCard.currentTrainerId + "_tts" + side, null);
			items[side] = sides[side] + ": " + (lang == null ? Helper.activity.getString(R.string.tts_none) : Locale.forLanguageTag(lang).getDisplayName());
		}
		new AlertDialog.Builder(Helper.activity).setTitle(R.string.button_tts).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int side) {
				chooseLanguage(side);
			}
		}).show();
	}

	private static void chooseLanguage(final int side) {
		final List<Locale> locales = new ArrayList<>();
		Set<Locale> available = tts.getAvailableLanguages();
		if (available != null)
			locales.addAll(available);
		Collections.sort(locales, (a, b) -> a.getDisplayName().compareTo(b.getDisplayName()));
		String[] items = new String[locales.size() + 1];
		items[0] = Helper.activity.getString(R.string.tts_none);
		for (int i = 0; i < locales.size(); i++)
			items[i + 1] = locales.get(i).getDisplayName();
		new AlertDialog.Builder(Helper.activity).setTitle(R.string.button_tts).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String key = FlashCard.currentTrainerId + "_tts" + side;
				if (which == 0)
					Helper.settings.edit().remove(key).commit();
				else
					Helper.settings.edit().putString(key, locales.get(which - 1).toLanguageTag()).commit();
				preload();
			}
		}).show();
	}

	/**
	 * Asks the device's Google account for a token of the service the request needs, then runs
	 * the waiting request; without an account or a token, the login dialog is shown.
	 */
	public static void getAuthTokenAuthenticationManager() {
		Account[] accounts = AccountManager.get(Helper.activity).getAccountsByType(GOOGLE_ACCOUNT);
		if (accounts.length == 0) {
			loginInstead();
			return;
		}
		final boolean writely = GDocs.onWritley, lh2 = GDocs.onLH2;
		AccountManager.get(Helper.activity).getAuthToken(accounts[0], writely ? "writely" : lh2 ? "lh2" : "wise", null,
				Helper.activity, new AccountManagerCallback<Bundle>() {
					public void run(AccountManagerFuture<Bundle> future) {
						try {
							String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
							if (token == null)
								throw new IllegalStateException("no token");
							if (writely)
								GDocs.AuthWritley = token;
							else if (lh2)
								GDocs.AuthLH2 = token;
							else
								GDocs.Auth = token;
							new Thread(GDocs.waitingThread).start();
						} catch (Exception e) {
							loginInstead();
						}
					}
				}, null);
	}

	private static void loginInstead() {
		GDocs.noAuthManager = true;
		Helper.activity.progressBar.dismissExternalThread();
		Helper.showLayoutDialog(R.id.dialog_login);
	}
}
