/*
 * Wraps one row's text; MainActivity reads mText from the tapped row to find its channel.
 */
package net.mirazo.onlinetelevision;

public class SimpleListboxItem
{
  public String mText;
  
  SimpleListboxItem(String text)
  {  
    mText = text;
  }
}
