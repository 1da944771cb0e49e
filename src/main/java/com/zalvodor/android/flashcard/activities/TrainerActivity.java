/*
 * Runs a flashcard training session from launch extras, letting saved instance state replace them
 * after the activity is recreated. onCreate sets up Helper and TTS before building the shared
 * static Trainer, then starts it and flips to the back side if asked. It also shows a one-time
 * alert and writes default box settings the first time a trainer id is seen. onSaveInstanceState
 * reads its values back from the trainer, so that trainer must exist before state is saved.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.TTS;
import com.zalvodor.android.flashcard.Trainer;

import java.util.ArrayList;

public class TrainerActivity extends BasicActivity {

	/**
	 * Static, so every instance shares it; each onCreate replaces it.
	 */
	public static Trainer trainer;
	
	//trainer mode parameters
	public boolean normalMode;

	public int selectivelevel;
	
	//which trainer box
	public long currentTrainerId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Helper.init(this);
		TTS.init();

		Intent in = getIntent();
		currentTrainerId = in.getLongExtra("trainerid",-1);

		normalMode = in.getBooleanExtra("normalMode",true);
		selectivelevel = in.getIntExtra("selectivelevel",-1);
		long vocid = in.getLongExtra("vocid",-1);
		boolean side = in.getBooleanExtra("side",false);
		ArrayList<String> selectedCards = in.getStringArrayListExtra("selectedcards");

		// Saved values win over the intent's, except the trainer id, which is restored only when
		// the intent gave none (negative).
		if(savedInstanceState!=null)
		{
			if(currentTrainerId<0)
				currentTrainerId = savedInstanceState.getLong("trainerid",-1);

			normalMode = savedInstanceState.getBoolean("normalMode", true);
			selectivelevel = savedInstanceState.getInt("selectivelevel",-1);
			vocid = savedInstanceState.getLong("vocid",-1);
			side = savedInstanceState.getBoolean("side",false);
			selectedCards = savedInstanceState.getStringArrayList("selectedcards");
		}

		trainer = new Trainer(this);
		trainer.startTrainer(normalMode,selectivelevel,vocid,selectedCards);
		
		if(side)
			trainer.doFlipBackside();
		
		// The alert shows only for a non-negative title id. Removing that extra from this intent
		// makes later reads of it return -1.
		if(in.getIntExtra("alertTitel",-1)>=0)
		{
			Helper.showDialogAlert(in.getIntExtra("alertTitel", -1), in.getIntExtra("alertText", -1));
			in.removeExtra("alertTitel");
		}

		//first time default
		if(Helper.settings.getInt(currentTrainerId +"_"+"box0",-1)==-1)
		{
			// The box0 key acts as the "already set up" marker. For trainer id 3 the keys are
			// "3_box0" through "3_box5", holding 30 through 7500, plus "3_boxnowait".
			SharedPreferences.Editor ed = Helper.settings.edit();
			ed.putInt(currentTrainerId +"_"+"box0",30);
			ed.putInt(currentTrainerId +"_"+"box1",60);
			ed.putInt(currentTrainerId +"_"+"box2",480);
			ed.putInt(currentTrainerId +"_"+"box3",1620);
			ed.putInt(currentTrainerId +"_"+"box4",3840);
			ed.putInt(currentTrainerId +"_"+"box5",7500);

			ed.putBoolean(currentTrainerId +"_"+"boxnowait",false);
			
			ed.commit();
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		ImageLoadActivity.freeMemory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.trainer_menu, menu);

		return true;
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);


		// These keys match the ones onCreate reads back when it is given a saved Bundle.
		outState.putLong("trainerid",currentTrainerId);

		//-1 => no vocable loaded
		outState.putLong("vocid",trainer.voc==null ? -1 : trainer.voc.id);

		outState.putBoolean("normalMode", trainer.normalMode);
		outState.putInt("selectivelevel", trainer.selectivelevel);
		outState.putBoolean("side", trainer.side);
		outState.putStringArrayList("selectedcards",trainer.selectedCards);
	}
	
}
