/*
 * Stand-in for the video player library's view, whose native decoders could not load here. It is
 * the platform's VideoView; after setVideoPath it reports prepared to its listener on the main
 * thread.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView
{
  private MediaPlayer.OnPreparedListener mOnPreparedListener;

  public VideoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
  {
    mOnPreparedListener = listener;
  }

  @Override
  public void setVideoPath(String path)
  {
    super.setVideoPath(path);
    // Reports prepared for any path, reachable or not, unlike the library, which waits until its
    // player has opened the stream.
    post(new Runnable()
    {
      public void run()
      {
        if (mOnPreparedListener != null)
          mOnPreparedListener.onPrepared(new MediaPlayer());
      }
    });
  }
}
