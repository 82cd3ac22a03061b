/*
 * Checks Utils' device and telephony getters against values planted in Robolectric's Build,
 * Settings and TelephonyManager shadows, and that null telephony values come back as empty
 * strings.
 */
package com.alrovio.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The shadow of the application's TelephonyManager, where the test plants the values Utils reads
   * back.
   */
  private final ShadowTelephonyManager telephony =
      shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

  @Test
  public void valuesAreWhatThePlatformReports()
  {
    // The emulator check is pinned by example: brand Generic counts, generic_x86 does not.
    ShadowBuild.setBrand("Generic");
    assertTrue(Utils.isEmulator());
    ShadowBuild.setBrand("generic_x86");
    assertFalse(Utils.isEmulator());

    // The device id comes from the secure ANDROID_ID setting.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    // SERIAL is a static final field of Build, so the test sets it by reflection.
    ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN42");
    telephony.setNetworkOperator("310260");
    telephony.setNetworkOperatorName("Operator");
    telephony.setSubscriberId("310260000000001");
    telephony.setDeviceId("490154203237518");
    telephony.setLine1Number("+15550100");
    // Each getter must return exactly what was planted, with no formatting.
    assertEquals("a1b2", Utils.getDeviceId(context));
    assertEquals("SN42", Utils.getDeviceSerialNumber(context));
    assertEquals("310260", Utils.getMccMnc(context));
    assertEquals("Operator", Utils.getNetworkOperatorName(context));
    assertEquals("310260000000001", Utils.getImsi(context));
    assertEquals("490154203237518", Utils.getImei(context));
    assertEquals("+15550100", Utils.getPhoneNumber(context));
  }

  @Test
  public void nullValuesComeBackEmpty()
  {
    // Nulls from the telephony manager must become empty strings rather than reach the caller.
    telephony.setNetworkOperator(null);
    telephony.setNetworkOperatorName(null);
    telephony.setSubscriberId(null);
    telephony.setDeviceId(null);
    telephony.setLine1Number(null);
    assertEquals("", Utils.getMccMnc(context));
    assertEquals("", Utils.getNetworkOperatorName(context));
    assertEquals("", Utils.getImsi(context));
    assertEquals("", Utils.getImei(context));
    assertEquals("", Utils.getPhoneNumber(context));
  }
}
