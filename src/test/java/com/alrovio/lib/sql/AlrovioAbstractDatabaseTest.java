/*
 * Checks AlrovioAbstractDatabase through a throwaway subclass: tables come from the subclass's
 * create SQL, rows survive close and reopen, and a new version drops and recreates them.
 */
package com.alrovio.lib.sql;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlrovioAbstractDatabaseTest
{
  /**
   * Both databases share the file name notes.db, so only the version differs between them.
   */
  private static AlrovioAbstractDatabase database(Context context, int version)
  {
    return new AlrovioAbstractDatabase(context)
    {
      public int getDatabaseVersion() { return version; }
      public String getDatabaseName() { return "notes.db"; }
      public String getSqlCreateDatabase() { return "create table notes (text text)"; }
      public String getSqlDropDatabase() { return "drop table if exists notes"; }
    };
  }

  private static int rows(AlrovioAbstractDatabase db)
  {
    return (int) android.database.DatabaseUtils.queryNumEntries(db.getDatabase(), "notes");
  }

  @Test
  public void createsFromSubclassSqlAndRecreatesOnAVersionChange()
  {
    Context context = RuntimeEnvironment.getApplication();
    AlrovioAbstractDatabase db = database(context, 1);
    db.open();
    db.execSQL("insert into notes values ('kept')");
    db.close();
    db.open();
    // The row written before the close is still there after reopening at the same version.
    assertEquals(1, rows(db));
    db.close();

    db = database(context, 2);
    db.open();
    // Opening the same file at version 2 runs the drop and create SQL, so the row is gone.
    assertEquals(0, rows(db));
    db.close();
  }
}
