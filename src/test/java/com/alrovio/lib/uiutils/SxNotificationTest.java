/*
 * Checks SxNotification's two ways of posting, plain arguments and a settings object, plus removal
 * and SxToast, against Robolectric's notification manager and toast shadows.
 */
package com.alrovio.lib.uiutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SxNotificationTest
{
  private final Context context = RuntimeEnvironment.getApplication();
  private final ShadowNotificationManager notifications =
      shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

  /**
   * Both forms must post under id 0 with title and text in the extras and a tap intent that opens
   * the given activity carrying the extra string under extra_string.
   */
  private Notification assertPosted(String title, String message, String extra)
  {
    // getNotification takes the notification id, not a list index.
    Notification notification = notifications.getNotification(0);
    assertEquals(1, notifications.size());
    assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(message, notification.extras.getString(Notification.EXTRA_TEXT));
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(Activity.class.getName(), tap.getComponent().getClassName());
    assertEquals(extra, tap.getStringExtra("extra_string"));
    return notification;
  }

  @Test
  public void bothFormsPostNotificationZeroThatOpensTheActivity()
  {
    SxNotification.generateNotification(context, Activity.class, "Title", "Message", "extra");
    assertPosted("Title", "Message", "extra");

    // SxNotificationSettings is an inner class, so an SxNotification instance is needed to create
    // it.
    SxNotification.SxNotificationSettings settings = new SxNotification().new SxNotificationSettings();
    settings.activityToOpen = Activity.class;
    settings.title = "Title 2";
    settings.message = "Message 2";
    settings.intentExtraString = "extra 2";
    settings.soundUri = "content://sounds/1";
    settings.vibrate = new long[] { 0, 100 };
    SxNotification.generateNotification(context, settings);
    // The second post reuses id 0 and replaces the first, so the count stays at one.
    Notification notification = assertPosted("Title 2", "Message 2", "extra 2");
    assertEquals(Uri.parse("content://sounds/1"), notification.sound);
    assertArrayEquals(new long[] { 0, 100 }, notification.vibrate);

    // Removing id 0 leaves nothing posted.
    SxNotification.removeNotification(context, 0);
    assertEquals(0, notifications.size());
  }

  @Test
  public void toastShowsTheMessage()
  {
    SxToast.showToast(context, "Hello");
    assertEquals("Hello", ShadowToast.getTextOfLatestToast());
  }
}
