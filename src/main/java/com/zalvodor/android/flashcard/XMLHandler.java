/*
 * SAX handler that turns a spreadsheet feed into Entry objects in one of two modes. Without
 * cellfeed, each entry element becomes one Entry with its etag, title and links, added when the
 * element closes. With cellfeed, all cells of a row share one Entry, with their text stored in gsx
 * by column; a cell with a higher row number closes the current Entry and opens a new one. Text
 * collects in builder and is cleared after each end tag once an Entry exists.
 */
package com.zalvodor.android.flashcard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {
	private List<Entry> messages;
	private Entry currentMessage;
	private StringBuilder builder;
	private String rel,href;
	int row,col,currow=1;
	boolean cellfeed;
	
	
	public XMLHandler(boolean cellfeed)
	{
		this.cellfeed=cellfeed;
	}
	
	public List<Entry> getEntries() {
		// In cell mode the last row is still open when parsing ends, so it is added here. For
		// example, cells (1,1), (1,2) and (2,1) give two entries, the second added by this call.
		if(cellfeed && currentMessage!=null) //Add last entry
		{
			messages.add(currentMessage);
			currentMessage=null;
		}
		return messages;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
	throws SAXException {
		super.endElement(uri, localName, name);
		if (this.currentMessage == null)
			return;
		if (localName.equalsIgnoreCase("title")){
			if(!cellfeed)
			{
				this.currentMessage.title = builder.toString();
			}
		} else if (localName.equalsIgnoreCase("link") && !cellfeed){
			// indexOf(...)>0 needs the name after the first character, as in a rel URI ending in
			// #cellsfeed. rel and href come from the most recent link start tag.
			if(rel.equalsIgnoreCase("self")) currentMessage.link_self=href;
			else if(rel.indexOf("cellsfeed")>0) currentMessage.link_cellsfeed=href;
			else if(rel.indexOf("listfeed")>0) currentMessage.link_listfeed=href;
			else if(rel.indexOf("worksheetsfeed")>0) currentMessage.link_worksheetsfeed=href;
		}  else if (localName.equalsIgnoreCase("entry") && !cellfeed){
			this.messages.add(currentMessage);
		} else if (localName.equalsIgnoreCase("cell")){
			if(currentMessage.gsx==null) currentMessage.gsx=new HashMap<Integer, String>();
			currentMessage.gsx.put(col,builder.toString());
		}
		builder.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		this.messages = new ArrayList<Entry>();
		this.builder = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase("entry")){
			
			if(cellfeed)
			{
				if(this.currentMessage==null) this.currentMessage = new Entry();
			}
			else
			{
				 this.currentMessage = new Entry();
				 this.currentMessage.etag = attributes.getValue("gd:etag");
			}
		} else if (localName.equalsIgnoreCase("link")){
			rel = attributes.getValue("rel");
			href = attributes.getValue("href");
		}
		else if (localName.equalsIgnoreCase("cell")){
			row=Integer.parseInt(attributes.getValue("row"));
			col=Integer.parseInt(attributes.getValue("col"));
			if(row>currow)
			{
				messages.add(currentMessage); //add prev entry to the messages
				currentMessage=new Entry(); //add new row as new entry
				currow=row;
			}
		}
	}
}
