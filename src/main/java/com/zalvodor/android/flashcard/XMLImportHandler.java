/*
 * Reads a spreadsheet cells feed with SAX and turns each spreadsheet row into one flashcard row in
 * `Helper.db`. Cell text is gathered per column for the current row, and the row is written when a
 * cell with a higher row number starts, or at the document's end. At the first entry it looks up
 * or creates a trainer record (type 1). That record is keyed by the key and worksheet taken from
 * the feed's self link, so that link must come before any entry. The trainer id and title are
 * written back into the caller's `data.data`, and progress is posted to the activity through its
 * handler.
 */
package com.zalvodor.android.flashcard;

import com.zalvodor.android.flashcard.activities.Helper;
import com.zalvodor.android.flashcard.activities.ImportData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLImportHandler extends DefaultHandler {
	
	 
	/**
	 * Feed-level title; replaced by a non-empty "title" from `data.data`, or by the stored name of
	 * an existing trainer.
	 */
	String title;
	
	/**
	 * Only read here, when the trainer record is created or updated.
	 */
	public StringBuffer etag=new StringBuffer();
	/**
	 * False until the first entry starts; it limits title and self-link handling to feed-level
	 * elements.
	 */
	boolean isEntry=false;
	/**
	 * When true, the first flushed row is dropped and the flag is cleared, so only that one row is
	 * skipped.
	 */
	boolean skipFirstRow=false;
	String tmpId;
	String tmpVersion;
	/**
	 * Last parsed updated time in UTC milliseconds; before the first entry it holds the feed's
	 * time, which is saved on the trainer.
	 */
	long tmpUpdated;
	/**
	 * Latest entry time seen in the row being gathered; reset to 0 after each flush.
	 */
	long updated;
	int num=0;
	int max=0;
	
	/**
	 * `lastRow` is the row whose cells the maps currently hold; `curRow` and `curCol` come from
	 * the latest cell start tag.
	 */
	int curRow=1;
	int lastRow=1;
	int curCol=1;
	
	/**
	 * The three maps are keyed by column number and hold only the current row.
	 */
	HashMap<Integer, String> columnValues=new HashMap<Integer, String>();
	HashMap<Integer, String> columnIds=new HashMap<Integer, String>();
	HashMap<Integer, String> columnVersions=new HashMap<Integer, String>();
	
	 // used to store string builder data:
    private StringBuilder builder;
    
    private String rel,href,worksheet;
     
    ImportData data;
    
    int columnNumFront;
    int columnNumBack;
    ArrayList<Integer> thirdSideColumnList;
    
    String key;
    
    long trainerid;
    
	/**
	 * Unboxing makes missing "front", "back" or "skipfirstrow" values throw NullPointerException;
	 * "third" entries are parsed as decimal column numbers.
	 */
	public XMLImportHandler(ImportData data) {
		
		this.data=data;
		this.columnNumFront=(Integer)data.data.get("front");
		this.columnNumBack=(Integer)data.data.get("back");
		
		ArrayList<String> thirdSideColumnList=(ArrayList<String>)data.data.get("third");
		if(thirdSideColumnList==null)thirdSideColumnList=new ArrayList<String>();
		
		this.thirdSideColumnList=new ArrayList<Integer>();
		
		for(String c:thirdSideColumnList){
			this.thirdSideColumnList.add(Integer.parseInt(c));
		}
		
		skipFirstRow=(Boolean)data.data.get("skipfirstrow");
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Element text is whatever arrived since the last end tag, because the builder is emptied
		// at every `endElement`.
		this.builder.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		if (localName.equalsIgnoreCase("updated")){
			 
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			try{
			// On a parse failure the trace is printed and `tmpUpdated` keeps its previous value.
			tmpUpdated=formatter.parse(builder.toString()).getTime();
			}catch(Exception ex){ex.printStackTrace();}
			 
		}
		else if (isEntry==false &&localName.equalsIgnoreCase("title")){
			title=builder.toString();
		}else if (localName.equalsIgnoreCase("rowCount")){
			max=Integer.parseInt(builder.toString());
			// The switch to the percentage bar runs on the UI thread through the activity's
			// handler.
			Helper.activity.mHandler.post(new Runnable(){
				public void run(){
					Helper.activity.progressBar.hide();
					Helper.activity.progressBarPercent.show();
					Helper.activity.progressBarPercent.setMax(max);
					Helper.activity.progressBarPercent.setProgress(0);
				}
				});
		}
		else if (localName.equalsIgnoreCase("link")){
			
			if(isEntry==false && rel.equalsIgnoreCase("self")){
				//https://spreadsheets.google.com/feeds/cells/key/worksheetId/private/full
				String link=href;
				// For `.../cells/K/W/private/full`, the text after "/cells/" is cut at each slash,
				// giving key K and then worksheet W.
				link=link.substring(link.indexOf("/cells/")+7);
				key=link.substring(0, link.indexOf('/'));
				link=link.substring(key.length()+1);
				worksheet=link.substring(0, link.indexOf('/'));
				
				if(key.length()<3)System.exit(1);
				
			}else if(isEntry==true && rel.equalsIgnoreCase("edit")){
				//http://spreadsheets.google.com/feeds/cells/{key}/{worksheetId}/private/full/R{rowId}C{columnId}/{version}
				href=href.substring(href.indexOf(worksheet)+worksheet.length()+1);
				href=href.substring(href.indexOf('/')+1);
				href=href.substring(href.indexOf('/')+1);
				int p=href.indexOf('/');
				if(p>0){
					tmpVersion=href.substring(p+1);
					href=href.substring(0, p);
				}
				
				tmpId=href;
				
			}
			 
		}
		else if (localName.equalsIgnoreCase("cell")){
			columnValues.put(this.curCol, builder.toString());
		}else if (localName.equalsIgnoreCase("entry")){
			// `curCol` here was set by this entry's cell start tag, so the id and version are
			// stored under the same column as the value.
			columnIds.put(this.curCol, tmpId);
			columnVersions.put(curCol, tmpVersion);
			updated=Math.max(updated, tmpUpdated);
		}
		builder.setLength(0);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		builder=new StringBuilder();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		// Only the first entry triggers the trainer lookup; later entries skip this block.
		if(localName.equalsIgnoreCase("entry")){
			 if(isEntry==false ){
				 
				 //only once per upload
				 this.trainerid=Helper.db.getVocTrainerId(this.worksheet,this.key,1);
				
					String titel=(String)this.data.data.get("title");
					if(titel!=null && titel.length()>0)title=titel;
				
				 // A negative id means no trainer exists yet; otherwise the existing cards go
				 // through `updateCardsStep1` and "updateMode" is flagged.
				 if(trainerid<0){
					 trainerid=Helper.db.createNewVocTrainer(title, this.etag.toString(), 1, this.tmpUpdated, this.key, this.worksheet, this.columnNumFront, this.columnNumBack, thirdSideColumnList.toArray());
					 
				 }else{
					  Helper.db.updateCardsStep1(trainerid);
					  this.data.data.put("updateMode", true);
					  VocDB.VocTrainer trainer=Helper.db.getVocTrainer(trainerid);
						title=trainer.name;
					Helper.db.updateVocTrainer(trainerid, trainer.name, this.etag.toString(), 1, this.tmpUpdated, this.key, this.worksheet, this.columnNumFront, this.columnNumBack, thirdSideColumnList.toArray());
					 
				 }
			 this.data.data.put("trainerid",trainerid);
			 this.data.data.put("title",title);
			isEntry=true;
			 }
		}
		else if (localName.equalsIgnoreCase("link")){
			 rel=attributes.getValue("rel");
			 href=attributes.getValue("href");
		}
		
		else if (localName.equalsIgnoreCase("cell")){
			 this.curRow=Integer.parseInt(attributes.getValue("row"));
			 this.curCol=Integer.parseInt(attributes.getValue("col"));
			 
			 // The flush runs before this cell's text is stored (that happens at its end tag), so
			 // the maps still hold only the previous row.
			 if(curRow>lastRow){
				 writeVocEntry();
			 }
		}
	}
	
	/**
	 * Writes the gathered row: the front, back and third-side column ids are joined with ';', and
	 * so are the versions, in that order. The card is matched by trainer, id string and row, and
	 * is updated if found or created if not.
	 */
	private void writeVocEntry(){
		
		this.num++;
		
		if(this.skipFirstRow==false){
			
			StringBuffer columnIds=new StringBuffer();
			StringBuffer columnVersions=new StringBuffer();
		
			//add main vocs
			
			String vocfront=this.columnValues.get(columnNumFront);
			columnIds.append(this.columnIds.get(columnNumFront));columnIds.append(';');
			String tid=this.columnVersions.get(columnNumFront);if(tid==null)tid="";
			columnVersions.append(tid);columnVersions.append(';');
			String vocback=this.columnValues.get(columnNumBack);
			columnIds.append(this.columnIds.get(columnNumBack));
			tid=this.columnVersions.get(columnNumBack);if(tid==null)tid="";
			columnVersions.append(tid);
			String vocthird="";
			
			boolean addfirst=false;
			boolean addbr=false;
			for(Integer column:thirdSideColumnList){
				
				// Example with third values "a", "", "b": the result is
				// `a<!--SP--><br><!--SP-->b`, since `<br>` is added only after a non-empty value.
				if(addfirst)vocthird+="<!--SP-->";
				if(addbr)vocthird+="<br>";
				addfirst=true;
				
				String cellValue=this.columnValues.get(column);
				if(cellValue==null)cellValue="";
				
				if(cellValue.length()>0)addbr=true;
				else addbr=false;
				
				vocthird+=cellValue;
				
				columnIds.append(';');
				tid=this.columnIds.get(column);
				if(tid==null)tid="";
				columnIds.append(tid);
				columnVersions.append(';');
				tid=this.columnVersions.get(column);
				if(tid==null)tid="";
				columnVersions.append(tid);
				
			}
			
			//add to db
			if(vocfront!=null && vocback!=null && vocfront.trim().length()>0 && vocback.trim().length()>0){
				
				
				VocDB.Voc voc=Helper.db.getVocId(trainerid,columnIds.toString(),lastRow);
				
				if(voc!=null && voc.id>0){
					
					// The last argument is true only when the front or back text differs from the
					// stored card.
					Helper.db.updateVocCard(voc.id, vocfront, vocback, vocthird, this.updated, columnIds.toString(), columnVersions.toString(), lastRow, voc.vocfront.compareTo(vocfront)!=0 || voc.vocback.compareTo(vocback)!=0);
					
					
				}else
					Helper.db.createNewVocCard(vocfront, vocback, vocthird, this.updated, columnIds.toString(), columnVersions.toString(), lastRow, trainerid);
				
			}
			
			this.columnValues.clear();
			this.columnIds.clear();
			this.columnVersions.clear();
			
					Helper.activity.mHandler.post(new Runnable(){
						public void run(){
							Helper.activity.progressBarPercent.setProgress(num);
						}
						});
			
			
		}//skip first row
		else{
			this.skipFirstRow=false;
			this.columnValues.clear();
			this.columnIds.clear();
			this.columnVersions.clear();
		}
		
		// Runs for skipped rows too, so the next row starts with an empty time and `lastRow` moves
		// forward.
		this.updated=0;
		
		lastRow=curRow;
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Flushes the final row, which no later cell start tag would trigger.
		if(isEntry)this.writeVocEntry();
	}
}
