/*
 * SQLiteOpenHelper that runs one creation statement for a new database; on a version increase it
 * runs the upgrade statement and then the creation statement again, so the schema is rebuilt from
 * scratch.
 */
package com.alrovio.lib.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper 
{

	private String mOnCreateSql;
	private String mOnUpgradeSql;

	public MySQLiteHelper(Context context, String dbName, int dbVersion,
			String onCreateSql, String onUpgradeSql) 
	{
		super(context, dbName, null, dbVersion);
		mOnCreateSql    = onCreateSql;
		mOnUpgradeSql   = onUpgradeSql;
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(mOnCreateSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL(mOnUpgradeSql);
		onCreate(db);
	}

}
