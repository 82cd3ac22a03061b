/*
 * Downloads the channel list over HTTP and hands the parsed channels to a
 * ChannelsProviderListener. getChannelsList starts the request with this object as the
 * HttpListener. onHttpResponseReceived parses the response body with XMLParser and forwards the
 * resulting list.
 */
package net.mirazo.onlinetelevision;

import com.alrovio.lib.http.HttpEngine;
import com.alrovio.lib.http.HttpListener;

import java.util.List;

public class ChannelsProvider implements HttpListener
{
  private ChannelsProviderListener mChannelsProviderListener;
  
  public ChannelsProvider(ChannelsProviderListener channelsProviderListener)
  {
    mChannelsProviderListener = channelsProviderListener;
  }
  
  /**
   * The result comes back through onHttpResponseReceived. The system property channels.url, when
   * set, names another address for the list.
   */
  public void getChannelsList()
  {
    HttpEngine httpEngine = new HttpEngine(this);
    httpEngine.issueHttpPost(System.getProperty("channels.url", "https://tvchannels.example/tv/channelsSlovakia.xml"), null);
  }
  
  @Override
  public void onHttpResponseReceived(String response)
  {
    XMLParser xmlParser = new XMLParser();
    
    List<ChannelItem> channelsList = xmlParser.parseXml(response);
    
    mChannelsProviderListener.onChannelsListReceived(channelsList);
  }

  /**
   * The listener gets no call on an error, so MainActivity keeps showing the channels it loaded
   * from the database.
   */
  @Override
  public void onHttpResponseError(int httpStatusCode, String statusMsg)
  {
  }
}
