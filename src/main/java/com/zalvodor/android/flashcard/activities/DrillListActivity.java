/*
 * Lists the cards of one trainer, either those in one box (the "lvl" extra) or, when a
 * "searchterm" extra is present, those matching the term in any text column. The query cursor is
 * wrapped in MyCursor so the adapter's "_id" lookup finds the table's "id" column. onStop closes
 * the cursor and database, and onStart builds them again. Auto mode reads cards aloud through TTS:
 * setAutoMode speaks the first side at lastPos, speakComplete waits on a Timer, and doNext moves
 * to the next side or card until the list runs out.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvodor.android.flashcard.GDocs;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.TTS;
import com.zalvodor.android.flashcard.Tasks;
import com.zalvodor.android.flashcard.VocDB;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DrillListActivity extends BasicActivity {


	private ListView mList;

	Intent in;
	private SimpleCursorAdapter mAdapter;
	Cursor c;
	SQLiteDatabase db=null;

	/**
	 * True while auto mode runs; it is cleared when the user toggles it off, when the list ends
	 * and in onStop.
	 */
	boolean isAutoModus=false;

	/**
	 * List position auto mode reads; it is kept between runs and reset to 0 when a run reaches the
	 * end.
	 */
	int lastPos=0;

	/**
	 * Side of the current card being read: 0 front, 1 back, 2 third; doNext may set -1 just before
	 * its increment.
	 */
	int side=0;
	/**
	 * Background colour from the "bcolorlist" setting, -1 when unset; it is also the base passed
	 * to Helper.getTextColor for every row.
	 */
	int bcolor;


	VocDB.VocTrainer trainer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("DrillListActivity");

		Helper.init(this);

		TTS.preload();

		in=getIntent();

		setContentView(R.layout.drillview);
		mList = (ListView)findViewById(R.id.list);

		//titel setzen

		TextView text=(TextView)findViewById(R.id.titel);
		// A missing "trainerid" extra becomes -1.
		trainer=Helper.db.getVocTrainer(in.getLongExtra("trainerid", -1));
		text.setText(trainer.name);


		setTitle(this.getResources().getString(R.string.app_name));

		bcolor=Helper.getTrainerSetting("bcolorlist", -1);
		if (bcolor!=-1)
		{
			LinearLayout layMain = (LinearLayout)findViewById(R.id.LinearLayout01);
			layMain.setBackgroundColor(bcolor);
			mList.setBackgroundColor(bcolor);
			mList.setDrawingCacheBackgroundColor(bcolor);
			mList.setCacheColorHint(bcolor);
		}


		// The same trainer id and level are read again in onStart when the cursor is rebuilt.
		c = new MyCursor(getVocsFromLevel(
				in.getLongExtra("trainerid", -1),
				in.getIntExtra("lvl",0)));

		startManagingCursor(c);

		// trainer type 2 shows an image loader per card
		if (trainer.type==2){
			// This layout binds "vocfront" to R.id.load, a Button that MyViewBinder turns into an
			// image-load button; "versionids" fills text1.
			mAdapter = new MySimpleCursorAdapter(mList.getContext(),R.layout.drillitem_img,c,new String[] { "versionids","vocback","vocthird", "vocfront"}, new int[] { R.id.text1,R.id.text2,R.id.text3, R.id.load});

		}else
		{
			mAdapter = new MySimpleCursorAdapter(mList.getContext(),R.layout.drillitem_text,c, new String[] { "vocfront", "vocback","vocthird" }, new int[] { R.id.text1, R.id.text2, R.id.text3 });
		}
		mList.setAdapter(mAdapter);

		progressBar.dismiss();



	}


	/**
	 * Also stores the readable database in db, which onStop closes. Without a search term only
	 * cards in box lvl are returned; with one the level is ignored and all three columns are
	 * matched case-insensitively. Both orders sort by the lowercased front. The term goes in as a
	 * bound argument, the numbers by concatenation.
	 */
	public Cursor getVocsFromLevel(long trainerid, int lvl){

		String searchTerm=in.getStringExtra("searchterm");
		
		db = Helper.db.getReadableDatabase();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("voc");

		Cursor cursor;
		if (searchTerm==null)
			cursor = qb.query(db, null, 
					"trainerid="+trainerid+" AND box="+lvl, 
					null, null, null, "lower(vocfront) ASC",null);
		else
		{
			// Each '*' becomes an SQL wildcard and the term is wrapped in wildcards, so "Do*G"
			// becomes "%do%g%" and matches anywhere in the text.
			searchTerm="%"+searchTerm.replace('*', '%').toLowerCase()+"%";
			cursor = qb.query(db, null,
					"trainerid="+trainerid+" AND (lower(vocfront) like ? OR lower(vocback) like ?"+
					" OR lower(vocthird) like ?)",
					new String[] { searchTerm, searchTerm, searchTerm }, null, null, "lower(vocfront) ASC",null);
		}
		return cursor;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.drill_menu, menu);
		return true;
	}


	/**
	 * Toggles auto mode and needs TTS configured for at least one of the three sides. Starting
	 * needs a non-empty list; it sets the TTS hooks, selects lastPos and speaks the first side. UI
	 * changes go through mHandler.
	 */
	public void setAutoMode(){

		if (!TTS.isTTSset(0) && !TTS.isTTSset(1)&& !TTS.isTTSset(2)){
			Toast.makeText(getApplicationContext(), R.string.MENU_AUTO_MODUS_notconf, Toast.LENGTH_LONG).show();
		}else

			if (isAutoModus){
				TTS.onutterancecompletelistener=null;
				TTS.drillActivity=null;
				isAutoModus=false;
				mHandler.post(new Runnable(){
					public void run()
					{
						Toast.makeText(getApplicationContext(), R.string.MENU_AUTO_MODUS_off, Toast.LENGTH_LONG).show();
						mList.setKeepScreenOn(false);

					}
				});

			} else  {

				if (mAdapter.getCount()>0){

					mHandler.post(new Runnable(){
						public void run()
						{
							mList.setKeepScreenOn(true);
							Toast.makeText(getApplicationContext(), R.string.MENU_AUTO_MODUS_on, Toast.LENGTH_LONG).show();


						}
					});

					isAutoModus=true;

					side=0;

					TTS.setAutoModeDrillView(this);


					// The list may be shorter than at the last run, so the start position falls
					// back to the top.
					if (lastPos>=mAdapter.getCount()) lastPos=0;

					mList.setSelection(lastPos);

					MyCursor c=(MyCursor)mAdapter.getItem(lastPos);

					String text="";
					
					// An image trainer's front holds an image path, so reading starts at the back
					// side.
					if (trainer.type==2){

						side=1;
						text=c.getString(c.getColumnIndex("vocback"));

					}else{
						 text=c.getString(c.getColumnIndex("vocfront"));
					}


					// With no voice for the first side, doNext skips ahead at once instead of
					// waiting for speech.
					if (!TTS.isTTSset(side)){
						doNext();

					}else
					{
						TTS.speak(side, text, true);
					}

				}

			}
	}



	/**
	 * Picks the pause before doNext. After the front it waits "autofrontdrill" seconds. After a
	 * card's last spoken side it waits "autofrontdrillnext" seconds: side 2, or side 1 when side 2
	 * has no voice or third-side reading is turned off. Otherwise only 10 ms pass. Example: side
	 * 1, no voice for side 2, autofrontdrillnext 3, gives a 3000 ms wait.
	 */
	public void speakComplete() {

		int zeit=10;

		if (side==0) zeit=Helper.getTrainerSetting("autofrontdrill", 1)*1000;
		else
			if (side>=2 || (side==1 && !TTS.isTTSset(2)) || (side==1  && Helper.getTrainerSetting("autonotspeakthirdlist", false))) zeit=Helper.getTrainerSetting("autofrontdrillnext", 1)*1000;


		// The Timer runs doNext on its own thread, which is why doNext posts its list and toast
		// work through mHandler.
		new Timer().schedule(new TimerTask(){
			public void run() {
				doNext();
			}
		}, zeit);
	}


	/**
	 * Steps through the sides 0 (front), 1 (back) and 2 (third). After side 2, lastPos advances
	 * and side is set to -1, so the increment below starts the next card at 0; an image trainer
	 * gets 0, so its next card starts at the back side 1.
	 */
	private void doNext()
	{

		if (isAutoModus){

			if (trainer.type==2 && side==-1)
			{
				side=0;
			}

			if (side>=2){
				//nächstes element
				lastPos++;
				side=(trainer.type==2)?0:-1;
			}

			// Past the last card the mode ends and lastPos returns to 0, so the next run starts
			// from the top.
			if (lastPos>=mAdapter.getCount()){
				isAutoModus=false;
				TTS.onutterancecompletelistener=null;
				TTS.drillActivity=null;


				mHandler.post(new Runnable(){
					public void run()
					{
						mList.setKeepScreenOn(false);
						Toast.makeText(getApplicationContext(), R.string.MENU_AUTO_MODUS_off, Toast.LENGTH_LONG).show();

					}
				});

				lastPos=0;

			} else	        	{

				mHandler.post(new Runnable(){
					public void run()
					{
						mList.setSelection(lastPos);


					}
				});

				// Example for a text trainer with a voice only for side 0: side 0 becomes 1 and is
				// skipped, then 2 is skipped. The card then advances, side goes -1 to 0, and the
				// next front is spoken.
				side++;


				MyCursor c=(MyCursor)mAdapter.getItem(lastPos);
				String text="";
				if (side==1) text=c.getString(c.getColumnIndex("vocback"));
				else
					if (side==2) text=c.getString(c.getColumnIndex("vocthird"));
					else 
						if (side==0) text=c.getString(c.getColumnIndex("vocfront"));

				// A side is spoken only if it has a voice, and side 2 also needs
				// "autonotspeakthirdlist" off; other sides are skipped by calling doNext again
				// right away.
				if (TTS.isTTSset(side) &&  (! (Helper.getTrainerSetting("autonotspeakthirdlist", false)  && side==2)))
				{
					TTS.speak(side, text, true);

				}else
				{
					doNext();
				}
			}

		}

	}

	/**
	 * The TTS hooks are cleared and auto mode ended so no pending callback keeps driving a stopped
	 * screen.
	 */
	protected void onStop() {
		super.onStop();


		TTS.shutdown();
		TTS.onutterancecompletelistener=null;
		TTS.drillActivity=null;
		isAutoModus=false;

		// The closed cursor must not be requeried when the screen restarts.
		stopManagingCursor(c);
		VocDB.close(c);
		c=null;
		Helper.db.close(db);
		db=null;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The cursor is rebuilt only after onStop has cleared it; on the first start onCreate has
		// already built it.
		if (mAdapter!=null && c==null){
			c = new MyCursor(getVocsFromLevel(
					in.getLongExtra("trainerid", -1),
					in.getIntExtra("lvl",0)));

			startManagingCursor(c);

			// changeCursor gives the adapter the new cursor in place of the closed one.
			mAdapter.changeCursor(c);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		ImageLoadActivity.freeMemory();
		
	}

	/**
	 * Delegates every Cursor call to the wrapped cursor, except the column-name lookup in
	 * getColumnIndexOrThrow.
	 */
	class MyCursor implements Cursor{

		Cursor c;
		public MyCursor(Cursor cc)
		{
			c=cc;
		}

		@Override
		public void close() {
			c.close();
		}

		@Override
		public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
			c.copyStringToBuffer(columnIndex, buffer);
		}

		@Override
		public void deactivate() {
			c.deactivate();
		}

		@Override
		public byte[] getBlob(int columnIndex) {
			return c.getBlob(columnIndex);
		}

		@Override
		public int getColumnCount() {
			return c.getColumnCount();
		}

		@Override
		public int getColumnIndex(String columnName) {
			return c.getColumnIndex(columnName);
		}

		@Override
		public int getColumnIndexOrThrow(String columnName)
		throws IllegalArgumentException {

			String s=columnName;
			// The table's key column is "id", so a request for "_id" returns the index of "id"
			// instead.
			if (s.compareTo("_id")==0) s="id";
			return c.getColumnIndexOrThrow(s);
		}

		@Override
		public String getColumnName(int columnIndex) {
			return c.getColumnName(columnIndex);
		}

		@Override
		public String[] getColumnNames() {
			return c.getColumnNames();
		}

		@Override
		public int getCount() {
			return c.getCount();
		}

		@Override
		public double getDouble(int columnIndex) {
			return c.getDouble(columnIndex);
		}

		@Override
		public Bundle getExtras() {
			return c.getExtras();
		}

		@Override
		public float getFloat(int columnIndex) {
			return c.getFloat(columnIndex);
		}

		@Override
		public int getInt(int columnIndex) {
			return c.getInt(columnIndex);
		}

		@Override
		public long getLong(int columnIndex) {
			return c.getLong(columnIndex);
		}

		@Override
		public int getPosition() {
			return c.getPosition();
		}

		@Override
		public short getShort(int columnIndex) {
			return c.getShort(columnIndex);
		}

		@Override
		public String getString(int columnIndex) {
			return c.getString(columnIndex);
		}

		@Override
		public boolean getWantsAllOnMoveCalls() {
			return c.getWantsAllOnMoveCalls();
		}

		@Override
		public boolean isAfterLast() {
			return c.isAfterLast();
		}

		@Override
		public boolean isBeforeFirst() {
			return c.isBeforeFirst();
		}

		@Override
		public boolean isClosed() {
			return c.isClosed();
		}

		@Override
		public boolean isFirst() {
			return c.isFirst();
		}

		@Override
		public boolean isLast() {
			return c.isLast();
		}

		@Override
		public boolean isNull(int columnIndex) {
			return c.isNull(columnIndex);
		}

		@Override
		public boolean move(int offset) {
			return c.move(offset);
		}

		@Override
		public boolean moveToFirst() {
			return c.moveToFirst();
		}

		@Override
		public boolean moveToLast() {
			return c.moveToLast();
		}

		@Override
		public boolean moveToNext() {
			return c.moveToNext();
		}

		@Override
		public boolean moveToPosition(int position) {
			return c.moveToPosition(position);
		}

		@Override
		public boolean moveToPrevious() {
			return c.moveToPrevious();
		}

		@Override
		public void registerContentObserver(ContentObserver observer) {
			c.registerContentObserver(observer);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			c.registerDataSetObserver(observer);
		}

		@Override
		public boolean requery() {
			return c.requery();
		}

		@Override
		public Bundle respond(Bundle extras) {
			return c.respond(extras);
		}

		@Override
		public void setNotificationUri(ContentResolver cr, Uri uri) {
			c.setNotificationUri(cr, uri);
		}

		@Override
		public void unregisterContentObserver(ContentObserver observer) {
			c.unregisterContentObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			c.unregisterDataSetObserver(observer);
		}
		@Override
		public int getType(int columnIndex) {
			return c.getType(columnIndex);
		}
		@Override
		public Uri getNotificationUri() {
			return c.getNotificationUri();
		}
		@Override
		public void setExtras(Bundle extras) {
			c.setExtras(extras);
		}

	}

	class MySimpleCursorAdapter extends SimpleCursorAdapter{


		/**
		 * Handles only Button views: returning false for any other view leaves binding to
		 * setViewText and setViewImage.
		 */
		private class MyViewBinder implements SimpleCursorAdapter.ViewBinder{

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

				if (view instanceof Button){
					String text=cursor.getString(columnIndex);
					if (text==null) text="";

					Button b=(Button)view;
					
					// The button keeps two values in its hint, the bound column text and
					// "versionids", joined by '<'; a null column value becomes empty.
					b.setHint(text+"<"+cursor.getString(cursor.getColumnIndex("versionids")));
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String url=((Button)v).getHint().toString();
							// The hint is split at its first '<'. The text before it is passed as
							// the first argument to UI.showImageLoadView and the text after it as
							// the second.
							int p=url.indexOf('<');
							String versionids=url.substring(0,p);
							String img=url.substring(p+1);
							UI.showImageLoadView(versionids, img, null);
						}
					});

					return true;
				}

				return false;
			}


		}

		public MySimpleCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
			this.setViewBinder(new MyViewBinder());

		}



		/**
		 * Shows the image at the file path in value when that file exists; a null or empty path,
		 * or a missing file, shows R.drawable.wrong.
		 */
		@Override
		public void setViewImage(ImageView v, String value)
		{
			if (value!=null && value.length()>0){
				if (new File(value).exists()) {

					v.setImageBitmap(BitmapFactory.decodeFile(value));
					return;
				}
			}

			v.setImageResource(R.drawable.wrong);
			return;


		}



		@Override
		public void setViewText( TextView v, String text ){
			// Only the third-column view passes its text through Tasks.backSideThird before the
			// HTML conversion.
			v.setText(GDocs.fromHTML((v.getId()==R.id.text3)?Tasks.backSideThird(text):text));

			// Size 0 keeps the layout's size; the third column may have its own size, falling back
			// to the list size.
			int txtsize=Helper.getTrainerSetting("fontsizelist", 0);
			if (v.getId()==R.id.text3) txtsize=Helper.getTrainerSetting("fontsizelistthird", txtsize);

			if (txtsize>0) v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtsize);

			// Colour keys are chosen by view: text1 and text2 have their own keys, and every other
			// view uses the third-column key; -1 keeps the layout colour.
			int color=Helper.getTextColor((v.getId()==R.id.text1)?"fcolorlist":(v.getId()==R.id.text2)?"f2colorlist":"f3colorlist", bcolor);

			if (color!=-1) v.setTextColor(color);
		}

	}


}
