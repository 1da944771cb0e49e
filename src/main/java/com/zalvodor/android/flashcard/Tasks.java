/*
 * Static helpers behind the flashcard menu actions: they pick cards for a power-learning session,
 * export and import a trainer's learning status as pipe-separated .avoc files, and open text,
 * search, browser and spreadsheet screens. Several start activities from the static activity
 * field, and database work goes through Helper.db. The import and file-search work runs on new
 * threads and posts the progress bar's dismissal through dismissExternalThread. The export writes
 * the exact field order that importTrainerStatus reads back, so the two must change together.
 */
package com.zalvodor.android.flashcard;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvodor.android.flashcard.activities.DrillListActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.StatusActivity;
import com.zalvodor.android.flashcard.activities.TrainerActivity;
import com.zalvodor.android.flashcard.activities.ViewTextActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Tasks {

	/**
	 * Static Context for the Intents and dialogs below; it must be assigned before any method that
	 * uses it runs.
	 */
	public static FlashCard activity=null;
	
	public static String backSideThird(String thirdside)
	{
		return thirdside.replace("<!--SP-->","");
	}
	/**
	 * Picks a folder in three steps. The first is flashcardtrainer on external storage when the
	 * storage state is mounted, not read-only and not unmountable. If that folder does not exist,
	 * a fixed /sdcard path is used. If neither exists, the app's private files directory is used,
	 * which reads FlashCard.activity.
	 */
	public static File getExternalFolder()
    {
    	File externalfolder=null;
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !"mounted_ro".equals(Environment.getExternalStorageState()) && !Environment.MEDIA_UNMOUNTABLE.equals(Environment.getExternalStorageState()))
		{
			externalfolder=new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"flashcardtrainer");
			externalfolder.mkdirs();
			if(externalfolder==null ||!externalfolder.exists()) externalfolder=new File("/sdcard/flashcardtrainer/");
    	}
    	if(externalfolder!=null) externalfolder.mkdirs();
    	if(externalfolder==null ||!externalfolder.exists())
    	{
    		externalfolder=new File(FlashCard.activity.getFilesDir().getAbsolutePath()+"/");
    	}
    	if(!externalfolder.exists())
    	{
    		externalfolder. mkdirs();
    	}
    	return externalfolder;
    	
    }
	
	/**
	 * Shows the progress bar, then after 100 ms selects up to numCards cards on the Timer's
	 * background thread and opens TrainerActivity with their ids. The loop stops at the first null
	 * from getNextVoc, so fewer cards, even none, can be sent. Each chosen card gets
	 * updateVocCardStatusOnlyTime before the next pick. All picks share one sessionStarted time.
	 */
	public static void startPowerLearning(final int numCards,final boolean normalmode)
	{
		Helper.activity.progressBar.show();
        new Timer().schedule(new TimerTask() {
    		
    		public void run() {
    			ArrayList<String> numcards=new ArrayList<String>();
    			long sessionStarted=System.currentTimeMillis();
    			for(int i=0;i<numCards;i++)
    			{
    				VocDB.Voc voc=Helper.db.getNextVoc(FlashCard.currentTrainerId, !normalmode, 0, sessionStarted);
    	    		if(voc!=null)
    	    		{
    	    			Helper.db.updateVocCardStatusOnlyTime(voc.id, !normalmode, false);
    	    			numcards.add(voc.id+"");
    	    		}
    	    		else break;
    			}
    			Intent i = new Intent(activity,TrainerActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("normalMode", normalmode);
        		i.putExtra("selectivelevel", 0);
        		i.putExtra("trainerid", FlashCard.currentTrainerId);
        		i.putExtra("selectedcards", numcards);
        		activity.startActivity(i);
    			
    		}
    	},100L);
		
	}
	
	/**
	 * Counts cards in box 0 for the current trainer, passing position==1 as the flag. If there are
	 * any, it asks for a session size of 5, 10, 15 or 20 through SpreadSheetTask. getStatus
	 * returns a string, so parseInt throws if it is not a number.
	 */
	public static void doActionListPowerLearningNum(int position)
	{
		//powerlearning got selected, so ask how many cards to learn
		
		//Are there enough cards?
		int maxcards=Integer.parseInt(Helper.db.getStatus(FlashCard.currentTrainerId, new String[]{"count(id)"}, "box=0", position==1));
		if(maxcards<=0) {
			Helper.toast(R.string.powerlearning_not_enough_cards);
			return;
		}
		//Show now popup with number choose
		 ImportData data = new ImportData(9);
    	
    	//prepare for dlg
    	Resources res=Helper.activity.getResources();
    	data.options=new ArrayList<String>();
    	data.options.add("5");
    	data.options.add("10");
    	data.options.add("15");
    	data.options.add("20");
    	data.title=res.getString(R.string.powerlearning_choose_number);
    	data.withImages=true;
    	data.images=new ArrayList<Integer>();
    	data.images.add(R.drawable.card);
    	
    	// The list position is carried in data.id along with the chosen option.
    	data.id=""+position;
    	
    	SpreadSheetTask.startActivity(data); //now let choose the number of cards

	}
	
	/**
	 * Writes one trainer's learning state to an .avoc file in getExternalFolder(). To build the
	 * name, spaces, '*' and '.' become '_'; the result is URL-encoded and stripped of '%', then
	 * '_' and Helper.formateDate(-1L) are added. For example, 'Verbs (1)' encodes to
	 * 'Verbs_%281%29' and ends up as 'Verbs_28129'. Errors show as a toast, and finally always
	 * posts the bar dismissal and closes the cursor and database.
	 */
	public static void exportTrainerStatus(long trainerid)
	{
		File file = null;
		SQLiteDatabase readDB=null;
		Cursor c=null;
		try
		{

			VocDB.VocTrainer voctrainer=Helper.db.getVocTrainer(trainerid);
			
			file = new File(getExternalFolder(), URLEncoder.encode(voctrainer.name.replace(' ', '_').replace('*', '_').replace('.', '_')).replace("%", "") + "_" + Helper.formateDate(-1L) + ".avoc");
			
			StringBuffer line=new StringBuffer();
			
			//Header
			line.append(voctrainer.key);
			line.append("|");
			line.append(voctrainer.type);
			line.append("|");
			line.append(voctrainer.worksheet);
			line.append("\n");
			
			//Output File handle
			FileOutputStream out=new FileOutputStream(file);
			out.write(line.toString().getBytes());
			
			//Open db and read card infos
			 readDB = Helper.db.getReadableDatabase();
			SQLiteQueryBuilder qb= new SQLiteQueryBuilder();
	        qb.setTables("voc v,vocback b");
	        
	        //Read now trainer card data
	        c=qb.query(readDB, new String[] {"v.id,v.columnids","v.versionids","v.row","v.lasttry","v.versuche","v.box","b.lasttry","b.versuche","b.box"}, "v.id=b.id AND v.trainerid="+trainerid, null, null, null, null);
		
	        
	        if(c.getCount()>0)
	        {
	        	if(c.moveToFirst())
	        	{
	        		 
	        		do {
	        			// Each card becomes nine fields:
	        			// id|columnids|row|lasttry|versuche|box|back lasttry|back versuche|back
	        			// box. Column 2 (versionids) is skipped. The buffer is cleared first
	        			// because it still holds the previous line or the header.
	        			line.delete(0, line.length());
						line.append(c.getLong(0));
						line.append("|");
						line.append(c.getString(1));
						line.append("|");
						line.append(c.getInt(3));
						line.append("|");
						line.append(c.getInt(4));
						line.append("|");
						line.append(c.getInt(5));
						line.append("|");
						line.append(c.getInt(6));
						line.append("|");
						line.append(c.getInt(7));
						line.append("|");
						line.append(c.getInt(8));
						line.append("|");
						line.append(c.getInt(9));
						line.append("\n");
						out.write(line.toString().getBytes());
						System.out.println(line);

					} while (c.moveToNext());
	        	}
	        }
			out.close();
			Helper.toast(Helper.activity.res.getString(R.string.export_status_success)+" "+file.getName());
		}
		catch(Exception e)
		{
			Helper.toast(e);
		}
		finally
		{
			Helper.activity.progressBar.dismissExternalThread();
			if(c!=null)VocDB.close(c);
			if(readDB!=null)Helper.db.close(readDB);
		}
	}
	
	/**
	 * data.ids holds Files in the same order as the options, so position picks the file, and
	 * data.id is the target trainer id. The header must match the trainer's key, type and
	 * worksheet, and the second line needs at least nine fields, or nothing is written. Each card
	 * is found by its columnids and row; the exported id is only parsed to check that it is
	 * numeric.
	 */
	public static void importTrainerStatus(ImportData data,int position)
	{
		Helper.activity.progressBar.show();
		
		final File f=(File)data.ids.get(position);
		final long trainerid=Long.parseLong(data.id);
		
		new Thread() //Start a thread to import the status file
	    {
	        public void run() 
	        {
	        	SQLiteDatabase writeDB=null;
	        	try 
	            {
	        		final VocDB.VocTrainer voctrainer=Helper.db.getVocTrainer(trainerid);
	        		DataInputStream in=	new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
		    		// An empty file makes readLine return null, so split throws and the outer
		    		// catch turns that into a toast.
		    		String[] parts=in.readLine().split("\\|");
		    		String x=in.readLine();
		    		String[] line;
		    		if(x==null) line=new String[]{};
		    		else line=x.split("\\|");
	        		if(parts.length>=3 && parts[0].compareTo(voctrainer.key)==0 && parts[1].compareTo(voctrainer.type+"")==0 && parts[2].compareTo(voctrainer.worksheet)==0 && line.length>=9)
	        		{
	        			writeDB=Helper.db.getWritableDatabase();
	        			// Helper.db.writeDB points at this connection during the import and is
	        			// reset to null in finally, whatever the outcome.
	        			Helper.db.writeDB=writeDB;
	        			
	        			// Stops at end of file or at the first line with fewer than nine fields,
	        			// so a blank line ends the import even if more rows follow.
	        			while(line.length>=9)
	        			{
	        				try
	        				{
	        					// This call only validates the id. A non-numeric value in any
	        					// field throws, and the catch below skips just that line.
	        					Long.parseLong(line[0]);
	        					String vcolumnids = line[1];
	        					int vrow = Integer.parseInt(line[2]);
	        					int vlasttry = Integer.parseInt(line[3]);
	        					int vversuche = Integer.parseInt(line[4]);
	        					int vbox = Integer.parseInt(line[5]);
	        					int blasttry = Integer.parseInt(line[6]);
	        					int bversuche = Integer.parseInt(line[7]);
	        					int bbox = Integer.parseInt(line[8]);
	        					
	        					//save data to db
	        					VocDB.Voc voc=Helper.db.getVocId(trainerid, vcolumnids, vrow);
	        					if(voc!=null && voc.id>0)
	        					{
	        						//first, save the front card
	        						ContentValues cv = new ContentValues();
	        						cv.put("versuche", vversuche);
	        						cv.put("box", vbox);
	        						cv.put("lasttry", vlasttry);
	        						writeDB.update("voc", cv, "id="+voc.id, null);
	        						
	        						//now the back card
	        						cv = new ContentValues();
	        						cv.put("versuche", bversuche);
	        						cv.put("box", bbox);
	        						cv.put("lasttry", blasttry);
	        						writeDB.update("vocback", cv, "id="+voc.id, null);
	        					}
	        					else
	        					{
	        						System.out.println("Voc didn't found:"+vcolumnids+"|"+vrow);
	        					}
	        				}
	        				catch(Exception e)
	        				{
	        					
	        				}
	        				
	        				x=in.readLine();
		    				if(x==null) line=new String[]{};
		    				else line=x.split("\\|");
	        			}
	        			
	        			in.close();
	        			
	        			Helper.toast(R.string.import_status_success);
	        			 Intent i = new Intent(activity,StatusActivity.class);
	        	         i.putExtra("trainerid",FlashCard.currentTrainerId);
	        	         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	         activity.startActivity(i);
	        		}
	        		else
	        		{
	        			Helper.toast(R.string.import_status_error_invalid_file);
	        			in.close();
	        		}
	            
	            }
	            catch(Exception e)
	            {
	            	Helper.toast(e);
	            }
	        	finally
				{
					 Helper.activity.progressBar.dismissExternalThread();
					 if(writeDB!=null)Helper.db.close(writeDB);
					 Helper.db.writeDB=null;
					 
				}
	        }
	    }.start();
		
	}
	
	/**
	 * Hands a search thread to Helper.showDialogConfirm. The thread shows the bar by posting
	 * through the handler, then collects .avoc files under the external storage root, or /sdcard/
	 * if that is missing. File names fill data.options and the Files fill data.ids in the same
	 * order, which importTrainerStatus relies on. An early return still reaches finally, so the
	 * bar is dismissed.
	 */
	public static void importTrainerStatusSelectFile(final long trainerid)
	{
		Helper.showDialogConfirm(R.string.import_status_confirm, new Thread() //Start a thread to search for status files
	    {
	        public void run() 
	        {
	        	try 
		        {
		        	Helper.activity.progressBar.showExternalThread();
		        	ArrayList<File> files=new ArrayList<File>();
		        	File dir = Environment.getExternalStorageDirectory();
		        	if(dir==null || !dir.exists()) dir=new File("/sdcard/");
		        	
		        	try {
		                Helper.findFiles(dir, ".avoc", files);
		            } catch (Exception e) {
		                Helper.toast(e);
		                return;
		            }
		            if(files.size()>0)
		            {
		            	 ImportData data = new ImportData(10);
		            	//now show the option to choose
		            	data.title=activity.res.getString(R.string.import_status_choose_file);
		            	data.id=trainerid+"";
		            	data.ids=new ArrayList<>();
		            	for(File f:files)
		            	{
		            		data.options.add(f.getName());
		            		data.ids.add(f);
		            	}
		            	SpreadSheetTask.startActivity(data); //now let choose one
		            } else {
		                Helper.toast(R.string.error_no_files_found);
		                return;
		            }

		        } catch (Exception e) {
		            Helper.toast(e);
		        }
		        finally
				{
					 Helper.activity.progressBar.dismissExternalThread();
				}
	        }});
		
	}
	public static void showChangelog()
	{
		 // The version comes from the appVersion setting, or '0' when absent, and the same string
		 // serves as both titles.
		 String titel=Helper.activity.res.getString(R.string.changelog_titel)+": "+Helper.settings.getString("appVersion", "0");
		showTextViewActivity(titel, titel, Helper.activity.res.getString(R.string.Changelog_Text));
	}
	public static void showTextViewActivity(String appTitel,String titel, String text)
	{
		 Intent i = new Intent(activity,ViewTextActivity.class);
	     i.putExtra("appTitel", appTitel);
	     i.putExtra("titel",titel);
	     i.putExtra("text", text);
	     activity.startActivity(i);
	}
	
	public static void showTextViewActivity(String appTitel,String titel, String text,String buttonTitel,int buttonDest,char textAlign)
	{
		 Intent i = new Intent(activity,ViewTextActivity.class);
	     i.putExtra("appTitel", appTitel);
	     i.putExtra("titel",titel);
	     i.putExtra("text", text);
	     i.putExtra("textAlign", textAlign);
	     i.putExtra("buttonTitel", buttonTitel);
	     i.putExtra("buttonDest", buttonDest);
	     activity.startActivity(i);
	}
	public static void searchForCards(String searchTerm) {
        //show the words in a list which fit to the search term
        Intent i = new Intent(activity,DrillListActivity.class);
        i.putExtra("trainerid",FlashCard.currentTrainerId);
        i.putExtra("searchterm",searchTerm);
        activity.startActivity(i);
    }
	/**
	 * Shows a two-item dialog. Item 0 opens MyBrowser on the docs URL, and item 1 asks for a name
	 * and creates an empty spreadsheet. The info toast appears as soon as the dialog opens, before
	 * any choice is made.
	 */
	public static void runBrowserGDocsMenu() {

    	Resources res=activity.getResources();
    	
       //Show the main menu
           AlertDialog.Builder builder = new AlertDialog.Builder(activity);
           builder.setTitle(res.getText(R.string.MENU_GDOCS).toString());
           
           final CharSequence[] items = {res.getText(R.string.dialog_gdocs_open),res.getText(R.string.dialog_gdocs_create_empty)};
           builder.setItems(items, new DialogInterface.OnClickListener() {
           	
               public void onClick(DialogInterface dialog, final int which) {
            	   if(which==1)
            	   {
            		   final EditText input = new EditText(activity);
            		   AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            		   alert.setCancelable(true);
            		   alert.setTitle(R.string.dialog_gdocs_create_empty_titel);
            		   alert.setView(input);
            		   alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            		   public void onClick(DialogInterface dialog, int whichButton) {
            			String value = input.getText().toString();
            			// A blank or whitespace-only name does nothing and sends no request.
            			if(value.trim().length()>0)
            			{
            				// onWritley is set before the request and cleared when the thread body
            				// ends, whether creation succeeded or threw an Exception.
            				GDocs.onWritley=true;
            				GDocs.executeRequest(activity, new Thread() {
            					public void run() {
            						try {
            							if(GDocs.createEmptySpreadsheet(input.getText().toString()))
            							{
            								Helper.showDialogAlert(R.string.dialog_gdocs_create_empty, R.string.Dialog_Msg_Create_Success);
            							} else {
            								Helper.showDialogAlert(R.string.Dialog_Error_Titel, "Unkown!");
            							}
            						} catch (Exception e) {
            							Helper.toast("Error create spreadsheet: "+e.getMessage());
            							activity.progressBar.hide();
            						}
            						GDocs.onWritley=false;
            						// Posted to the activity's handler so the dismissal runs on
            						// the handler's thread, not on the request thread.
            						activity.mHandler.post(new Runnable() {
            							public void run() {
            								activity.progressBar.dismiss();
            							}
            						});
            					}
            				});

            				
            			}  

            		   }
            		   });

            		   alert.show();
            	   }
            	   if(which==0)
            	   {
	        		Intent i = new Intent();
	 				MyBrowser.URL=MyBrowser.URL_DOCS;
	 				i.setClassName(activity.getApplicationContext(), MyBrowser.class.getName());
	 				activity.startActivity(i);
            	   }
               }
           });
           AlertDialog alert = builder.create();
               
           alert.show();
       
       
      
       Toast.makeText(activity, R.string.dialog_gdocs_info, Toast.LENGTH_LONG).show();

   }


	
}
