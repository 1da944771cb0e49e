/*
 * Serializable value object holding string metadata, four link strings, a numeric timestamp and an
 * integer-keyed map, with a toString that prints every field.
 */
package com.zalvodor.android.flashcard;

import java.io.Serializable;
import java.util.HashMap;

public class Entry  implements Serializable{ 
	public String etag; 
	public String id; 
	public long updated; 
	public String title; 
	public String content;
	
	public String link_self; 
	public String link_listfeed; 
	public String link_worksheetsfeed; 
	public String link_cellsfeed;
	
	/**
	 * Stays null until a caller assigns a map, so readers must check for null; toString then
	 * prints "gsx:null".
	 */
	public HashMap<Integer,String> gsx=null;

	/**
	 * Each field becomes a "name:value;" line, and null fields print as the word null.
	 */
	public String toString() {
		return "etag:"+etag+";\n"
		+"id:"+id+";\n"
		+"updated:"+updated+";\n"
		+"title:"+title+";\n"
		+"content:"+content+";\n"
		+"link_self:"+link_self+";\n"
		+"link_listfeed:"+link_listfeed+";\n"
		+"link_worksheetsfeed:"+link_worksheetsfeed+";\n"
		+"link_cellsfeed:"+link_cellsfeed+";\n"
		+"gsx:"+gsx+";\n";
		
		
	}
}
