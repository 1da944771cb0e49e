/*
 * Shows a list of choices described by the ImportData passed in the launching intent's "data"
 * extra. onCreate sets the titles and shows any pending alert, and onResume builds the list. A tap
 * hands the data and the tapped position to SpreadSheetTask.doAction. The static fields let other
 * code queue a one-time alert and ask for the percent progress bar before this screen opens.
 */
package com.zalvodor.android.flashcard.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.SpreadSheetTask;

public class ActionListActivity extends BasicActivity {
	
	public static boolean showProgressBar = false;
	/**
	 * A value of -1 means no alert is pending; onCreate resets it after showing, so each queued
	 * alert appears once.
	 */
	public static int msgId=-1;
	public static String msgText=null;

	private ImportData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(this);
		
		data=(ImportData)getIntent().getSerializableExtra("data");
		
		setContentView(R.layout.actionlist);

		this.setTitle(
				(data.appTitle!=null?data.appTitle+": ":"")
				+this.getResources().getString(R.string.app_name));


		TextView text=(TextView)findViewById(R.id.titel);
		text.setText(Html.fromHtml(data.title));
		
		if (msgId>=0)
		{
			Helper.showDialogAlert(msgId, msgText);
			msgId=-1;
			msgText=null;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The data is read again here so the list always uses the intent's current extra.
		data=(ImportData)getIntent().getSerializableExtra("data");
		
		ListView lv=(ListView)findViewById(R.id.list);
		
		// Image entries need the custom adapter, which also receives the data; plain entries use a
		// stock text adapter over the same options.
		if (data.withImages)
		{
			MyImageArrayAdapter adapter = new MyImageArrayAdapter(this,R.layout.listitem_trainers,R.id.txt,data.options,data);
			lv.setAdapter(adapter);
		}else
		{
		// Assign adapter to ListView
			ArrayAdapter<String> adapter = new ArrayAdapter<String>( this,R.layout.listitem_actionlist,R.id.txt,data.options);
			lv.setAdapter(adapter);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
				SpreadSheetTask.doAction(data,pos);
			}
		});
		
		// The plain progress bar is closed first; the percent bar is then shown only while the
		// static flag asks for it.
		progressBar.dismissExternalThread();
		if (showProgressBar) this.progressBarPercent.show();

		
		
	}

}
