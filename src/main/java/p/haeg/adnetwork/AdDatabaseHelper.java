/*
 * Stores and reads rows in a local SQLite database through one shared helper, and every read and
 * write holds the static dbLock. Callers describe each operation with a DbContentHolder (table,
 * columns, selection, arguments, order and limit), and a CursorMapper turns query results into
 * objects one row at a time. Each operation opens the database, runs, closes its cursor and then
 * closes the database, so no connection stays open between calls. The schema comes from DbSchema:
 * onCreate builds it, onUpgrade drops and rebuilds it, and onOpen turns on foreign keys for
 * writable connections. An SQLiteException is swallowed, so callers see only the default result:
 * -1, ERROR, null, or an empty or partial list.
 */
package p.haeg.adnetwork;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AdDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Created lazily by getInstance; it is volatile so a thread that sees a non-null value also
	 * sees a fully built helper.
	 */
	public static volatile AdDatabaseHelper instance = null;
	private static final String DATABASE_NAME = "ah_db";
	private static final int DATABASE_VERSION = 13;
	/**
	 * Shared monitor for instance creation, schema changes and every record operation. Java
	 * monitors are reentrant, so onCreate and onUpgrade can take it again while a caller that
	 * reached getWritableDatabase already holds it.
	 */
	public static final Object dbLock = new Object();

	public AdDatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// The given name, factory and version are ignored
	public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked locking: only the first call builds the helper, so the context passed then is
	 * the one kept and later contexts are ignored.
	 */
	public static AdDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (dbLock) {
				if (instance == null) {
					instance = new AdDatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		synchronized (dbLock) {
			createTables(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With DATABASE_VERSION at 13, any older database takes this path: all tables are dropped
		// and recreated, and the rows stored in them are lost.
		if (oldVersion < 13) { // Reset DB on version bump
			synchronized (dbLock) {
				dropTables(db);
				createTables(db);
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;");// Enforce foreign key constraints on every connection
		}
	}

	public final void createTables(SQLiteDatabase db) {
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;");// Enforce foreign key constraints
		}
		List<String> createQueries = DbSchema.getCreateStatements();
		// All create statements run in one transaction and are committed together at
		// endTransaction.
		db.beginTransaction();
		for (String createSql : createQueries) {
			db.execSQL(createSql);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public final void dropTables(SQLiteDatabase db) {
		// getTableNames yields plain Objects, and each is cast to String; IF EXISTS lets a table
		// that is not in the database be skipped without an error.
		for (Object tableName : DbSchema.getTableNames()) {
			db.execSQL("DROP TABLE IF EXISTS " + (String) tableName);
		}
	}

	/**
	 * Returns -1 for a null holder, when no row matches the selection, or when SQLite throws.
	 * Otherwise it returns the number of rows db.update changed; for example, a selection "id=?"
	 * that matches one row gives 1.
	 */
	public long updateRecord(DbContentHolder contentHolder) {
		if (contentHolder == null) {
			return -1;
		}
		long count = -1;
		try {
			synchronized (dbLock) {
				// getWritableDatabase may run onCreate or onUpgrade first, and the finally block
				// closes the database so the next call reopens it.
				SQLiteDatabase db = getWritableDatabase();
				// Find the current data that matches the ID
				Cursor checkCur = db.query(contentHolder.getTableName(),
					contentHolder.getColumns(),
					contentHolder.getSelection(),
					contentHolder.getSelectionArgs(),
					null,
					null,
					contentHolder.getOrderBy(),
					contentHolder.getLimit());
				try {
					// The check query uses the holder's order and limit, but only whether it finds
					// a row matters; the update then applies to every row that matches the
					// selection.
					if (checkCur != null && checkCur.getCount() > 0) {
						// The ID exists in the DataBase, updating the values.
						count = db.update(contentHolder.getTableName(), contentHolder.getContentValues(),
							contentHolder.getSelection(), contentHolder.getSelectionArgs());
					}
				} finally {
					if (checkCur != null) {
						// Clean up
						checkCur.close();
					}
					db.close();
				}
			}
		} catch (SQLiteException e) {
			// Ignored, the last known count is returned
		}
		return count;
	}

	/**
	 * Updates every matching row if at least one exists, otherwise inserts the values as a new
	 * row. The status shows which branch ran, not how many rows changed, and it stays ERROR if
	 * SQLite throws.
	 */
	public DbWriteResult upsertRecord(@NonNull DbContentHolder contentHolder) {
		if (contentHolder == null) {
			return DbWriteResult.ERROR;
		}
		DbWriteResult status = DbWriteResult.ERROR;
		try {
			synchronized (dbLock) {
				SQLiteDatabase db = getWritableDatabase();
				// Find the current data that matches the ID
				Cursor checkCur = db.query(
					contentHolder.getTableName(),
					contentHolder.getColumns(), contentHolder.getSelection(),
					contentHolder.getSelectionArgs(), null, null, null
				);
				try {
					if (checkCur != null && checkCur.getCount() >= 1) {
						db.update(contentHolder.getTableName(), contentHolder.getContentValues(), contentHolder.getSelection(), contentHolder.getSelectionArgs());
						status = DbWriteResult.UPDATED;
					} else { // We couldn't find the ID, it's a new entry -> inserting
						db.insert(contentHolder.getTableName(), null, contentHolder.getContentValues());
						status = DbWriteResult.INSERTED;
					}
				} finally {
					if (checkCur != null) {
						checkCur.close();
					}
					db.close();
				}
			}
		} catch (SQLiteException e) {
			// Ignored, the last known status is returned
		}
		return status;
	}

	/**
	 * Deletes every row that matches the selection, but only after a query finds at least one;
	 * nothing is reported back to the caller.
	 */
	public void deleteRecord(DbContentHolder contentHolder) {
		if (contentHolder == null) {
			return;
		}
		try {
			synchronized (dbLock) {
				SQLiteDatabase db = getWritableDatabase();
				// Check if we already saved such an entity in the table
				Cursor checkCur = db.query(contentHolder.getTableName(), contentHolder.getColumns(), contentHolder.getSelection(), contentHolder.getSelectionArgs(), null, null, null);
				try {
					if (checkCur != null && checkCur.getCount() > 0) {
						// The entity exist in the DataBase, deleting the record.
						db.delete(contentHolder.getTableName(), contentHolder.getSelection(), contentHolder.getSelectionArgs());
					}
				} finally {
					if (checkCur != null) {
						checkCur.close();
					}
					db.close();
				}
			}
		} catch (SQLiteException e) {
			// Ignored
		}
	}

	/**
	 * Maps only the first row of the ordered query. Returns null for a null holder, no rows, a
	 * null cursor or an SQLite error; otherwise it returns whatever the mapper gives, which may
	 * itself be null.
	 */
	@Nullable
	public <E, T extends CursorMapper<E>> E queryFirst(DbContentHolder contentHolder, T mapper) {
		if (contentHolder == null) {
			return null;
		}
		try {
			synchronized (dbLock) {
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor = db.query(contentHolder.getTableName(), contentHolder.getColumns(), contentHolder.getSelection(), contentHolder.getSelectionArgs(), null, null, contentHolder.getOrderBy());
				if (cursor != null) {
					if (cursor.getCount() < 1) { // No rows found
						cursor.close();
						db.close();
						return null;
					}
					cursor.moveToFirst();
					E item = mapper.map(cursor);
					cursor.close();
					db.close();
					return item;
				}
				db.close();
				return null;
			}
		} catch (SQLiteException e) {
			// Ignored, nothing is returned
		}
		return null;
	}

	/**
	 * Maps each row in cursor order and skips rows for which the mapper returns null; for example,
	 * three rows where the second maps to null give a two-item list. The list is never null: it is
	 * empty for a null holder or no rows, and partial if SQLite throws midway.
	 */
	@NonNull
	public <E, T extends CursorMapper<E>> List<E> queryList(DbContentHolder contentHolder, T mapper) {
		List<E> mappedCursorList = new ArrayList<>();
		if (contentHolder == null) {
			return mappedCursorList;
		}
		try {
			synchronized (dbLock) {
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor = db.query(contentHolder.getTableName(), contentHolder.getColumns(), contentHolder.getSelection(),
					contentHolder.getSelectionArgs(), null, null, contentHolder.getOrderBy(), contentHolder.getLimit());
				if (cursor != null) {
					if (cursor.getCount() < 1) { // No rows found
						cursor.close();
						db.close();
						return mappedCursorList;
					}
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						E cursorData = mapper.map(cursor);
						if (cursorData != null) {
							mappedCursorList.add(cursorData);
						}
						cursor.moveToNext();
					}
					cursor.close();
					db.close();
					return mappedCursorList;
				}
				db.close();
			}
		} catch (SQLiteException e) {
			// Ignored, the rows read so far are returned
		}
		return mappedCursorList;
	}

	/**
	 * Walks rows the same way as queryList, but getSelection is passed to rawQuery as the whole
	 * SQL statement, with getSelectionArgs bound to its ? marks; the holder's table, columns,
	 * order and limit are not used.
	 */
	@NonNull
	public <E, T extends CursorMapper<E>> List<E> queryRawList(DbContentHolder contentHolder, T mapper) {
		List<E> mappedCursorList = new ArrayList<>();
		if (contentHolder == null) {
			return mappedCursorList;
		}
		try {
			synchronized (dbLock) {
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor = db.rawQuery(contentHolder.getSelection(), contentHolder.getSelectionArgs());
				if (cursor != null) {
					if (cursor.getCount() < 1) { // No rows found
						cursor.close();
						db.close();
						return mappedCursorList;
					}
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						E cursorData = mapper.map(cursor);
						if (cursorData != null) {
							mappedCursorList.add(cursorData);
						}
						cursor.moveToNext();
					}
					cursor.close();
					db.close();
					return mappedCursorList;
				}
				db.close();
			}
		} catch (SQLiteException e) {
			// Ignored, the rows read so far are returned
		}
		return mappedCursorList;
	}

}
