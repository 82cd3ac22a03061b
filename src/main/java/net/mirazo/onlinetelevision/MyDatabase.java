/*
 * Stores the channel list in a SQLite table of id, name and URL, built on AlrovioAbstractDatabase,
 * which gets the database name, version and create and drop SQL through the overridden getters.
 * Instance methods work on an open connection, so callers call open() first and close()
 * afterwards; the static helpers do both themselves. Rows are read back in ascending _id order,
 * which, with autoincrement ids, is the order they were inserted.
 */
package net.mirazo.onlinetelevision;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alrovio.lib.sql.AlrovioAbstractDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends AlrovioAbstractDatabase
{  
  public static final String TABLE_NAME = "mychannels";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_CHANNELNAME = "_channelname";
  public static final String COLUMN_CHANNELURL = "_channelurl";
    
  private static final String DATABASE_NAME = "mychannels.db";
  
  private static final int DATABASE_VERSION = 1;
  
  // Database creation SQL statement
  private static final String DATABASE_CREATE =
      "create table "
          + TABLE_NAME 
          + "( " 
          + COLUMN_ID + " integer primary key autoincrement, " 
          + COLUMN_CHANNELNAME + " text, "
          + COLUMN_CHANNELURL + " text"
          + " );";
  
  // Database drop table SQL statement
  private static final String DATABASE_DROP =
      "DROP TABLE IF EXISTS "
          + TABLE_NAME; 
   
  @Override
  public String getDatabaseName()
  {
    return DATABASE_NAME;
  }

  @Override
  public int getDatabaseVersion()
  {
    return DATABASE_VERSION;
  }

  @Override
  public String getSqlCreateDatabase()
  {
    return DATABASE_CREATE;
  }

  @Override
  public String getSqlDropDatabase()
  {
    return DATABASE_DROP;
  }
  
  public MyDatabase(Context context)
  {
    super(context);
  }

  //all columns
  private static final String[] ALL_COLUMNS = 
      { COLUMN_ID, COLUMN_CHANNELNAME, COLUMN_CHANNELURL};
  
  //add new item into db
  public void createNewChannelItem(String channelName, String channelUrl) 
  {
    ContentValues values = new ContentValues();
    values.put(COLUMN_CHANNELNAME, channelName);
    values.put(COLUMN_CHANNELURL, channelUrl);
  
    long insertId = getDatabase().insert(TABLE_NAME, null, values);
      
    Cursor cursor = getDatabase().query(TABLE_NAME, ALL_COLUMNS, COLUMN_ID + " = " + insertId, null, null, null, null);
    
    cursor.moveToFirst();
    cursor.close();
  }  

  //get all items
  public List<ChannelItem> getAllChannelsFromDatabase()
  {
    List<ChannelItem> items = new ArrayList<ChannelItem>();
 
    Cursor cursor = getDatabase().query(TABLE_NAME,
    		ALL_COLUMNS, null, null, null, null, COLUMN_ID + " ASC");
 
    // On an empty result moveToFirst leaves the cursor past the end, so the loop does not run and
    // an empty list comes back.
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      //get all fields from the database
      ChannelItem item = cursorToChannelItem(cursor);
      //add to the list of items
      items.add(item);
      cursor.moveToNext();
    }
    cursor.close();
    
    return items;
  }
  
  /**
   * Column indexes 1 and 2 depend on the order of ALL_COLUMNS (_id, name, URL), which the query in
   * getAllChannelsFromDatabase requests; reordering that array would read the wrong fields.
   */
  private ChannelItem cursorToChannelItem(Cursor cursor)
  {
    ChannelItem item = new ChannelItem();
    
    item.name = cursor.getString(1);
    item.url = cursor.getString(2);
   
    return item;
  } 
  
  /**
   * Opens its own connection for a single insert and closes it again.
   */
  public static void addEntryToDatabase(Context context, String channelName, String channelUrl)
  {
    MyDatabase mds = new MyDatabase(context);
    mds.open();
    
    //add items to the db
    mds.createNewChannelItem(channelName, channelUrl);
    
    mds.close();
  }

  
  public static void addAllChannelsToDatabase(Context context, List<ChannelItem> channelList)
  {
    MyDatabase mds = new MyDatabase(context);
    mds.open();

    // Each channel goes through addEntryToDatabase, which opens and closes a separate connection
    // for each row; the list order becomes the _id order.
    for (int i=0;i<channelList.size();i++)
    {
      ChannelItem item = channelList.get(i);
      addEntryToDatabase(context, item.name, item.url);
    }
    
    mds.close();
  }
  
  public static void clearDatabase(Context context)
  {
    MyDatabase mds = new MyDatabase(context);
    mds.open();

    // WHERE 1 matches every row, so all channels are deleted while the table stays. Autoincrement
    // ids keep rising instead of starting again.
    mds.execSQL("DELETE FROM "+TABLE_NAME+" WHERE 1");
    
    mds.close();
  }

}
