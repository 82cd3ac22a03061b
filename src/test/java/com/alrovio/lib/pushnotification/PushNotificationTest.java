/*
 * Checks PushNotification's registration steps with GCMRegistrar, a LocalServer standing in for
 * the app server: registerAsync first gets an id, reports it on a later call, stops once the
 * server has it, and drops the id when the server refuses.
 */
package com.alrovio.lib.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrovio.lib.http.LocalServer;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest
{
  private final Context context = RuntimeEnvironment.getApplication();
  private final LocalServer server = new LocalServer();

  /**
   * Declared because the LocalServer field's initializer can throw IOException.
   */
  public PushNotificationTest() throws Exception
  {
  }

  @After
  public void stopServer()
  {
    server.stop();
  }

  @Test
  public void registerAndUnregisterWithThePushService()
  {
    PushNotification.register(context, "sender");
    assertFalse(GCMRegistrar.getRegistrationId(context).isEmpty());
    PushNotification.unregister(context);
    assertEquals("", GCMRegistrar.getRegistrationId(context));
  }

  @Test
  public void registerAsyncRegistersThenTellsTheServerOnce() throws Exception
  {
    // With no stored id, the call registers with the push service and sends nothing to the app
    // server.
    PushNotification.registerAsync(context, server.url("/register"), "sender");
    String regId = GCMRegistrar.getRegistrationId(context);
    assertFalse(regId.isEmpty());
    LocalServer.settle();
    assertTrue(server.requests.isEmpty());

    PushNotification.registerAsync(context, server.url("/register"), "sender");
    // The second call finds an id not yet on the server and posts it in the background.
    assertTrue(LocalServer.await(() -> GCMRegistrar.isRegisteredOnServer(context)));
    // The body is the regId form field, with each colon form-encoded as %3A.
    assertEquals("POST /register regId=" + regId.replace(":", "%3A"), server.requests.get(0));

    PushNotification.registerAsync(context, server.url("/register"), "sender");
    LocalServer.settle();
    // With the on-server flag set, a third call sends nothing and keeps the same id.
    assertEquals(1, server.requests.size());
    assertEquals(regId, GCMRegistrar.getRegistrationId(context));
  }

  @Test
  public void registerAsyncUnregistersWhenTheServerRefuses() throws Exception
  {
    server.status = 500;
    PushNotification.register(context, "sender");
    PushNotification.registerAsync(context, server.url("/register"), "sender");
    // A 500 counts as refused: after one attempt the id is cleared and the flag stays false.
    assertTrue(LocalServer.await(() -> GCMRegistrar.getRegistrationId(context).isEmpty()));
    assertEquals(1, server.requests.size());
    assertFalse(GCMRegistrar.isRegisteredOnServer(context));
  }
}
