/*
 * Reads a photo album feed with SAX in one of two modes. In listing mode it collects one `Entry`
 * per photo, which `getEntries` returns. In import mode it writes each photo as a card into a
 * type-2 trainer found or created at the first entry, and downloads the thumbnail and, optionally,
 * the full image into a folder named after the album. Import options come from static `PicasaTask`
 * fields, and progress is posted to the activity through its handler.
 */
package com.zalvodor.android.flashcard;

import com.zalvodor.android.flashcard.activities.Helper;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLPicasaHandler extends DefaultHandler {
	
	
	
	/**
	 * One photo from the feed: its id, etag, the largest thumbnail URL, title, summary and update
	 * time.
	 */
	public static class Entry implements Serializable{
		String id;
		String etag;
		String thumbnail;
		String title;
		String summary="";
		long updated;
		
		public String toString(){
			return "id:"+id+";\netag:"+etag+";\nthumbnail:"+thumbnail+";\nupdated:"+updated+";\ntitle:"+title+";\nsummary:"+summary+";\n";
		}
		
	}
	
	 // used to store string builder data:
    private StringBuilder builder;
     
    /**
     * Filled only in listing mode.
     */
    private List<Entry> imgs;
    
    /**
     * Photo being parsed; null outside an entry, so title, summary and id elements are assigned
     * only inside entries.
     */
    private Entry cur=null;
    
    boolean isimport=false;
    
    File folder;
    
    boolean isentry=false;
    
    /**
     * Size of the thumbnail chosen so far for the current entry; reset at each entry start.
     */
    int width=0;
    int height=0;
    
    int max=0;
    int num=0;
    
    /**
     * Last parsed time; before the first entry it is the feed's time, which is preferred over the
     * album's when saving the trainer.
     */
    long updated=0;
    
    long size=-1;
    
    /**
     * Feed etag from the feed start tag, preferred over the album's etag.
     */
    String etag=null;
    
    long trainerid=0;
    
	 
	public XMLPicasaHandler(boolean isimport) {
		 
			this.isimport=isimport;
		 
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Without an album id no folder is set.
		if(PicasaTask.albumId!=null){
			folder=new File(Tasks.getExternalFolder(),PicasaTask.albumId);
			folder.mkdirs();
		}
		this.imgs=new ArrayList<Entry>();
		builder=new StringBuilder();
	}
	
	public List<Entry> getEntries(){
		// In listing mode an entry whose end tag was not seen is still returned.
		if(!isimport && this.cur!=null){
			imgs.add(cur);
			cur=null;
		}
		return imgs;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		this.builder.append(ch, start, length);
		
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		
		if(localName.equalsIgnoreCase("size")){
			size=Long.parseLong(builder.toString().trim());
			
		}else if (localName.equalsIgnoreCase("updated")){
			 
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			try{
				updated=formatter.parse(builder.toString()).getTime();
				// Also copied onto the open entry, so `updated` ends up holding the current
				// photo's time.
				if(cur!=null)cur.updated=updated;
			}catch(Exception ex){ex.printStackTrace();}
			
		}else if (isimport && localName.equalsIgnoreCase("totalResults")){
			max=Integer.parseInt(builder.toString());
			Helper.activity.mHandler.post(new Runnable(){
				public void run(){
					Helper.activity.progressBar.hide();
					Helper.activity.progressBarPercent.show();
					Helper.activity.progressBarPercent.setMax(max);
					Helper.activity.progressBarPercent.setProgress(0);
				}
				});
		}
		else if(cur!=null){
			//summary = description title = question
			
			if(localName.equalsIgnoreCase("title")){
				cur.title=builder.toString();
				
			}else if (localName.equalsIgnoreCase("summary")){
				cur.summary=builder.toString().trim();
			}else if (localName.equalsIgnoreCase("entry")){
				if(isimport){
					//save in db - check if update and update version
					
					//entries without description are skipped if requested
					if(!PicasaTask.onlyWithDescDwn || (cur.summary!=null && cur.summary.length()>0)){
					
					// With `useOnlyDesc`, the description becomes the card's answer and the
					// summary is cleared.
					if(PicasaTask.useOnlyDesc){
						//use as answer
						cur.title=cur.summary;
						cur.summary="";
					}
					
					VocDB.Voc voc=Helper.db.getVocIdPicasa(trainerid, cur.id);
					File thumbnailFile=new File(folder,cur.id+".jpg");
					File fullFile=new File(folder,cur.id+"_full.jpg");
					boolean downloadThumbnail=true;
					boolean downloadFull=PicasaTask.fullImages;
					if(voc!=null && voc.id>0){
						
						boolean doreset=false;
						
						 //check if update needed
						if(cur.title.compareTo(voc.vocback)!=0 || cur.summary.compareTo(voc.vocthird)!=0){
							//reset card
							doreset=true;
						}
						
						// The stored path is treated as the cached thumbnail; the full image path
						// swaps its extension, so `x/a.jpg` becomes `x/a_full.jpg`.
						if(voc.versionids!=null && voc.versionids.length()>0){
							
							 
							
							File file=new File(voc.versionids);
							File fileFull=new File(voc.versionids.substring(0,voc.versionids.lastIndexOf('.'))+"_full.jpg");
							
							// Cached files are deleted and the card is reset when the photo's time
							// differs from the stored one.
							if((file.exists() || fileFull.exists()) && updated!=voc.updated){
								//delete cache
								if(file.exists())file.delete();
								if(fileFull.exists())fileFull.delete();
								doreset=true;
							}
							
							// Existing cached files are reused instead of downloaded again.
							if(file.exists()){
								downloadThumbnail=false;
								thumbnailFile=file;
							}
							if(PicasaTask.fullImages){
								if(fileFull.exists()){
									downloadFull=false;
									fullFile=fileFull;
								}
							} else downloadFull=false;
							
						}
						
						Helper.db.updateVocCard(voc.id, cur.thumbnail, cur.title, cur.summary, cur.updated,cur.id, thumbnailFile.getAbsolutePath(), 0, doreset);
						
					}else Helper.db.createNewVocCard(cur.thumbnail, cur.title, cur.summary, cur.updated, cur.id, thumbnailFile.getAbsolutePath(), 0, trainerid);
					 
					
					
					
					
					// Download errors are only printed; the card is already written by then.
					try{
						if(downloadThumbnail)GDocs.downloadImage(cur.thumbnail,thumbnailFile );
						if(downloadFull){
							String url=cur.thumbnail;
							int p=url.lastIndexOf('/');
							// Drops the second-to-last path segment: `h/a/s144/x.jpg` becomes
							// `h/a/x.jpg`.
							int p2=url.lastIndexOf('/',p-1);
							GDocs.downloadImage(url.substring(0,p2)+url.substring(p),fullFile);
						}
					}catch(Exception ex){ex.printStackTrace();}
					}
					num++;
					Helper.activity.mHandler.post(new Runnable(){
						public void run(){
							Helper.activity.progressBarPercent.setProgress(num);
						}
					});
				}
				else imgs.add(cur);
				cur=null;
			}else if (localName.equalsIgnoreCase("id") && uri.indexOf("photos")>0){
				cur.id=builder.toString();
			}
		}
		builder.setLength(0);
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		 
		if(localName.equalsIgnoreCase("entry")){
			
			// The trainer is keyed by user id and album id with type 2; if it exists, `updateMode`
			// is set and it becomes the current trainer.
			if(isentry==false && isimport){
				 //only once per upload
				 this.trainerid=Helper.db.getVocTrainerId(PicasaTask.userId,PicasaTask.albumId,2);
				 
				 
				 
				 if(trainerid<0){
					  
					 trainerid=Helper.db.createNewVocTrainer(PicasaTask.album.title, etag==null?PicasaTask.album.etag:etag, 2, updated<=0?PicasaTask.album.updated:updated, PicasaTask.albumId, PicasaTask.userId, 0,0, new Object[0]);
					
				 }else{
					  PicasaTask.trainer=Helper.db.getVocTrainer(trainerid);
					                                  
					  Helper.db.updateCardsStep1ImageTrainer(trainerid);
					  
					  FlashCard.currentTrainerId=trainerid;
					  PicasaTask.updateMode=1;
					  
					  Helper.db.updateVocTrainer(trainerid, PicasaTask.trainer.name, etag==null?PicasaTask.trainer.etag:etag, 2, updated<=0?PicasaTask.trainer.updated:updated, PicasaTask.albumId, PicasaTask.userId, 0,0, new Object[0]);
					 
				 }
				 PicasaTask.trainer=Helper.db.getVocTrainer(trainerid);
			}
			
			
			isentry=true;
			cur=new Entry();
			this.height=0;
			this.width=0;
			// The etag attribute is read with or without its "gd:" prefix.
			cur.etag=attributes.getValue("gd:etag");
			if(cur.etag==null)cur.etag=attributes.getValue("etag");
			
			
		}else if(localName.equalsIgnoreCase("feed")){
			etag=attributes.getValue("gd:etag");
			if(etag==null)etag=attributes.getValue("etag");
			
			}else if(cur!=null && localName.equalsIgnoreCase("thumbnail")){
			int h=Integer.parseInt(attributes.getValue("height"));
			int w=Integer.parseInt(attributes.getValue("width"));
			
			// A thumbnail replaces the chosen one only when both its height and width are larger,
			// so the largest one is kept.
			if(h>this.height && w>this.width){
				cur.thumbnail=attributes.getValue("url");
				this.height=h;
				this.width=w;
			}
			
		}
	}
}
