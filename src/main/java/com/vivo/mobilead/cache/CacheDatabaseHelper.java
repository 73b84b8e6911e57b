/*
 * Opens and maintains one SQLite cache database through Android's SQLiteOpenHelper. The
 * one-argument constructor picks a decoded database name and schema version 4, and each other
 * constructor fills in defaults down to the full super call. The framework calls onCreate on first
 * open, and onUpgrade or onDowngrade when the stored version differs. Both version changes drop
 * the table and rebuild it, so cached rows are lost. The SQL text is assembled from decoded
 * fragments around a table name, and failures are logged rather than thrown.
 */
package com.vivo.mobilead.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.antifraud.util.LogUtil;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Uses the application context so the helper does not keep a shorter-lived context, such as an
	 * Activity, alive.
	 */
	public CacheDatabaseHelper(Context context) {
		this(context.getApplicationContext(), EncodedStringDecoder.decodeString(
				new byte[]{},
				17));
	}

	/**
	 * 4 is the schema version. Raising or lowering it makes the next open drop and recreate the
	 * table.
	 */
	public CacheDatabaseHelper(Context context, String name) {
		this(context, name, 4);
	}

	public CacheDatabaseHelper(Context context, String name, int version) {
		// A null CursorFactory makes SQLite use its default cursor.
		this(context, name, null, version);
	}


	public CacheDatabaseHelper(Context context, String name,
								SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Errors are logged, not rethrown. SQLiteOpenHelper then records the new version anyway,
		// so a failed create leaves a database marked as current but without the table.
		try {
			createTable(db);
		} catch (Exception e) {
			String errorMsg = StringDecoder.decodeString(
					new byte[]{},
					14) + e;
			LogUtil.error(StringDecoder.decodeString(
					new byte[]{},
					220), errorMsg);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this only when newVersion is above oldVersion, so this check
		// always passes here. Dropping first clears the old schema so the create statement can
		// build the new one.
		if (newVersion > oldVersion) {
			dropTable(db);
			onCreate(db);
		}
	}

	/**
	 * Overridden because SQLiteOpenHelper's default onDowngrade throws. Here a lower version is
	 * handled like an upgrade, by dropping and recreating the table.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion < oldVersion) {
			dropTable(db);
			onCreate(db);
		}
	}

	private void createTable(SQLiteDatabase db) {
		try {
			db.execSQL(buildCreateSql(EncodedStringDecoder.decodeString(
					new byte[]{},
					234)));
		} catch (Exception e) {
			String errorMsg = StringDecoder.decodeString(
					new byte[]{},
					146) + e.getMessage();
			LogUtil.error(EncodedStringDecoder.decodeString(
					new byte[]{},
					62), errorMsg);
		}

	}

	/**
	 * A failed drop is only logged, so onUpgrade and onDowngrade still go on to onCreate.
	 */
	private void dropTable(SQLiteDatabase db) {
		try {
			db.execSQL(buildDropSql(EncodedStringDecoder.decodeString(
					new byte[]{},
					80)));
		} catch (Exception e) {
			String errorMsg = EncodedStringDecoder.decodeString(
					new byte[]{},
					109) + e.getMessage();
			LogUtil.error(EncodedStringDecoder.decodeString(
					new byte[]{},
					186), errorMsg);
		}
	}

	/**
	 * The column definitions come only from the decoded fragments appended after the table name.
	 * Changing the schema means changing these fragments together with the version number set in
	 * the constructor.
	 */
	private String buildCreateSql(String tableName) {
		String sql = StringDecoder.decodeString(
				new byte[]{},
				79) + tableName + StringDecoder.decodeString(
				new byte[]{},
				148) + EncodedStringDecoder.decodeString(
				new byte[]{},
				84) + EncodedStringDecoder.decodeString(
				new byte[]{},
				11) + EncodedStringDecoder.decodeString(
				new byte[]{},
				32) + StringDecoder.decodeString(
				new byte[]{},
				240) + StringDecoder.decodeString(
				new byte[]{},
				115) + EncodedStringDecoder.decodeString(
				new byte[]{},
				170) + StringDecoder.decodeString(
				new byte[]{},
				38) + EncodedStringDecoder.decodeString(
				new byte[]{},
				189) + StringDecoder.decodeString(
				new byte[]{},
				174) + EncodedStringDecoder.decodeString(
				new byte[]{},
				164) + EncodedStringDecoder.decodeString(
				new byte[]{},
				106) + StringDecoder.decodeString(
				new byte[]{},
				3) + EncodedStringDecoder.decodeString(
				new byte[]{},
				41) + EncodedStringDecoder.decodeString(
				new byte[]{},
				200) + StringDecoder.decodeString(
				new byte[]{},
				62) + StringDecoder.decodeString(
				new byte[]{},
				202) + StringDecoder.decodeString(
				new byte[]{},
				212) + EncodedStringDecoder.decodeString(
				new byte[]{},
				66) + StringDecoder.decodeString(
				new byte[]{},
				148) + StringDecoder.decodeString(
				new byte[]{},
				26) + EncodedStringDecoder.decodeString(
				new byte[]{},
				195) + EncodedStringDecoder.decodeString(
				new byte[]{},
				156);
		return sql;
	}

	/**
	 * The statement is the decoded prefix followed directly by tableName.
	 */
	private String buildDropSql(String tableName) {
		String sql = EncodedStringDecoder.decodeString(
				new byte[]{},
				44) + tableName;
		return sql;

	}
}
