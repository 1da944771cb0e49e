/*
 * Handler that passes messages on only until stop() is called, and shows any exception thrown
 * while handling as a long toast instead of letting it propagate.
 */
package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class SaveHandler extends Handler
{
	Activity activity=null;
	boolean running=true;
	
	public SaveHandler(Activity a)
	{
		this.activity=a;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(running)
		try
		{
			super.handleMessage(msg);
		}
		catch(Exception e)
		{
			 Toast.makeText(activity, "Error: "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void stop()
	{
		running=false;
	}
	
}
