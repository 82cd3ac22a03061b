/*
 * Robolectric tests of the fullscreen channel player. Each test opens the activity with a channel
 * name and URL, then checks three things: what the view plays and shows, how long the controls
 * stay up after a touch or a bar change, and how the brightness bar sets the window brightness and
 * is restored at the next opening.
 */
package net.mirazo.onlinetelevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import net.mirazo.sk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFullscreenActivityTest
{
  /**
   * Each call builds a fresh activity through create, start and resume. Preferences last for the
   * whole test, so a later call sees what an earlier activity saved.
   */
  private VideoPlayerFullscreenActivity open()
  {
    Intent intent = new Intent().putExtra("channelName", "News").putExtra("channelUrl", "http://tv/news");
    VideoPlayerFullscreenActivity activity =
        Robolectric.buildActivity(VideoPlayerFullscreenActivity.class, intent).setup().get();
    // Runs what setup posted to the main looper, such as the prepared callback, so the label and
    // brightness are set before any assertion.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void assertControls(VideoPlayerFullscreenActivity activity, int visibility)
  {
    assertEquals(visibility, activity.findViewById(R.id.seekBar1).getVisibility());
    assertEquals(visibility, activity.findViewById(R.id.labelBrightness).getVisibility());
    assertEquals(visibility, activity.findViewById(R.id.textViewChannelName).getVisibility());
  }

  private static float brightness(VideoPlayerFullscreenActivity activity)
  {
    return activity.getWindow().getAttributes().screenBrightness;
  }

  @Test
  public void playsTheChannelUrlAndShowsTheNameOncePrepared()
  {
    VideoPlayerFullscreenActivity activity = open();
    VideoView video = activity.findViewById(R.id.surface_view);
    assertEquals("http://tv/news", shadowOf(video).getVideoPath());
    assertTrue(video.isPlaying());
    assertEquals("News", ((TextView) activity.findViewById(R.id.textViewChannelName)).getText().toString());
    assertControls(activity, View.GONE);
    // nothing saved yet: 50
    assertEquals(50, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
    // Progress 50 over 200 gives 0.25; the same scale gives 0.4 for 80 in the brightness test.
    assertEquals(0.25f, brightness(activity), 0.001f);
  }

  private static void touch(VideoPlayerFullscreenActivity activity)
  {
    long now = SystemClock.uptimeMillis();
    activity.findViewById(R.id.surface_view)
        .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
  }

  @Test
  public void touchShowsControlsUntil3sAfterTheLastTouchOrBarChange()
  {
    VideoPlayerFullscreenActivity activity = open();
    touch(activity);
    assertControls(activity, View.VISIBLE);
    // The wait is 100 ms past the 3 s timeout, so the hide has already run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    assertControls(activity, View.GONE);
    touch(activity);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(70);
    // The bar change at 2 s restarted the 3 s timer, so 4.9 s after the touch the controls are
    // still up. A timer kept from the touch alone would have hidden them at 3 s; 200 ms more
    // passes 5 s and hides them.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertControls(activity, View.VISIBLE);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertControls(activity, View.GONE);
  }

  @Test
  public void barSetsBrightnessFromAtLeast20AndTheNextOpeningRestoresIt()
  {
    VideoPlayerFullscreenActivity activity = open();
    SeekBar bar = activity.findViewById(R.id.seekBar1);
    bar.setProgress(80);
    assertEquals(0.4f, brightness(activity), 0.001f);
    // A second activity reads the 80 the first one saved; bar still belongs to the first activity.
    assertEquals(80, ((SeekBar) open().findViewById(R.id.seekBar1)).getProgress());
    bar.setProgress(10);
    // Progress 10 alone would give 0.05, but the floor of 20 gives 0.1, and the reopened bar then
    // shows 20.
    assertEquals(0.1f, brightness(activity), 0.001f);
    VideoPlayerFullscreenActivity reopened = open();
    assertEquals(20, ((SeekBar) reopened.findViewById(R.id.seekBar1)).getProgress());
    assertEquals(0.1f, brightness(reopened), 0.001f);
  }
}
