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
   * The result comes back through onHttpResponseReceived.
   */
  public void getChannelsList()
  {
    HttpEngine httpEngine = new HttpEngine(this);
    httpEngine.issueHttpPost("https://tvchannels.example/tv/channelsSlovakia.xml", null);
  }
  
  @Override
  public void onHttpResponseReceived(String response)
  {
    XMLParser xmlParser = new XMLParser();
    
    List<ChannelItem> channelsList = xmlParser.parseXml(response);
    
    mChannelsProviderListener.onChannelsListReceived(channelsList);
  }

  /**
   * Errors are ignored, so the listener gets no call and the activity keeps the list it loaded
   * from the database.
   */
  @Override
  public void onHttpResponseError(int httpStatusCode, String statusMsg)
  {
  }
}
