package com.zalvodor.android.flashcard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvodor.android.flashcard.activities.Helper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The old version's database: trainers, and their cards in two learning directions. voc holds
 * the cards and their front-to-back box, vocback the back-to-front box under the same id. A card
 * in box b is due again when its box's wait (settings box0 to box5, in minutes) has passed since
 * its last try; boxnowait makes every card due. lasttry is in seconds.
 */
public class VocDB extends SQLiteOpenHelper {

	/** The highest box: a card answered right there stays in it. */
	private static final int LAST_BOX = 6;

	public static class VocTrainer implements Serializable {
		public long id;
		public String name;
		public int type;
		public String key;
		public String worksheet;
		public String etag;
		public long updated;
		public int columnFront;
		public int columnBack;
		public String[] columnThird;
	}

	public static class Voc implements Serializable {
		public long id;
		public String vocfront;
		public String vocback;
		public String vocthird;
		public String columnids;
		public String versionids;
		public long updated;
		public int row;
	}

	/** The shared write handle while a status import runs. */
	public SQLiteDatabase writeDB;
	private SQLiteDatabase batch;
	private Thread batchThread;

	public VocDB(Context context) {
		super(context.getApplicationContext(), "vocdb", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE trainer (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, etag TEXT, type INTEGER,"
				+ " updated INTEGER, key TEXT, worksheet TEXT, columnfront INTEGER, columnback INTEGER, columnthird TEXT)");
		db.execSQL("CREATE TABLE voc (id INTEGER PRIMARY KEY AUTOINCREMENT, trainerid INTEGER, box INTEGER DEFAULT 0,"
				+ " lasttry INTEGER DEFAULT 0, versuche INTEGER DEFAULT 0, remain INTEGER DEFAULT 0, vocfront TEXT,"
				+ " vocback TEXT, vocthird TEXT, versionids TEXT, columnids TEXT, row INTEGER, updated INTEGER,"
				+ " untouched INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE vocback (id INTEGER PRIMARY KEY, trainerid INTEGER, box INTEGER DEFAULT 0,"
				+ " lasttry INTEGER DEFAULT 0, versuche INTEGER DEFAULT 0, remain INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase db() {
		if (writeDB != null)
			return writeDB;
		if (batch != null)
			return batch;
		return getWritableDatabase();
	}

	private static String table(boolean back) {
		return back ? "vocback" : "voc";
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** One open database and one transaction for a whole import. */
	public synchronized void startWriteBatch() {
		if (batch != null)
			return;
		batch = getWritableDatabase();
		batchThread = Thread.currentThread();
		batch.beginTransaction();
	}

	/** Commits the import; does nothing without one, or on another thread than the one that began it. */
	public synchronized void stopWriteBatch() {
		if (batch == null || batchThread != Thread.currentThread())
			return;
		batch.setTransactionSuccessful();
		batch.endTransaction();
		batch = null;
		batchThread = null;
	}

	public void close(SQLiteDatabase db) {
		if (db != null && db != batch && db != writeDB)
			db.close();
	}

	public static void close(Cursor c) {
		if (c != null)
			c.close();
	}

	public VocTrainer getVocTrainer(long id) {
		Cursor c = db().rawQuery("SELECT id, name, type, key, worksheet, etag, updated, columnfront, columnback, columnthird"
				+ " FROM trainer WHERE id=?", new String[]{"" + id});
		try {
			if (!c.moveToFirst())
				return null;
			VocTrainer t = new VocTrainer();
			t.id = c.getLong(0);
			t.name = c.getString(1);
			t.type = c.getInt(2);
			t.key = c.getString(3);
			t.worksheet = c.getString(4);
			t.etag = c.getString(5);
			t.updated = c.getLong(6);
			t.columnFront = c.getInt(7);
			t.columnBack = c.getInt(8);
			String third = c.getString(9);
			t.columnThird = third == null || third.length() == 0 ? new String[0] : third.split(";");
			return t;
		} finally {
			c.close();
		}
	}

	/** The trainer made from this source, or -1. */
	public long getVocTrainerId(String worksheet, String key, int type) {
		Cursor c = db().rawQuery("SELECT id FROM trainer WHERE worksheet=? AND key=? AND type=?",
				new String[]{worksheet, key, "" + type});
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	private static String joinColumns(Object[] columnThird) {
		StringBuilder s = new StringBuilder();
		for (Object o : columnThird) {
			if (s.length() > 0)
				s.append(';');
			s.append(o);
		}
		return s.toString();
	}

	public long createNewVocTrainer(String name, String etag, int type, long updated, String key, String worksheet,
									int columnFront, int columnBack, Object[] columnThird) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("etag", etag);
		cv.put("type", type);
		cv.put("updated", updated);
		cv.put("key", key);
		cv.put("worksheet", worksheet);
		cv.put("columnfront", columnFront);
		cv.put("columnback", columnBack);
		cv.put("columnthird", joinColumns(columnThird));
		return db().insert("trainer", null, cv);
	}

	/** null, -1 and -1L keep the stored value. */
	public void updateVocTrainer(long id, String name, String etag, int type, long updated, String key, String worksheet,
								 int columnFront, int columnBack, Object[] columnThird) {
		ContentValues cv = new ContentValues();
		if (name != null) cv.put("name", name);
		if (etag != null) cv.put("etag", etag);
		if (type != -1) cv.put("type", type);
		if (updated != -1L) cv.put("updated", updated);
		if (key != null) cv.put("key", key);
		if (worksheet != null) cv.put("worksheet", worksheet);
		if (columnFront != -1) cv.put("columnfront", columnFront);
		if (columnBack != -1) cv.put("columnback", columnBack);
		if (columnThird != null) cv.put("columnthird", joinColumns(columnThird));
		if (cv.size() > 0)
			db().update("trainer", cv, "id=?", new String[]{"" + id});
	}

	public void deleteVocTrainer(long id) {
		String[] args = {"" + id};
		SQLiteDatabase db = db();
		db.delete("vocback", "trainerid=?", args);
		db.delete("voc", "trainerid=?", args);
		db.delete("trainer", "id=?", args);
	}

	/** The first column of the first row, e.g. count(id), over the trainer's cards in one direction. */
	public String getStatus(long trainerId, String[] columns, String where, boolean back) {
		Cursor c = db().query(table(back), columns, "trainerid=? AND (" + where + ")", new String[]{"" + trainerId},
				null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : "0";
		} finally {
			c.close();
		}
	}

	/** The cards of the box are due now. */
	public void resetTimeLimit(long trainerId, int box, boolean back) {
		ContentValues cv = new ContentValues();
		cv.put("lasttry", 0);
		db().update(table(back), cv, "trainerid=? AND box=?", new String[]{"" + trainerId, "" + box});
	}

	/**
	 * The where clause and arguments of the due cards of a trainer in one direction: in box level
	 * (any box when level &lt; 0), waited long enough, neither answered nor kept back since the
	 * session started.
	 */
	private static String[] dueSelection(long trainerId, int level, long sessionStarted, StringBuilder where) {
		where.append("trainerid=? AND lasttry<? AND remain<?");
		String[] waits = new String[LAST_BOX + 1];
		boolean noWait = Helper.settings.getBoolean(trainerId + "_boxnowait", Helper.settings.getBoolean("boxnowait", false));
		if (!noWait) {
			where.append(" AND lasttry+60*(CASE box");
			for (int b = 0; b < LAST_BOX; b++)
				where.append(" WHEN ").append(b).append(" THEN ?");
			where.append(" ELSE ? END)<=CAST(? AS INTEGER)");
			for (int b = 0; b <= LAST_BOX; b++) {
				int def = b == 0 ? 30 : b * b * b * 60;
				waits[b] = "" + Helper.settings.getInt(trainerId + "_box" + b, Helper.settings.getInt("box" + b, def));
			}
		}
		if (level >= 0)
			where.append(" AND box=?");
		List<String> args = new ArrayList<>();
		args.add("" + trainerId);
		args.add("" + sessionStarted / 1000);
		args.add("" + sessionStarted);
		if (!noWait) {
			Collections.addAll(args, waits);
			args.add("" + now());
		}
		if (level >= 0)
			args.add("" + level);
		return args.toArray(new String[0]);
	}

	/** The next due card, lowest box and longest waiting first, or null. */
	public Voc getNextVoc(long trainerId, boolean back, int level, long sessionStarted) {
		StringBuilder where = new StringBuilder();
		String[] args = dueSelection(trainerId, level, sessionStarted, where);
		Cursor c = db().query(table(back), new String[]{"id"}, where.toString(), args, null, null, "box, lasttry, id", "1");
		try {
			return c.moveToFirst() ? getVoc(c.getLong(0)) : null;
		} finally {
			c.close();
		}
	}

	public int getCardsLeftInLevel(long trainerId, int level, boolean back, long sessionStarted) {
		StringBuilder where = new StringBuilder();
		String[] args = dueSelection(trainerId, level, sessionStarted, where);
		Cursor c = db().query(table(back), new String[]{"count(id)"}, where.toString(), args, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private Voc readVoc(String where, String[] args) {
		Cursor c = db().query("voc", new String[]{"id", "vocfront", "vocback", "vocthird", "columnids", "versionids", "updated", "row"},
				where, args, null, null, null);
		try {
			if (!c.moveToFirst())
				return null;
			Voc v = new Voc();
			v.id = c.getLong(0);
			v.vocfront = c.getString(1);
			v.vocback = c.getString(2);
			v.vocthird = c.getString(3);
			v.columnids = c.getString(4);
			v.versionids = c.getString(5);
			v.updated = c.getLong(6);
			v.row = c.getInt(7);
			return v;
		} finally {
			c.close();
		}
	}

	public Voc getVoc(long id) {
		return readVoc("id=?", new String[]{"" + id});
	}

	public Voc getVocId(long trainerId, String columnids, int row) {
		return readVoc("trainerid=? AND columnids=? AND row=?", new String[]{"" + trainerId, columnids, "" + row});
	}

	public Voc getVocIdPicasa(long trainerId, String photoId) {
		return readVoc("trainerid=? AND columnids=?", new String[]{"" + trainerId, photoId});
	}

	/**
	 * Records an answer: box -1 moves the card one box up when right (at most to the last) and back
	 * to the first when wrong; any other box is set as it is.
	 */
	public void updateVocCardStatus(long id, boolean correct, boolean back, boolean unused, int box) {
		String sql = "UPDATE " + table(back) + " SET versuche=versuche+1, lasttry=?, box="
				+ (box >= 0 ? "?" : correct ? "min(box+1," + LAST_BOX + ")" : "0") + " WHERE id=?";
		db().execSQL(sql, box >= 0 ? new Object[]{now(), box, id} : new Object[]{now(), id});
	}

	/** Marks the card as used now, without an answer. */
	public void updateVocCardStatusOnlyTime(long id, boolean back, boolean unused) {
		ContentValues cv = new ContentValues();
		cv.put("lasttry", now());
		db().update(table(back), cv, "id=?", new String[]{"" + id});
	}

	/** "Stay": the card keeps its box and waits until the next session. */
	public void updateVocCardStatusRemain(long id, boolean back, long sessionStarted) {
		ContentValues cv = new ContentValues();
		cv.put("remain", sessionStarted);
		db().update(table(back), cv, "id=?", new String[]{"" + id});
	}

	private static ContentValues card(String front, String back, String third, long updated, String columnids, String versionids, int row) {
		ContentValues cv = new ContentValues();
		cv.put("vocfront", front);
		cv.put("vocback", back);
		cv.put("vocthird", third);
		cv.put("updated", updated);
		cv.put("columnids", columnids);
		cv.put("versionids", versionids);
		cv.put("row", row);
		cv.put("untouched", 0);
		return cv;
	}

	/** Changed sides (resetStatus) start the card again in the first box in both directions. */
	public void updateVocCard(long id, String front, String back, String third, long updated, String columnids,
							  String versionids, int row, boolean resetStatus) {
		SQLiteDatabase db = db();
		String[] args = {"" + id};
		db.update("voc", card(front, back, third, updated, columnids, versionids, row), "id=?", args);
		if (resetStatus) {
			ContentValues cv = new ContentValues();
			cv.put("box", 0);
			cv.put("lasttry", 0);
			cv.put("versuche", 0);
			db.update("voc", cv, "id=?", args);
			db.update("vocback", cv, "id=?", args);
		}
	}

	public long createNewVocCard(String front, String back, String third, long updated, String columnids,
								 String versionids, int row, long trainerId) {
		SQLiteDatabase db = db();
		ContentValues cv = card(front, back, third, updated, columnids, versionids, row);
		cv.put("trainerid", trainerId);
		long id = db.insert("voc", null, cv);
		cv = new ContentValues();
		cv.put("id", id);
		cv.put("trainerid", trainerId);
		db.insert("vocback", null, cv);
		return id;
	}

	/** Before a re-import: every card of the trainer counts as gone until the import touches it. */
	public void updateCardsStep1(long trainerId) {
		ContentValues cv = new ContentValues();
		cv.put("untouched", 1);
		db().update("voc", cv, "trainerid=?", new String[]{"" + trainerId});
	}

	/** After a re-import: the cards it did not touch are deleted. */
	public void updateCardsStep2(long trainerId) {
		SQLiteDatabase db = db();
		String[] args = {"" + trainerId};
		db.delete("vocback", "id IN (SELECT id FROM voc WHERE trainerid=? AND untouched=1)", args);
		db.delete("voc", "trainerid=? AND untouched=1", args);
	}

	public void updateCardsStep1ImageTrainer(long trainerId) {
		updateCardsStep1(trainerId);
	}

	/** As updateCardsStep2, and the deleted cards' saved thumbnails go too. */
	public void updateCardsStep2ImageTrainer(long trainerId) {
		Cursor c = db().query("voc", new String[]{"versionids"}, "trainerid=? AND untouched=1", new String[]{"" + trainerId},
				null, null, null);
		try {
			while (c.moveToNext()) {
				if (c.getString(0) != null)
					new File(c.getString(0)).delete();
			}
		} finally {
			c.close();
		}
		updateCardsStep2(trainerId);
	}
}
