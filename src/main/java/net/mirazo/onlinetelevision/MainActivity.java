/*
 * Shows the channel list and opens the player for a tapped channel. onCreate first fills the list
 * from the local database and then requests the online list. When that list arrives,
 * onChannelsListReceived compares it with the database and, only if they differ, replaces the
 * stored rows and redraws the list. A tap looks the channel up again in the database by its shown
 * name and starts VideoPlayerFullscreenActivity with the name and URL as extras.
 */
package net.mirazo.onlinetelevision;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.mirazo.sk.R;

public class MainActivity extends Activity implements ChannelsProviderListener
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    
    MyDatabase mds = new MyDatabase(this);
    mds.open();
    
    List<ChannelItem> itemList = mds.getAllChannelsFromDatabase();
    
    mds.close();

    // An empty database, as on a first start, leaves the list blank until the download arrives.
    if (itemList.size() > 0)
    {
      refreshChannelsView(itemList);
    }
      
  
    ChannelsProvider channelProvider = new ChannelsProvider(this);
    channelProvider.getChannelsList();
  }
  
  public void refreshChannelsView(List<ChannelItem> channelList)
  {    
    SimpleListboxView listboxView = findViewById(R.id.myListboxView);

    // Clearing first keeps a redraw from adding the new names after the old ones.
    listboxView.clear();
    for (int i=0;i<channelList.size();i++)
    {
      String channelName = channelList.get(i).name;
      listboxView.addItem(channelName);    
    }

    ListView listView = findViewById(R.id.simple_listbox_listview);

    // Each refresh sets the listener again, replacing the earlier one.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        SimpleListboxItem item = (SimpleListboxItem) parent.getItemAtPosition(position);
        
        // The match is by name, so if two channels share a name the first stored one is used.
        ChannelItem chItem = findChannelItem(item.mText);
        
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, VideoPlayerFullscreenActivity.class);
        // These extra keys must match the ones VideoPlayerFullscreenActivity reads.
        intent.putExtra("channelName", chItem.name);
        intent.putExtra("channelUrl", chItem.url);
        startActivity(intent);
      }
    });
  }
  
  /**
   * Reads the whole table on every call and returns the first row whose name equals name, or null
   * when none does.
   */
  private ChannelItem findChannelItem(String name)
  {
    ChannelItem retVal = null;
    MyDatabase mds = new MyDatabase(this);
    mds.open();
    
    List<ChannelItem> itemList = mds.getAllChannelsFromDatabase();
    
    mds.close();

    for (int i=0;i<itemList.size();i++)
    {
      String channelName = itemList.get(i).name;
      if (channelName.equals(name))
      {
        retVal = itemList.get(i);
        break;
      }
    }
    
    return retVal;
  }
  
  
  /**
   * True as soon as a downloaded channel is missing from the database or has a different URL, or
   * when the download holds another number of channels than the database. An empty download gives
   * false.
   */
  private boolean isNewChannelsFound(List<ChannelItem> channelList)
  {
    boolean isChanged = true;
    // Each pass reloads the table through findChannelItem. Example: the database holds A, B, C and
    // the download holds A and B; both are found with the same URLs, but the stored count 3
    // differs from 2, so the result is true.
    for (int i=0;i<channelList.size();i++)
    {
      ChannelItem currentItem = channelList.get(i);
      
      ChannelItem chFromDb = findChannelItem(currentItem.name);
      
      if (chFromDb == null) 
        return isChanged;
      if (!chFromDb.name.equals(currentItem.name)) 
        return isChanged;
      if (!chFromDb.url.equals(currentItem.url)) 
        return isChanged;
    } 
    
    MyDatabase mds = new MyDatabase(this);
    mds.open();
    int storedCount = mds.getAllChannelsFromDatabase().size();
    mds.close();
    if (channelList.size() > 0 && storedCount != channelList.size())
      return isChanged;
    
    isChanged = false;
    return isChanged;
  }

  /**
   * Clearing before refilling keeps each channel from being stored twice. The view is redrawn from
   * the downloaded list, which holds the same rows in the same order as the table.
   */
  @Override
  public void onChannelsListReceived(List<ChannelItem> channelsList)
  {
    //check if channels changed
    if (isNewChannelsFound(channelsList))
    {      
      //clear db
      MyDatabase.clearDatabase(getApplicationContext());
            
      //fill db
      MyDatabase.addAllChannelsToDatabase(getApplicationContext(), channelsList);
      
      //reload channels view
      refreshChannelsView(channelsList);  
    }
  }
}
