/*
 * Status screen for one trainer. onCreate reads the trainer id from the intent and publishes it as
 * FlashCard.currentTrainerId, which Helper's trainer settings and the level reset use. It then
 * builds a six-entry action menu. onResume recounts the total and the per-box card counts through
 * Helper.db.getStatus each time, so the figures refresh after returning from training. The two
 * level actions open a chooser dialog whose clicked index is passed on as the level.
 */
package com.zalvodor.android.flashcard.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvodor.android.flashcard.FlashCard;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.Tasks;
import com.zalvodor.android.flashcard.VocDB;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StatusActivity extends BasicActivity{
 
	/**
	 * -1 when the intent carries no "trainerid".
	 */
	long currentTrainerId=-1;
	
	 
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.init(this);
        
        setContentView(R.layout.status);

        currentTrainerId=getIntent().getLongExtra("trainerid", -1);
        FlashCard.currentTrainerId=currentTrainerId;
        
        //init trainer
        VocDB.VocTrainer voctrainer=Helper.db.getVocTrainer(currentTrainerId);
   
        //title
        setTitle("Status: "+voctrainer.name);
        
        ListView list=(ListView) findViewById(R.id.list);
        
        // options and images are parallel lists; their order fixes the click positions handled
        // below.
        ImportData data = new ImportData(1);
		data.images = new ArrayList<Integer>();
		data.options.add(getResources().getString(R.string.button_status_box_leveltraining_front));
		data.images.add(R.drawable.card);
		data.options.add(getResources().getString(R.string.button_status_box_leveltraining_back));
		data.images.add(R.drawable.card);
		data.options.add(getResources().getString(R.string.button_status_box_resetlevel_front));
		data.images.add(R.drawable.edit);
		data.options.add(getResources().getString(R.string.button_status_box_resetlevel_back));
		data.images.add(R.drawable.edit);
		data.options.add(getResources().getString(R.string.status_button_export));
		data.images.add(R.drawable.settings);
		data.options.add(getResources().getString(R.string.status_button_import));
		data.images.add(R.drawable.settings);
        
		list.setAdapter(new MyImageArrayAdapter(this, R.layout.listitem_trainers, R.id.txt, data.options,data));
        
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Positions 0 and 1 are level training and 2 and 3 are level reset, with the even
				// one in normal mode. Position 4 exports on a new thread after showing progress,
				// and position 5 starts the import.
				if(position<=1)
					selectiveLevelTraining(position == 0);
				else if(position <= 3)
					resetTimeLimit(position == 2);
				else if(position==4)
				{
					progressBar.show();
					new Thread()
					{
						public void run() {
							Tasks.exportTrainerStatus(currentTrainerId);
							
						};
					}.start();
				}
				else if(position==5)
				{
					Tasks.importTrainerStatusSelectFile(currentTrainerId);
				}
			};
		});
		
        //set titel
        TextView t = (TextView)findViewById(R.id.titel);
        t.setText(voctrainer.name);
        progressBar.hide();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	System.out.println("onresume");
    	
    	//init the view values
    	
    	//sum
  		TextView box= (TextView)findViewById(R.id.sum);
  		// The total counts cards with id>0, using the last argument true.
  		box.setText(Html.fromHtml(getResources().getText(R.string.Status_text_gesamt).toString()+" <b>"+Helper.db.getStatus(currentTrainerId,new String[]{"count(id)"},"id>0",true) +"</b>"));
    	
        String restxt=getResources().getText(R.string.Status_text_box_x).toString();
  		//boxes
  		for (int i=0;i<=6;i++)
  		{
		  		int id=R.id.box6;
		  		if (i==0) id=R.id.box0;
		  		else
		  			if (i==1) id=R.id.box1;
		  			else
		  				if (i==2) id=R.id.box2;
		  				else
		  				if (i==3) id=R.id.box3;
		  				else
			  				if (i==4) id=R.id.box4;
			  				else
				  				if (i==5) id=R.id.box5;
		  	
		  		TextView b= (TextView)findViewById(id);
		   		
		  		//cards
		  		String frontCount=Helper.db.getStatus(currentTrainerId,new String[]{"count(id)"},"box"+(i==6?">=":"=")+i, false);
		  		// The two counts differ only in the last argument, false for the front figure and
		  		// true for the back, shown as front/back.
		  		String backCount=Helper.db.getStatus(currentTrainerId,new String[]{"count(id)"},"box"+(i==6?">=":"=")+i, true);
		  		b.setText(Html.fromHtml((i==6?getResources().getText(R.string.Status_text_box_6).toString():restxt+" <b>"+(i+1)+"</b>")+": <b>"+frontCount+"</b>/<b>"+backCount+"</b>"));
		  		
  		}
        //reset scrollbar
        new Timer().schedule(new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
			        	 public void run() {
			         		final ScrollView s=(ScrollView) findViewById(R.id.ScrollView01);
							s.computeScroll();
			         		s.scrollTo(0, 0);
			        	 }
			         } );
					
			}}, 100);  

    }

    

	
	
	
	/**
	 * Training the selected level
	 */
	private void selectiveLevelTraining(final boolean normalmode) {
		// Seven entries: indices 0 to 5 are levels 1 to 6, and index 6 is the front label. The
		// clicked index goes unchanged to UI.startTrainer.
		AlertDialog.Builder builder = new AlertDialog.Builder(Helper.activity);
		builder.setTitle(R.string.selective_training_titel);
		
		String word=res.getString(R.string.word_level)+" ";

		//for iterator
		CharSequence[] item = new CharSequence[7];
		
		//fill it
		for(int i=1; i<=7; i++)
			item[i-1] = (i==7?getResources().getString(R.string.button_status_box_front):word+i);
		
		builder.setItems(item, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        UI.startTrainer(normalmode, item);
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * reset the time limit of the selected level
	 */
	private void resetTimeLimit(final boolean normalmode) {
		// Six level entries. Index 0 to 5 is passed as the level, together with the inverted mode.
		AlertDialog.Builder builder = new AlertDialog.Builder(Helper.activity);
		builder.setTitle(R.string.resetlevel_titel);
		
		String word=res.getString(R.string.word_level)+" ";

		//for iterator
		CharSequence[] item = new CharSequence[6];
		
		//fill it
		for(int i=1; i<=6; i++)
			item[i-1] = word+i;
		
		builder.setItems(item, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        Helper.db.resetTimeLimit(FlashCard.currentTrainerId, item, !normalmode);
		        Helper.toast(R.string.resetlevel_msg);
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
