/*
 * Checks SxSharedPrefs reads, writes and counters against the fresh application preferences
 * Robolectric provides for each test.
 */
package com.alrovio.lib.sharedprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SxSharedPrefsTest
{
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void valuesReadBackWithTheirDefaults()
  {
    // The reads without a default fall back to false, -1 and an empty string.
    assertFalse(SxSharedPrefs.readBoolean(context, "b"));
    assertTrue(SxSharedPrefs.readBoolean(context, "b", true));
    assertEquals(-1, SxSharedPrefs.readInt(context, "i"));
    assertEquals(7, SxSharedPrefs.readInt(context, "i", 7));
    assertEquals("", SxSharedPrefs.readString(context, "s"));
    assertEquals("d", SxSharedPrefs.readString(context, "s", "d"));

    SxSharedPrefs.writeBoolean(context, "b", true);
    SxSharedPrefs.writeInt(context, "i", 3);
    SxSharedPrefs.writeString(context, "s", "text");
    // After the writes, the stored values win over the defaults passed in.
    assertTrue(SxSharedPrefs.readBoolean(context, "b", false));
    assertEquals(3, SxSharedPrefs.readInt(context, "i", 7));
    assertEquals("text", SxSharedPrefs.readString(context, "s", "d"));
  }

  @Test
  public void existsIsFalseOnlyOnTheFirstCall()
  {
    // The first call answers false and a repeat in the same test answers true.
    assertFalse(SxSharedPrefs.exists(context));
    assertTrue(SxSharedPrefs.exists(context));
  }

  @Test
  public void addIntAddsToTheStoredIntOrToMinusOne()
  {
    // A missing key counts as -1, so adding 1 stores 0; adding 5 then gives 5.
    SxSharedPrefs.addInt(context, "count", 1);
    assertEquals(0, SxSharedPrefs.readInt(context, "count"));
    SxSharedPrefs.addInt(context, "count", 5);
    assertEquals(5, SxSharedPrefs.readInt(context, "count"));
  }
}
