/*
 * Runs under Robolectric as one long JUnit test but asserts nothing: it exercises the library's
 * HTTP engine, push registration, notification, web-command dialog, preferences, toast and
 * device-info helpers in turn and prints each outcome. The HTTP steps share the replies counter,
 * so each request waits for its own callback before the next is issued.
 */
package com.alrovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;

import com.alrovio.lib.http.HttpEngine;
import com.alrovio.lib.http.HttpListener;
import com.alrovio.lib.http.LocalServer;
import com.alrovio.lib.pushnotification.PushNotification;
import com.alrovio.lib.sharedprefs.SxSharedPrefs;
import com.alrovio.lib.uiutils.SxNotification;
import com.alrovio.lib.uiutils.SxToast;
import com.alrovio.lib.utils.Utils;
import com.alrovio.lib.webcommands.SxWebCommands;
import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The library example: what a caller of com.alrovio does, against the stub server at server.url
 * (default http://127.0.0.1:8080), printing what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample
{
  private final String server = System.getProperty("server.url", "http://127.0.0.1:8080");
  /**
   * Counts HttpListener callbacks of either kind; the await helper compares it with the number of
   * requests sent so far.
   */
  private int replies;

  private void await(int count) throws Exception
  {
    // LocalServer.await idles the main looper, where the callbacks run, and gives up after about
    // five seconds; the false it then returns is ignored, so a missing reply only shows as absent
    // output.
    LocalServer.await(() -> replies == count);
  }

  @Test
  public void run() throws Exception
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    HttpEngine http = new HttpEngine(new HttpListener()
    {
      public void onHttpResponseError(int errorCode, String errorReason)
      {
        System.out.println("HttpEngine error: " + errorCode + " " + errorReason);
        replies++;
      }

      public void onHttpResponseReceived(String reply)
      {
        // Only the first line of the body is printed, keeping a long reply to one output line.
        System.out.println("HttpEngine reply: " + reply.trim().split("\n")[0] + " ...");
        replies++;
      }
    });
    http.issueHttpGet(server + "/channels.xml");
    await(1);
    http.issueHttpPost(server + "/register", Arrays.asList(new BasicNameValuePair("hello", "world")));
    await(2);
    http.issueHttpGet(server + "/missing");
    await(3);

    // As PushNotificationTest shows, the first call only obtains a registration id and the second
    // reports it to the app server, so both calls are needed.
    PushNotification.registerAsync(activity, server + "/register", "sender");
    System.out.println("push id: " + GCMRegistrar.getRegistrationId(activity));
    PushNotification.registerAsync(activity, server + "/register", "sender");
    // Waits for the background report to set the on-server flag.
    LocalServer.await(() -> GCMRegistrar.isRegisteredOnServer(activity));
    System.out.println("registered on app server: " + GCMRegistrar.isRegisteredOnServer(activity));

    SxNotification.generateNotification(activity, Activity.class, "Title", "Message", "extra");
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    System.out.println("notifications posted: " + shadowOf(manager).size());

    // The Java literal holds a backslash followed by n, which the command parser turns into a line
    // break in the dialog message.
    new SxWebCommands(activity).checkForWebCommands("Dialog.showDialogOK(\"Hello\\nworld\", \"Greeting\")");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    System.out.println("dialog '" + shadowOf(dialog).getTitle() + "': " + shadowOf(dialog).getMessage());

    SxSharedPrefs.writeString(activity, "name", "value");
    System.out.println("preference name = " + SxSharedPrefs.readString(activity, "name"));

    SxToast.showToast(activity, "Done");
    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

    System.out.println("emulator " + Utils.isEmulator() + ", device id " + Utils.getDeviceId(activity)
        + ", serial " + Utils.getDeviceSerialNumber(activity) + ", MCC+MNC '" + Utils.getMccMnc(activity)
        + "', operator '" + Utils.getNetworkOperatorName(activity) + "', IMSI '" + Utils.getImsi(activity)
        + "', IMEI '" + Utils.getImei(activity) + "', phone '" + Utils.getPhoneNumber(activity) + "'");
  }
}
