package com.garlevel.defendthebunker.Utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Key-value store kept as one serialized Hashtable in a single row of the "gamedata" table; every
 * write rewrites that whole row, so cost grows with the total size of the table.
 */
public class GlobalStorage extends SQLiteOpenHelper {

	/**
	 * Used both as the file name and as the table name.
	 */
	private static final String DATA_BASE_NAME = "gamedata";

	/**
	 * One static lock for all instances, so schema changes, row reads and row writes never
	 * interleave.
	 */
	private static Object sync = new Object();

	private SQLiteDatabase myDataBase;

	private static final int DATABASE_VERSION = 1;

	/**
	 * The fixed primary key of the single row that holds the whole table.
	 */
	private static final String KEY_COLUMN_VALUE = "keys";

	private static final String COLUMN_KEY = "colkey";

	private static final String COLUMN_VALUES = "colvalues";

	private Context context;

	private static String DATA_BASE_PATH;

	/** The empty store that getInstance() gives before init(): it reads nothing. */
	private GlobalStorage() {
		// Made with no context, so nothing is read. init() replaces this instance, and its values
		// are not carried over.
		super(null, DATA_BASE_NAME, null, DATABASE_VERSION);
		sqlHashTable = new Hashtable<String, Object>();
	}

	private GlobalStorage(Context context) {
		super(context, DATA_BASE_NAME, null, DATABASE_VERSION);
		// The path is static and set by each constructor call, so the last instance built decides
		// where checkDataBase and openDataBase look.
		DATA_BASE_PATH = context.getDatabasePath(DATA_BASE_NAME).getParent() + "/";
		this.context = context;
	}

	/**
	 * Creates an empty database on the system if it does not exist yet.
	 * */
	public void createDataBase() throws Exception {

		// Only file existence is checked; an existing file is assumed to already hold the table
		// created in onCreate.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
			System.out.println();
		} else {

			// By calling this method an empty database will be created into
			// the default system path of the application.
			this.getReadableDatabase();

		}

	}

	/**
	 * Check if the database file already exists.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		File dbFile = new File(DATA_BASE_PATH + DATA_BASE_NAME);
		return dbFile.exists();

	}

	/**
	 * Throws when the file is missing, so createDataBase has to run first.
	 */
	public void openDataBase() throws Exception {

		// With no OPEN_READONLY in the flags the file opens read-write; NO_LOCALIZED_COLLATORS
		// skips the locale collator setup.
		String myPath = DATA_BASE_PATH + DATA_BASE_NAME;
		// Opened apart from the helper's own connection; close() releases both.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	@Override
	public synchronized void close() {

		// This is null before the first open; the helper's own connection is closed either way.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Copies the database from the local assets-folder to the database file
	 * in the system folder. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATA_BASE_NAME);

		// Path to the just created empty db
		String outFileName = DATA_BASE_PATH + DATA_BASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value; Hashtable never
	 * holds null values, so in practice null means missing.
	 */
	public Object getValue(String key) {
		Object obj = null;
		if (sqlHashTable.containsKey(key)) {
			obj = sqlHashTable.get(key);
		}
		return obj;
	}

	/**
	 * contains() checks values, not keys; put() replaces an existing key anyway, so the remove
	 * step does not change the result.
	 */
	public void addValue(String key, Object obj) {
		if (sqlHashTable.contains(key)) {
			sqlHashTable.remove(key);
		}
		sqlHashTable.put(key, obj);
		// Each write serializes and stores the whole table straight away, so callers should batch
		// changes where possible.
		updateInternalTable();
	}

	/**
	 * A missing key costs no write.
	 */
	public void remove(String key) {
		if (sqlHashTable.containsKey(key)) {
			sqlHashTable.remove(key);
			updateInternalTable();
		}
	}

	/**
	 * Writes the empty table at once, so the stored row is emptied, not deleted.
	 */
	public void clear() {
		sqlHashTable.clear();
		updateInternalTable();
	}

	/**
	 * Works for an Activity and for a receiver's Context alike: the store lives in the application
	 * context.
	 */
	public static void init(Context context, boolean isActivity) {
		// Failures are only printed, never rethrown, so callers cannot tell whether loading
		// worked.
		try {
			Context c = context.getApplicationContext();
			// Replaces the instance, so values held by the previous one are dropped.
			instance = new GlobalStorage(c);
			instance.createDataBase();
			instance.openDataBase();
			// A missing row or a failed read gives null, and the store then starts empty; the next
			// write overwrites the stored row.
			Hashtable<String, Object> hashtable = instance.getInternalTable();
			if (hashtable != null) {
				instance.sqlHashTable = hashtable;
			} else {
				instance.sqlHashTable = new Hashtable<String, Object>();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An empty store until init() has run.
	 */
	private static GlobalStorage instance = new GlobalStorage();

	public static GlobalStorage getInstance() {
		return instance;
	}

	/**
	 * The in-memory map; the stored row holds a serialized copy of it.
	 */
	private Hashtable<String, Object> sqlHashTable;

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		synchronized (sync) {
			try {
				// colkey is the primary key, and every write uses the same key, so the table holds
				// at most one row.
				sqliteDatabase.execSQL("CREATE TABLE " + DATA_BASE_NAME + " ("
						+ COLUMN_KEY + " TEXT PRIMARY KEY , " + COLUMN_VALUES
						+ " BLOB)");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion,
			int newVersion) {
		synchronized (sync) {
			// Upgrading drops the table, losing all stored values.
			sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + DATA_BASE_NAME);
			onCreate(sqliteDatabase);

		}
	}

	private void updateInternalTable() {
		synchronized (sync) {
			try {
				// Reopens after the close that ends every read and write.
				if (myDataBase == null) {
					openDataBase();

				} else if (!myDataBase.isOpen()) {
					openDataBase();

				}
				String query = "SELECT * FROM " + DATA_BASE_NAME;
				// Only used to test whether a row exists; its contents are not read.
				Cursor cursor = myDataBase.rawQuery(query, null);
				// Any existing row means the single record is updated by key; otherwise it is
				// inserted.
				if (cursor.moveToFirst()) {
					ContentValues contentValue = new ContentValues();
					// The key written equals the key matched, so the update only replaces the
					// blob.
					contentValue.put(COLUMN_KEY, KEY_COLUMN_VALUE);
					contentValue.put(COLUMN_VALUES, seralizeSQL(sqlHashTable));
					myDataBase.update(DATA_BASE_NAME, contentValue,
							COLUMN_KEY + "=?", new String[] { KEY_COLUMN_VALUE });

				} else {
					ContentValues contentValue = new ContentValues();
					contentValue.put(COLUMN_KEY, KEY_COLUMN_VALUE);
					contentValue.put(COLUMN_VALUES, seralizeSQL(sqlHashTable));
					myDataBase.insert(DATA_BASE_NAME, COLUMN_KEY, contentValue);
				}
				cursor.close();

				// The connection is closed after every write, so the next call opens it again.
				close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Hashtable<String, Object> getInternalTable() {
		synchronized (sync) {
			Cursor cursor = null;
			try {
				if (myDataBase == null) {
					openDataBase();

				} else if (!myDataBase.isOpen()) {
					openDataBase();

				}
				String query = "SELECT * FROM " + DATA_BASE_NAME;
				cursor = myDataBase.rawQuery(query, null);
				if (cursor.moveToFirst()) {

					// Column 1 is the BLOB value column; the first row is assumed to be the single
					// record.
					return (Hashtable<String, Object>) deseralizeSQL(cursor.getBlob(1));
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
					// Closes the helper's connection too, so every read ends with both connections
					// closed.
					close();
				} catch (Exception e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * Values must be Serializable, or writing them later throws and the write is only printed.
	 */
	private Object deseralizeSQL(byte[] bytes) throws Exception {
		// The stored classes have to be loadable; a missing class throws, and getInternalTable
		// then gives null.
		Object obj = null;
		ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
		ObjectInputStream oin = new ObjectInputStream(inStream);

		obj = oin.readObject();
		inStream.close();
		oin.close();

		return obj;
	}

	/**
	 * A value that is not Serializable throws here. The caller prints it, and the stored row keeps
	 * its old contents while memory holds the new value.
	 */
	private byte[] seralizeSQL(Object obj) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		ObjectOutputStream oout = new ObjectOutputStream(outStream);
		oout.writeObject(obj);
		oout.flush();
		// Taken after flush, so every written byte is in the array.
		byte[] bytes = outStream.toByteArray();
		oout.close();
		outStream.close();
		return bytes;
	}

}
