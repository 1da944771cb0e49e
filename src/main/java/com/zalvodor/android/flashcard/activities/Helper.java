/*
 * Static helper shared by the app's activities, holding the current activity, its database, its
 * settings and its UI helpers. init runs onResume first, because onResume builds the activity's
 * handler and progress dialogs, then shows the progress bar and creates the database once. The
 * toast and dialog methods do not touch views directly. Each one stores its text or id in a static
 * field and posts a Runnable to the current activity's handler, and that Runnable reads the field
 * when it runs. The trainer-setting getters read a key prefixed with FlashCard.currentTrainerId
 * and an underscore, and fall back to the plain key.
 */
package com.zalvodor.android.flashcard.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.zalvodor.android.flashcard.FlashCard;
import com.zalvodor.android.flashcard.GDocs;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.SaveHandler;
import com.zalvodor.android.flashcard.SaveProgressBar;
import com.zalvodor.android.flashcard.TTS;
import com.zalvodor.android.flashcard.VocDB;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Helper {

	protected static int dialogShow;
	protected static String dialogMsg = "";
	protected static int dialogTitel =0;
	
	public static SharedPreferences settings= null;
	public static VocDB db;

	public static BasicActivity activity;
	
	protected static Thread dialogAction;

	/**
	 * onResume must come before progressBar.show(), because onResume is what creates progressBar
	 * for a new activity.
	 */
	public static void init(BasicActivity act) {
		TTS.initGDocs();
		Helper.onResume(act);
		act.progressBar.show();
		
		//init db
		if (db==null)
			db=new VocDB(act);
	}
	
	/**
	 * Each step relies on db and activity set by an earlier init. Any exception is printed, so the
	 * remaining steps after a failing one are skipped.
	 */
	public static void onPause() {
		try {
			db.stopWriteBatch();
			activity.mHandler.stop();
			activity.progressBar.stop();
			TTS.shutdown();
		}
		catch (Exception e) {e.printStackTrace();}
	}
	
	
	public static void onResume(BasicActivity act) {
		try {
			// Handler and dialogs are rebuilt only when a different activity arrives, so resuming
			// the same activity keeps its existing ones.
			if (activity==null || activity.equals(act)==false) {
				activity=act;
				//handler
				act.mHandler=new SaveHandler(act);

				//progressbar
				act.res = act.getResources();
				Resources res=act.res;
				// ProgressDialog.show displays the dialog at once; it is hidden again at the end
				// of this block.
				act.progressBar= new SaveProgressBar(act,ProgressDialog.show(act, res.getText(R.string.app_name), res.getText(R.string.TEXT_Loading)));	
				act.progressBar.setCancelable(false);


				ProgressDialog progressBarPercent=new ProgressDialog(act);
				progressBarPercent.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressBarPercent.setMessage(res.getText(R.string.TEXT_Loading));
				progressBarPercent.setCancelable(false);
				// A second, horizontal-style dialog with a percentage bar, wrapped the same way as
				// progressBar.
				act.progressBarPercent=new  SaveProgressBar(activity,progressBarPercent);

				//init settings
				if (Helper.settings==null) {
					Helper.settings = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
					GDocs.username=Helper.settings.getString("user", "");
					GDocs.password=Helper.settings.getString("pass", "");
				}			
				act.progressBar.hide();
			}
			
		}
		catch (Exception e) {e.printStackTrace();}

	}
	
	public static void toast(Exception e) {
		toast("Error:"+e.getLocalizedMessage());
		e.printStackTrace();
	}
	
	/**
	 * Toasts the mgs from mHandler Toast
	 * @param msgID
	 */
	public static void toast(int msgID) {
		toast(activity.getResources().getString(msgID));
	}
	
	private static String toastText;

	/**
	 * Toasts the string from mHandler Toast
	 * @param msg
	 */
	public static void toast(String msg) {
		// Only the latest text is kept: mToast shows whatever toastText holds when the handler
		// runs it.
		toastText=msg;
		activity.mHandler.post(mToast);
	}
	public static final Runnable mToast = new Runnable() {
		public void run() {
			Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
		}
	};
	/**
	 * show the layout
	 * @param layout
	 */
	public static void showLayoutDialog(int layout) {
		dialogShow=layout;
		activity.mHandler.post(mShowDialog);
	}
	/**
	 * Shows a Dialog with a question
	 * @param id
	 * @param titelID
	 * @param msg
	 * @param run
	 */
	public static void showDialogRunnableAsk(int id, int titelID,String msg,Thread run) {
		// The Thread is only stored in dialogAction here; nothing in this method starts it.
		dialogAction=run;
		showDialog(id, titelID, msg);
	}
	public static void showDialogConfirm(int msgID, Thread run) {
		showDialogRunnableAsk(R.id.dialog_alertquestion,R.string.dialog_titel_confirm,activity.getResources().getText(msgID).toString(),run);
	}
	public static void showDialogConfirm(String msg, Thread run) {
		showDialogRunnableAsk(R.id.dialog_alertquestion,R.string.dialog_titel_confirm,msg,run);
	}
	
	/**
	 * Show an ALert Dialog
	 * @param titel
	 * @param msg
	 */
	public static void showDialog(int id, int titel, String msg) {
		// mShowDialog passes only dialogShow to activity.showDialog; the message and title stay in
		// these static fields.
		dialogMsg=msg;
		dialogTitel=titel;
		dialogShow=id;
		activity.mHandler.post(mShowDialog);
	}
	public static void showErrorDialog(Exception e) {
		showErrorDialog("",e);
	}
	public static void showErrorDialog(String msg, Exception e) {
		if (e!=null) e.printStackTrace();
		// With e null the message is msg alone; otherwise e.getMessage() is appended directly to
		// it.
		showDialog(R.id.dialog_alert,R.string.Dialog_Error_Titel, msg+(e==null?"":e.getMessage()));
	}
	public static final Runnable mShowDialog = new Runnable() {
		public void run() {
			activity.showDialog(dialogShow);
		}
	};
	public static void showDialogAlert(int titel, String msg) {
		dialogMsg=msg;
		dialogTitel=titel;
		// Builds the dialog inside the posted Runnable so it is created on the handler's thread,
		// from the stored title and message.
		activity.mHandler.post(new Runnable() {
			public void run() {
				AlertDialog a=new AlertDialog.Builder(Helper.activity).create();
				a.setTitle(dialogTitel);
				a.setMessage(dialogMsg);
				a.setCancelable(true);
				a.show();
			}
		});
	}
	
	/**
	 * Formats the date as year_month_day (month is zero-based)
	 * @param date -1 -> current date
	 * @return
	 */
	public static String formateDate(long date) {
		// Any negative value means now. Month is Calendar's zero-based value, so day 5 of the
		// third month gives year_2_5.
		if (date<0) date=(new Date()).getTime();
		Calendar c=Calendar.getInstance();
		c.setTime(new Date(date));
		return c.get(Calendar.YEAR)+"_"+(c.get(Calendar.MONTH))+"_"+c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Finds the files with the given string in their filename=contains
	 * @param f
	 * @param contains
	 * @param list
	 */
	public static void findFiles(File f, String contains, ArrayList<File> list) {
		// Recurses into directories, and matches only plain files. The file name is lower-cased
		// but contains is not, so contains must be lower case to match.
		if (f==null || f.listFiles()==null) return;
		for (File l : f.listFiles()) {
			if (l == null)
				continue;
			if (l.isDirectory())
				findFiles(l, contains, list);
			else
				if (l.getName().toLowerCase().indexOf(contains) >= 0)
					list.add(l);
		}
	}

	public static void showDialogAlert(int titel, int msg)
	{
		showDialogAlert(titel, activity.getResources().getText(msg).toString());
	}
	
	public static int getTrainerSetting(String setting,int def)
	{
		// -99999111 marks a missing trainer key; then the global key is read with def.
		int i=Helper.settings.getInt(FlashCard.currentTrainerId+"_"+setting, -99999111);
		if (i==-99999111) i=Helper.settings.getInt(setting, def);
		
		return i;
	}
	public static int getTextColor(String setting,int bg)
	{
		int i=getTrainerSetting(setting, -1);
		// If the colour equals the background bg, 1048575 is returned instead, or 0 when bg is
		// itself 1048575; -1 is never replaced.
		if (i!=-1 && i==bg)
		{
			i=1048575;
			if (bg==1048575) i=0;
		}

		return i;
	}
	public static boolean getTrainerSetting(String setting, boolean def) {

		// The global value is the default, and a trainer-specific key, when present, overrides it.
		boolean i = Helper.settings.getBoolean(setting, def);

		if (Helper.settings.contains(FlashCard.currentTrainerId+"_"+setting))
			i = Helper.settings.getBoolean(FlashCard.currentTrainerId+"_"+setting,def);

		return i;
	}
	public static int getTrainerAlignSetting(String setting, String def) {

		String i = Helper.settings.getString(setting, def);

		if (Helper.settings.contains(FlashCard.currentTrainerId+"_"+setting))
			i = Helper.settings.getString(FlashCard.currentTrainerId+"_"+setting,def);

		// "r" gives RIGHT and "l" gives LEFT; any other string, including def, gives CENTER.
		if (i.compareTo("r") == 0)
			return Gravity.RIGHT;
		if (i.compareTo("l") == 0)
			return Gravity.LEFT;
		return Gravity.CENTER;
	}

}
