/*
 * Stand-in for the video player library's player, holding only the listener that VideoView calls.
 */
package io.vov.vitamio;

public class MediaPlayer
{
  public interface OnPreparedListener
  {
    void onPrepared(MediaPlayer mp);
  }
}
