/*
 * Wraps a ProgressDialog so callers can show, hide, dismiss and update it without handling
 * exceptions; most calls catch and print them. The ExternalThread variants post to the activity's
 * mHandler so background threads can drive the dialog. After stop() the dialog is dropped and
 * running is false, so a dismissal posted later does nothing.
 */
package com.zalvodor.android.flashcard;

import android.app.ProgressDialog;

import com.zalvodor.android.flashcard.activities.BasicActivity;

public class SaveProgressBar {
	
	ProgressDialog bar;
	boolean running=true;
	BasicActivity activity;
	
	public SaveProgressBar(BasicActivity a,ProgressDialog p) {
		super();
		bar = p;
		activity=a;
	}

	public void stop()
	{
		try
		{
			if(bar!=null)bar.dismiss();
		}
		catch(Exception e)
		{
			
		}
		running=false;
		bar=null;
	}
	
	public void show()
	{
		try {
			bar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void hide()
	{
		try {
			if(bar.isShowing())bar.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void dismiss()
	{
		try {
			if(bar.isShowing())bar.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void showExternalThread()
	{
		activity.mHandler.post(new Runnable() {
			
			public void run() {
				show();
			}
		});
		
	}
	
	public void dismissExternalThread()
	{
		activity.mHandler.post(new Runnable() {
			
			public void run() {
				// running is checked when the posted task runs, not when it is posted, so a stop()
				// in between cancels the dismissal.
				if(running)dismiss();
			}
		});
		
	}
	
	public void setMax(int max)
	{
		try
		{
		bar.setMax(max);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setProgress(int progress)
	{
		try
		{
		 bar.setProgress(progress);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public boolean isShowing() {
		boolean exist=false;
		try {
			exist = bar.isShowing();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exist;
	}

	public void setCancelable(boolean flag) {
		bar.setCancelable(flag);
	}

}
