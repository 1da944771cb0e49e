/*
 * Shows the short help text from resources, rendered as HTML at 16 dip, with the help and app
 * names as the title. The button opens the full help page in MyBrowser.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodor.android.flashcard.MyBrowser;
import com.zalvodor.android.flashcard.R;

import java.util.Locale;

public class HelpActivity extends BasicActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help_dialog);

		setTitle(
				this.getResources().getString(R.string.MENU_HELP)+": "+
				this.getResources().getString(R.string.app_name)
		);

		TextView tv = (TextView)findViewById(R.id.text);
		tv.setText(Html.fromHtml(getResources().getText(R.string.Dialog_Help_Text_Fast).toString()));
		tv.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				16);

		Button but;


		but = (Button)findViewById(R.id.button);
		but.setText(R.string.Dialog_Help_button_fast);
				but.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent i = new Intent();
						// The page address is handed over through the static MyBrowser.URL rather
						// than the intent. It carries the device's language code, so a German
						// locale adds lang=de.
						MyBrowser.URL="http://help.example/android/flashcard/help.php?lang="+Locale.getDefault().getLanguage();
						i.setClassName(getApplicationContext(),
								MyBrowser.class.getName());
						startActivity(i);
					
					}});
	}

}
