/*
 * Starts the older screens from Helper.activity, the current screen, and packs in the extras each
 * one reads. Trainer starts always carry FlashCard.currentTrainerId. The restart variant also
 * passes a card id and an alert's title and text. The start-screen variants close every screen
 * above the start screen.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.Intent;

import com.zalvodor.android.flashcard.FlashCard;

/**
 * Opens the old screens with the extras they read.
 */
public class UI {

	public static void showImageLoadView(String url, String file, String title) {
		Intent i = new Intent(Helper.activity, ImageLoadActivity.class);
		i.putExtra("url", url);
		i.putExtra("file", file);
		i.putExtra("title", title);
		Helper.activity.startActivity(i);
	}

	public static void startTrainer(boolean normalMode, int selectivelevel) {
		Intent i = new Intent(Helper.activity, TrainerActivity.class);
		i.putExtra("trainerid", FlashCard.currentTrainerId);
		i.putExtra("normalMode", normalMode);
		i.putExtra("selectivelevel", selectivelevel);
		Helper.activity.startActivity(i);
	}

	public static void restartTrainer(boolean normalMode, int selectivelevel, long vocid, int alertTitel, int alertText) {
		Intent i = new Intent(Helper.activity, TrainerActivity.class);
		// With CLEAR_TOP, an existing trainer screen in the stack is brought back with the screens
		// above it closed, instead of a second trainer being stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("trainerid", FlashCard.currentTrainerId);
		i.putExtra("normalMode", normalMode);
		i.putExtra("selectivelevel", selectivelevel);
		i.putExtra("vocid", vocid);
		i.putExtra("alertTitel", alertTitel);
		i.putExtra("alertText", alertText);
		Helper.activity.startActivity(i);
	}

	/** Back to the start screen, closing the screens above it. */
	public static void showStartView() {
		Intent i = new Intent(Helper.activity, FlashCard.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Helper.activity.startActivity(i);
	}

	/** Back to the start screen, then an alert there. */
	public static void showStartView(final int titelRes, final int msgRes) {
		showStartView();
		// FlashCard.activity must already be set. The alert is posted through the start screen's
		// handler, not shown here, so it runs later from that handler's message queue.
		final FlashCard start = FlashCard.activity;
		start.mHandler.post(new Runnable() {
			public void run() {
				new android.app.AlertDialog.Builder(start).setTitle(titelRes).setMessage(msgRes).show();
			}
		});
	}
}
