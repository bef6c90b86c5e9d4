/*
 * Names the database, its schema version and its two table names.
 */
package com.obrinex.b3l.db;

public class DBConstants {
	
	public static final String DB_NAME = "b3lDB";
	public static final int DB_VERSION = 1;

	public static final String TABLE_HIST = "b3lHist";
	public static final String TABLE_DOC = "b3lDoc";

}
