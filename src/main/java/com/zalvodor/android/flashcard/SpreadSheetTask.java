/*
 * Runs a chain of list pages for a trainer's options menu and for importing or updating a
 * vocabulary trainer from a Google spreadsheet. Each page is an ImportData whose type number tells
 * doAction which step handles the chosen row. That step builds the next ImportData and opens it
 * with startActivity or startActivityText. Network work runs inside GDocs.executeRequest threads,
 * and failures toast and dismiss the progress bar. The static tmpData and checked fields carry the
 * import in progress between the column dialog, the first-row question and the import thread.
 * Import goes source, spreadsheet, sheet, front column, back column, optional extra columns, skip
 * first row, import, then the name through finishImport; an update enters at the column steps
 * using the trainer's stored columns.
 */
package com.zalvodor.android.flashcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.EditTitleActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.StatusActivity;
import com.zalvodor.android.flashcard.activities.UI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and fields and relies on the activity, db and helpers inherited from
 * Helper, so every call assumes Helper's activity is set.
 */
public class SpreadSheetTask extends Helper
{
	/** 
	 * open spreadsheet Options
	 * 
	 * **/
	public static void showTrainerOptions(long id)
	{
		// Delegates with clearTop false, so the options page keeps the back stack.
		showTrainerOptions(id, false);
	}
	
	/** 
	 * open spreadsheet Options
	 * 
	 * **/
	public static void showTrainerOptions(long id, boolean clearTop)
	{
		Resources res = activity.getResources();
		
		VocDB.VocTrainer t = db.getVocTrainer(id);
		
		// An unknown id sends the user to the start view instead of building a menu with no
		// trainer.
		if(t == null)
		{
			UI.showStartView(); //this should not happen -> go to top
			return;
		}
		// Stored globally because the status, drill, update, delete and settings actions read the
		// trainer id from here, not from the page data.
		FlashCard.currentTrainerId = id;
		
		// Type 1 routes the chosen row to doActionStatus, whose indexes 0 to 9 follow this option
		// order, so entries must change in both places.
		ImportData d = new ImportData(1);
		
		d.options = new ArrayList<String>();
		
		d.options.add(res.getString(R.string.Trainer_Start_normal));
		d.options.add(res.getString(R.string.Trainer_Start_back));
		d.options.add(res.getString(R.string.Trainer_Start_power));
		d.options.add(res.getString(R.string.Trainer_Start_drill));
		
		d.options.add(res.getString(R.string.Trainer_Start_status));
		d.options.add(res.getString(R.string.Trainer_Start_update));
		d.options.add(res.getString(R.string.button_tts));
		d.options.add(res.getString(R.string.Trainer_Start_search));
		d.options.add(res.getString(R.string.Trainer_Start_settings));
		d.options.add(res.getString(R.string.Trainer_Start_delete));
		
		
		d.appTitle =t.name;
		d.title = t.name;
		
		d.withImages = true;
		// Images pair with options by position, one per row in the same order.
		d.images = new ArrayList<Integer>();
		d.images.add(R.drawable.card);
		d.images.add(R.drawable.card);
		d.images.add(R.drawable.card);
		d.images.add(R.drawable.header);
		
		d.images.add(R.drawable.status);
		d.images.add(R.drawable.update);
		d.images.add(R.drawable.play);
		d.images.add(R.drawable.search);
		d.images.add(R.drawable.settings);
		d.images.add(R.drawable.delete);
		
		// Blocking back makes startActivity add FLAG_ACTIVITY_CLEAR_TOP.
		if(clearTop)
			d.isAllowedBack = false;
			
		startActivity(d);
	}
	
	@SuppressWarnings("unchecked")
	private static void doActionStatus(ImportData d, int which)
	{
		// which is the row index from showTrainerOptions; rows 0 and 1 both start the trainer,
		// with the first argument true and false.
		if(which ==0)
		{
			UI.startTrainer(true, -1); //normal Trainer
		}else
		if(which ==1)
		{
			UI.startTrainer(false, -1);
		}else
		if(which ==2)
		{
			//Power Learning
			ImportData datanew = new ImportData(8); //ask for parameter
			// Power learning first asks for a mode on a type 8 page, whose answer doAction passes
			// to Tasks.doActionListPowerLearningNum.
			Resources res = activity.getResources();
			datanew.options = new ArrayList<String>();
			datanew.options.add(res.getString(R.string.Trainer_mode_normal));
			datanew.options.add(res.getString(R.string.Trainer_mode_switched));
			datanew.appTitle = res.getString(R.string.Trainer_Start_power); 
			datanew.title = res.getString(R.string.choose_modus);
			datanew.withImages = true;
			datanew.images = new ArrayList<Integer>();
			datanew.images.add(R.drawable.card);
			startActivity(datanew);
		}else
		if(which ==3)
		{
			// Drill, status and settings pages receive the trainer through the trainerid extra.
			Intent trainer = new Intent(activity, DrillListActivity.class);
			trainer.putExtra("trainerid", FlashCard.currentTrainerId);
			activity.startActivity(trainer);
		}else
		if(which ==4)
		{
			Intent status = new Intent(activity, StatusActivity.class);
			status.putExtra("trainerid", FlashCard.currentTrainerId);
			activity.startActivity(status);
		}else
		if(which ==5)
		{
			//update
			showDialogConfirm(R.string.dialog_confirm_text_update_trainer, new Thread(){
				@Override
				public void run() {
					// Updates the trainer chosen in showTrainerOptions.
					startUpdateGDocs(FlashCard.currentTrainerId);
				}
			});
			
		}else
		if(which ==6)
		{
			//tts
			TTS.setTTS();
			
		}else
		if(which ==7)
		{
			//search
			ImportData datanew = new ImportData(50); //ask for search term
			// The search term is typed on the text input page rather than picked from a list.
			datanew.title = activity.res.getString(R.string.Search_term);
			datanew.isAllowedBack = true;
			startActivityText(datanew);
		}else
		if(which ==8)
		{
			//settings
			Intent trainer = new Intent(activity, Preference.class); 
			trainer.putExtra("trainerid", FlashCard.currentTrainerId);			
			activity.startActivity(trainer);
		}else
		if(which ==9)
			{
				//Delete
				showDialogConfirm(R.string.dialog_confirm_text_delete_trainer, new Thread(){
					@Override
					public void run() {
						db.deleteVocTrainer(FlashCard.currentTrainerId);
						
						// The return to the start view is posted to the activity's handler so the
						// view change runs on that handler's thread.
						activity.mHandler.post(new Runnable(){
							@Override
							public void run() {
								UI.showStartView();
							}});
					}
				});
					
			}
	}

	
	/**
	 * select import source
	 * **/
	public static void startImportGDocsPicasaSelection()
	{
		// Type 2 page: in doAction row 0 starts the spreadsheet import and any other row the
		// Picasa import.
		ImportData d = new ImportData(2);
		
		
		d.options = new ArrayList<String>();
		Resources res = activity.getResources();
		d.options.add(res.getString(R.string.MENU_SPREADSHEET_IMPORT));
		d.options.add(res.getString(R.string.MENU_PICASA_IMPORT));
		
		
		d.title = res.getString(R.string.import_source);
		
		d.withImages = true;
		d.images = new ArrayList<Integer>();
		d.images.add(R.drawable.spreadsheet);
		d.images.add(R.drawable.image);
		
			
		startActivity(d);
	} 
	
	/** 
	 * import from Google Spreadsheet:
	 * ********************************* 
	 * - List all Spreadsheet
	 * 
	 * **/
	public static void startImportGDocs()
	{
		//show progress
		activity.progressBar.show();
	
		// The outer thread keeps the request setup off the calling thread; the inner thread is the
		// work GDocs.executeRequest runs.
		new Thread()
		{
			@Override
			public void run() {
				//start background processing 
				GDocs.executeRequest(activity.getApplicationContext(), new Thread()
				{
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						try
						{
							//get list of all spreadsheets
							List<Entry> list = GDocs.getListOfSpreadSheets();
							// Type 3 page; options hold titles and ids the Entry at the same
							// index, so doActionImport3 can fetch the entry by row index.
							ImportData d = new ImportData(3);
							d.title = activity.res.getString(R.string.dialog_choose_excel);
							d.options = new ArrayList<String>();
							d.ids = new ArrayList();
							for(Entry e: list)
							{
								d.options.add(e.title);
								d.ids.add(e);
							}
								
							
							d.withImages = true;
							d.images = new ArrayList<Integer>();
							d.images.add(R.drawable.spreadsheet);
							
							startActivity(d);
							
						}catch(Exception ex)
						{
							// Runs on a background thread, hence the external-thread dismiss of
							// the progress bar.
							toast("Error load list: "+ex.getMessage());
							//hide progress
							activity.progressBar.dismissExternalThread();
						}
					}
				});
				
			}		
		}.start();
		
	}
	
	
	/** 
	 * Import Spreadsheet
	 * - List Sheets of selected Spreadsheet
	 * 
	 * **/
	private static void doActionImport3(ImportData d, int which)
	{
		// Row index picks the spreadsheet Entry stored in ids by startImportGDocs.
		final Entry entry = (Entry) d.ids.get(which);

		//start background processing 
		GDocs.executeRequest(activity.getApplicationContext(), new Thread()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try
				{
					//get data of all sheets
					List<Entry> list = GDocs.getSheetsOfSpreadSheets(entry);
					ImportData d = new ImportData(4);
					d.title = activity.res.getString(R.string.dialog_choose_excel_sheet);
					// The spreadsheet title travels in text so doActionImport4 can prefix the
					// sheet name with it.
					d.text = entry.title;
					d.options = new ArrayList<String>();
					d.ids = new ArrayList();
					for(Entry e: list)
					{
						d.options.add(e.title);
						d.ids.add(e);
					}
					
					d.withImages = true;
					d.images = new ArrayList<Integer>();
					d.images.add(R.drawable.spreadsheet);
					
					startActivity(d);
				}catch(Exception e)
				{
					toast("Error loading sheets: "+e.getMessage());
					//hide progress
					activity.progressBar.dismissExternalThread();
				}
			}
		});
		
	}
	
	/** 
	 * Update Spreadsheet
	 * - List Columns of selected Spreadsheet
	 * - get Front- and Backsite automatic
	 * 
	 * **/
	public static void startUpdateGDocs(long id)
	{
		//show progress
		Helper.activity.progressBar.show();
	
		// id must name an existing trainer; a null result throws at the type check below.
		final VocDB.VocTrainer trainer = db.getVocTrainer(id);
		
		// Trainer type 2 is handed to PicasaTask.doUpdate; every other type is treated as a
		// spreadsheet.
		if(trainer.type == 2)
		{
			PicasaTask.doUpdate(trainer);
		}else
		{
			
			final Entry entry = new Entry();
			entry.title = trainer.name;
			// Rebuilds the sheet's cells feed URL from the key and worksheet stored with the
			// trainer.
			entry.link_listfeed = "https://spreadsheets.google.com/feeds/cells/"+trainer.key+"/"+trainer.worksheet+"/private/full";
			
			//start background processing 
			GDocs.executeRequest(activity.getApplicationContext(), new Thread()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					try
					{
						//get head rows of the sheet
						List<Entry> list = GDocs.getDataOfSpreadSheetHead(entry);
						// Entry 0 is the header row; a header without columns aborts, and an empty
						// list throws here and lands in the catch.
						if(list.get(0).gsx==null || list.get(0).gsx.size()==0)
						{
							toast(R.string.Trainer_import_error_no_columns);
							//hide progress
							activity.progressBar.dismissExternalThread();
							return;
						}
						// Starts as type 6, back column known, and is switched to 5 below if a
						// stored column is gone.
						ImportData d = new ImportData(6);
						d.options = new ArrayList<String>();
						d.ids = new ArrayList();
						d.data = new HashMap();
						d.data.put("sheet", entry);
						// updateMode makes doActionImport7 call updateCardsStep2 after the import.
						d.data.put("updateMode", true);
						
						d.appTitle =entry.title;
						d.data.put("title", entry.title);
						
						d.withImages = true;
						d.images = new ArrayList<Integer>();
						d.images.add(R.drawable.header);
						
						boolean okFront = false;
						boolean okBack = false;
						
						// Each label is the header cell plus, when a second row exists, its cell
						// in parentheses: header English above dog gives English (dog).
						Object[] sortedKey = list.get(0).gsx.keySet().toArray();
						for(int i=0;i<sortedKey.length;i++)
						{
							int val = (Integer)sortedKey[i];
							
							// This pass checks that the trainer's stored front and back column
							// numbers still exist in the sheet.
							if(val == trainer.columnFront)
							{
								d.data.put("front", trainer.columnFront);
								d.data.put("fronttext", list.get(0).gsx.get(val)+(list.size()>1 ? ( " ("+list.get(1).gsx.get(val)+")") : ""));
								okFront = true;
							}else if(val == trainer.columnBack)
							{
								d.data.put("back", trainer.columnBack);
								d.data.put("backtext", list.get(0).gsx.get(val)+(list.size()>1 ? ( " ("+list.get(1).gsx.get(val)+")") : ""));
								okBack = true;
							}
							
						}
						
						// If either is missing, both are reset to -1 so the next loop offers every
						// column and the user restarts at the first-column choice.
						if(!okFront || !okBack)
						{
							d.type = 5;
							//reset front and back
							trainer.columnFront = -1;
							trainer.columnBack = -1;
						}
						
						// Columns other than front and back become the choices: keys 1, 2, 3 with
						// front 1 and back 2 leave only column 3.
						for(int i=0;i<sortedKey.length;i++)
						{
							int val = (Integer)sortedKey[i];
							
							if(val != trainer.columnFront && val != trainer.columnBack)
							{
								d.ids.add(val);
								d.options.add(list.get(0).gsx.get(val)+(list.size()>1 ? ( " ("+list.get(1).gsx.get(val)+")") : ""));
							}
						}
						
						
						if(okFront && okBack)
						{
							//start import of 3rd  (skip to 7)
							tmpData = d;
							// With no spare column the extra-column dialog is skipped.
							if(d.options.size()<=0)
							{
								//no 3rd column
								doActionImport6ContinueTo7();
							}else
							{
								// Pre-ticks each spare column whose id, as a string, is in
								// trainer.columnThird, and seeds third with those ids so unchanged
								// ticks are kept.
								checked= new boolean[d.options.size()];
								ArrayList<String> a = new ArrayList<String>();
								for(int i=0;i<d.ids.size();i++)
								{
									String val = ""+d.ids.get(i);
									
									//check status of selected cloumns
									boolean is = false;
									for(String s: trainer.columnThird)
									{
										if(s.compareTo(val)==0)
										{
											is = true;
											a.add(val);
											break;
										}
									}
									checked[i]=is;
								}
								tmpData.data.put("third", a);
								
								// The dialog is built on the handler's thread; checked is read
								// there and then cleared, so it must not be reused before the post
								// runs.
								activity.mHandler.post(new Runnable()
								{
									@Override
									public void run() {
										doActionImport6Chooser(tmpData, checked);
										checked = null;
									}});
								
							}
						}else
						{
							//START import of 1st- and 2nd-column
							d.title = activity.res.getString(R.string.dialog_choose_excel_sheet_choose_firstcolumn);
							// Column pickers start over with this page as type 5.
							startActivity(d);
						}
						
						
					}catch(Exception e)
					{
						e.printStackTrace();
						toast("Error load new spreadsheet: "+e.getMessage());
						//hide progress
						activity.progressBar.dismissExternalThread();
					}
				}
			});
		}
	}	
	
	
	/** 
	 * Import Spreadsheet
	 * - List Columns of selected Sheet
	 * 
	 * **/
	@SuppressWarnings("unchecked")
	private static void doActionImport4(ImportData d, int which)
	{
		// Row index picks the sheet Entry stored by doActionImport3.
		final Entry entry = (Entry) d.ids.get(which);
		// The entry stays as the sheet page lists it, so picking it again adds no second prefix.
		final String title = d.text != null ? d.text+": "+entry.title : entry.title;
		
		//start background processing 
		GDocs.executeRequest(activity.getApplicationContext(), new Thread()
		{
			@Override
			public void run() {
				try
				{
					ImportData d;
					//get head rows of the sheet
					List<Entry> list = GDocs.getDataOfSpreadSheetHead(entry);
					//check columns
					if(list.get(0).gsx==null || list.get(0).gsx.size()==0)
					{
						toast(R.string.Trainer_import_error_no_columns);
						//hide progress
						activity.progressBar.dismissExternalThread();
						return;
					}
					
					// Type 5 page: ids and options are parallel, ids holding the column numbers
					// taken from the header row's keys.
					d = new ImportData(5);
					d.options = new ArrayList<String>();
					d.ids = new ArrayList();
					d.data = new HashMap();
					d.data.put("sheet", entry);
					d.data.put("title", title);
					d.withImages = true;
					d.images = new ArrayList<Integer>();
					d.images.add(R.drawable.header);
					
					Object[] sortedKey = list.get(0).gsx.keySet().toArray();
					for(int i=0;i<sortedKey.length;i++)
					{
						d.ids.add((Integer)sortedKey[i]);
						d.options.add(list.get(0).gsx.get((Integer)sortedKey[i])+(list.size()>1 ? ( " ("+list.get(1).gsx.get((Integer)sortedKey[i])+")") : ""));
						
					}
					
					// The joined title, such as Vocab: Week1 for spreadsheet Vocab and sheet
					// Week1, becomes the app title and later the default trainer name.
					d.appTitle =title;
					d.title = activity.res.getString(R.string.dialog_choose_excel_sheet_choose_firstcolumn);
					startActivity(d);
					
					
				}catch(Exception e)
				{
					e.printStackTrace();
					toast("Error load new spreadsheet: "+e.getMessage());
					//hide progress
					activity.progressBar.dismissExternalThread();
				}
			}
		});
		
	}
	
	/** 
	 * choose 2nd Column
	 * - List of remaining columns
	 * 
	 * **/
	private static void doActionImport5(ImportData dataold, int which)
	{
		// Chosen front column: ids [1, 2, 3] and which 0 store front 1 and leave [2, 3] for the
		// back choice.
		int val = (Integer)dataold.ids.get(which);
		//save front
		ImportData d = new ImportData(6);
		// Copies the map and lists so removing the pick leaves the previous page's data unchanged.
		d.data = new HashMap<String, Object>(dataold.data);
		d.options = new ArrayList<String>(dataold.options);
		d.ids = new ArrayList<Object>(dataold.ids);
		d.appTitle = dataold.appTitle;
		
		d.data.put("front",val);
		d.data.put("fronttext",dataold.options.get(which));
		
		//remove selected
		d.ids.remove(which);
		// ids is a list of Object, so remove(which) removes by index, not by Integer value; both
		// lists drop the same index to stay parallel.
		d.options.remove(which);
		
		d.withImages = true;
		d.images = new ArrayList<Integer>();
		d.images.add(R.drawable.header);
		
		d.title = activity.res.getString(R.string.dialog_choose_excel_sheet_choose_2column);
		startActivity(d);
		
		
	}
	
	/** 
	 * choose 3rd Column
	 * - List of All columns
	 * 
	 * **/
	private static void doActionImport6(ImportData dataold, int which)
	{
		// Chosen back column, removed so only spare columns remain for the extra-column choice.
		int val = (Integer)dataold.ids.get(which);
		//save back
		ImportData d = new ImportData(6);
		d.data = new HashMap<String, Object>(dataold.data);
		d.options = new ArrayList<String>(dataold.options);
		d.ids = new ArrayList<Object>(dataold.ids);
		d.appTitle = dataold.appTitle;
		
		d.data.put("back",val);
		d.data.put("backtext",dataold.options.get(which));
		
		//remove selected
		d.ids.remove(which);
		d.options.remove(which);
		
		d.withImages = true;
		d.images = new ArrayList<Integer>();
		d.images.add(R.drawable.header);

		
		// tmpData must hold this page before either branch, since doActionImport6ContinueTo7 and
		// the chooser's listeners read it.
		tmpData = d;
		if(d.ids.size()<=0)
		{
			//no 3rd column
			doActionImport6ContinueTo7();
		}else
		{
			// A null checked array opens the dialog with nothing ticked.
			doActionImport6Chooser(d, null);
		}
		
		
		
	}
	
	/**
	 * open dialog to choose 3rd column
	 * **/
	static void doActionImport6Chooser(ImportData d, boolean[] checked)
	{
		// Progress shows while the dialog is built and is hidden once it is up.
		Helper.activity.progressBar.show();
		
		AlertDialog.Builder builder= new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_choose_excel_sheet_choose_3column);
		CharSequence[] items = new CharSequence[d.options.size()];
		for(int i=0;i<d.options.size();i++)
		{
			items[i]=d.options.get(i);
		}		
		
		// Listeners read tmpData rather than d, so tmpData must stay this page until Continue is
		// pressed.
		tmpData = d;
		
		builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// Toggles the column id, stored as a string, in the third list; clicking the same
				// row again removes it.
				int val = (Integer)tmpData.ids.get(which);
				
				ArrayList<String> a = (ArrayList<String>)tmpData.data.get("third");
				if(a==null)
					a = new ArrayList<String>();
				
				if(a.contains(""+val))
					a.remove(""+val); //remove
				else
					a.add(""+val); //add
				
				tmpData.data.put("third",a);
				
			}
		});
		// Continue moves to the first-row question with whatever the third list holds.
		builder.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//next step
				doActionImport6ContinueTo7();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
		Helper.activity.progressBar.hide();
	}
	
	/**
	 * Carries the import page across dialog callbacks, the first-row step and the import thread;
	 * doActionImport6ContinueTo7 and finishImport clear it.
	 */
	static ImportData tmpData;
	/**
	 * Pre-tick state handed from startUpdateGDocs to the posted chooser call.
	 */
	static boolean[] checked;
	
	/**
	 * ask whether the first row shall be skipped
	 * **/
	static void doActionImport6ContinueTo7()
	{
		// Requires tmpData to be set; it is cleared before the next page opens.
		ImportData dataold = tmpData;
		ImportData d = new ImportData(7);
		// The data map is shared, not copied, so the choices made so far travel with the page.
		d.data = dataold.data;
		d.id = dataold.id;
		d.appTitle = dataold.appTitle;
		
		Resources res = activity.getResources();
		d.title = res.getString(R.string.Dialog_Import_Firstrow_titel);
		// When a front text exists, the title shows front / back after a break.
		if(d.data.containsKey("fronttext"))
			d.title+= "<br>"+d.data.get("fronttext")+" / "+d.data.get("backtext");
		
		d.options = new ArrayList<String>();
		d.options.add(res.getString(R.string.Dialog_Import_Firstrow_titel_0));
		d.options.add(res.getString(R.string.Dialog_Import_Firstrow_titel_1));
		// Back is blocked, so this page clears the activity stack.
		d.isAllowedBack = false;
		
		d.withImages = true;
		d.images = new ArrayList<Integer>();
		d.images.add(R.drawable.header);
		
		tmpData =null;
		startActivity(d);
	}
	
	
	public static void finishImport(ImportData d, String trainerName)
	{
		
	//finish import
		tmpData =null;
		//save name
		try
		{
			// A blank name falls back to d.text, the title set by doActionImport7; a null name
			// throws and is reported by the catch.
			if(trainerName.trim().length()<=0)
				trainerName = d.text;
			// Only the name is passed; the other fields go as null or -1, and d.id holds the
			// trainer id as text.
			db.updateVocTrainer(Long.parseLong(d.id), trainerName,
							 null, -1, -1L,
							 null,
							 null, -1, -1, null);
			
			//stop DB batch
			db.stopWriteBatch();
			UI.showStartView(R.string.Dialog_Success_Titel, R.string.Dialog_Msg_Import_Success);
			
		}catch(Exception e)
		{
			toast("Error save to DB: "+e.getMessage());
			activity.progressBar.hide();
		}
	}
	
	
	/**
	 * choose if firstrow shall be used
	 * **/
	private static void doActionImport7(final ImportData d, int which)
	{
		//y/n
		d.data.put("skipfirstrow", which==0);
		
		// Row 0 means yes, so skipfirstrow is true only for which 0; tmpData keeps the page for
		// the import thread.
		tmpData = d;
		
		//show progress
		activity.progressBar.show();
		
		//start import
		//start background processing 
		GDocs.executeRequest(activity.getApplicationContext(), new Thread()
		{
			@Override
			public void run() {
				try
				{
					//import cards and words
					ActionListActivity.showProgressBar = true;
					// All card writes go into one batch, stopped after the import and again in the
					// catch so a failure leaves no batch open.
					db.startWriteBatch();
					GDocs.importDataOfSpreadSheet((Entry)tmpData.data.get("sheet"), new XMLImportHandler(tmpData));
					
					// The import must leave a Long under trainerid in the map; if it is missing,
					// unboxing throws and the catch path runs.
					long id = (Long)tmpData.data.get("trainerid");
					
					// Only update runs carry updateMode true, set by startUpdateGDocs.
					if(tmpData.data.containsKey("updateMode") && (Boolean)tmpData.data.get("updateMode"))
						db.updateCardsStep2(id);
					
					db.stopWriteBatch();
					
					
					//ask for name of new trainer
					ImportData d = new ImportData(8);
					// Type 8 name page on the text screen; d.text is the title finishImport uses
					// when the name is left blank.
					d.isAllowedBack = false;
					d.title = activity.res.getString(R.string.Dialog_Import_trainer_titel);
					d.id = ""+id;
					d.text = (String)tmpData.data.get("title");
					ActionListActivity.showProgressBar = false;
					activity.progressBarPercent.dismissExternalThread();
					activity.progressBar.dismissExternalThread();
					startActivityText(d);
				}catch(Exception e)
				{
					//make sure everything is closed
					db.stopWriteBatch();
					ActionListActivity.showProgressBar = false;
					e.printStackTrace();
					toast("Error import XML: "+e.getMessage());
					
					//hide progress
					activity.progressBar.dismissExternalThread();
					activity.progressBarPercent.dismissExternalThread();
				}
			}
		});
	}
	
	/** 
	 * start a page from data or open Trainer page
	 * 
	 * **/
	public static void doAction(ImportData d, int which)
	{
	
		// Dispatches on the type set when the page was built; that builder defines what each row
		// index means.
		if(d.type == 1)
		{
			doActionStatus(d, which);
		}else
		if(d.type == 2)
		{
			if(which==0)
			{
				//spreadsheet
				startImportGDocs();
			}else
			{
				//picasa
				PicasaTask.startImportPicasa();
			}
		}else
		if(d.type == 3)
		{
			doActionImport3(d, which);
		}else
		if(d.type == 4)
		{
			doActionImport4(d, which);
		}else
		if(d.type == 5)
		{
			doActionImport5(d, which);
		}else
		if(d.type == 6)
		{
			doActionImport6(d, which);
		}else
		if(d.type == 7)
		{
			doActionImport7(d, which);
		}else
		if(d.type == 8)
		{
			Tasks.doActionListPowerLearningNum(which);
		}else
		if(d.type == 9)
		{
			// Rows 0, 1, 2 map to 5, 10, 15 and any other row to 20, so which 1 gives 10; the flag
			// is true when d.id parses to 0, and a non-numeric id throws.
			Tasks.startPowerLearning( (which==0 ? 5 : (which==1 ? 10 : (which==2 ? 15 : 20))), ( Integer.parseInt(d.id)==0 ));
		}else
		if(d.type == 10)
		{
			Tasks.importTrainerStatus(d, which);
		}else
		{
			// Any other type goes to PicasaTask.doAction.
			PicasaTask.doAction(d, which); //doubt case: try with picasa
		}
		
		
	}
	
	/**
	 * open the list page for the given data
	 * **/
	protected static void startActivity(ImportData d)
	{
		Intent i = new Intent(Helper.activity, ActionListActivity.class);
		// Pages that block back open with FLAG_ACTIVITY_CLEAR_TOP; the whole ImportData travels in
		// the data extra.
		if(!d.isAllowedBack)
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("data", d);
		Helper.activity.startActivity(i);
	}
	
	/**
	 * open the text input page for the given data
	 * **/
	protected static void startActivityText(ImportData d)
	{
		// Same as startActivity, but opens the text input page.
		Intent i = new Intent(Helper.activity, EditTitleActivity.class);
		if(!d.isAllowedBack)
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("data", d);
		Helper.activity.startActivity(i);
	}
	
}
