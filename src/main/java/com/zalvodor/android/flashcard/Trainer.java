/*
 * Drives one flashcard training session on the activity's card screen. startTrainer resets the
 * power-learning state when the card list changes, loads the trainer record, builds the view and
 * picks the first card. Each answer goes through solved, which updates either the database or the
 * in-memory correct-answer counters and then calls goNextCard. goNextCard draws an unshown id from
 * selectedCards in random order, or else the next card from the database. Touch handlers share
 * side, downXValue, timeDoubleTip and lastSolvedTime to tell swipes from double taps and to ignore
 * answers that come too soon after a flip; auto mode chains timers through the TTS listeners and
 * speakComplete.
 */
package com.zalvodor.android.flashcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.TrainerActivity;
import com.zalvodor.android.flashcard.activities.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Creates the trainer gui and provides several other methods for the trainer.
 */
public class Trainer implements View.OnTouchListener {
	
	/**
	 * Static, so the count is shared by every Trainer in the process; startTrainer stops showing
	 * the hide-info toast once it reaches 3.
	 */
	public static int shownInfo=0;
	
	TrainerActivity activity;
	public ImageView img=null;
	/**
	 * Loaded in startTrainer from activity.currentTrainerId; setView, updateStatus and goNextCard
	 * all read it.
	 */
	public VocDB.VocTrainer trainer;
	/**
	 * The card on screen, replaced by goNextCard; listeners read this field when they fire, so
	 * they act on whichever card is current at that moment.
	 */
	public VocDB.Voc voc;
	Button imgButton=null;
	/**
	 * Hands the downloaded image from the background thread in setImage to the UI runnable, which
	 * clears it after use.
	 */
	public Bitmap tmpBitmap=null;
	VocDB db;
	LayoutInflater mInflater;
	/**
	 * Card ids as decimal strings; a non-null, non-empty list switches on power learning, and
	 * goNextCard parses every entry with Long.parseLong, so each entry must be numeric.
	 */
	public ArrayList<String> selectedCards=null;
	/**
	 * Ids already drawn in the current round of power learning; goNextCard clears it once every
	 * listed id is in it.
	 */
	private ArrayList<Long> selectedCardsShown=null;
	/**
	 * Consecutive correct answers per card id in power learning; a wrong or stay answer removes
	 * the entry, and so does reaching the limit.
	 */
	private HashMap<Long,Integer> selectedCardsSolution=null;
	
	boolean isauto=false;
	private View.OnClickListener ttsbuttonback=null;
	private View.OnClickListener ttsbuttonfront;
	/**
	 * Set for the duration of solved so that a second call while one is running returns at once.
	 */
	private AtomicBoolean solvedLock=new AtomicBoolean(false);
	/**
	 * Time of the last answer or double-tap flip; solved ignores answers within 600 ms of it, and
	 * the initial -1 never blocks the first answer.
	 */
	private long lastSolvedTime=-1;
	/**
	 * False while the front child of the flipper is shown, true after flipping to the back;
	 * setView and solved reset it.
	 */
	public boolean side=false;
	
	/**this defines from which perspective (normal or reverse) the cards were shown*/
	public boolean normalMode;
	/**
	 * defines if a level has been set (explicitly for a level, or only especially 
	 * cards which were not answered in a session yet)
	 */
	public int selectivelevel;
	
	/**
	 * Passed to the database queries together with the card direction and level.
	 */
	public long sessionStarted;
	
	/**
	 * Takes the database from Helper.db, so Helper must be set up before a Trainer is built.
	 */
	public Trainer(TrainerActivity activity){
		this.activity=activity;
		this.db=Helper.db;
		mInflater=(LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void startTrainer(boolean normalMode,int selectivelevel, long nextCardId,ArrayList<String> cards){
		this.sessionStarted=System.currentTimeMillis();
        TTS.preload();
		this.normalMode=normalMode;
		this.selectivelevel=selectivelevel;
		
		// Counters are reset only when a list is passed and either no list was active or its first
		// id differs. For example, moving from ["12","9"] to ["12","7"] keeps the progress,
		// because both lists start with "12".
		if(cards!=null && (selectedCards==null || selectedCards.isEmpty() || !selectedCards.get(0).equals(cards.get(0)))){
			//init / power learning
			this.selectedCardsShown=new ArrayList<Long>();
			this.selectedCardsSolution=new HashMap<Long,Integer>();
		}
		this.selectedCards=cards;
		
		// Must come before setView and goNextCard, which both read trainer.
		trainer=db.getVocTrainer(activity.currentTrainerId);
		setView();
		goNextCard(nextCardId);
		// Unless the hideinfo setting is on, the help toast is shown at most three times per
		// process.
		if(!Helper.settings.getBoolean("hideinfo", false) && shownInfo<3){
			Toast.makeText(activity.getApplicationContext(), 
					R.string.Toast_Help_hideinfo,Toast.LENGTH_LONG).show();
			shownInfo++;
		}
	}
	
	public void setAutoMode(){
		
		// Auto mode needs at least one of TTS slots 0, 1 or 2 configured; otherwise only a toast
		// is shown and isauto stays unchanged.
		if(!TTS.isTTSset(0) && !TTS.isTTSset(1) && !TTS.isTTSset(2)){
			Toast.makeText(activity.getApplicationContext(), R.string.MENU_AUTO_MODUS_notconf,Toast.LENGTH_LONG).show();
			return;
		}
		
		if(isauto){
			//off
			activity.findViewById(R.id.layout_main).setKeepScreenOn(false);
			isauto=false;
			TTS.setAutoMode(null);
			Toast.makeText(activity.getApplicationContext(), R.string.MENU_AUTO_MODUS_off,Toast.LENGTH_LONG).show();
		}else{
			//on
			activity.findViewById(R.id.layout_main).setKeepScreenOn(true);
			
			// Hands this trainer to TTS while auto mode is on; it is cleared with null when auto
			// mode is turned off.
			TTS.setAutoMode(this);
			isauto=true;
			Toast.makeText(activity.getApplicationContext(), R.string.MENU_AUTO_MODUS_on,Toast.LENGTH_LONG).show();
			// After one second, speaks the side shown first: the front listener in normal mode,
			// the back one in reverse. With no listener for that side it goes straight to
			// speakComplete. This runs on the timer thread, and onClick gets null, which the
			// listeners ignore.
			Timer t=new Timer();
			t.schedule(new TimerTask(){
				public void run(){
					View.OnClickListener but;
					if(normalMode)
						but=ttsbuttonfront;
					else
						but=ttsbuttonback;
					if(but!=null)
						but.onClick(null);
					else
						speakComplete();
				}
			}, 1000);
		}
	}
	
	/**
	 * Runs in two phases selected by side. With the front showing, it waits autofront seconds
	 * (default 5, so 5000 ms) before flipping to the back and speaking it 100 ms later, or it
	 * calls itself again when that side has no listener. With the back showing, it waits 100 ms
	 * and then replaces the screen with the auto layout, which shows the answer and two result
	 * buttons. The delay is computed when schedule is called, before side changes.
	 */
	public void speakComplete() {
		Timer t=new Timer();
		t.schedule(new TimerTask(){
			public void run(){
				try{
				// Timer threads are not the UI thread, so every view change is posted to the
				// activity's handler.
				activity.mHandler.post(new Runnable(){
					public void run(){
						try{
						if(!side){
							side=true;
							ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
							vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
							vf.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
							vf.showNext();
							Timer t=new Timer();
							t.schedule(new TimerTask(){
								public void run(){
									View.OnClickListener but;
									if(normalMode)
										but=ttsbuttonback;
									else
										but=ttsbuttonfront;
									if(but!=null)
										but.onClick(null);
									else
										speakComplete();
								}
							}, 100);
						}else{
							side=false;
							// A view can have only one parent, so img is detached before
							// setContentView so that it can be added to the new layout.
							if(img!=null){
								((LinearLayout)img.getParent()).removeView(img);
							}
							
							activity.setContentView(R.layout.auto);
							
							int height=activity.getWindow().getDecorView().getHeight();
							 
							LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layoutfront);
							
							TextView view = (TextView) activity.findViewById(R.id.back);
							// In a reverse picture trainer the image is the answer, so it replaces
							// the answer text view.
							if (!normalMode && trainer.type == 2 && img!=null) {
								layout.addView(img);
								((LinearLayout)view.getParent()).removeView(view);
							} else {
								view.setText(GDocs.fromHTML(normalMode?voc.vocback:voc.vocfront));
							}
							
							view = (TextView) activity.findViewById(R.id.back2);
							// The third-field row is removed when that field is null or blank.
							if(voc.vocthird!=null && voc.vocthird.trim().length()>0)
								view.setText(GDocs.fromHTML(Tasks.backSideThird(voc.vocthird)));
							else{
								((LinearLayout)view.getParent()).removeView(view);
							}
							
							// Measuring with 0, 0 (unspecified) gives the content's natural height
							// before layout.
							layout.measure(0, 0);
							view.measure(0, 0);
							layout.forceLayout();
							
							// Each button gets half of the space left after the content plus 60
							// px, with a floor of 100. Example: a 1280 px window and 400 px of
							// content give (1280-460)/2 = 410; 1200 px of content gives 10, which
							// is raised to 100.
							height=(height-(layout.getMeasuredHeight()+60))/2;
							if(height<100)
								height=100;
							Button but=(Button) activity.findViewById(R.id.correct);
							
							
							but.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
							
							// setView first rebuilds the card layout and sets side to false.
							// solved then calls showNext because side is false, and the
							// showPrevious below returns the flipper to the front.
							but.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v){
									setView();
									solved(1);
									ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
									vf.showPrevious();
								}
							});
							
							but=(Button) activity.findViewById(R.id.wrong);
							but.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
							but.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v){
									setView();
									solved(0);
									ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
									vf.showPrevious();
								}
							});
							
							ScrollView sv=(ScrollView) activity.findViewById(R.id.scroll);
							// Scrolls the auto screen down by 500 px.
							sv.smoothScrollBy(0, 500);
						}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				}catch (Exception e) { 
					
				}
			}
		}, ((!side)?(Helper.getTrainerSetting("autofront", 5)*1000):100));
		
		if(!side){
			// The toast text contains the "#?" placeholder, which is replaced by the wait in
			// seconds.
			Helper.toast(activity.res.getString(R.string.text_auto_mode_waiting).replace("#?", Helper.getTrainerSetting("autofront", 5)+""));
		}
	}
	
	/**
	 * setContentView replaces all views, so the buttons and listeners are recreated on every call.
	 * The two TTS listeners are created only once and reused.
	 */
	public void setView(){
		if(trainer==null){
			Helper.toast("Error: Trainer null!");
			return;
		}
		side=false;
		activity.setContentView(R.layout.card);
		activity.setTitle(trainer.name);
		LinearLayout layMain = (LinearLayout) activity.findViewById(R.id.layout_main);
		
		// -1 means no custom background; bcolor is also passed into each text-color lookup below.
		int bcolor=Helper.getTrainerSetting("bcolortrainer",-1);
		if(bcolor!=-1)
			layMain.setBackgroundColor(bcolor);
		
		// The main layout gets onTouch directly, while the scroll views get otl, which filters the
		// gesture first.
		layMain.setOnTouchListener(this);	
			
			// On ACTION_UP, a second tap within 300 ms of the last one flips the card. Vertical
			// movement over 60 px is left to the ScrollView, and horizontal movement under 80 px
			// counts as a tap; both of these arm the double-tap timer and return false. Only a
			// horizontal swipe reaches onTouch.
			View.OnTouchListener otl=new View.OnTouchListener(){
				public boolean onTouch(View view, MotionEvent me) {
					if( me.getAction() == MotionEvent.ACTION_DOWN ) {
					   // ACTION_DOWN returns false at the end, so the ScrollView still gets the
					   // whole gesture and can scroll.
					   downXValue = me.getX();
					   downYValue = me.getY();
					} else if(me.getAction() == MotionEvent.ACTION_UP ) {
						
						if(System.currentTimeMillis()-timeDoubleTip<301){
							//double tip
							ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
							
							vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
							vf.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
							side=!side;
							timeDoubleTip=0;
							// Setting the time 100 ms in the past makes solved ignore answers for
							// about the next 500 ms, because of its 600 ms guard.
							lastSolvedTime=System.currentTimeMillis()-100;
							if(!side)
								vf.showPrevious();
							else
								vf.showNext();
							
							return true;
						}
						
						
						if(Math.abs(me.getY()-downYValue)>60){
							timeDoubleTip=System.currentTimeMillis();
							return false;
						}
						
						
						if(Math.abs(me.getX()-downXValue)<80){
							timeDoubleTip=System.currentTimeMillis();
							return false;
						}
						
						// onTouch reads the downXValue stored here; its own ACTION_DOWN case never
						// ran for this view.
						Trainer.this.onTouch(view, me);
						
						return true;
	                }
		        
					return false;
					
				}

				
			};
			
			ScrollView scroll=(ScrollView) activity.findViewById(R.id.scroll1);
			scroll.setOnTouchListener(otl);
			
			scroll=(ScrollView) activity.findViewById(R.id.scroll2);
			scroll.setOnTouchListener(otl);

		
		// The three buttons pass 1 for correct, 0 for wrong and -1 for stay; solved treats -1 as
		// "keep the card where it is".
		Button btnCorrect = (Button) activity.findViewById(R.id.button_correct);
		btnCorrect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				solved(1);
			}
		});
		
		Button btnWrong = (Button) activity.findViewById(R.id.button_wrong);
		btnWrong.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				solved(0);
			}
		});
		
		Button btnStay = (Button) activity.findViewById(R.id.button_stay);
		btnStay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				solved(-1);
			}
		});
		
		
		/**
		 * Bildtrainer
		 */
		if(trainer.type==2){
			// The image goes on the front in normal mode and on the back in reverse mode.
			LinearLayout layout = (LinearLayout) activity.findViewById(normalMode?R.id.layoutfront:R.id.layoutback);
			img = new ImageView(activity);
			LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			m.setMargins(10, 10, 10, 10 );
			m.gravity = Gravity.CENTER;
			img.setLayoutParams(m);
			
			//add buttons
			imgButton=new Button(activity);
			m = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			m.setMargins(10, 10, 10, 10 );
			m.gravity = Gravity.CENTER;
			imgButton.setText(R.string.button_load_img);
			imgButton.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			imgButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.update), null,null, null);
			imgButton.setCompoundDrawablePadding(2);
			imgButton.setLayoutParams(m);
			imgButton.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View v){
						// The image loader gets the card's front text and versionids, which
						// setImage also reads as an image file path.
						UI.showImageLoadView(voc.vocfront,voc.versionids,null);
					}
				});
			
			// Both views are inserted at index 0, so img ends up above the load button.
			layout.addView(imgButton,0);
			layout.addView(img,0);
		}
		
		// Slot 0 speaks the front text; its button sits on the front layout in normal mode and on
		// the back layout in reverse mode.
		if(TTS.isTTSset(0)) {
			//tts available
			LinearLayout layout = (LinearLayout) activity.findViewById(normalMode?R.id.layoutfront:R.id.layoutback);
			Button but=new Button(activity);
			LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m.setMargins(10, 30, 10, 30 );
			but.setLayoutParams(m);
			but.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.play), null,null, null);
			but.setCompoundDrawablePadding(2);
			but.setText(R.string.button_tts_play);
			
			// Created once and reused across setView calls; it reads voc at click time, so it
			// always speaks the current card.
			if(ttsbuttonfront==null)
			ttsbuttonfront=new View.OnClickListener() {
				public void onClick(View v){
					TTS.speak(0,voc.vocfront,normalMode);
				}
			};
			
			//add listener
			but.setOnClickListener(ttsbuttonfront);
			
			layout.addView(but);
		}
		
		if(TTS.isTTSset(1) || TTS.isTTSset(2)) {
			//tts available
			LinearLayout layout = (LinearLayout) activity.findViewById(normalMode?R.id.layoutback:R.id.layoutfront);
			Button but=new Button(activity);
			LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m.setMargins(10, 30, 10, 30 );
			but.setLayoutParams(m);
			but.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.play), null,null, null);
			but.setCompoundDrawablePadding(2);
			but.setText(R.string.button_tts_play);
			
			
			if(ttsbuttonback==null)
			ttsbuttonback=new View.OnClickListener() {
				public void onClick(View v){
					// The back text uses slot 1 when it is set, otherwise slot 2.
					TTS.speak(TTS.isTTSset(1)?1:2,voc.vocback,normalMode);
				}
			};
			
			//add listener
			but.setOnClickListener(ttsbuttonback);
			
			layout.addView(but);
		}
		
		// A size of 0 keeps the layout's default size; the third field's size defaults to the main
		// size.
		int txtsize=    Helper.getTrainerSetting("fontsizetrainer",0);
		TextView textFront = (TextView) activity.findViewById(R.id.front);		
		if(txtsize>0)
			textFront.setTextSize(TypedValue.COMPLEX_UNIT_DIP,txtsize);
		int color=Helper.getTextColor("fcolortrainer",bcolor);
		// A color of -1 keeps the layout's text color.
		if(color!=-1)
			textFront.setTextColor(color);
		
		textFront.setGravity(Helper.getTrainerAlignSetting("align_front","c"));
		
		TextView textBack = (TextView) activity.findViewById(R.id.back);
		if(txtsize>0)
			textBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP,txtsize);
		
		color=Helper.getTextColor("f2colortrainer",bcolor);
		if(color!=-1)
			textBack.setTextColor(color);
		textBack.setGravity(Helper.getTrainerAlignSetting("align_back","c"));
		
		txtsize = Helper.getTrainerSetting("fontsizetrainerthird",txtsize);
		TextView textBack2 = (TextView) activity.findViewById(R.id.back2);
		if(txtsize>0)
			textBack2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,txtsize);
		
		color=Helper.getTextColor("f3colortrainer",bcolor);
		if(color!=-1)
			textBack2.setTextColor(color);
		textBack2.setGravity(Helper.getTrainerAlignSetting("align_back2","c"));

		
	}
	
	/**
	 * Power learning: a correct answer increments the card's counter, and reaching
	 * powerlearninglimit (default 5) stores the status and swaps the card in the list for the next
	 * level-0 card, or removes it if there is none. Example: with the limit at 5, the fifth
	 * correct answer gives ov=4, so ov+1=5 passes the check. Any other answer, including stay,
	 * clears the counter. Without a list, 0 or 1 is written as the status and -1 uses
	 * updateVocCardStatusRemain.
	 */
	protected void solved(int correct) {
		if(solvedLock.get())
			return;

		
		// lastSolvedTime is set both by answers and by double-tap flips.
		if(System.currentTimeMillis()-lastSolvedTime<600)//less than 600ms since last user check --> could be user error
			return;

		
			try{
				// The lock is set inside try, so the finally block clears it even when a database
				// call throws.
				solvedLock.set(true);
			
		
		//check if power learning is used
		lastSolvedTime=System.currentTimeMillis();
		timeDoubleTip=0;
		// Shown here; goNextCard hides it, or for picture trainers setImage does.
		activity.progressBar.show();
		if(selectedCards!=null && selectedCards.size()>0){
			if(correct==1){
				int ov=0;
				if(selectedCardsSolution.containsKey(voc.id))
					ov=selectedCardsSolution.get(voc.id);
				selectedCardsSolution.put(voc.id, ov+1);
				if(ov+1>=Helper.getTrainerSetting("powerlearninglimit",5)){
					//learned enough
					selectedCardsSolution.remove(voc.id);
					
					
					//set status
					db.updateVocCardStatus(voc.id,true,normalMode?false:true,false,1);
					
					//replace voc with other voc
					int pos=selectedCards.indexOf(voc.id+"");
					
					// A card that is no longer in the list is only marked as learned; the list
					// itself is not changed.
					if(pos>=0){
						VocDB.Voc v=Helper.db.getNextVoc(trainer.id,normalMode?false:true,0,this.sessionStarted);
						if(v==null)
							selectedCards.remove(pos);
						else{
							// The replacement card is first passed to updateVocCardStatusOnlyTime
							// and then takes the learned card's place in the list.
							Helper.db.updateVocCardStatusOnlyTime(v.id,normalMode?false:true,false);
							selectedCards.set(pos, v.id+"");
						}
					}
				}
			}else{
				//wrong: reset counter
				selectedCardsSolution.remove(voc.id);
			}
		}else{
			if(correct>=0)
				db.updateVocCardStatus(voc.id,correct==1?true:false,normalMode?false:true,false,-1);
			else
				db.updateVocCardStatusRemain(voc.id,normalMode?false:true, this.sessionStarted);
		}
		
		ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
    	if(side)
    		vf.showPrevious();
    	else
    		vf.showNext();
		goNextCard(-1);
		// Reset after goNextCard so the new card counts as showing its front.
		side=false;
	}finally{
		solvedLock.set(false);
	}
	}
	
	/**
	 * sets the image in the flipper view
	 */
	private void setImage(){
		
			// A non-empty versionids that names an existing file is decoded on the UI thread; no
			// download happens.
			if (voc.versionids!=null && voc.versionids.length()>0 && new File(voc.versionids).exists()) { // image already on the file system in separate image folder
				img.setImageBitmap(BitmapFactory.decodeFile(voc.versionids));
				activity.progressBar.hide();
    			return;
			}
			
			//get online image
			GDocs.onLH2=true;
			GDocs.executeRequest(activity,new Thread() {
	        	public void run() {
	    			try {

	    				// Runs off the UI thread and reads voc when it runs, so it fetches the
	    				// image for whichever card is current at that moment.
	    				tmpBitmap = GDocs.getImage(voc.vocfront);
	    				System.out.println(tmpBitmap);

	    				activity.mHandler.post(new Runnable() {
	                    	public void run() {
	                    		img.setImageBitmap(tmpBitmap);
	                    		activity.progressBar.hide();
	                    		tmpBitmap=null;
	                    	}
	    				});
	    			} catch (Exception e) {
	    				Helper.toast("Newtork error:" + e.getMessage());
	    			}
	    			finally {
	    				GDocs.onLH2=false;
	                }
	            }
			});

	}

	protected void updateStatus() {
		
		
		String text="";
		if(selectedCards!=null && selectedCards.size()>0){
			// Power learning shows the list size and the cards left in level 0.
			text=String.format(activity.res.getString(R.string.powerlearning_status), selectedCards.size(),Helper.db.getCardsLeftInLevel(trainer.id,0 /*power learning level is always 0*/,normalMode?false:true,this.sessionStarted));
		}else{
			// A negative selectivelevel is passed as -1.
			text=String.format(activity.res.getString(R.string.normal_status), Helper.db.getCardsLeftInLevel(trainer.id,selectivelevel>=0?selectivelevel:-1,normalMode?false:true,this.sessionStarted));
		}
		
		TextView text_status = (TextView) activity.findViewById(R.id.status);

		text_status
				.setText(text);
		
	}
	
	/**
	 * @param id != -1 if a specific voc should be loaded
	 */
	protected void goNextCard(long id) {

		updateStatus();

		// Random drawing happens only in power learning and only when no explicit id was
		// requested.
		if (selectedCards != null && selectedCards.size() > 0
				&& id < 0) {
			// Once every card in the list has been shown (ids of cards that left it do not count),
			// the round restarts. While other cards are left it is seeded with the current card so
			// that card is not drawn again right away.
			int shownInList = 0;
			for (String card : selectedCards)
				if (selectedCardsShown.contains(Long.parseLong(card)))
					shownInList++;
			if (shownInList == selectedCards.size()) {
				// reset ?
				selectedCardsShown.clear();
				// Example: with three listed cards all shown and current card 7, the shown set
				// becomes {7}, so the next draw picks one of the other two. With a single card the
				// set stays empty, so that card can be drawn again.
				if (voc != null && selectedCards.size() > 1)
					selectedCardsShown.add(voc.id);
			}

			//random
			Random rnd = new Random();
			// Makes up to 2n random draws of an index and keeps each value's first occurrence,
			// then appends the missing indices in order, so row is always a permutation of 0..n-1.
			// Example for n=3: draws 2,2,0,2,0,2 give [2,0], and then 1 is appended, giving
			// [2,0,1].
			ArrayList<Integer> row = new ArrayList<Integer>();

			for (int a = 0; a < (selectedCards.size() * 2); a++) {
				int val = rnd.nextInt(selectedCards.size());
				if (row.contains(val))
					continue;
				if (val < selectedCards.size())
					row.add(val);
			}

			for (int a = 0; a < selectedCards.size(); a++) {
				if (!row.contains(a))
					row.add(a);
			}

			// The first id in that order that has not been shown becomes the next card and is
			// marked as shown.
			for (int a = 0; a < row.size(); a++) {
				long sid = Long.parseLong(selectedCards.get(row.get(a)));
				if (!selectedCardsShown.contains(sid)) {
					selectedCardsShown.add(sid);
					id = sid;
					break;
				}
			}

		}
		
		// Ids of 0 or below mean "no specific card"; a requested id that is not in the database
		// falls back to getNextVoc.
		if(id>0){
			voc=db.getVoc(id);
			if(voc==null)
				voc=db.getNextVoc(activity.currentTrainerId, normalMode?false:true,selectivelevel,this.sessionStarted);
		}else
			voc=db.getNextVoc(activity.currentTrainerId, normalMode?false:true,selectivelevel,this.sessionStarted);

		if (voc == null) {
			boolean boxnowait=Helper.getTrainerSetting("boxnowait", false);
			// The wait comes from the box<level> setting. Its default is 30 for level 0 and
			// level³·60 otherwise, so level 2 gives 480. The value replaces "?" in the message.
			long selt=Helper.getTrainerSetting("box"+selectivelevel,selectivelevel==0?30:(selectivelevel*selectivelevel*selectivelevel*60));
			String msg=activity.getResources().getText(R.string.Dialog_Trainer_NoCardsLeft2).toString().replace("?", selt+"");
			// A wait of 0 or less, or the boxnowait setting, switches to the other no-cards
			// message.
			if(selt<=0 || boxnowait)
				msg=activity.getResources().getText(R.string.Dialog_Trainer_NoCardsLeft3).toString();
			ActionListActivity.msgId=R.string.Dialog_Trainer_Info;
			ActionListActivity.msgText=msg;
			SpreadSheetTask.showTrainerOptions(trainer.id,true);
			
		} else {
			TextView view = (TextView) activity.findViewById(R.id.front);
			
			
    		// In auto mode the first side of the new card is spoken 200 ms after it is shown.
    		if(isauto){
    			Timer t=new Timer();
    			t.schedule(new TimerTask(){
    				public void run(){
    					View.OnClickListener but;
    					if(normalMode)
    						but=ttsbuttonfront;
    					else
    						but=ttsbuttonback;
    					if(but!=null)
    						but.onClick(null);
    					else
    						speakComplete();
    				}
    			}, 200);
    		}
			
			
			// For a picture trainer the text goes to the front view in reverse mode and to the
			// back view in normal mode. The return skips the hide call below, because setImage
			// hides the progress bar.
			if (trainer.type == 2) {
				
				if (normalMode) {
					// update
					view = (TextView) activity.findViewById(R.id.back);
				}
				view.setText(GDocs.fromHTML(voc.vocback+"<br/>"+(voc.vocthird!=null?voc.vocthird:"")));
				// the progress bar is hidden once the image is set
				setImage();
				return;
			} else {
				
				view.setText(GDocs.fromHTML(normalMode?voc.vocfront:voc.vocback));
				view = (TextView) activity.findViewById(R.id.back);
				view.setText("");
				view = (TextView) activity.findViewById(R.id.back2);
				view.setText("");
				
				// The back views are cleared at once and filled 600 ms later on the UI thread.
				final Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {
						// The timer runs once; its thread ends here.
						t.cancel();

						activity.mHandler.post(new Runnable() {
							public void run() {
								try{
								TextView view = (TextView) activity.findViewById(R.id.back);
								view.setText(GDocs.fromHTML(normalMode?voc.vocback:voc.vocfront));
								
								view = (TextView) activity.findViewById(R.id.back2);
								view.setText(GDocs.fromHTML(Tasks.backSideThird(voc.vocthird)));

								}catch (Exception e) {
									Helper.toast(e);
								}
							}
						});
					}
				}, 600);

			}
		}
		
		// Reached for text trainers and when no card was found.
		activity.progressBar.hide();
	}
	
    
    /**
     * Shared by both touch handlers; set on ACTION_DOWN and compared on ACTION_UP.
     */
    float downXValue;
    float downYValue;
    
    
    /**
     * handles the double klick
     */
    long timeDoubleTip=-1;

    
	/**
	 * On ACTION_UP, a double tap within 300 ms flips the card. Otherwise a swipe of at least 80 px
	 * is handled: right to left flips the front to the back, and left to right flips the back to
	 * the front. Example: down at x=400 and up at x=250 moves 150 px leftward, which shows the
	 * back. The method returns true for ACTION_DOWN, so the main layout keeps receiving the
	 * gesture.
	 */
	public boolean onTouch(View view, MotionEvent me) {
		System.out.println("ontouch:"+view);
		switch(me.getAction())
        {
		
        case MotionEvent.ACTION_DOWN: 
        	downXValue = me.getX();
            break;
        case MotionEvent.ACTION_UP:
        	
            	if(System.currentTimeMillis()-timeDoubleTip<301){
					//double tip
					ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
					
					vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
					vf.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
					side=!side;
					timeDoubleTip=0;
					lastSolvedTime=System.currentTimeMillis()-100;
					if(!side)
						vf.showPrevious();
					else
						vf.showNext();

					return true;
				}
            
            // Any ACTION_UP that is not a double tap starts the 300 ms window for the next one.
            timeDoubleTip=System.currentTimeMillis();
            float currentX = me.getX();
 
            if (Math.abs(currentX-downXValue)<80)
            {
                // consider as something else - a screen tap for example 
            	return false;
            }
            else if (downXValue < currentX)
            {
                // left to right swipe code goes here
            	if(!side)
            		return false;
            	side=false;
            	ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
            	vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
				vf.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
				vf.showPrevious();
				// Clearing the timer means that a tap right after a swipe is not counted as a
				// double tap.
				timeDoubleTip=0;
            }
            else if (downXValue > currentX)
            {
                // right to left swipe code goes here
            	if(!side){
            		side=true;
                	ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
                	vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
    				vf.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
    				vf.showNext();
    				timeDoubleTip=0;
            	}else
            		return false;
            }
 
            break;
        }
		return true;
	}
	
	/**
	 * Advances the flipper once and marks the back as shown; it does not check side first.
	 */
	public void doFlipBackside(){
		System.out.println("doFlipBackside");
		side=true;
		ViewFlipper vf = (ViewFlipper) activity.findViewById(R.id.flipper);
		vf.showNext();
	}
}
