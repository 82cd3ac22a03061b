/*
 * Asserts nothing; each step prints what the app did. Activities are built from the intents the
 * platform would use, so a manifest or navigation change shows up here as a different start or a
 * class-load failure.
 */
package net.mirazo.onlinetelevision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrovio.lib.http.LocalServer;

import java.time.Duration;

import net.mirazo.sk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity as Android does, lets the channel list
 * download (from channels.url) land and prints the rows; starts it again to show the stored list,
 * taps the first row and drives the player that the tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
  /**
   * Prints the list size and each row's mText, then returns the list so the caller can click it.
   */
  private static ListView rows(Activity activity, String when)
  {
    ListView list = activity.findViewById(R.id.simple_listbox_listview);
    System.out.println(when + ": " + list.getCount() + " channels");
    for (int i = 0; i < list.getCount(); i++)
      System.out.println("  " + ((SimpleListboxItem) list.getItemAtPosition(i)).mText);
    return list;
  }

  private static Activity start(Intent intent) throws Exception
  {
    // The class named by the intent's component is loaded at run time, so the launch intent and
    // the tap's intent start the same way, extras included.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup takes the activity through create, start and resume with the given intent.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static String controls(Activity player)
  {
    // Judges the controls by the seek bar's visibility alone.
    return player.findViewById(R.id.seekBar1).getVisibility() == View.VISIBLE ? "shown" : "hidden";
  }

  @Test
  public void start() throws Exception
  {
    Context app = RuntimeEnvironment.getApplication();
    Activity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    // Waits until the download fills at least one row; a timeout only leads to an empty printout.
    LocalServer.await(() -> ((ListView) main.findViewById(R.id.simple_listbox_listview)).getCount() > 0);
    rows(main, "After the download");

    Activity again = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    // Clicks row 0 as a user tap would, through the list's item click listener.
    rows(again, "At the next start, from mychannels.db").performItemClick(null, 0, 0);
    Intent tap = shadowOf(again).getNextStartedActivity();
    System.out.println("Tap on row 0 opens " + tap.getComponent().getShortClassName() + " with channelName="
        + tap.getStringExtra("channelName") + " channelUrl=" + tap.getStringExtra("channelUrl"));

    Activity player = start(tap);
    // Runs work the player posted during start before its state is read.
    shadowOf(Looper.getMainLooper()).idle();
    VideoView video = player.findViewById(R.id.surface_view);
    System.out.println("Player: " + shadowOf(video).getVideoPath() + " playing=" + video.isPlaying() + ", name '"
        + ((TextView) player.findViewById(R.id.textViewChannelName)).getText() + "', controls " + controls(player));
    long now = SystemClock.uptimeMillis();
    // A single down event at (10, 10) on the video view; no up event follows.
    video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    System.out.println("After a touch: controls " + controls(player));
    ((SeekBar) player.findViewById(R.id.seekBar1)).setProgress(80);
    System.out.println("Bar at 80: brightness " + player.getWindow().getAttributes().screenBrightness);
    // Advances the main looper's clock by three seconds, running any delayed tasks due in that
    // time, before the controls are checked again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    System.out.println("3 s later: controls " + controls(player));
  }
}
