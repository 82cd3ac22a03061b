/*
 * Stand-in for the push service's client library, which no reachable registry serves. It keeps
 * the registration id and the on-server flag in the app's preferences; register makes an id
 * locally where the real service would hand one back, and unregister clears both.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar
{
  private static final String PREFS = "com.google.android.gcm";
  private static final String KEY_REG_ID = "regId";
  private static final String KEY_ON_SERVER = "onServer";

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /**
   * Empty here, unlike the real library: its checkDevice throws when the device can't use the push
   * service, and its checkManifest throws when the manifest lacks needed entries.
   */
  public static void checkDevice(Context context)
  {
  }

  public static void checkManifest(Context context)
  {
  }

  public static String getRegistrationId(Context context)
  {
    return prefs(context).getString(KEY_REG_ID, "");
  }

  public static void register(Context context, String... senderIds)
  {
    prefs(context).edit().putString(KEY_REG_ID, senderIds[0] + ":" + UUID.randomUUID()).commit();
  }

  public static void unregister(Context context)
  {
    prefs(context).edit().clear().commit();
  }

  public static boolean isRegisteredOnServer(Context context)
  {
    return prefs(context).getBoolean(KEY_ON_SERVER, false);
  }

  public static void setRegisteredOnServer(Context context, boolean flag)
  {
    prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
  }
}
