/*
 * Base class for an app database whose subclass supplies its name, version, creation SQL and drop
 * SQL; the helper uses these to build the schema or, on a version change, rebuild it. open must be
 * called before getDatabase, execSQL or close use the connection.
 */
package com.alrovio.lib.sql;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public abstract class AlrovioAbstractDatabase 
{
	private MySQLiteHelper mDbHelper;
	private SQLiteDatabase mDatabase;


	public AlrovioAbstractDatabase(Context context)
	{
		// helper that creates or upgrades the database when it is opened
		mDbHelper = new MySQLiteHelper(context, getDatabaseName(),getDatabaseVersion(),getSqlCreateDatabase(),getSqlDropDatabase());
	}

	public void open() throws SQLException 
	{
		mDatabase = mDbHelper.getWritableDatabase();
	}

	public void close()
	{
		mDatabase.close();
		mDbHelper.close();
	}

	public SQLiteDatabase getDatabase()
	{
		return mDatabase;
	}

	public void execSQL(String sqlStatement)
	{
		mDatabase.execSQL(sqlStatement);
	}


	public abstract int getDatabaseVersion();

	public abstract String getDatabaseName();
	
	public abstract String getSqlCreateDatabase();

	public abstract String getSqlDropDatabase();

}
