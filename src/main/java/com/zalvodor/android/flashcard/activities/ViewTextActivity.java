/*
 * Shows a dialog-style screen whose title line and body text come from intent extras as HTML. It
 * can also add one button, labelled by an extra. The window title is the app name, with an
 * optional prefix.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.Tasks;

public class ViewTextActivity extends BasicActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewtext_dialog);

        Intent in = getIntent();
        String appTitel = in.getStringExtra("appTitel");
        // With appTitel "Help", the title becomes "Help: " followed by the app name. Without it,
        // the title is just the app name.
        setTitle((appTitel!=null ? appTitel+": " : "")+getResources().getString(R.string.app_name));

        TextView tv = (TextView)findViewById(R.id.text);
        tv.setText(Html.fromHtml(in.getStringExtra("text")));
        // 'c' centres the text and 'r' right-aligns it. Any other char, including the default 'l',
        // keeps the layout's gravity.
        char align = in.getCharExtra("textAlign",'l');
        if(align == 'c')
            tv.setGravity(Gravity.CENTER);
        else if(align == 'r')
            tv.setGravity(Gravity.RIGHT);

        tv = (TextView)findViewById(R.id.titel);
        tv.setText(Html.fromHtml(in.getStringExtra("titel")));

        // The button is built only when a label is supplied, and it is appended to layout2.
        String buttonTitel = in.getStringExtra("buttonTitel");
        if(buttonTitel!=null)
        {
            LinearLayout l = (LinearLayout) findViewById(R.id.layout2);

            Button b = new Button(this);
            b.setText(buttonTitel);
            b.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // buttonDest is read when the button is clicked, not when the screen is
                    // created. Any value other than 10 makes the click do nothing. Exceptions are
                    // printed rather than thrown.
                    try
                    {
                        //10 => show the changelog
                        if(getIntent().getIntExtra("buttonDest",-1)==10)
                            Tasks.showChangelog();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            l.addView(b);
        }

    }


}
