/*
 * Shows the title and text of the ImportData from the launching intent in an editor. The button
 * sends the edited string to one handler chosen by data.type: type 8 finishes a spreadsheet
 * import, 40 edits a card through PicasaTask, 22 starts an import through PicasaTask and 50
 * searches for cards. Any other type does nothing. data is static, so it is shared beyond this
 * screen and replaced on each onCreate.
 */
package com.zalvodor.android.flashcard.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvodor.android.flashcard.PicasaTask;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.SpreadSheetTask;
import com.zalvodor.android.flashcard.Tasks;

public class EditTitleActivity extends BasicActivity {

	EditText edit;
	public static ImportData data;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Helper.init(this);
		
		data=(ImportData)getIntent().getSerializableExtra("data");

		setContentView(R.layout.edittext);

		setTitle(
				(data.appTitle!=null?data.appTitle+": ":"")
				+this.getResources().getString(R.string.app_name));


		TextView text=(TextView)findViewById(R.id.titel);
		text.setText(data.title);

		edit=(EditText)findViewById(R.id.edit);

		edit.setText(data.text);

		Button b=(Button)findViewById(R.id.button);


		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read when the button is pressed, so it includes every edit made
				// before the press.
				String val=edit.getText().toString();

				if (data.type==8){
					SpreadSheetTask.finishImport(data, val);
				}
				else 
					if (data.type==40){
						PicasaTask.editCard(data, val);
					}
					else
						if (data.type==22){
							PicasaTask.startImportPicasa(val);
						}
						else
							if (data.type==50){
								Tasks.searchForCards(val);
							}
			}
		});


		progressBar.dismiss();

	}




}
