/*
 * Shows the app-wide settings, or, when started with a positive "trainerid" extra, a trainer
 * settings screen whose keys are prefixed with that id so each trainer keeps its own values.
 * Top-level entries and the entries of nested screens one level deep are rekeyed.
 */
package com.zalvodor.android.flashcard;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.zalvodor.android.flashcard.activities.Helper;

public class Preference extends PreferenceActivity {

	/**
	 * Stays -1 when the extra is absent, which selects the global screen.
	 */
	long trainerid=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		trainerid=getIntent().getLongExtra("trainerid", -1);
		
		addPreferencesFromResource((trainerid<=0)?R.xml.preference:R.xml.preference_trainer);

		
		if(trainerid>0)
		{
			System.out.println("setting for:"+trainerid);
			
			//update settings keys for trainer
			int c=getPreferenceScreen().getPreferenceCount();
			
			for(int i=0;i<c;i++)
			{
				android.preference.Preference p=getPreferenceScreen().getPreference(i);
				if(p instanceof PreferenceScreen)
				{
					PreferenceScreen group=(PreferenceScreen) p;
					
					for(int j=0;j<group.getPreferenceCount();j++)
					{
						updateKeys(group.getPreference(j));
				
					}
				}
				else
				{
					updateKeys(p);
				}
			}
			
		}
		
	
		
		
	}
	
	
	private void updateKeys(android.preference.Preference p)
	{
			if(p!=null)
			if(p.getKey()!=null)
			{
				String origkey=p.getKey();
				
				// Key "sound" for trainer 7 becomes "7_sound"; the widget had been filled under
				// the old key, so its value is read again under the new one, with false or "c"
				// when nothing is stored yet.
				p.setKey(trainerid+"_"+p.getKey());
			
				if(p instanceof CheckBoxPreference)
				{
					CheckBoxPreference c=(CheckBoxPreference) p;
					
					
				
						 c.setChecked(Helper.settings.getBoolean(p.getKey(),false));//false as default is ok
					
				}
				else if(p instanceof ListPreference)
				{
					ListPreference c=(ListPreference) p;
					
					
						 c.setValue(Helper.settings.getString(p.getKey(),"c"));//DEFAULT needed
					
				}
				
			}
		
		
	}
}
