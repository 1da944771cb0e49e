/*
 * Serves as the common base of the older screens. onResume and onPause hand the screen to Helper,
 * which later shows dialogs by id. Those dialogs are created once in onCreateDialog and refreshed
 * before each showing in onPrepareDialog, from Helper's message fields and the captcha image in
 * GDocs, so those values must be set before a dialog is shown. Login and captcha answers go
 * through authenticate, which resumes the request parked in GDocs.waitingThread. The one menu
 * handler serves both the drill list and the trainer.
 */
package com.zalvodor.android.flashcard.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodor.android.flashcard.GDocs;
import com.zalvodor.android.flashcard.PicasaTask;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.SaveHandler;
import com.zalvodor.android.flashcard.SaveProgressBar;

/**
 * Base of the old screens. Helper fills the public fields when the screen resumes; the dialogs
 * Helper shows by id are built here, and so are the items of the trainer and drill menus.
 */
public class BasicActivity extends Activity {

	public SaveHandler mHandler;
	/**
	 * Besides Helper's use, authenticate dismisses this bar from its background thread when the
	 * login fails or no request waits.
	 */
	public SaveProgressBar progressBar;
	public SaveProgressBar progressBarPercent;
	public Resources res;

	@Override
	protected void onResume() {
		super.onResume();
		Helper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Helper.onPause();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (id == R.id.dialog_alert) {
			// The message starts empty because a created dialog is kept per id and onPrepareDialog
			// fills in Helper.dialogMsg every time it is shown.
			builder.setTitle(R.string.Dialog_Error_Titel).setMessage("").setPositiveButton(R.string.Button_OK, null);
		} else if (id == R.id.dialog_alertquestion) {
			builder.setTitle(R.string.dialog_titel_confirm).setMessage("")
					.setPositiveButton(R.string.Button_Yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Yes starts Helper.dialogAction, so the caller must set it before
							// showing this dialog; No just closes it.
							Helper.dialogAction.start();
						}
					})
					.setNegativeButton(R.string.Button_No, null);
		} else if (id == R.id.dialog_login) {
			final EditText user = new EditText(this);
			user.setHint(R.string.login_user);
			final EditText pass = new EditText(this);
			pass.setHint(R.string.login_password);
			pass.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(user);
			layout.addView(pass);
			builder.setTitle(R.string.login_titel).setView(layout)
					.setPositiveButton(R.string.Button_OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							final String u = user.getText().toString();
							final String p = pass.getText().toString();
							// The typed credentials are kept in settings and in GDocs before the
							// login, so a later captcha retry can send GDocs.username and
							// GDocs.password again.
							Helper.settings.edit().putString("user", u).putString("pass", p).commit();
							GDocs.username = u;
							GDocs.password = p;
							authenticate(u, p, null, null);
						}
					})
					.setNegativeButton(R.string.Button_No, null);
		} else if (id == R.id.dialog_captcha) {
			final EditText answer = new EditText(this);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(this);
			image.setId(R.id.captcha_image);
			layout.addView(image);
			layout.addView(answer);
			builder.setTitle(R.string.login_titel).setView(layout)
					.setPositiveButton(R.string.Button_OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The retry sends the stored credentials with GDocs.CaptchaToken and
							// the typed answer; the non-null token selects the four-argument
							// login.
							authenticate(GDocs.username, GDocs.password, GDocs.CaptchaToken, answer.getText().toString());
						}
					});
		} else {
			// Ids not built here go to the platform's own handling.
			return super.onCreateDialog(id);
		}
		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == R.id.dialog_alert) {
			// A title id of 0 leaves the dialog's current title, which starts as the error title.
			if (Helper.dialogTitel != 0)
				dialog.setTitle(Helper.dialogTitel);
			((AlertDialog) dialog).setMessage(Helper.dialogMsg);
		} else if (id == R.id.dialog_alertquestion) {
			((AlertDialog) dialog).setMessage(Helper.dialogMsg);
		} else if (id == R.id.dialog_captcha) {
			((ImageView) dialog.findViewById(R.id.captcha_image)).setImageBitmap(GDocs.CaptchaBitmap);
		}
	}

	/** Logs in off the UI thread, then runs the request that waited for it. */
	private void authenticate(final String user, final String pass, final String token, final String captcha) {
		new Thread() {
			public void run() {
				boolean ok = token == null ? GDocs.doAuthentication(user, pass)
						: GDocs.doAuthentication(user, pass, token, captcha);
				// On success the waiting request runs on this same background thread; on a failed
				// login, or when nothing waits, only the progress bar is closed.
				if (ok && GDocs.waitingThread != null)
					GDocs.waitingThread.run();
				else
					progressBar.dismissExternalThread();
			}
		}.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_auto_mode) {
			// Auto mode belongs to the drill list when that is this screen, and otherwise to the
			// static trainer held by TrainerActivity.
			if (this instanceof DrillListActivity)
				((DrillListActivity) this).setAutoMode();
			else
				TrainerActivity.trainer.setAutoMode();
			return true;
		}
		if (id == R.id.menu_edit_card) {
			com.zalvodor.android.flashcard.Trainer t = TrainerActivity.trainer;
			// With no card shown (voc null) there is nothing to edit, yet the item is still
			// reported as handled.
			if (t.voc != null)
				PicasaTask.editCard(t.trainer, t.voc, 0, t.normalMode, t.selectivelevel, t.selectedCards);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
