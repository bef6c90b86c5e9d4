package com.obrinex.b3l.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the history database; table b3lHist is created on first use, and the highest sortkey is
 * listed first.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DBConstants.TABLE_HIST + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " sortkey INTEGER, name TEXT, bdate TEXT, btime TEXT, sex TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists, so there is nothing to upgrade.
	}

}
