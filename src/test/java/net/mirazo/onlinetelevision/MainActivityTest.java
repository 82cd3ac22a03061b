/*
 * Checks MainActivity's channel list against a LocalServer standing in for the download: stored
 * rows show first in id order, a downloaded list that differs replaces the table in its own order,
 * and an unchanged, unparseable or failed download changes nothing. Each test gets a fresh server
 * whose URL reaches the app through the channels.url system property.
 */
package net.mirazo.onlinetelevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alrovio.lib.http.LocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mirazo.sk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  private final Context context = RuntimeEnvironment.getApplication();
  private LocalServer server;

  @Before
  public void startServer() throws Exception
  {
    server = new LocalServer();
    // Set before any activity is launched, so its download goes to this test's server.
    System.setProperty("channels.url", server.url("/channels.xml"));
  }

  @After
  public void stopServer()
  {
    server.stop();
    // Cleared so a later test class does not inherit a stopped server's address.
    System.clearProperty("channels.url");
  }

  /**
   * Builds a channel-list document from name, url pairs: xml("A", "u") yields the declaration,
   * then channels wrapping one channel whose name is A and url is u. An odd count of arguments
   * runs past the array.
   */
  private static String xml(String... nameUrlPairs)
  {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><channels>");
    for (int i = 0; i < nameUrlPairs.length; i += 2)
      xml.append("<channel><name>").append(nameUrlPairs[i]).append("</name><url>")
          .append(nameUrlPairs[i + 1]).append("</url></channel>");
    return xml.append("</channels>").toString();
  }

  /**
   * Seeds the table through the app's own bulk insert, in argument order.
   */
  private void store(String... nameUrlPairs)
  {
    List<ChannelItem> channels = new ArrayList<>();
    for (int i = 0; i < nameUrlPairs.length; i += 2)
      channels.add(new ChannelItem(nameUrlPairs[i], nameUrlPairs[i + 1]));
    MyDatabase.addAllChannelsToDatabase(context, channels);
  }

  private List<String> stored()
  {
    // Reads the table back as name=url strings in the database's order.
    MyDatabase db = new MyDatabase(context);
    db.open();
    List<String> rows = new ArrayList<>();
    for (ChannelItem item : db.getAllChannelsFromDatabase())
      rows.add(item.name + "=" + item.url);
    db.close();
    return rows;
  }

  private static List<String> shown(MainActivity activity)
  {
    ListView list = activity.findViewById(R.id.simple_listbox_listview);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++)
      rows.add(((SimpleListboxItem) list.getItemAtPosition(i)).mText);
    return rows;
  }

  private MainActivity launch()
  {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void storedChannelsShowInIdOrderBeforeTheDownload()
  {
    // A 404 makes the download fail, so only the stored rows can appear.
    server.status = 404;
    store("Sport", "http://tv/sport", "News", "http://tv/news");
    assertEquals(Arrays.asList("Sport", "News"), shown(launch()));
  }

  @Test
  public void downloadWithNewChangedOrDroppedChannelsRefillsTheTableInItsOrder() throws Exception
  {
    store("News", "http://tv/news");
    server.body = xml("Sport", "http://tv/sport", "News", "http://tv/news2");
    MainActivity activity = launch();
    assertTrue(LocalServer.await(() -> shown(activity).size() == 2));
    assertEquals(Arrays.asList("Sport", "News"), shown(activity));
    // News keeps its name but takes the new URL, and the table now follows the reply's order.
    assertEquals(Arrays.asList("Sport=http://tv/sport", "News=http://tv/news2"), stored());
    // The list is fetched with a POST that has no body.
    assertEquals("POST /channels.xml ", server.requests.get(0));

    server.body = xml("News", "http://tv/news2");
    MainActivity next = launch();
    assertTrue(LocalServer.await(() -> shown(next).size() == 1));
    // Sport, missing from the second reply, is dropped from the table.
    assertEquals(Arrays.asList("News=http://tv/news2"), stored());
  }

  @Test
  public void unchangedListOrFailedDownloadLeavesTableAndRows() throws Exception
  {
    store("Sport", "http://tv/sport", "News", "http://tv/news");
    List<String> before = stored();
    // the stored channels with their stored URLs is no change; a 404's body is never read
    String[] replies = { xml("News", "http://tv/news", "Sport", "http://tv/sport"), "not channel xml", xml("New", "http://tv/new") };
    int[] statuses = { 200, 200, 404 };
    for (int i = 0; i < replies.length; i++)
    {
      server.body = replies[i];
      server.status = statuses[i];
      MainActivity activity = launch();
      // Waits for the request to reach the server, then settles so any reply handling finishes
      // before the checks; clearing the log readies the next round.
      LocalServer.await(() -> server.requests.size() > 0);
      LocalServer.settle();
      server.requests.clear();
      assertEquals(Arrays.asList("Sport", "News"), shown(activity));
      assertEquals(before, stored());
    }
    // With the server gone the connection is refused, and the stored rows must still show.
    server.stop();
    MainActivity activity = launch();
    LocalServer.settle();
    assertEquals(Arrays.asList("Sport", "News"), shown(activity));
  }

  @Test
  public void tappingARowOpensThePlayerWithTheStoredChannel()
  {
    server.status = 404;
    store("Sport", "http://tv/sport", "News", "http://tv/news");
    MainActivity activity = launch();
    ListView list = activity.findViewById(R.id.simple_listbox_listview);
    // Position 1 is News, the second stored row.
    list.performItemClick(null, 1, 1);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoPlayerFullscreenActivity.class.getName(), intent.getComponent().getClassName());
    // The player gets the stored name and URL as channelName and channelUrl extras.
    assertEquals("News", intent.getStringExtra("channelName"));
    assertEquals("http://tv/news", intent.getStringExtra("channelUrl"));
  }
}
