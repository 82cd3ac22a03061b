/*
 * Turns a downloaded channel-list reply into ChannelItem objects with the JDK's DOM parser; no
 * state survives between calls.
 */
package net.mirazo.onlinetelevision;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the channel list: a root channels element holding channel elements, each with a name and
 * a url. A reply that is not such XML gives an empty list.
 */
public class XMLParser
{
  public List<ChannelItem> parseXml(String xml)
  {
    List<ChannelItem> items = new ArrayList<ChannelItem>();
    try
    {
      // A null string fails at getBytes and ends in the catch like any other bad input.
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
      if (!root.getTagName().equals("channels"))
        return items;

      // Matches channel elements at any depth below the root, not only direct children.
      NodeList channels = root.getElementsByTagName("channel");
      for (int i=0;i<channels.getLength();i++)
      {
        Element channel = (Element) channels.item(i);
        items.add(new ChannelItem(getText(channel, "name"), getText(channel, "url")));
      }
    }
    catch (Exception e)
    {
      // Drops channels parsed before the failure, so a partial list is never returned.
      items.clear();
    }
    return items;
  }

  private String getText(Element parent, String tag)
  {
    // A channel lacking either tag makes item(0) null, and the resulting exception empties the
    // whole list through the catch in parseXml.
    return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
