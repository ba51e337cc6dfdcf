/*
 * Keeps a catalogue of radio stations in a local SQLite database and returns it as lists of
 * DomainRadio objects or as raw cursors. A nested SQLiteOpenHelper creates three tables: Radio
 * holds each station and its bookmark flag, Setup holds version and server status values, and
 * Bookmark holds a separate set of station ids. Callers build the adapter with a Context and call
 * open() before any other instance method, because every query goes through the mDb handle that
 * open() sets; close() releases it. InsertRecords seeds the catalogue by calling insertRadio once
 * per station. The four list methods share one row-to-object mapping and differ only in their
 * filter and sort.
 */
package com.elrador.fmradio.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Each call to open() builds a new helper and database handle in the fields below, so pair every
 * open() with a close() on the same instance.
 */
public class BizzleadDbAdapter {
	private static final String TAG = "BizzleadDbAdapter";

	/**
	 * Set by open() and released by close(); it stays null until open() runs.
	 */
	private DatabaseHelper mDbHelper;
	/**
	 * Shared by every query and write method; any of them throws a NullPointerException if open()
	 * has not been called.
	 */
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "BZRadioSriLankaV2";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops all
	 * three tables, so stations, bookmarks and setup rows are lost and must be inserted again.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Column names of the Radio table. fm_id is the station's own id, separate from the
	 * autoincrement _id row key.
	 */
	public static final String C_COLUMN_KEY_ID = "_id";
	public static final String C_COLUMN_KEY_GROUP_NAME = "group_name";
	public static final String C_COLUMN_KEY_FM_ID = "fm_id";
	public static final String C_COLUMN_KEY_FM_NAME = "fm_name";
	public static final String C_COLUMN_KEY_FM_URL = "fm_image_url";
	public static final String C_COLUMN_KEY_FM_IP = "fm_ip";
	public static final String C_COLUMN_KEY_FM_SITE = "fm_site";
	public static final String C_COLUMN_KEY_FM_BOOKMARK = "fm_bookmark";

	/**
	 * Column names of the Setup table, written by insertSetup and read by GetDatabaseVersion.
	 */
	public static final String S_COLUMN_KEY_ID = "_id";
	public static final String S_COLUMN_KEY_DB_VERSION = "db_version_code";
	public static final String S_COLUMN_KEY_APP_VERSION = "app_version_code";
	public static final String S_COLUMN_KEY_STATUS = "server_status";
	public static final String S_COLUMN_KEY_MSG = "server_msg";

	/**
	 * Column names of the Bookmark table, used only by InsertBookmark and DeleteBookmark.
	 */
	public static final String B_COLUMN_KEY_ID = "_id";
	public static final String B_COLUMN_KEY_FM_ID = "fm_id";

	private static final String RADIO_SQLITE_TABLE = "Radio";
	private static final String SETUP_SQLITE_TABLE = "Setup";
	private static final String BOOKMARK_SQLITE_TABLE = "Bookmark";

	private final Context mCtx;

	/**
	 * Only _id has a declared type, so SQLite keeps each other value with the type it was bound
	 * with: ints from insertRadio are stored as INTEGER and strings as TEXT. The UNIQUE constraint
	 * on fm_id makes a second insert with the same id fail instead of adding a duplicate row.
	 */
	private static final String RADIO_TABLE_CREATE = "CREATE TABLE if not exists "
			+ RADIO_SQLITE_TABLE
			+ " ("
			+ C_COLUMN_KEY_ID
			+ " integer PRIMARY KEY autoincrement,"
			+ C_COLUMN_KEY_GROUP_NAME
			+ "," + C_COLUMN_KEY_FM_ID + "," + C_COLUMN_KEY_FM_NAME + ","
			+ C_COLUMN_KEY_FM_URL + "," + C_COLUMN_KEY_FM_IP + ","
			+ C_COLUMN_KEY_FM_SITE + "," + C_COLUMN_KEY_FM_BOOKMARK + ","
			+ " UNIQUE (" + C_COLUMN_KEY_FM_ID + "));";

	/**
	 * UNIQUE on db_version_code allows at most one Setup row per database version value; inserting
	 * the same version twice fails.
	 */
	private static final String SETUP_SQLITE_CREATE = "CREATE TABLE if not exists "
			+ SETUP_SQLITE_TABLE
			+ " ("
			+ S_COLUMN_KEY_ID
			+ " integer PRIMARY KEY autoincrement,"
			+ S_COLUMN_KEY_DB_VERSION
			+ ","
			+ S_COLUMN_KEY_APP_VERSION
			+ ","
			+ S_COLUMN_KEY_STATUS
			+ ","
			+ S_COLUMN_KEY_MSG
			+ ","
			+ " UNIQUE (" + S_COLUMN_KEY_DB_VERSION + "));";

	/**
	 * UNIQUE on fm_id means a station id can appear in this table at most once.
	 */
	private static final String BOOKMARK_SQLITE_CREATE = "CREATE TABLE if not exists "
			+ BOOKMARK_SQLITE_TABLE
			+ " ("
			+ B_COLUMN_KEY_ID
			+ " integer PRIMARY KEY autoincrement,"
			+ B_COLUMN_KEY_FM_ID
			+ ","
			+ " UNIQUE ("
			+ B_COLUMN_KEY_FM_ID + "));";

	/**
	 * SQLiteOpenHelper runs onCreate when the database file is new and onUpgrade when the stored
	 * version is lower than DATABASE_VERSION; both run the first time getWritableDatabase is
	 * called.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// A null CursorFactory makes SQLite use its default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates all three tables in one pass; "if not exists" lets onUpgrade call this again
		 * after its drops without any separate checks.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(RADIO_TABLE_CREATE);
			db.execSQL(SETUP_SQLITE_CREATE);
			db.execSQL(BOOKMARK_SQLITE_CREATE);
		}

		/**
		 * Does not migrate data: whatever oldVersion and newVersion are, every table is dropped
		 * and rebuilt empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + RADIO_SQLITE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SETUP_SQLITE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_SQLITE_TABLE);
			// Recreates the empty schema; the Radio table then stays empty until InsertRecords or
			// insertRadio runs again.
			onCreate(db);
		}
	}

	/**
	 * Only stores the Context; no database work happens until open().
	 */
	public BizzleadDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Returns this so a caller can chain construction and opening in one expression.
	 */
	public BizzleadDbAdapter open() {
		mDbHelper = new DatabaseHelper(mCtx);
		// Opens the file, creating it and the tables through onCreate if needed; this can throw
		// SQLiteException if the database cannot be opened for writing.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes mDb. It is skipped when open() never ran, so calling close()
	 * first is harmless.
	 */
	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	/**
	 * Static and needs no open adapter; it only checks whether the file is on disk. Call it before
	 * open(), since open() itself creates the file.
	 */
	public static boolean doesDatabaseExist(Context context,
			String dbNameOrPath) {
		return context.getDatabasePath(dbNameOrPath).exists();
	}

	/**
	 * Adds one Setup row and returns its row id, or -1 when the insert fails, for example when
	 * db_version_code already exists under the UNIQUE constraint.
	 */
	public long insertSetup(int db_version_code, int app_version_code,
			boolean server_status, String server_msg) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(S_COLUMN_KEY_DB_VERSION, db_version_code);
		initialValues.put(S_COLUMN_KEY_APP_VERSION, app_version_code);
		// The boolean is stored as the integer 1 or 0 in SQLite.
		initialValues.put(S_COLUMN_KEY_STATUS, server_status);
		initialValues.put(S_COLUMN_KEY_MSG, server_msg);
		// Several Setup rows can exist if their version codes differ; deleteSetup clears them all
		// before a new one is written.
		return mDb.insert(SETUP_SQLITE_TABLE, null, initialValues);
	}

	/**
	 * Reads db_version_code from the first row the query returns. No order is given, so with
	 * several Setup rows the row chosen is whatever SQLite returns first. With no Setup row it
	 * returns 0.
	 */
	public int GetDatabaseVersion() {
		// Stays 0 when the table has no rows, which callers can read as no version stored yet.
		int result = 0;

		Cursor mCursor = null;
		try {
			mCursor = mDb.query(SETUP_SQLITE_TABLE, new String[] {
					S_COLUMN_KEY_ID, S_COLUMN_KEY_DB_VERSION,
					S_COLUMN_KEY_APP_VERSION, S_COLUMN_KEY_STATUS,
					S_COLUMN_KEY_MSG }, null, null, null, null, null);
			// moveToFirst returns false on an empty result, so result keeps its 0 default.
			if (mCursor != null && mCursor.moveToFirst()) {
				int indexFirst = mCursor
						.getColumnIndex(S_COLUMN_KEY_DB_VERSION);

				// The column holds an int, getString returns its decimal text and parseInt turns
				// it back into a number: a stored 3 is read as "3" and returned as 3.
				result = Integer.parseInt(mCursor.getString(indexFirst));
			}
		} finally {
			mCursor.close();
		}
		return result;
	}

	/**
	 * Seeds the Radio table with the built-in catalogue, every station starting with bookmark 0.
	 * Because fm_id is UNIQUE, calling this again over an existing table leaves stations already
	 * present unchanged, so their bookmark flags survive, and the failed inserts return -1. Ids
	 * are not sequential and group names decide which filter of getRadioDetails(String) a station
	 * appears under.
	 */
	public void InsertRecords() {

		// The site argument is stored as given; in several entries it holds descriptive text or
		// starts with a space instead of being a bare address.
		insertRadio("Sinhala", 1, "Asimithu",
				"http://media.example/radio/images/asimithu.jpg",
				"http://s3.voscast.com:8854", " ",
				0);

		insertRadio("Sinhala", 4, "Classic",
				"http://media.example/radio/images/classic.gif",
				"http://69.46.24.226:7121/stream", " ",
				0);

		insertRadio("Sinhala", 5, "Commercial Service",
				"http://media.example/radio/images/veladasevayafm.jpg",
				"http://220.247.227.6:8000/Scomstream", "http://www.slbc.lk/",
				0);

		insertRadio("Sinhala", 6, "CRI Sri Lanka",
				"http://media.example/radio/images/crl.jpg",
				"http://46.105.126.68:14898/listen.mp3", " ",
				0);

		insertRadio("Sinhala", 7, "Derana FM",
				"http://media.example/radio/images/derana.gif",
				"http://108.61.34.50:7130", "http://fmderana.lk/",
				0);

		insertRadio("Sinhala", 107, "Free FM Radio",
				"http://media.example/radio/images/free_fm.png",
				"https://node-29.zeno.fm/z7q96fbw7rquv?rj-ttl=5&rj-tok=AAABciNmf_gAkSTiYRo6OOyShA",
				" ", 0);

		insertRadio("Sinhala", 8, "Hari FM",
				"http://media.example/radio/images/hari_fm.png",
				"https://us10a.serverse.com/proxy/xvlakhop?mp=/stream", " ", 0);

		insertRadio("Sinhala", 9, "Hiru FM",
				"http://media.example/radio/images/hirufm.jpg",
				"http://209.133.216.3:7018", "http://www.hirufm.lk/", 0);

		insertRadio("Sinhala", 111, "ITN FM",
				"http://media.example/radio/images/itn_fm.png",
				"https://cp12.serverse.com/proxy/itnfm?mp=/stream", " ", 0);

		insertRadio("Sinhala", 12, "Kirula Radio",
				"http://media.example/radio/images/221.png",
				"http://206.190.130.180:8044", " http://sinhalasongs.org/", 0);

		insertRadio("Sinhala", 13, "Lakhanda FM",
				"http://media.example/radio/images/lakhada.gif",
				"https://cp12.serverse.com/proxy/itnfm?mp=/stream", " ", 0);

		insertRadio("Sinhala", 109, "Live FM",
				"http://media.example/radio/images/livefm.png",
				"http://69.46.24.226:7118/stream", " ", 0);

		insertRadio("Sinhala", 15, "Miracle Radio Sinhala",
				"http://media.example/radio/images/255.png",
				"http://eu8.fastcast4u.com:5488//;stream.nsv",
				"http://varnamfm.com/", 0);

		insertRadio("Sinhala", 17, "Neth FM",
				"http://media.example/radio/images/nethfm.jpg",
				"http://69.46.24.226:7669", "https://nethfm.lk/radio/", 0);

		insertRadio("Sinhala", 19, "Parani Gee",
				"http://media.example/radio/images/220.png",
				"http://151.80.42.191:8288", " http://sinhalasongs.org/", 0);

		insertRadio("Sinhala", 20, "Pawura Radio",
				"http://media.example/radio/images/110.png",
				"http://69.46.24.226:7428/stream",
				" http://sinhalasongs.org/", 0);

		insertRadio("Sinhala", 21, "Radio Plus",
				"http://media.example/radio/images/254.png",
				"http://tachyon.shoutca.st:8804/;",
				"http://varnamfm.com/", 0);

		insertRadio("Sinhala", 112, "Ran FM",
				"http://media.example/radio/images/ran_fm.png",
				"http://207.148.74.192:7874/ran.mp3", " ", 0);

		insertRadio("Sinhala", 113, "Rangiri Sri Lanka",
				"http://media.example/radio/images/113.jpg",
				"http://tachyon.shoutca.st:8827",
				"http://rangirisrilanka.lk/", 0);

		insertRadio("Sinhala", 23, "Red FM",
				"http://media.example/radio/images/red.gif",
				"http://shaincast.caster.fm:47830/listen.mp3", "http://redfm.lk/", 0);

		insertRadio("Sinhala", 24, "Rhythm FM",
				"http://media.example/radio/images/rhythamfm.jpg",
				"http://live.tnlrn.com:8030/live.mp3", "http://www.rhythmworld.lk/", 0);

		insertRadio("Sinhala", 26, "Shaa FM",
				"http://media.example/radio/images/shafm.jpg",
				"http://209.133.216.3:7073", "http://www.shaafm.lk/", 0);

		insertRadio("Sinhala", 27, "Sirasa FM",
				"http://media.example/radio/images/sirasafm.jpg",
				"http://live.trusl.com:1170", "http://sirasa.com/", 0);

		insertRadio("Sinhala", 28, "Sitha FM",
				"http://media.example/radio/images/sitha.gif",
				"http://shaincast.caster.fm:48148/listen.mp3", " ", 0);

		insertRadio("Sinhala", 30, "Siyatha FM",
				"http://media.example/radio/images/siyathafm.jpg",
				"http://198.178.123.8:8408", "http://siyathafm.lk/", 0);

		insertRadio("Sinhala", 31, "SLBC - City FM Colombo",
				"http://media.example/radio/images/tamil/2065.png",
				"http://220.247.227.20:8000/citystream",
				"Sinhala - FM 89.6 / 89.8 - 128Kbps", 0);

 		insertRadio("Sinhala", 32, "SLBC Sinhala National Service",
 				"http://media.example/radio/images/222.png",
				"http://220.247.227.6:8000/Snsstream",
				" http://sinhalasongs.org/", 0);

		insertRadio("Sinhala", 33, "Tharu Sinhala",
				"http://media.example/radio/images/tharufm.jpg",
				"http://146.185.18.251:7014", "http://www.tharu.net/", 0);

 		insertRadio("Sinhala", 35, "V FM",
 				"http://media.example/radio/images/vfm.jpg",
				"http://185.145.202.131:8002/;",
				"http://vfmradio.lk/", 0);

 		insertRadio("Sinhala", 36, "Y FM",
 				"http://media.example/radio/images/yfm.jpg", 
				"http://live.trusl.com:1180", " ", 0);

 		insertRadio("Sinhala", 37, "Yes FM",
 				"http://media.example/radio/images/yesfm.jpg", 
				"http://live.trusl.com:1150", "http://www.yesfmonline.com/", 0);

		// A combined group string like this one matches both of its parts under the substring
		// filter of getRadioDetails(String).
		insertRadio("Sinhala,Buddhist Channels", 38, "Damsaba Guwan Hada",
				"http://media.example/radio/images/damsaba.jpg",
				"http://s6.voscast.com:8112"
				, " ", 0);

		insertRadio("Sinhala,Buddhist Channels", 39, "Lakviru Radio",
				"http://media.example/radio/images/235.png",
				"http://69.46.24.226/proxy/kqxjpewq?mp=/stream", " http://sinhalasongs.org/", 0);

 		insertRadio("Sinhala,Buddhist Channels", 41, "Sadaham Radio",
 				"http://media.example/radio/images/231.png",
				"http://69.46.24.226:7393/stream",
				" http://sinhalasongs.org/", 0);

		insertRadio("Sinhala,Buddhist Channels", 42, "Shraddha FM",
				"http://media.example/radio/images/shardhafm.jpg",
				"http://69.46.24.226:7643"
				, "www.shraddha.lk", 0);

 		insertRadio("Sinhala,Buddhist Channels", 43, "The Buddhist Radio",
 				"http://media.example/radio/images/103.png",
 				"http://freeuk14.listen2myradio.com:29851/;"
				, "www.shraddha.lk", 0);

		insertRadio("Sinhala,Buddhist Channels", 44, "Waharaka Radio",
				"http://media.example/radio/images/106.png",
				"http://s6.voscast.com:8112"
				, "www.shraddha.lk", 0);

		// Entries in this group point at single recorded files rather than live streams; their
		// running time is part of the display name.
		insertRadio(
				"Pirith",
				78,
				"Atavisi Piritha (02.02 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Atavisi_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				79,
				"Bojjanga Piritha (08.23 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Bojjanga_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				80,
				"Chandra Piritha (5.01 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Chandra_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				81,
				"Dhajagga Suthraya (11.07 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Dhajagga_Suthraya.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				82,
				"Dutugamunu Gatha (02.28 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Dutugamunu_Gatha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				83,
				"Jaya Piritha (04.23 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Jaya_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				84,
				"Jayamangala Gatha (09.55 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Jayamangala_Gatha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				85,
				"Jinapanjaraya Piritha (07.41 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Jinapanjaraya_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				86,
				"Maha Jayamangala Gatha (05.14 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Maha_Jayamangala_Gatha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				87,
				"Maha Piritha (45.57 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Maha_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				88,
				"Meththanisansa Suthraya (04.23 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Meththanisansa_Suthraya.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				89,
				"Nawa Graha Shanthiya (08.29 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Nawa_Graha_Shanthiya.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				90,
				"Rathnamalee Gatha Yanthraya (02.54 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Rathnamalee_Gatha_Yanthraya.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				91,
				"Sooriya Piritha (06.12 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Sooriya_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio(
				"Pirith",
				92,
				"Wattaka Piritha (03.48 Minutes )",
				"http://media.example/radio/images/derana.gif",
				"http://fmderana.lk/content/video/programMp3/Wattaka_Piritha.mp3",
				"http://fmderana.lk/", 0);

		insertRadio("Tamil", 46, "Capital FM",
				"http://media.example/radio/images/capital_fm.jpg",
				"http://ca4.rcast.net:8060", " ", 0);

 		insertRadio("Tamil", 47, "GTBC radio",
 				"http://media.example/radio/images/232.png", 
				"http://38.96.148.18:6150/stream/1/", "http://varnamfm.com/", 0);

		insertRadio("Tamil", 48, "Imai FM",
				"http://media.example/radio/images/imai.gif",
				"http://109.169.23.22:28976/;" , " ", 0);

 		insertRadio("Tamil", 49, "Lankasri",
 				"http://media.example/radio/images/lankasri.jpg", 
				"http://media1.lankasri.fm:8032", " ", 0);

 		insertRadio("Tamil", 50, "Muththu Fm",
 				"http://media.example/radio/images/104.png",
 				"http://s8.voscast.com:8546", "http://varnamfm.com/", 0);

 		insertRadio("Tamil", 52, "Shakthi FM",
 				"http://media.example/radio/images/shakthi.jpg", 
				"http://live.trusl.com:1160", "http://shakthifm.com/", 0);

 		insertRadio("Tamil", 53, "Sooriyan FM",
 				"http://media.example/radio/images/soorianfm.jpg",
				"http://209.133.216.3:7071", "http://www.sooriyanfm.lk/", 0);

 		insertRadio("Tamil", 57, "Tamilaruvi",
 				"http://media.example/radio/images/tamilravi.gif",
 				"http://s9.voscast.com:8430", "http://www.tamilaruviradio.com/", 0);

 		insertRadio("Tamil", 58, "Thendral Radio",
 				"http://media.example/radio/images/111.png",
 				"http://220.247.227.20:8000/Threndralstream", "http://varnamfm.com/", 0);

 		insertRadio("Tamil", 59, "Tube Tamil FM",
 				"http://media.example/radio/images/253.png",
 				"https://node-22.zeno.fm/p5k41f436qzuv?rj-ttl=5&rj-tok=AAABciNf6bsAk4vNMvQQ8GmL5g", "http://varnamfm.com/", 0);

 		insertRadio("Tamil", 60, "Varnam FM",
 				"http://media.example/radio/images/varnamfm.jpg",
				"http://s3.voscast.com:8402", "http://varnamfm.com/", 0);

 		insertRadio("English", 61, "Asia English",
 				"http://media.example/radio/images/105.png", 
				"http://220.247.227.6:8000/Asiastream", "http://kissfm.lk/", 0);

 		insertRadio("English", 62, "bestcoast.fm",
 				"http://media.example/radio/images/bestcoast.png",
 				"https://streams.radio.co/sea5dddd6b/low", " ", 0);

 		insertRadio("English", 63, "Everlasting",
 				"http://media.example/radio/images/everlastingfm.jpg",
 				"http://185.145.202.131:8006", "http://www.everlasting.lk/", 0);

 		insertRadio("English", 64, "FOX FM",
 				"http://media.example/radio/images/foxfm.jpg",
 				"http://108.61.34.50:7094/stream", "http://www.fox914.com/", 0);

 		insertRadio("English", 65, "Gold FM",
 				"http://media.example/radio/images/goldfm.jpg",
 				"http://209.133.216.3:7048", "http://www.goldfm.lk/", 0);

 		insertRadio("English", 67, "Legends FM",
 				"http://media.example/radio/images/legends.jpg",
 				"http://live.trusl.com:1190", " ", 0);

 		insertRadio("English", 68, "Lite FM",
 				"http://media.example/radio/images/lite87.gif", 
				"http://live.tnlrn.com:8020/live.mp3", " http://www.lite87.com/", 0);

 		insertRadio("English", 69, "Real FM",
 				"http://media.example/radio/images/realfm.jpg",
 				"http://s3.voscast.com:8406" , "http://realradio.lk/", 0);

 		insertRadio("English", 71, "Sun FM",
 				"http://media.example/radio/images/267.png", 
				"http://209.133.216.3:7058/stream.mp3", "English", 0);

 		insertRadio("English", 72, "TNL FM",
 				"http://media.example/radio/images/tnlfm.jpg", 
				"http://live.tnlrn.com:8010/live.mp3", "http://www.tnlradio.com/", 0);

 		insertRadio("Islamic Channels", 73, "Bathusha",
 				"http://media.example/radio/images/bathushafm.jpg",
 				"http://eu8.fastcast4u.com:5320/stream", "http://www.bathusha.org/", 0);

 		insertRadio("Islamic Channels", 75, "Muslim Vanoli Radio",
 				"http://media.example/radio/images/223.png",
 				"http://s2.voscast.com:9356", "http://www.bathusha.org/", 0);

		insertRadio("Islamic Channels", 76, "Quran Channel",
				"http://media.example/radio/images/98.png",
				"http://mediaserver2.islamicity.com:8000/QuranRadio", "http://www.bathusha.org/", 0);

		// Station ids in this group are in the 9900 range and are inserted out of numeric order;
		// the list queries do not sort by fm_id, so insertion order does not decide the display
		// order.
		insertRadio("Meditation Sleep", 9905, "Calm Radio - Violin",
				"http://media.example/radio/images/247.png",
				"https://streams.calmradio.com:4528/stream/1/"
				, " Meditation Sleep / Instrumental", 0);

		insertRadio("Meditation Sleep", 9903, "Nature Sounds",
				"http://media.example/radio/images/203.png",
				"http://66.55.145.43:7051"
				, " Meditation Sleep", 0);

		insertRadio("Meditation Sleep", 9907, "Radio Art - Sleep",
				"http://media.example/radio/images/251.png",
				"http://live.radioart.com/fSleep.mp3"
				, " Meditation Sleep / Sleep", 0);

		insertRadio("Meditation Sleep", 9906, "Radio Art - Solo Flute",
				"http://media.example/radio/images/249.png",
				"http://live.radioart.com/fSolo_flute.mp3"
				, " Meditation Sleep / Instrumental", 0);

		insertRadio("Meditation Sleep", 9904, "Radio Caprice - Saxophone",
				"http://media.example/radio/images/245.png",
				"http://79.120.77.11:8000/saxophone"
				, " Meditation Sleep / Instrumental", 0);

		insertRadio("Meditation Sleep", 9902, "Solo Guitar",
				"http://media.example/radio/images/201.png",
				"https://streams.calmradio.com:2728/stream/1/"
				, " Meditation Sleep", 0);

		insertRadio("Meditation Sleep", 9901, "Solo Piano Radio",
				"http://media.example/radio/images/200.png",
				"http://pianosolo.streamguys.net/live"
				, " Meditation Sleep", 0);
	}

	/**
	 * Returns every station, bookmarked ones first. Because fm_bookmark holds only 1 or 0, sorting
	 * it DESC puts all 1 rows ahead of all 0 rows, with no set order inside each block.
	 */
	public ArrayList<DomainRadio> getRadioDetails() {

		ArrayList<DomainRadio> radio = new ArrayList<DomainRadio>();

		// The first argument true makes this a SELECT DISTINCT; the fm_id UNIQUE constraint
		// already keeps the rows distinct.
		Cursor cursor = mDb.query(true, RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_GROUP_NAME, C_COLUMN_KEY_FM_ID,
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_URL, C_COLUMN_KEY_FM_IP,
				C_COLUMN_KEY_FM_SITE, C_COLUMN_KEY_FM_BOOKMARK }, null, null,
				null, null, C_COLUMN_KEY_FM_BOOKMARK + " DESC", null);

		// An empty table skips the loop and the method returns an empty list, not null.
		if (cursor.moveToFirst()) {
			do {
				DomainRadio mRadios = new DomainRadio();
				mRadios.setGroup_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_GROUP_NAME)));
				// fm_id and fm_bookmark are read back as text and parsed, so each row must hold a
				// numeric value in both columns; insertRadio always writes ints there.
				mRadios.setFm_id(Integer.parseInt(cursor
						.getString(cursor
								.getColumnIndexOrThrow(C_COLUMN_KEY_FM_ID))));
				mRadios.setFm_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_NAME)));
				mRadios.setFm_image_url(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_URL)));
				mRadios.setFm_ip(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_IP)));
				mRadios.setFm_site(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_SITE)));
				// 1 means bookmarked and 0 means not, as written by insertRadio and
				// updateRadioFavourite.
				mRadios.setFm_bookmark(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_BOOKMARK))));

				radio.add(mRadios);
			} while (cursor.moveToNext());
		}
		// The cursor is closed before returning, so the list owns no database resources and can
		// outlive close().
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return radio;
	}

	/**
	 * Returns only stations whose fm_bookmark is 1, read from the Radio table rather than the
	 * Bookmark table. No ORDER BY is given, so the order is whatever SQLite returns.
	 */
	public ArrayList<DomainRadio> getBookmarkRadioDetails() {

		ArrayList<DomainRadio> radio = new ArrayList<DomainRadio>();

		// The filter is built with the literal 1 rather than a bound argument; a row stored with
		// any other value, including 0, is left out.
		Cursor cursor = mDb.query(true, RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_GROUP_NAME, C_COLUMN_KEY_FM_ID,
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_URL, C_COLUMN_KEY_FM_IP,
				C_COLUMN_KEY_FM_SITE, C_COLUMN_KEY_FM_BOOKMARK }, C_COLUMN_KEY_FM_BOOKMARK + "=" + 1, null,
				null, null, null, null);

		if (cursor.moveToFirst()) {
			do {
				DomainRadio mRadios = new DomainRadio();
				mRadios.setGroup_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_GROUP_NAME)));
				mRadios.setFm_id(Integer.parseInt(cursor
						.getString(cursor
								.getColumnIndexOrThrow(C_COLUMN_KEY_FM_ID))));
				mRadios.setFm_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_NAME)));
				mRadios.setFm_image_url(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_URL)));
				mRadios.setFm_ip(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_IP)));
				mRadios.setFm_site(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_SITE)));
				mRadios.setFm_bookmark(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_BOOKMARK))));

				radio.add(mRadios);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return radio;
	}

	/**
	 * groupName is matched as a substring of group_name, so "Sinhala" also returns rows grouped
	 * "Sinhala,Buddhist Channels". SQLite LIKE ignores case for ASCII letters, and a % or _ inside
	 * groupName acts as a wildcard.
	 */
	public ArrayList<DomainRadio> getRadioDetails(String groupName) {

		// Same row mapping as the unfiltered list; only the WHERE clause differs.
		ArrayList<DomainRadio> radio = new ArrayList<DomainRadio>();
		// groupName is passed as a bound argument with % added on both sides, so its text never
		// becomes part of the SQL itself; a null groupName becomes the text "null".
		Cursor cursor = mDb.query(true, RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_GROUP_NAME, C_COLUMN_KEY_FM_ID,
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_URL, C_COLUMN_KEY_FM_IP,
				C_COLUMN_KEY_FM_SITE, C_COLUMN_KEY_FM_BOOKMARK },
				C_COLUMN_KEY_GROUP_NAME + " like ?", new String[] { "%" + groupName + "%" }, null, null, 
				C_COLUMN_KEY_FM_BOOKMARK + " DESC", null);

		// No matching group gives an empty list.
		if (cursor.moveToFirst()) {
			do {
				DomainRadio mRadios = new DomainRadio();
				mRadios.setGroup_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_GROUP_NAME)));
				mRadios.setFm_id(Integer.parseInt(cursor
						.getString(cursor
								.getColumnIndexOrThrow(C_COLUMN_KEY_FM_ID))));
				mRadios.setFm_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_NAME)));
				mRadios.setFm_image_url(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_URL)));
				mRadios.setFm_ip(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_IP)));
				mRadios.setFm_site(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_SITE)));
				mRadios.setFm_bookmark(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_BOOKMARK))));

				radio.add(mRadios);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return radio;
	}

	/**
	 * Substring search on the station name, using the same LIKE rules as the group filter.
	 * Bookmarked matches come first. An empty fmName produces "%%" and matches every station.
	 */
	public ArrayList<DomainRadio> getRadioSearch(String fmName) {

		// Results keep the bookmarked-first order used by the full list, so a bookmarked match
		// appears above other matches.
		ArrayList<DomainRadio> radio = new ArrayList<DomainRadio>();

		// The name is bound, not concatenated, so quote characters in fmName cannot break the SQL.
		Cursor cursor = mDb.query(true, RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_GROUP_NAME, C_COLUMN_KEY_FM_ID,
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_URL, C_COLUMN_KEY_FM_IP,
				C_COLUMN_KEY_FM_SITE, C_COLUMN_KEY_FM_BOOKMARK },
				C_COLUMN_KEY_FM_NAME + " like ?", new String[] { "%" + fmName + "%" }, null, null, 
				C_COLUMN_KEY_FM_BOOKMARK + " DESC", null);

		if (cursor.moveToFirst()) {
			do {
				DomainRadio mRadios = new DomainRadio();
				mRadios.setGroup_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_GROUP_NAME)));
				mRadios.setFm_id(Integer.parseInt(cursor
						.getString(cursor
								.getColumnIndexOrThrow(C_COLUMN_KEY_FM_ID))));
				mRadios.setFm_name(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_NAME)));
				mRadios.setFm_image_url(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_URL)));
				mRadios.setFm_ip(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_IP)));
				mRadios.setFm_site(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_SITE)));
				mRadios.setFm_bookmark(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(C_COLUMN_KEY_FM_BOOKMARK))));

				radio.add(mRadios);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return radio;
	}

	/**
	 * Removes the Bookmark row for that station id and returns true if one was removed; false
	 * means the id was not bookmarked in this table. The fm_bookmark column on Radio is not
	 * changed.
	 */
	public boolean DeleteBookmark(int id) {

		// id is an int, so concatenating it into the WHERE clause can only produce a number.
		return mDb.delete(BOOKMARK_SQLITE_TABLE, B_COLUMN_KEY_FM_ID + "=" + id,
				null) > 0;
	}

	/**
	 * Adds a station id to the Bookmark table and returns the new row id, or -1 if the id is
	 * already there under the UNIQUE constraint.
	 */
	public long InsertBookmark(int fmID) {

		ContentValues newValues = new ContentValues();

		newValues.put(B_COLUMN_KEY_FM_ID, fmID);

		// Only the Bookmark table is written; the lists built in this class read
		// Radio.fm_bookmark, so a caller that wants the list to change must also call
		// updateRadioFavourite.
		return mDb.insert(BOOKMARK_SQLITE_TABLE, null, newValues);
	}

	
	/**
	 * Reports whether a station with this fm_id is already in Radio, letting a caller choose
	 * between insertRadio and UpdateFMARadio.
	 */
	public boolean GetFMAlreadyExists(int fmID) {

		boolean result = false;

		// fmID is an int, so the concatenated query always holds a numeric literal.
		String Query = "Select * from " + RADIO_SQLITE_TABLE + " where "
				+ C_COLUMN_KEY_FM_ID + " = " + fmID;
		Cursor cursor = mDb.rawQuery(Query, null);
		// With fm_id UNIQUE the count is 0 or 1, so the result is simply whether that one row
		// exists.
		if (cursor.getCount() <= 0) {
			result = false;
		} else {
			result = true;
		}
		cursor.close();

		return result;
	}
	
	
	/**
	 * Returns the new row id, or -1 when the insert fails, most often because fmID is already
	 * present. fmName must not be null, since replace is called on it.
	 */
	public long insertRadio(String groupName, int fmID,
			String fmName, String image_url, String ip, String site, int bookmark) {

		ContentValues newValues = new ContentValues();

		newValues.put(C_COLUMN_KEY_GROUP_NAME, groupName);
		newValues.put(C_COLUMN_KEY_FM_ID, fmID);
		// Apostrophes become spaces before storing, so a name given as "Rock'n Radio" is stored as
		// "Rock n Radio". Name-matched methods such as updateRadioFavourite and getBookmarkStatus
		// must be passed the stored form, or they match nothing.
		newValues.put(C_COLUMN_KEY_FM_NAME, fmName.replace("'", " "));
		newValues.put(C_COLUMN_KEY_FM_URL, image_url);
		newValues.put(C_COLUMN_KEY_FM_IP, ip);
		newValues.put(C_COLUMN_KEY_FM_SITE, site);
		newValues.put(C_COLUMN_KEY_FM_BOOKMARK, bookmark);

		// insert, unlike insertOrThrow, reports a constraint failure through its -1 return value
		// instead of an exception.
		return mDb.insert(RADIO_SQLITE_TABLE, null, newValues);
	}

	/**
	 * Rewrites the descriptive columns of the station with this fm_id and returns the number of
	 * rows changed, 0 or 1 given the UNIQUE fm_id. fm_id and fm_bookmark are not written, so a
	 * bookmarked station stays bookmarked.
	 */
	public long UpdateFMARadio(String groupName, int fmID, String fmName,
			String image_url, String ip, String site) {

		ContentValues newValues = new ContentValues();

		newValues.put(C_COLUMN_KEY_GROUP_NAME, groupName);
		// Applies the same apostrophe-to-space change as insertRadio, so names keep one stored
		// form for exact-match lookups.
		newValues.put(C_COLUMN_KEY_FM_NAME, fmName.replace("'", " "));
		newValues.put(C_COLUMN_KEY_FM_URL, image_url);
		newValues.put(C_COLUMN_KEY_FM_IP, ip);
		newValues.put(C_COLUMN_KEY_FM_SITE, site);

		// A 0 return means no station had that fm_id; nothing is inserted in that case.
		return mDb.update(RADIO_SQLITE_TABLE, newValues, C_COLUMN_KEY_FM_ID + "=" + fmID, null);
	}

	/**
	 * bookmark is the value written, 1 or 0 as the list queries expect. Rows are matched by name,
	 * so every station sharing that name is changed. Returns true if any row matched.
	 */
	public boolean updateRadioFavourite(int bookmark, String fmTitle) {
		ContentValues args = new ContentValues();
		args.put(C_COLUMN_KEY_FM_BOOKMARK, bookmark);

		// fmTitle is bound as an argument and must match the stored name exactly, with apostrophes
		// already turned into spaces.
		return mDb.update(RADIO_SQLITE_TABLE, args,
				C_COLUMN_KEY_FM_NAME + " =?", new String[] { fmTitle }) > 0;
	}

	/**
	 * Returns an open cursor with the name and bookmark columns for stations with this exact name;
	 * the caller must close it.
	 */
	public Cursor getBookmarkStatus(String fmName) {

		// String.valueOf turns a null fmName into the text "null", which then matches only a
		// station stored under that name.
		Cursor mCursor = mDb.query(true, RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_BOOKMARK }, C_COLUMN_KEY_FM_NAME + "=?",
				new String[] { String.valueOf(fmName) }, null, null, null, null);
		// moveToFirst leaves the cursor on the first row when one exists; on no match it returns
		// false and the cursor has zero rows, so callers should check getCount or the moveToFirst
		// result before reading.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Returns an open cursor over every Radio row in table order, already on the first row; the
	 * caller owns and closes it.
	 */
	public Cursor fetchAllRadio() {

		// The _id column is included, which Android's CursorAdapter requires when this cursor
		// backs a list view.
		Cursor mCursor = mDb.query(RADIO_SQLITE_TABLE, new String[] {
				C_COLUMN_KEY_ID, C_COLUMN_KEY_GROUP_NAME, C_COLUMN_KEY_FM_ID,
				C_COLUMN_KEY_FM_NAME, C_COLUMN_KEY_FM_URL, C_COLUMN_KEY_FM_IP,
				C_COLUMN_KEY_FM_SITE, C_COLUMN_KEY_FM_BOOKMARK }, null, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Empties the Radio table, bookmark flags included, typically before InsertRecords reseeds it.
	 * AUTOINCREMENT means new rows then get _id values above the old ones instead of restarting at
	 * 1.
	 */
	public boolean deleteRadio() {

		// A null WHERE clause deletes all rows; the return is true only when the reported deleted
		// count is above zero.
		return mDb.delete(RADIO_SQLITE_TABLE, null, null) > 0;
	}

	/**
	 * Clears every Setup row, after which GetDatabaseVersion returns 0 until insertSetup writes a
	 * new one.
	 */
	public boolean deleteSetup() {

		return mDb.delete(SETUP_SQLITE_TABLE, null, null) > 0;
	}

}
