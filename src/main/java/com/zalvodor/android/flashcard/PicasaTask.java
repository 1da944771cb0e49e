/*
 * Runs a Picasa album import as a chain of choice dialogs, and edits cards of imported trainers.
 * Each step builds an ImportData with a type code (20 to 24) and launches it; the picked position
 * comes back through doAction, which dispatches on that code to the next step. Choices travel both
 * in each ImportData's data map and in the static fields, so the steps share state and assume one
 * import at a time. The last step imports on a request thread inside a write batch and then clears
 * the statics. doUpdate re-enters the chain at the download question for an existing trainer;
 * editCard walks a card's fields through type-40 text dialogs and then saves locally and remotely.
 */
package com.zalvodor.android.flashcard;

import android.content.res.Resources;

import com.zalvodor.android.flashcard.activities.ActionListActivity;
import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImportData;
import com.zalvodor.android.flashcard.activities.UI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicasaTask extends SpreadSheetTask{
	
	/**
	 * Album owner: "default" for the own account, otherwise an entered id, or the trainer's
	 * worksheet when updating.
	 */
	public static String userId=null;
	static XMLPicasaHandler.Entry album;
	public static String albumId=null;
	public static boolean fullImages=false;
	public static boolean onlyWithDescDwn=false;
	public static boolean useOnlyDesc=false;
	/**
	 * 1 while an existing trainer is being updated; the import thread then runs the image-trainer
	 * update step and sets it back to 0.
	 */
	public static int updateMode=0;
	public static VocDB.VocTrainer trainer;


	public static void startImportPicasa()
	{
		
		
		// Type 20, first step: position 0 imports from the own account, position 1 asks for
		// another user id.
		final ImportData data=new ImportData(20);
		data.options=new ArrayList<String>();
		Resources res=Helper.activity.getResources();
		data.options.add(res.getString(R.string.Picasa_dialog_titel_userid0));
		data.options.add(res.getString(R.string.Picasa_dialog_titel_userid1));
		data.title=res.getString(R.string.Picasa_dialog_titel_userid);
		data.withImages=true;
		data.images=new ArrayList<Integer>();
		data.images.add(R.drawable.image);
		data.images.add(R.drawable.users);
		startActivity(data);
	}
	
	
	/**
	 * Rebuilds the album entry from the stored trainer (worksheet holds the user id, key the album
	 * id) and jumps straight to the type-22 question, skipping the user and album choice.
	 */
	public static void doUpdate(VocDB.VocTrainer mytrainer)
	{
		
		updateMode=1;
		
		//progressBar
         activity.progressBar.show();
         
         trainer=mytrainer;
         
         userId=trainer.worksheet;
         album=new XMLPicasaHandler.Entry();
 		album.etag=trainer.etag;
 		album.id=trainer.key;
 		album.updated=trainer.updated;
 		album.title=trainer.name;
         doImportXML(userId, trainer.key);
	}
	
	private static void doActionstartImportPicasa(ImportData dataold,int position)
	{
			if(position==1)
			{
				ImportData data=new ImportData(22);
				data.title=activity.res.getString(R.string.Picasa_dialog_titel_userid1);	
				data.isAllowedBack=false;
	            activity.progressBarPercent.dismissExternalThread();
	  			startActivityText(data);
			}
			else
			{
				// "default" is also the owner value that editCard accepts for album trainers.
				startImportPicasa("default");
			}
	}
	
	public static void startImportPicasa(final String userId)
	{
		GDocs.onLH2=true;
	
		GDocs.executeRequest(activity, new Thread() {
			  public void run() {
				  try
		            {
					  // Runs on the request thread; each album becomes an option labelled "title:
					  // summary", or just the title when the summary is empty (title Trip, summary
					  // Rome gives "Trip: Rome"), and the entry is stored at the same index in ids
					  // so the picked position maps back to it.
					  List<XMLPicasaHandler.Entry> entrys=GDocs.getListOfAllbums(userId);
					  
					  
					  final ImportData data=new ImportData(21);
					  data.data=new HashMap<String,Object>();
					  data.data.put("userId", userId);
					  data.title=activity.res.getString(R.string.dialog_choose_picasa_album);
					  data.options=new ArrayList<String>();
					  data.ids=new ArrayList<Object>();
					  data.withImages=true;
					  data.images=new ArrayList<Integer>();
					  data.images.add(R.drawable.image);
					  
					  for(int i=0;i<entrys.size();i++)
					  {
						  String sum=entrys.get(i).summary;
						  data.options.add(entrys.get(i).title+((sum.length()>0)?": "+sum:""));
						  data.ids.add(entrys.get(i));
					  }
					  
					

						startActivity(data);
						
		            }
		            catch(Exception e)
		            {
		            	e.printStackTrace();
		            	Helper.toast("Error load list: "+e.getMessage());
			    		activity.progressBar.dismissExternalThread();
						// The flag raised before the request is lowered here on failure; on
						// success it stays raised for the next steps.
						GDocs.onLH2=false;
		            }
			  }
			});
		

	}
	

	private static void doImportXML(ImportData data,int position)
	{
		// The position indexes the ids list filled in the album-list loop.
		album=(XMLPicasaHandler.Entry) data.ids.get(position);
		userId=(String) data.data.get("userId");
		doImportXML(userId, album.id);
	}
	private static void doImportXML(String userid,String albumid)
	{
		userId=userid;
		albumId=albumid;
		
		// Type 22: Yes is option 0, so position 0 later means full-size images.
		ImportData data=new ImportData(22);
		data.data=new HashMap<String,Object>();
		data.data.put("userId", userId);
		data.data.put("albumId", albumId);
		data.title=activity.res.getString(R.string.dialog_picasa_download_full);
		data.options=new ArrayList<String>();
		data.ids=new ArrayList<Object>();
		data.withImages=true;
		data.images=new ArrayList<Integer>();
		data.images.add(R.drawable.image);
		data.options.add(activity.res.getString(R.string.Button_Yes));
		data.images.add(R.drawable.header);
		data.options.add(activity.res.getString(R.string.Button_No));
		
		
		startActivity(data);
	}
	
	private static void doImportXML2(ImportData data,int position)
	{
		// Statics win over the map; the map only fills them when they have been cleared.
		if(userId==null)
		userId=(String) data.data.get("userId");
		if(albumId==null)
		albumId=(String) data.data.get("albumId");
		
		final ImportData data2=new ImportData(23);
		data2.data=new HashMap<String,Object>();
		data2.data.put("userId", userId);
		data2.data.put("albumId", albumId);
		data2.data.put("full", position==0);
		data2.title=activity.res.getString(R.string.dialog_picasa_download_onlywithdesc);
		data2.options=new ArrayList<String>();
		data2.ids=new ArrayList<Object>();
		data2.withImages=true;
		data2.images=new ArrayList<Integer>();
		data2.images.add(R.drawable.image);
		data2.options.add(activity.res.getString(R.string.Button_Yes));
		data2.images.add(R.drawable.header);
		data2.options.add(activity.res.getString(R.string.Button_No));
		
		startActivity(data2);
	}
	
	
	private static void doImportXML25(ImportData data,int position)
	{
		if(userId==null)
			userId=(String) data.data.get("userId");
		if(albumId==null)
			albumId=(String) data.data.get("albumId");
		
		// The Boolean cast relies on "full" having been put into the map by the type-22 step.
		fullImages=(Boolean) data.data.get("full");
		onlyWithDescDwn=(position==0);
				
			final ImportData data2=new ImportData(24);
			data2.data=new HashMap<String,Object>();
			data2.data.put("userId", userId);
			data2.data.put("albumId", albumId);
			data2.data.put("full", fullImages);
			data2.data.put("onlydesc", onlyWithDescDwn);
			data2.title=activity.res.getString(R.string.dialog_picasa_replace_desc);
			data2.options=new ArrayList<String>();
			data2.ids=new ArrayList<Object>();
			data2.withImages=true;
			data2.images=new ArrayList<Integer>();
			data2.images.add(R.drawable.image);
			data2.options.add(activity.res.getString(R.string.Button_Yes));
			data2.images.add(R.drawable.header);
			data2.options.add(activity.res.getString(R.string.Button_No));
			
			startActivity(data2);

	}
	
	private static void doImportXML3(ImportData data,int position)
	{
		if(userId==null)
		userId=(String) data.data.get("userId");
		if(albumId==null)
		albumId=(String) data.data.get("albumId");
		
		boolean full=(Boolean) data.data.get("full");
		boolean onlyDesc=(Boolean) data.data.get("onlydesc");
		
		// Yes (position 0) selects using only the description.
		boolean useDesc=(position==0);
		doImportXML(full, onlyDesc,useDesc);
	}
	
	private static void doImportXML(boolean fulldownload,boolean onlyWithDesc,boolean useonlydesc)
	{
		useOnlyDesc=useonlydesc;
		fullImages=fulldownload;
		onlyWithDescDwn=onlyWithDesc;
		
		GDocs.onLH2=true;
		
		GDocs.executeRequest(activity,  new Thread() {
		 	   public void run() {
		 		   try
		            {
		 			   ActionListActivity.showProgressBar=true;
		 			   
		 			   //start batch
			 			Helper.db.startWriteBatch();
		 			   
		 			   GDocs.importAllbum(userId,albumId);
		 			   
		 			  if(updateMode>0)
		 			  {
		 				Helper.db.updateCardsStep2ImageTrainer(trainer.id);
		 				updateMode=0;
		 			  }
		 			  
		 			  
		 			  
		 			  Helper.db.stopWriteBatch();
		 			  
		 			  ImportData data=new ImportData(8);
		 			  data.isAllowedBack=false;
		 			   data.title=activity.res.getString(R.string.Dialog_Import_trainer_titel);
		 			   // The result dialog is filled from trainer before the statics are cleared
		 			   // below.
		 			   data.id=""+trainer.id;
		 			   data.text=trainer.name;
		 			   
		 			 
		 			  album=null;
		 			  albumId=null;
		 			  trainer=null;
		 			  userId=null;
		 			   ActionListActivity.showProgressBar=false;

		 			   
		 			data.isAllowedBack=false;
		 			 
		 			//progressBar
		 	         activity.progressBarPercent.dismissExternalThread();
		 			startActivityText(data);
		            }
		            catch(Exception e)
		            {
		            	Helper.db.stopWriteBatch();
		            	 ActionListActivity.showProgressBar=false;
		            	e.printStackTrace();
		            	Helper.toast("Error import: "+e.getMessage());
		            	// The shared state is cleared here too, so the next import starts afresh.
		            	updateMode=0;
		            	album=null;
		            	albumId=null;
		            	trainer=null;
		            	userId=null;

						//progressBar
			            activity.progressBar.dismissExternalThread();
                        activity.progressBarPercent.dismissExternalThread();
						GDocs.onLH2=false;
		            }
		 	   }
		 	});
		
	}
	
	public static void editCard(ImportData importData,String str)
	{
		// Callback of the type-40 text dialog: id holds the edit mode and ids holds trainer, card,
		// normal mode, level and selected cards at positions 0 to 4, in the order editCard stores
		// them.
		int editmode=Integer.parseInt(importData.id);
		VocDB.VocTrainer trainer=(VocDB.VocTrainer) importData.ids.get(0);
		VocDB.Voc voc=(VocDB.Voc) importData.ids.get(1);
		boolean normalMode=(Boolean) importData.ids.get(2);
		int selectivelevel=(Integer) importData.ids.get(3);
		ArrayList<String> selectedCards=(ArrayList<String>) importData.ids.get(4);
		
		if(editmode==0)
		{
			voc.vocfront=str;
			editCard(trainer, voc, 1,normalMode,selectivelevel, selectedCards);
		}
		else if(editmode==99)//picasa suppot
		{
			voc.vocthird=str;
			doPostEditCardPicasa(voc, normalMode, selectivelevel);
		}
		else if(editmode==1)
		{
			voc.vocback=str;
			
			// After the back side, the first non-empty column from index 2 on is edited next; if
			// the split gives [a, b, "", c], index 2 is skipped and mode 3 opens. If no column
			// qualifies, the card is saved.
			String[] columnsIds=GDocs.split(voc.columnids,';');
			
			for(int i=2;i<columnsIds.length;i++)
			{
				if(columnsIds[i].length()>0)
				{
					editCard(trainer, voc, i,normalMode,selectivelevel, selectedCards);
					
					return;
				}
				
			}
			doPostEditCard(voc, normalMode,selectivelevel);
		}
		else if(editmode>1)//multiple
		{
			// Modes from 2 upward edit segment editmode-2 of vocthird, whose segments are
			// separated by the marker; mode 3 replaces segment 1 and the segments are joined back
			// with the same marker.
			String[] multi=GDocs.split(voc.vocthird,"<!--SP-->");
			
			multi[editmode-2]=str;
			
			StringBuffer b=new StringBuffer();
			boolean afterFirst=false;
			for(String ac:multi)
			{
				if(afterFirst)
					b.append("<!--SP-->");
				
				afterFirst=true;
				
				b.append(ac);
				
			}
			voc.vocthird=b.toString();
			
			
			//do others normal but +1
			editmode=editmode+1;
			
			String[] columnsIds=GDocs.split(voc.columnids,';');
			
			
			for(int i=editmode;i<columnsIds.length;i++)
			{
				if(columnsIds[i].length()>0)
				{
					editCard(trainer, voc, i,normalMode,selectivelevel, selectedCards);
					
					return;
				}
				
			}
			doPostEditCard(voc, normalMode,selectivelevel);
		}
		else
			editCard(trainer, voc, editmode,normalMode,selectivelevel, selectedCards);
	}
	
	public static void editCard(VocDB.VocTrainer trainer,final VocDB.Voc voc,int editmode,boolean normalMode,int selectivelevel,ArrayList<String> selectedCards)
	{
		ImportData importData=new ImportData(40);
		importData.id=""+editmode;
		//save data
		importData.ids=new ArrayList<Object>();
		importData.ids.add(trainer);
		importData.ids.add(voc);
		importData.ids.add(normalMode);
		importData.ids.add(selectivelevel);
		importData.ids.add(selectedCards);

		
		// Album trainers (type 2) edit only vocthird in one dialog marked 99, and only when the
		// album belongs to the own account ("default") or no owner is stored.
		if(trainer.type==2)
		{
			//no album of other possible!
			if(trainer.worksheet!=null)
				if(trainer.worksheet.compareTo("default")!=0)
				{
					Helper.toast(R.string.edit_card_error_picasa_album_owner);
					return;
				}
			
				importData.id="99";
				
				
				importData.text=voc.vocthird;
				
				importData.title=activity.res.getString(R.string.Dialog_editvoc_vocback);
		}
		else
		{
		if(editmode==0)
		{
			//NEW LINE SUPPORT;
			if(voc.vocthird!=null)
				voc.vocthird=voc.vocthird.replace("<!--SP--><br>", "<!--SP-->");
			
			importData.text=voc.vocfront;
			
			importData.title=activity.res.getString(R.string.Dialog_editvoc_vocfront);
		}
		else if(editmode==1)
		{
			
			importData.text=voc.vocback;
			
			importData.title=activity.res.getString(R.string.Dialog_editvoc_vocback);
		}
		else if(editmode>1)
		{
			String[] multi=GDocs.split(voc.vocthird,"<!--SP-->");
			
			// If the card has fewer segments than this mode needs, the edit chain ends and the
			// card is saved.
			if(multi.length<=editmode-2)
			{
				doPostEditCard(voc, normalMode,selectivelevel);
				return;//nothing to do
			}
			
			
			importData.text=multi[editmode-2];
			
			importData.title=activity.res.getString(R.string.Dialog_editvoc_vocthird);
		}
		}
		startActivityText(importData);
	}
	
	private static void doPostEditCard(final VocDB.Voc voc,final boolean normalMode,final int selectivelevel)
	{
		activity.progressBar.show();
		
		
		 // The local card is written first on the calling thread; the remote update then runs on a
		 // request thread and only chooses which message restartTrainer shows.
		 db.updateVocCard(voc.id, voc.vocfront, voc.vocback, voc.vocthird!=null ? voc.vocthird.replace("<!--SP-->", "<!--SP--><br>") : null, voc.updated,voc.columnids,voc.versionids, voc.row,false);
			
		GDocs.executeRequest(activity.getApplicationContext(), new Thread() {
			public void run() {
				try
				{
					int titel,text;
					if(GDocs.sendUpdateVocCard(voc,db.getVocTrainer(FlashCard.currentTrainerId)))
					{
						titel=R.string.Dialog_editvoc_finished_titel;
						text=R.string.Dialog_editvoc_finished_success;
					}
					else
					{
						titel=R.string.Dialog_editvoc_finished_titel;
						text=R.string.Dialog_editvoc_finished_error;
					}
					
					activity.progressBar.dismissExternalThread();
				
				UI.restartTrainer(normalMode, selectivelevel, voc.id, titel, text);
				}
				catch(Exception e)
				{
					Helper.toast("Error:"+e.getMessage());
					 activity.progressBar.dismissExternalThread();
				}
			}
		});
		
	}
	
	private static void doPostEditCardPicasa(final VocDB.Voc voc,final boolean normalMode,final int selectivelevel)
	{

		activity.progressBar.show();
		
		
		 // Unlike doPostEditCard, vocthird is stored as edited, and onLH2 is raised here and
		 // lowered in finally whatever the outcome.
		 db.updateVocCard(voc.id, voc.vocfront, voc.vocback, voc.vocthird, voc.updated,voc.columnids,voc.versionids, voc.row,false);
			
		GDocs.onLH2=true;
		GDocs.executeRequest(activity.getApplicationContext(), new Thread() {
			public void run() {
				try
				{
					int titel,text;
					if(GDocs.sendUpdateVocCardPicasa(voc,db.getVocTrainer(FlashCard.currentTrainerId)))
					{
						titel=R.string.Dialog_editvoc_finished_titel;
						text=R.string.Dialog_editvoc_finished_success;
					}
					else
					{
						titel=R.string.Dialog_editvoc_finished_titel;
						text=R.string.Dialog_editvoc_finished_error;
					}
				activity.progressBar.dismissExternalThread();
					
				UI.restartTrainer(normalMode, selectivelevel, voc.id, titel, text);
				}
				catch(Exception e)
				{
					Helper.toast("Error:"+e.getMessage());
					 activity.progressBar.dismissExternalThread();
				}finally
				{
					GDocs.onLH2=false;
				}
			}
		});
		
	}
	
	
	
	/**
	 * Routes each dialog result by its type code to the next step; codes not listed here are
	 * ignored.
	 */
	public static void doAction(ImportData data,int position)
	{

		if(data.type==20)
		{
			doActionstartImportPicasa(data, position);
		
		}
		
		else if(data.type==21)
		{
			doImportXML(data, position);
		}
		else if(data.type==22)
		{
			doImportXML2(data, position);
		}
		else if(data.type==23)
		{
			doImportXML25(data, position);
		}
		else if(data.type==24)
		{
			doImportXML3(data, position);
		}
	}

	

}
