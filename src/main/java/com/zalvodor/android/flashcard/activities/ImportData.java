/*
 * Serializable description of a choice list: a type code, option labels with parallel image
 * resource ids, titles, a back-navigation flag and a free-form data map.
 */
package com.zalvodor.android.flashcard.activities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ImportData implements Serializable {
	public int type=0;
	public ArrayList<String> options = new ArrayList<String>();
	public ArrayList<Object> ids;
	public boolean isAllowedBack=true;
	public String title=null;
	public String appTitle=null;
	public String id;
	public String text;
	public HashMap<String, Object> data;
	public ArrayList<Integer> images; //for image options only
	public boolean withImages=false;
	
	public ImportData(int type)
	{
		this.type=type;
	}
	
	
}
