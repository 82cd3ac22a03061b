/*
 * Holds one channel's display name and stream URL, both for the downloaded list and for the
 * database rows.
 */
package net.mirazo.onlinetelevision;

public class ChannelItem
{
  public ChannelItem()
  {
  }
  
  public ChannelItem(String _name, String _url)
  {
    name = _name;    
    url = _url;
  }
  
  public String name;
  public String url;
}
