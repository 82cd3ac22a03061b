/*
 * Callback through which ChannelsProvider delivers the parsed channel list.
 */
package net.mirazo.onlinetelevision;

import java.util.List;

public interface ChannelsProviderListener
{
  public void onChannelsListReceived(List<ChannelItem> channelsList);
}
